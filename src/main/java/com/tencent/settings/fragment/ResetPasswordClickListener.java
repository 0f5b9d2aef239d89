/*
 * Starts a pattern change by putting the private-folder view into mode 2 with its first phase
 * active, so the next drawn pattern must match the current one. It also resets the title text and
 * color and hides the tip and icon.
 */
package com.tencent.settings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qlauncher.R;

final class ResetPasswordClickListener implements View.OnClickListener {
    private final SettingPrivateFolderView view;
    private final TextView titleView;
    private final TextView tipView;
    private final ImageView iconView;

    ResetPasswordClickListener(final SettingPrivateFolderView view,
            final TextView titleView, final TextView tipView, final ImageView iconView) {
        this.view = view;
        this.titleView = titleView;
        this.tipView = tipView;
        this.iconView = iconView;
    }

    @Override
    public void onClick(View v) {
        view.passwordMode = 2;
        // Clearing pendingPassword and the phase flag drops any half-finished entry, so the new
        // pattern is later asked for twice from scratch.
        view.pendingPassword = null;
        view.inNewPasswordPhase = false;
        titleView.setText(view.getContext().getString(R.string.input_current_password));
        titleView.setTextColor(view.getResources().getColor(R.color.base_tab_title_color));
        tipView.setVisibility(View.INVISIBLE);
        iconView.setVisibility(View.INVISIBLE);
    }
}
