package com.tencent.qube.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;

/**
 * The browser's display options, kept in the "browser_pref" preferences with its other settings:
 * night mode, pages without pictures, full screen, and the floating button group that replaces the
 * footer (with the place it was dragged to).
 */
public final class FloatButtonPrefs {
    private static final String PREFS = "browser_pref";
    private static final String KEY_NIGHT_MODE = "night_mode";
    private static final String KEY_NO_PIC_MODE = "no_pic_mode";
    private static final String KEY_FLOAT_GROUP = "float_group_mode";
    private static final String KEY_FLOAT_X = "float_group_x";
    private static final String KEY_FLOAT_Y = "float_group_y";

    private FloatButtonPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isNightMode(Context context) {
        return prefs(context).getBoolean(KEY_NIGHT_MODE, false);
    }

    public static void setNightMode(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_NIGHT_MODE, enabled).commit();
    }

    /** Images get the dark mask in night mode. */
    public static boolean isMaskEnabled(Context context) {
        return isNightMode(context);
    }

    public static boolean isNoPicMode(Context context) {
        return prefs(context).getBoolean(KEY_NO_PIC_MODE, false);
    }

    /** The page option is the no-picture mode. */
    public static void setPageOption(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_NO_PIC_MODE, enabled).commit();
    }

    /** Full screen is the float button mode: no footer, and no status bar while a page shows. */
    public static boolean isFullScreen(Context context) {
        return isFloatGroupMode(context);
    }

    public static boolean isFloatGroupMode(Context context) {
        return prefs(context).getBoolean(KEY_FLOAT_GROUP, false);
    }

    public static void setFloatGroupMode(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_FLOAT_GROUP, enabled).commit();
    }

    /** The footer shows unless the floating button group replaces it. */
    public static boolean isFooterEnabled(Context context) {
        return !isFloatGroupMode(context);
    }

    /** The float button's place as fractions of its travel range; the bottom right at first. */
    public static PointF getPosition(Context context) {
        return new PointF(prefs(context).getFloat(KEY_FLOAT_X, 1f), prefs(context).getFloat(KEY_FLOAT_Y, 1f));
    }

    public static void savePosition(Context context, PointF position) {
        prefs(context).edit().putFloat(KEY_FLOAT_X, position.x).putFloat(KEY_FLOAT_Y, position.y).commit();
    }
}
