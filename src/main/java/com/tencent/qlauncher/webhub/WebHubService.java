package com.tencent.qlauncher.webhub;

import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.os.IBinder;

import com.tencent.qlauncher.home.Launcher;
import com.tencent.remote.RemoteService;

/**
 * The launcher side of RemoteService, which the browser binds (BrowserEngine.bindRemoteService):
 * where the home screen's web hub shows a window's thumbnail, for the browser's animation to it.
 */
public class WebHubService extends Service {
    private final RemoteService.Stub binder = new RemoteService.Stub() {
        @Override
        public boolean getHubBounds(Rect bounds, int windowId) {
            Launcher launcher = Launcher.getInstance();
            return launcher != null && launcher.getLauncherUI().getWebHub().getThumbnailBounds(bounds, windowId);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
