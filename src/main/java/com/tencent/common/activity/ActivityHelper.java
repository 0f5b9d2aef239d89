package com.tencent.common.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity that hosts the home screen, weakly, from its creation on.
 */
public final class ActivityHelper {
    private static WeakReference<Activity> home;

    private ActivityHelper() {
    }

    public static void init(Activity activity) {
        home = new WeakReference<Activity>(activity);
    }
}
