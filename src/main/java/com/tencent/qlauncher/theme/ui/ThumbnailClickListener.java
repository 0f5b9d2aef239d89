package com.tencent.qlauncher.theme.ui;

import android.view.View;

import com.tencent.settings.fragment.BaseSettingActivity;

/**
 * The title row of ThemeThumbnailFrame is its back button: it closes the theme list.
 */
final class ThumbnailClickListener implements View.OnClickListener {
    private final ThemeThumbnailFrame frame;

    ThumbnailClickListener(ThemeThumbnailFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onClick(View v) {
        if (frame.getContext() instanceof BaseSettingActivity) {
            ((BaseSettingActivity) frame.getContext()).finishWithAnimation();
        }
    }
}
