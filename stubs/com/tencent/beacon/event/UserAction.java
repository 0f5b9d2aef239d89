// Stand-in for the analytics SDK (plain): keeps the app key, channel and version it is given; its
// start-up finishes at once, and it has no device id (QIMEI) of its own.
package com.tencent.beacon.event;

import android.content.Context;

import com.tencent.beacon.upload.InitHandleListener;

public final class UserAction {
    private static String appKey;
    private static String channelId;
    private static String appVersion;

    private UserAction() {
    }

    public static void setAppKey(Context context, String key) {
        appKey = key;
    }

    public static void setChannelID(String id) {
        channelId = id;
    }

    public static void setAPPVersion(String version) {
        appVersion = version;
    }

    public static void setLogAble(boolean log, boolean debug) {
    }

    /** Reports the start-up as finished; it succeeds when an app key was set. */
    public static boolean initUserAction(Context context, boolean upload, long delay, InitHandleListener listener) {
        if (listener != null) {
            listener.onInitFinishEvent(appKey != null);
        }
        return appKey != null;
    }

    /** The SDK's device id; none without the SDK's servers. */
    public static String getQIMEI() {
        return null;
    }
}
