package com.tencent.qlauncher.theme.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The detail screen of one theme (ThemeDetailActivity). The launcher's side of it: the broadcast
 * that applies a theme and the one that reports the result.
 */
public class ThemeDetailFrame extends FrameLayout {

    /**
     * Asks the launcher to apply a theme: extra "apply_theme_id" (int), and "test_theme" 1 for the
     * test theme.
     */
    public static final String ACTION_APPLY_THEME = "com.tencent.qlauncher.action.APPLY_THEME";

    /**
     * Sent by the launcher after a theme was applied: "apply_theme_result" (boolean) and
     * "apply_theme_Id" (int).
     */
    public static final String ACTION_APPLY_THEME_RESULT = "com.tencent.qlauncher.action.APPLY_THEME_RESULT";

    public ThemeDetailFrame(Context context) {
        super(context);
    }
}
