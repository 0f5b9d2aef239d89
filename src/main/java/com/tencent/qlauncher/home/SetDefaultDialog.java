package com.tencent.qlauncher.home;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tencent.qlauncher.R;

/**
 * Full-screen splash shown at first start that invites the user to make this launcher the default
 * home: its button reports to the callback, and the cover over the home screen can be taken away
 * while the dialog stays.
 */
final class SetDefaultDialog extends Dialog implements View.OnClickListener {
    private final SetDefaultDialogCallback callback;
    private final View cover;

    SetDefaultDialog(Context context, SetDefaultDialogCallback callback) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.callback = callback;
        setContentView(R.layout.launcher_set_default_cling_guide);
        this.cover = findViewById(R.id.setting_default_container);
        findViewById(R.id.setting_default_button).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (this.callback != null) {
            this.callback.onConfirm();
        }
    }

    public final void hideCover() {
        if (this.cover != null) {
            this.cover.setVisibility(View.GONE);
        }
    }
}
