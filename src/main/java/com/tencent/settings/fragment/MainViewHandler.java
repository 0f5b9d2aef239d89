/*
 * Drives the resolver flow of the main settings view. Message 1003 starts the Intent in obj and
 * sets is_system_resolver_top; if the start throws, the flag is cleared, the resolver helper's
 * view is removed and message 1001 is sent. Message 1002 fades in the cover view by 0.1 alpha
 * every 100 ms up to 0.8. Other codes do nothing.
 */
package com.tencent.settings.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.tencent.qlauncher.resolver.ResolverWindowManager;
import com.tencent.settings.SettingsManager;

import qrom.component.log.QRomLog;

final class MainViewHandler extends Handler {

    final SettingMainView mainView;

    MainViewHandler(SettingMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what)
        {
        default:
            return;

        case 1003:
            Intent intent;
            if(message.obj != null && message.obj instanceof Intent) {
                intent = (Intent)message.obj;
                SettingsManager.getInstance().launcherModule.putBoolean("is_system_resolver_top", true);
            } else {
                intent = null;
            }
            try {
                mainView.context.startActivity(intent);
            }
            catch(Exception exception) {
                SettingsManager.getInstance().launcherModule.putBoolean("is_system_resolver_top", false);
                if(SettingMainView.resolverHelper != null) {
                    SettingMainView.resolverHelper.removeView();
                    mainView.handler.sendEmptyMessage(1001);
                }
            }
            break;

        case 1002:
            // raise the cover view's alpha step by step up to 0.8
            float alpha = SettingMainView.resolverHelper.getAlpha();
            // The fade stops once the stored alpha reaches 0.8 or the cover view is gone; starting
            // from 0.0, this takes about eight steps.
            if(ResolverWindowManager.getCoverView() != null && (double)alpha < 0.80000000000000004D) {
                alpha += 0.1F;
                WindowManager.LayoutParams coverParams = (android.view.WindowManager.LayoutParams)ResolverWindowManager.getCoverView().getLayoutParams();
                // A cover view without layout params ends the fade with no update.
                if(coverParams != null) {
                    coverParams.alpha = alpha;
                    SettingMainView.resolverHelper.setAlpha(alpha);
                    try {
                        SettingMainView.resolverHelper.getWindowManager().updateViewLayout(ResolverWindowManager.getCoverView(), coverParams);
                    }
                    catch(Exception exception) {
                        QRomLog.e("SettingMainView.handleMessage()", "updateViewLayout crash");
                    }
                    // Posting itself again every 100 ms repeats the step until the check above
                    // fails.
                    mainView.handler.sendEmptyMessageDelayed(1002, 100L);
                    return;
                }
            }
            break;
        }
    }
}
