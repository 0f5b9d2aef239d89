package com.tencent.qlauncher.resolver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.settings.SettingsManager;

import qrom.component.log.QRomLog;

/**
 * The set-as-default-home guide: shows the guide pages (SetDefaultGuide); its button opens the
 * system's home chooser with the cover and hand overlays (ResolverWindowManager) pointing at this
 * launcher's row. The activity ends when the chooser returns.
 */
public class ResolverActivity extends Activity {

    static final String TAG = "Set_default.ResolverActivity";

    /** Sent when the guide starts, so the launcher drops its own default-home dialog. */
    public static final String ACTION_RESOLVER_STARTED = "com.tencent.qlauncher.resolver.ResolverActivity.action.resolver_started";

    /** The overlays of the running guide; kept static so the launcher can take them down. */
    static ResolverWindowManager resolverWindowManager;

    /** 1001 finishes, 1002 fades the cover in, 1003 starts the chooser (see ResolverHandler). */
    final Handler handler = new ResolverHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resolverWindowManager = new ResolverWindowManager(this, handler);
        SetDefaultGuide guide = new SetDefaultGuide(this, this);
        setContentView(guide);
        guide.init();
        sendBroadcast(new Intent(ACTION_RESOLVER_STARTED));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QRomLog.d(TAG + ".onActivityResult()", "requestCode:" + requestCode + "|resultCode:" + resultCode);
        // the chooser is gone: take the overlays down and leave
        SettingsManager.getInstance().launcherModule.putBoolean("is_system_resolver_top", false);
        removeView();
        handler.sendEmptyMessage(1001);
    }

    public final ResolverWindowManager getResolverWindowManager() {
        return resolverWindowManager;
    }

    /** Whether the cover overlay over the system chooser is showing. */
    public static boolean isSetDefaultCover() {
        return resolverWindowManager != null && resolverWindowManager.isCover();
    }

    /** Takes down the cover, hand and special guide overlays. */
    public static void removeView() {
        if (resolverWindowManager != null) {
            resolverWindowManager.removeView();
        }
    }
}
