package com.tencent.settings.fragment;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.RadioButtonV2;
import com.tencent.settings.GestureConfig;

/**
 * Shows the launcher_gesture_config strings, with a radio on the selected row. Row k takes
 * GESTURE_CONFIGS entry k, so that list needs an entry for every row, in the same order.
 */
final class GestureAdapter extends BaseAdapter {

    final SettingLauncherGestureView gestureView;
    private Context context;
    private int selectedIndex;

    GestureAdapter(SettingLauncherGestureView settinglaunchergestureview, Context context1, int j) {
        gestureView = settinglaunchergestureview;
        context = context1;
        selectedIndex = j;
    }

    /**
     * Callers must call notifyDataSetChanged afterwards. An index matching no row leaves every
     * radio unchecked.
     */
    public final void setSelectedIndex(int j) {
        selectedIndex = j;
    }

    @Override
    public final View getView(int k, View view, ViewGroup viewgroup) {
        GestureItemHolder gestureitemholder;
        if(view == null) {
            gestureitemholder = new GestureItemHolder(gestureView);
            TextView textview = new TextView(context);
            // The height is replaced by the item-height dimension below.
            AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            RelativeLayout relativelayout = new RelativeLayout(context);
            view = relativelayout;
            layoutparams.height = (int)context.getResources().getDimension(R.dimen.popup_menu_item_height);
            relativelayout.setLayoutParams(layoutparams);
            android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Pixels match what getDimension returns.
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.popup_menu_item_text_size));
            textview.setTextColor(gestureView.getLabelColors());
            layoutparams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutparams1.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutparams1.setMargins((int)context.getResources().getDimension(R.dimen.popup_menu_item_padding_left), 0, 0, 0);
            relativelayout.addView(textview, layoutparams1);
            RadioButtonV2 radiobuttonv2 = new RadioButtonV2(context);
            // The radio is not clickable, so taps reach the list's item click listener.
            radiobuttonv2.setClickable(false);
            radiobuttonv2.setGravity(Gravity.CENTER_VERTICAL);
            android.widget.RelativeLayout.LayoutParams layoutparams2 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutparams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutparams2.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutparams2.setMargins(0, 0, (int)context.getResources().getDimension(R.dimen.popup_menu_item_padding_right), 0);
            relativelayout.addView(radiobuttonv2, layoutparams2);
            // The first row gets background 0, the last gets 2 and the others get 1. With a single
            // row, the first-row check wins.
            if(k == 0)
                relativelayout.setBackgroundDrawable(gestureView.getRowBackground(0));
            else
            if(k == getCount() - 1)
                relativelayout.setBackgroundDrawable(gestureView.getRowBackground(2));
            else
                relativelayout.setBackgroundDrawable(gestureView.getRowBackground(1));
            gestureitemholder.label = textview;
            gestureitemholder.radio = radiobuttonv2;
            gestureitemholder.key = (String)GestureConfig.GESTURE_CONFIGS.get(k);
            relativelayout.setTag(gestureitemholder);
        } else {
            gestureitemholder = (GestureItemHolder)view.getTag();
        }
        // Label text and checked state are reset on every call, so recycled rows show the current
        // position.
        gestureitemholder.label.setText((String)getItem(k));
        if(selectedIndex == k)
            gestureitemholder.radio.setChecked(true);
        else
            gestureitemholder.radio.setChecked(false);
        return view;
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0L;
    }

    @Override
    public final Object getItem(int i) {
        return context.getResources().getStringArray(R.array.launcher_gesture_config)[i];
    }

    @Override
    public final int getCount() {
        // The string array is read again on every call.
        return context.getResources().getStringArray(R.array.launcher_gesture_config).length;
    }
}
