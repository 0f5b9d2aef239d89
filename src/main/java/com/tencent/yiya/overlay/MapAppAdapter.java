/*
 * List adapter and click handler for a dialog that lets the user pick an external map app by its
 * label. One constructor sets up showing a single location (mode 1); the other sets up a route
 * between two addresses (mode 2). A click reports a statistic, stores the chosen app when the
 * dialog's remember option is set, launches the app through MapAppLauncher for the current mode,
 * and closes the dialog. Items are expected to be String labels.
 */
package com.tencent.yiya.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.yiya.AlertDialogHelper;
import com.tencent.yiya.manager.StatReporter;

import java.util.List;

final class MapAppAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private final Context context;
	private List items;
	private final AlertDialogHelper host;
	private StatReporter statReporter;
	
	private String toName;
	private String fromName;
	
	private String fromAddress;
	private String toAddress;
	private String toCaption;
	private GeoPoint center;
	
	/**
	 * Either 1 or 2, fixed by the constructor used; for any other value, onItemClick would only
	 * dismiss.
	 */
	private int mode;
	
	public MapAppAdapter(Context context, List items, AlertDialogHelper dialog, GeoPoint start, String fromCaption, String toCaption, StatReporter statReporter) {
		this.context = context;
		this.items = items;
		this.host = dialog;
		mode = 1;
		center = start;
		fromName = fromCaption;
		toName = toCaption;
		
		this.statReporter = statReporter;
	}
	
	public MapAppAdapter(Context context, List items, AlertDialogHelper dialog, String fromAddress, String toAddress, String toCaption, GeoPoint center, StatReporter statReporter) {
		this.context = context;
		this.items = items;
		this.host = dialog;
		mode = 2;
		this.fromAddress = fromAddress;
		this.toAddress = toAddress;
		this.center = center;
		this.toCaption = toCaption;
		
		this.statReporter = statReporter;
	}
	
	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// Positions at or past the end give null instead of throwing.
		return items != null && position < items.size() ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		TextView v;
		// Recycled rows are reused as they are, so the root of the row layout must be a TextView.
		if (convertView == null) {
			v = (TextView)View.inflate(context, R.layout.yiya_map_app_item, null);
		} else {
			v = (TextView)convertView;
		}
		
		// The icon is picked by comparing the label with the three known app-name strings; a label
		// that matches none gets no icon set here.
		if (((String )items.get(position)).equals(context.getResources().getString(R.string.yiya_map_app_tencent)))
			v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yiya_map_tencent_icon, 0, 0, 0);
		else if(((String )items.get(position)).equals(context.getResources().getString(R.string.yiya_map_app_baidu)))
			v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yiya_map_baidu_icon, 0, 0, 0);
		else if(((String )items.get(position)).equals(context.getResources().getString(R.string.yiya_map_app_gaode)))
			v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yiya_map_gaode_icon, 0, 0, 0);
		// The padding is 30 raw pixels, not a scaled dimension.
		v.setCompoundDrawablePadding(30);
		v.setText((String )items.get(position));
		
		return v;
	}

	/**
	 * Maps a label to the code stored as the preferred app: 1, 2 or 3 for the three known labels
	 * in the order checked, and 0 for anything else.
	 */
	private final void selectMapApp(String selectedItem)
	{
		if (selectedItem.equals(context.getResources().getString(R.string.yiya_map_app_tencent)))
			LauncherApp.getInstance().getYiyaConfigManager().selectMapApp(1);
		else if (selectedItem.equals(context.getResources().getString(R.string.yiya_map_app_baidu)))
			LauncherApp.getInstance().getYiyaConfigManager().selectMapApp(2);
		else if (selectedItem.equals(context.getResources().getString(R.string.yiya_map_app_gaode)))
			LauncherApp.getInstance().getYiyaConfigManager().selectMapApp(3);
		else
			LauncherApp.getInstance().getYiyaConfigManager().selectMapApp(0);
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if(statReporter!=null)
			statReporter.report(90);
		
		// Mode 1 passes the start point and both captions; mode 2 passes the two addresses, the
		// centre and toCaption.
		switch (mode) {
		case 1:
			if (host.shouldRemember())
				selectMapApp((String) items.get(position));
			
			MapAppLauncher.openLocation(context, center, fromName, toName, (String) items.get(position));
			break;
		
		case 2:{
			if (host.shouldRemember())
				selectMapApp((String) items.get(position));
			
			MapAppLauncher.openRoute(context, fromAddress, toAddress, center, (String) items.get(position), toCaption);
			break;
			}
		default:
			break;
		}
		
		// The dialog is dismissed on every click, whatever the mode.
		host.dismiss();
	}

}
