/*
 * Configures the base crash handler with type 1, this browser activity's class name, and log file
 * qube_crashGA.log.
 */
package com.tencent.common.crash;

import android.content.Context;

import com.tencent.qube.QubeBrowserActivity;

public class QubeBrowserCrashHandler extends BaseCrashHandler {
    public QubeBrowserCrashHandler(Context context) {
        super(context, 1, QubeBrowserActivity.class.getName());
        setLogFileName("qube_crashGA.log");
    }
}
