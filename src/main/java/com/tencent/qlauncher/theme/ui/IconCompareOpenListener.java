/*
 * Opens the HD icon comparison screen for the theme shown in a ThemeDetailFrame, after filtering
 * out quick repeat taps. It reads and updates the frame's lastClickTime and reports a statistics
 * event with the theme id. It then hides the frame's hdicon_new marker and starts
 * IconCompareActivity with the theme id as an extra.
 */
package com.tencent.qlauncher.theme.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;

import qrom.component.log.QRomLog;

final class IconCompareOpenListener implements View.OnClickListener
{
    final ThemeDetailFrame frame;
    
    IconCompareOpenListener(final ThemeDetailFrame frame) {
        super();
        this.frame = frame;
    }
    
    @Override
    public final void onClick(final View view) {
        final long currentTimeMillis = System.currentTimeMillis();
        // lastClickTime is stored before the check, so each ignored tap restarts the window: taps
        // at 0, 400 and 800 ms open the screen only once. A first tap, with lastClickTime still 0,
        // gives a large difference and passes, and a difference of exactly 0 also passes.
        final long sinceLastClick = currentTimeMillis - this.frame.lastClickTime;
        this.frame.lastClickTime = currentTimeMillis;
        // Ignore repeated taps within 500 ms
        if (sinceLastClick > 0L && sinceLastClick < 500L) {
            return;
        }
        StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_523", String.valueOf(this.frame.themeInfo.themeId));
        ((ImageView)this.frame.contentView.findViewById(R.id.hdicon_new)).setVisibility(View.GONE);
        final Intent intent = new Intent(this.frame.getContext(), IconCompareActivity.class);
        intent.putExtra("HDIconUpdateService.KEY.THEME_ID", this.frame.themeInfo.themeId);
        try {
            // The cast below requires the frame's context to be an Activity. A failed start or
            // cast is only logged.
            this.frame.getContext().startActivity(intent);
            ((Activity)this.frame.getContext()).overridePendingTransition(R.anim.launcher_settings_activity_enter, 0);
        }
        catch (Exception ex) {
            QRomLog.w("ThemeDetailFrame", ex.getMessage());
        }
    }
}
