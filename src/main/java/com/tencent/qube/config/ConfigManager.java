package com.tencent.qube.config;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.engine.FloatButtonPrefs;

/**
 * The browser's view of the display: screen and content sizes (content loses the status bar
 * unless the browser runs full screen) and the window state the browser's full-screen setting
 * asks for.
 */
public final class ConfigManager {

    private static ConfigManager instance;

    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;

    private ConfigManager() {
        refresh();
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public static void ensureInitialized() {
        getInstance();
    }

    /**
     * Measures again, e.g. after a rotation.
     */
    public void refresh() {
        DisplayHelper helper = DisplayHelper.getInstance();
        helper.updateMetrics();
        this.screenWidth = helper.getScreenWidth();
        this.screenHeight = helper.getScreenHeight();
        this.statusBarHeight = helper.getStatusBarHeight();
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public int getContentWidth() {
        return screenWidth;
    }

    public int getContentHeight() {
        return getDisplaySetting() == 1 ? screenHeight : screenHeight - statusBarHeight;
    }

    /**
     * 1 when the browser is set to run full screen, else 0.
     */
    public int getDisplaySetting() {
        return FloatButtonPrefs.isFullScreen(LauncherApp.getInstance()) ? 1 : 0;
    }

    /**
     * The rotation of the default display (a Surface.ROTATION_* value).
     */
    public static int getOrientation() {
        WindowManager wm = (WindowManager) LauncherApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
        return wm != null && wm.getDefaultDisplay() != null ? wm.getDefaultDisplay().getRotation() : 0;
    }

    /**
     * 1 when the browser window has to leave full screen before it hands over to the launcher.
     */
    public static int getSwitchMode() {
        return getInstance().getDisplaySetting();
    }

    /**
     * Applies (enabled) or lifts the browser's full-screen setting on the activity's window.
     */
    public static void setEnabled(boolean enabled, Activity activity) {
        if (activity == null) {
            return;
        }
        if (enabled && getInstance().getDisplaySetting() == 1) {
            DisplayHelper.hideStatusBar(activity);
        } else {
            DisplayHelper.showStatusBar(activity);
        }
    }

    /**
     * Gives the window back its own status bar state when the browser pauses.
     */
    public static void reset(Activity activity) {
        if (activity != null) {
            DisplayHelper.restoreStatusBar(activity);
        }
    }

    /**
     * A full-screen window does not resize for the soft keyboard: show the status bar before an
     * input field takes focus.
     */
    public static void applyStatusBarCompat(Context context) {
        if (context instanceof Activity && DisplayHelper.isFullScreen(context)) {
            DisplayHelper.showStatusBar(context);
        }
    }
}
