/*
 * Lists map apps by name in a dialog and, when one is tapped, opens a location or a route in that
 * app. The constructor used sets the mode. The first stores a point with an address and name (mode
 * 1); the second stores a destination's latitude, longitude and title plus a point (mode 2). A tap
 * records a statistics event and saves the choice as the default map app if the dialog's check box
 * is ticked. It then hands the mode's data and the chosen name to MapAppLauncher and dismisses the
 * dialog.
 */
package com.tencent.yiya.event;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.yiya.CustomDialog2;
import com.tencent.yiya.manager.StatisticsReporter;

import java.util.List;

final class MapAppAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
    private final Context context;
    /**
     * Display names of the map apps; getView and onItemClick cast each item to String.
     */
    private List items;
    private final CustomDialog2 dialog;
    /**
     * 1 for the location constructor and 2 for the route constructor; decides which launcher call
     * onItemClick makes.
     */
    private int mode;
    private GeoPoint point;
    private String address;
    private String name;
    private StatisticsReporter listener;
    private String latitude;
    private String longitude;
    private String title;
    
    public MapAppAdapter(final Context context, final List items, final CustomDialog2 dialog, final GeoPoint point, final String address, final String name, final StatisticsReporter listener) {
        super();
        this.context = context;
        this.items = items;
        this.dialog = dialog;
        this.mode = 1;
        this.point = point;
        this.address = address;
        this.name = name;
        this.listener = listener;
    }
    
    public MapAppAdapter(final Context context, final List items, final CustomDialog2 dialog, final String latitude, final String longitude, final String title, final GeoPoint geoPoint, final StatisticsReporter listener) {
        super();
        this.context = context;
        this.items = items;
        this.dialog = dialog;
        this.mode = 2;
        this.latitude = latitude;
        this.longitude = longitude;
        this.point = geoPoint;
        this.title = title;
        this.listener = listener;
    }
    
    public final int getCount() {
        // A null list shows as empty.
        return (this.items != null) ? this.items.size() : 0;
    }
    
    /**
     * Returns null when the list is null or position is past its end.
     */
    public final Object getItem(final int position) {
        Object value = null;
        if (this.items != null) {
            value = null;
            if (position < this.items.size()) {
                value = this.items.get(position);
            }
        }
        return value;
    }
    
    public final long getItemId(final int position) {
        return position;
    }
    
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // Reuses the view passed back by the list; the row layout's root must be a TextView.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.yiya_map_app_item, (ViewGroup)null);
        }
        final TextView textView = (TextView)convertView;
        // The icon is chosen by comparing the item with three localized app-name strings; an item
        // matching none gets no icon set here.
        if (this.items.get(position).equals(this.context.getResources().getString(R.string.yiya_map_app_tencent))) {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yiya_map_tencent_icon, 0, 0, 0);
        }
        else if (this.items.get(position).equals(this.context.getResources().getString(R.string.yiya_map_app_baidu))) {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yiya_map_baidu_icon, 0, 0, 0);
        }
        else if (this.items.get(position).equals(this.context.getResources().getString(R.string.yiya_map_app_gaode))) {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yiya_map_gaode_icon, 0, 0, 0);
        }
        // The padding is in pixels.
        textView.setCompoundDrawablePadding(30);
        textView.setText((CharSequence)this.items.get(position));
        return convertView;
    }
    
    /**
     * Maps the chosen name to a stored map app code. The three known names give 1, 2 and 3 in the
     * order tested, and any other name gives 0.
     */
    private void saveMapAppChoice(final String appName) {
        if (appName.equals(this.context.getResources().getString(R.string.yiya_map_app_tencent))) {
            LauncherApp.getInstance().getYiyaConfigManager().selectMapApp(1);
        }
        else if (appName.equals(this.context.getResources().getString(R.string.yiya_map_app_baidu))) {
            LauncherApp.getInstance().getYiyaConfigManager().selectMapApp(2);
        }
        else if (appName.equals(this.context.getResources().getString(R.string.yiya_map_app_gaode))) {
            LauncherApp.getInstance().getYiyaConfigManager().selectMapApp(3);
        }
        else {
            LauncherApp.getInstance().getYiyaConfigManager().selectMapApp(0);
        }
    }
    
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        if (this.listener != null) {
            // Event 90 is recorded for every tap, before the mode is checked.
            listener.recordEvent(90);
        }
        switch (this.mode) {
            case 1:
                // The choice is saved only when the check box is ticked, and before the app is
                // opened.
                if (this.dialog.isCheckBoxChecked()) {
                    this.saveMapAppChoice((String)this.items.get(position));
                }
                MapAppLauncher.openInMapApp(this.context, this.point, this.address, this.name, (String)this.items.get(position));
                break;
            case 2:
                if (this.dialog.isCheckBoxChecked()) {
                    this.saveMapAppChoice((String)this.items.get(position));
                }
                MapAppLauncher.openRouteInMapApp(this.context, this.latitude, this.longitude, this.point, (String)this.items.get(position), this.title);
                break;
        }
        // Dismissed after launching, and also for a mode other than 1 or 2, where nothing is
        // launched.
        this.dialog.dismiss();
    }
}
