/*
 * Fetches the AppWidgetProviderInfo for a widget id through AppWidgetManager; when that call
 * throws, it has DefaultAppManager reset the widget service and asks the same manager once more.
 */
package com.tencent.qlauncher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.tencent.qlauncher.defaultapp.DefaultAppManager;

public final class AppWidgetUtils {
	
	/**
	 * 获取小部件的provider信息, 失败时重置后重试一次
	 */
	public static AppWidgetProviderInfo getWidgetProviderInfo(Context context, int appWidgetId) {
		AppWidgetProviderInfo info = null;
		// A null context skips the lookup, and a second failure is only printed, so both cases
		// return null.
		if (context != null) {
			final AppWidgetManager manager = AppWidgetManager.getInstance(context);
			try {
				info = manager.getAppWidgetInfo(appWidgetId);
			} catch (Exception e) {
                DefaultAppManager.resetAppWidgetService(context);
                try {
                    info = manager.getAppWidgetInfo(appWidgetId);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
		}
		return info;
	}
}
