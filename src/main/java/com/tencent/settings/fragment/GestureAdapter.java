/*
 * Supplies the rows of a single-choice list of gesture actions. Labels come from the
 * launcher_gesture_config string array, and a radio button marks selectedIndex. The first time a
 * row is needed, getView builds it in code: a RelativeLayout at the popup item height, a label on
 * the left and a non-clickable radio on the right, with both centred vertically and kept in a
 * GestureItemHolder set as the row tag. Each holder's key comes from GestureConfig.GESTURE_CONFIGS
 * at the same position, so that list must stay in step with the string array.
 */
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

final class GestureAdapter extends BaseAdapter {

    final SettingLauncherGestureView gestureView;
    private Context context;
    /**
     * This is the position whose radio is checked; a value outside 0 to getCount()-1 leaves every
     * radio unchecked.
     */
    private int selectedIndex;

    GestureAdapter(SettingLauncherGestureView gestureView, Context context, int selectedIndex) {
        this.gestureView = gestureView;
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    /**
     * This only stores the index; callers must call notifyDataSetChanged before visible rows show
     * the change.
     */
    public final void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GestureItemHolder holder;
        if(convertView == null) {
            holder = new GestureItemHolder(gestureView);
            TextView label = new TextView(context);
            // The height is replaced by the item-height dimension below.
            AbsListView.LayoutParams rowParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            RelativeLayout row = new RelativeLayout(context);
            convertView = row;
            rowParams.height = (int)context.getResources().getDimension(R.dimen.popup_menu_item_height);
            row.setLayoutParams(rowParams);
            android.widget.RelativeLayout.LayoutParams labelParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Pixels match what getDimension returns.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.popup_menu_item_text_size));
            label.setTextColor(gestureView.getLabelColors());
            labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
            labelParams.setMargins((int)context.getResources().getDimension(R.dimen.popup_menu_item_padding_left), 0, 0, 0);
            row.addView(label, labelParams);
            RadioButtonV2 radio = new RadioButtonV2(context);
            // The radio does not take clicks itself, so taps go to the list row.
            radio.setClickable(false);
            radio.setGravity(Gravity.CENTER_VERTICAL);
            android.widget.RelativeLayout.LayoutParams radioParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            radioParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            radioParams.addRule(RelativeLayout.CENTER_VERTICAL);
            radioParams.setMargins(0, 0, (int)context.getResources().getDimension(R.dimen.popup_menu_item_padding_right), 0);
            row.addView(radio, radioParams);
            holder.label = label;
            holder.radio = radio;
            // The tag lets recycled rows skip this building step and lets the click listener find
            // the row's key.
            row.setTag(holder);
        } else {
            holder = (GestureItemHolder)convertView.getTag();
        }
        // Background, key, label text and checked state are reset on every call, so recycled rows
        // show and save the current position. The first row gets background 0, the last gets 2 and
        // the others get 1. With a single row, the first-row check wins.
        if(position == 0)
            convertView.setBackgroundDrawable(gestureView.getRowBackground(0));
        else
        if(position == getCount() - 1)
            convertView.setBackgroundDrawable(gestureView.getRowBackground(2));
        else
            convertView.setBackgroundDrawable(gestureView.getRowBackground(1));
        // GESTURE_CONFIGS needs at least getCount() entries, or get fails for the extra positions.
        holder.key = (String)GestureConfig.GESTURE_CONFIGS.get(position);
        holder.label.setText((String)getItem(position));
        if(selectedIndex == position)
            holder.radio.setChecked(true);
        else
            holder.radio.setChecked(false);
        return convertView;
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so callers must tell rows apart by position.
        return 0L;
    }

    @Override
    public final Object getItem(int position) {
        // The array is loaded from resources again on each call; an out-of-range position throws
        // ArrayIndexOutOfBoundsException.
        return context.getResources().getStringArray(R.array.launcher_gesture_config)[position];
    }

    @Override
    public final int getCount() {
        // The row count follows the string array, so five labels give five rows.
        return context.getResources().getStringArray(R.array.launcher_gesture_config).length;
    }
}
