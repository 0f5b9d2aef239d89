/*
 * Sets up every placed search bar widget with two tap targets. The bar opens SearchMainActivity
 * with entry_from set to from_widget, and the QR code view opens CaptureActivity. Each id in
 * appWidgetIds gets its own RemoteViews, pushed with updateAppWidget.
 */
package com.tencent.qlauncher.search;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.tencent.qlauncher.R;
import com.tencent.qrcode.CaptureActivity;

public class SearchWidgetProvider extends AppWidgetProvider {
        
	@Override 
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, 
			int[] appWidgetIds) { 
		
	    final int N = appWidgetIds.length; 

	    // 迭代更新每个实例  
	    for (int i=0; i<N; i++) { 
	        int appWidgetId = appWidgetIds[i]; 

	    	
	    	RemoteViews rv = new RemoteViews(context.getPackageName(), 
					R.layout.searchbar_widget_layout); 
			
			Intent searchIntent = new Intent(context, SearchMainActivity.class);
			searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			searchIntent.putExtra("entry_from", "from_widget");
			// Both PendingIntents use request code 0 but target different activities, so the
			// system keeps them apart. Extras take no part in that match, so an existing
			// PendingIntent for the same activity is reused with its old extras.
			PendingIntent searchPendingIntent = PendingIntent.getActivity(context, 0, searchIntent, 0);
	    	rv.setOnClickPendingIntent(R.id.search_bar_layout, searchPendingIntent);
	    	
			// 打开二维码扫描Activity
			Intent intent = new Intent(context, CaptureActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			PendingIntent scanPendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
			rv.setOnClickPendingIntent(R.id.qrcode, scanPendingIntent);

	        // 告诉AppWidgetManager 执行更新 
	        appWidgetManager.updateAppWidget(appWidgetId, rv); 
	    } 

	    super.onUpdate(context, appWidgetManager, appWidgetIds); 
	}  
 }
