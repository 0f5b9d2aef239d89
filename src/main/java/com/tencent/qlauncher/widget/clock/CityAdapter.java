/*
 * Feeds the city entries of WeatherSettingFragment to a grid or a list: setData swaps in a list of
 * CityInfo and redraws, and getView inflates each row with the fragment's inflater, keeping the
 * row's text view in a ViewHolder tag so recycled rows skip the lookup.
 */
package com.tencent.qlauncher.widget.clock;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.CityInfo;

import java.util.List;

final class CityAdapter extends BaseAdapter {
    /**
     * Kept as the caller's list itself, not a copy; getView reads each element as a CityInfo.
     */
    private List items;
    private int mode;
    final WeatherSettingFragment fragment;

    CityAdapter(WeatherSettingFragment fragment, int mode2) {
        this.fragment = fragment;
        this.mode = mode2;
    }

    @Override
    public final int getCount() {
        // Before setData, or after setData(null), the adapter reports no rows.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the id, so an id names a different city once setData changes the
        // list.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CityInfo city = (CityInfo) getItem(position);
        ViewHolder holder = null;
        View view = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            // Mode 0 uses the grid layout, any other mode the list layout.
            if (this.mode == 0) {
                view = this.fragment.inflater.inflate(R.layout.launcher_weather_grid_item, parent, false);
            } else {
                view = this.fragment.inflater.inflate(R.layout.launcher_weather_list_item, parent, false);
            }
            holder.textView = (TextView) view.findViewById(R.id.weather_item_text);
            view.setTag(holder);
        } else {
            // A recycled view carries the holder set when it was inflated, so findViewById runs
            // once per view.
            holder = (ViewHolder) convertView.getTag();
        }
        // Mode 0 shows only the city name; other modes show the CityInfo's toString text.
        if (this.mode == 0) {
            holder.textView.setText(city.getCityName());
        } else {
            holder.textView.setText(city.toString());
        }
        return view;
    }

    public final void setData(List infos) {
        this.items = infos;
        // The attached grid or list then binds its rows again from the new list.
        notifyDataSetChanged();
    }
}
