/*
 * Drives ResolverActivity through three messages: 1003 starts the chooser intent built by
 * initCover2, 1001 finishes the activity, and 1002 reposts itself every 100 ms to fade in the
 * shared cover view. The "is_system_resolver_top" setting is raised before the chooser starts and
 * lowered again if it cannot start; SystemResolverMonitorTask lowers it later.
 */
package com.tencent.qlauncher.resolver;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.tencent.settings.SettingsManager;

import qrom.component.log.QRomLog;

final class ResolverHandler extends Handler {
	
	final ResolverActivity activity;

	ResolverHandler(ResolverActivity resolverActivity) {
		activity = resolverActivity;
	}

	// 1001: finish activity, 1002: fade in cover view, 1003: start resolver intent
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1003:
			
			Object resolverIntent = msg.obj;
			// A null or non-Intent object means there is nothing to launch, so the activity is
			// finished instead.
			if (resolverIntent != null && resolverIntent instanceof Intent) {
				
				SettingsManager.getInstance()
						.launcherModule
						.putBoolean(
								"is_system_resolver_top",
								true);

				QRomLog.d(ResolverActivity.TAG + ".startMonitor()",
						"KEY_IS_SYSTEM_RESOLVER_TOP:true");
				try {
					activity.startActivityForResult((Intent) resolverIntent,
							1);
				} catch (Exception e) {
					
					SettingsManager.getInstance().launcherModule.putBoolean(
									"is_system_resolver_top",
									false);

					// Overlays are removed and the activity finished only when the static window
					// manager exists.
					if (ResolverActivity.resolverWindowManager != null) {
						ResolverActivity.resolverWindowManager.removeView();
						activity.handler.sendEmptyMessage(1001);
					}
				}
			} else {
				activity.handler.sendEmptyMessage(1001);
			}
			break;
		case 1001:
			activity.finish();
			break;
		case 1002:
			if (ResolverWindowManager.getCoverView() != null) {
				float alpha = ResolverActivity.resolverWindowManager.getAlpha();
				// Alpha climbs in 0.1 steps from the 0.1 that CoverRefreshTask sets and stops near
				// 0.8. The message still reposts itself every 100 ms while the cover view is
				// non-null.
				if (alpha < 0.8) {
					alpha += 0.1F;
					 
	                WindowManager.LayoutParams params = (WindowManager.LayoutParams) ResolverWindowManager.getCoverView().getLayoutParams();
	                if (params != null) {
	                    params.alpha = alpha;
	                    ResolverActivity.resolverWindowManager.setAlpha(alpha);
	                    try {
		                    ResolverActivity.resolverWindowManager.getWindowManager().updateViewLayout(ResolverWindowManager.getCoverView(), params);
	                    } catch (Exception e) {
	                        QRomLog.e(ResolverActivity.TAG +  ".handleMessage()", "updateViewLayout crash");
	                    }
	                }
				}
				
				activity.handler.sendEmptyMessageDelayed(
						1002, 100);
			}
			break;
		default:
			break;
		}
	}
}
