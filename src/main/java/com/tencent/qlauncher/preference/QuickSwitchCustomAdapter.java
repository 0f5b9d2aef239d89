/*
 * Backs the list where the user reorders quick switches. The constructor loads every switch id
 * from DesktopQuickSwitch.getSwitchOrder, getView shows each as a text label with its state icon,
 * and moveItem reorders the list, refreshes the view and writes the new order to the launcher
 * settings. Unlike the desktop grid adapter, there is no seven-item limit and no "more" entry, so
 * every listed switch can be placed. The flash light id 0 is left out of the list when
 * unsupported, and saveOrder adds it back so the stored order keeps it.
 */
package com.tencent.qlauncher.preference;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.flashlight.FlashLight;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

final class QuickSwitchCustomAdapter extends BaseAdapter
{
    /**
     * Switch ids as Integer in display order; after construction only moveItem changes it.
     */
    private List items;
    final DesktopQuickSwitchCustom owner;

    @Override
    public final Object getItem(int i)
    {
        return getItemAt(i);
    }

    public QuickSwitchCustomAdapter(DesktopQuickSwitchCustom desktopquickswitchcustom)
    {
        items = new ArrayList();
        owner = desktopquickswitchcustom;
        // Same filter as the desktop grid: a non-numeric entry throws NumberFormatException, and
        // id 0 is dropped without flash light support.
        String[] as = DesktopQuickSwitch.getSwitchOrder();
        int i = 0;
        for(int j = as.length; i < j; i++)
        {
            int i1 = Integer.valueOf(as[i]);
            if(i1 != 0 || DesktopQuickSwitch.flashLightSupported)
                items.add(Integer.valueOf(i1));
        }

    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    private Integer getItemAt(int i)
    {
        return (Integer)items.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // Every item reports id 0, so ids do not tell items apart.
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        CustomItemHolder holder;
        if(view == null)
        {
            // Rows are inflated with the owner activity's inflater, and the holder caches the
            // label view in the row's tag for reuse.
            view = LayoutInflater.from(owner.getActivity()).inflate(R.layout.launcher_quick_switch_custom_item_view, null);
            holder = new CustomItemHolder(owner);
            holder.label = (TextView)view.findViewById(R.id.switch_text);
            view.setTag(holder);
        } else
        {
            holder = (CustomItemHolder)view.getTag();
        }
        // Label and icon are applied on every call because recycled rows keep the previous item's
        // text and icon.
        applyLabelAndIcon(getItemAt(i).intValue(), holder);
        return view;
    }

    /**
     * Chooses a string and a drawable for each switch id from the same live state the desktop grid
     * uses, but has no case for 15.
     */
    private static void applyLabelAndIcon(int i, CustomItemHolder customitemholder)
    {
        int j = 0;
        int k = 0;
        switch(i)
        {
        case 8: // '\b'
            k = R.string.quick_switch_bluetooth;
            if(DesktopQuickSwitch.isBluetoothEnabled())
                j = R.drawable.launcher_quick_switch_bluetooth_on;
            else
                j = R.drawable.launcher_quick_switch_bluetooth_off;
            break;

        case 7: // '\007'
            k = R.string.quick_switch_gps;
            if(DesktopQuickSwitch.isGpsEnabled())
                j = R.drawable.launcher_quick_switch_gps_on;
            else
                j = R.drawable.launcher_quick_switch_gps_off;
            break;

        case 6: // '\006'
            k = R.string.quick_switch_airplane;
            if(DesktopQuickSwitch.isAirplaneModeOn())
                j = R.drawable.launcher_quick_switch_airplane_on;
            else
                j = R.drawable.launcher_quick_switch_airplane_off;
            break;

        case 5: // '\005'
            k = R.string.quick_switch_screen_rotate;
            if(DesktopQuickSwitch.isAutoRotateEnabled())
                j = R.drawable.launcher_quick_switch_screen_rotate_on;
            else
                j = R.drawable.launcher_quick_switch_screen_rotate_off;
            break;

        case 4: // '\004'
            int l = DesktopQuickSwitch.getBrightnessMode();
            if(l == 0)
            {
                k = R.string.quick_switch_brightness_auto;
                j = R.drawable.launcher_quick_switch_brightness_auto;
            } else
            if(l == 1)
            {
                k = R.string.quick_switch_brightness_low;
                j = R.drawable.launcher_quick_switch_brightness_low;
            } else
            if(l == 2)
            {
                k = R.string.quick_switch_brightness_mid;
                j = R.drawable.launcher_quick_switch_brightness_mid;
            } else
            if(l == 3)
            {
                k = R.string.quick_switch_brightness_high;
                j = R.drawable.launcher_quick_switch_brightness_high;
            }
            break;

        case 3: // '\003'
            int i1 = DesktopQuickSwitch.getRingerMode();
            if(i1 == 0)
            {
                k = R.string.quick_switch_sound_silent;
                j = R.drawable.launcher_quick_switch_ring_silent;
            } else
            if(i1 == 1)
            {
                k = R.string.quick_switch_sound_vibrate;
                j = R.drawable.launcher_quick_switch_ring_vibrate;
            } else
            {
                k = R.string.quick_switch_sound_normal;
                j = R.drawable.launcher_quick_switch_ring;
            }
            break;

        case 2: // '\002'
            k = R.string.quick_switch_mobile_data;
            if(DesktopQuickSwitch.isMobileDataEnabled(false))
                j = R.drawable.launcher_quick_switch_mobile_data_on;
            else
                j = R.drawable.launcher_quick_switch_mobile_data_off;
            break;

        case 1: // '\001'
            k = R.string.quick_switch_wifi;
            if(DesktopQuickSwitch.isWifiEnabled())
                j = R.drawable.launcher_quick_switch_wifi_on;
            else
                j = R.drawable.launcher_quick_switch_wifi_off;
            break;

        case 0: // '\0'
            k = R.string.quick_switch_flash_light;
            if(FlashLight.isOn)
                j = R.drawable.launcher_quick_switch_flash_light_on;
            else
                j = R.drawable.launcher_quick_switch_flash_light_off;
            break;
        }
        // Nothing is set when k stays 0, which happens for ids with no case and for brightness
        // modes outside 0 to 3; a recycled row then keeps its old content. The icon goes on the
        // label's left side at its intrinsic size.
        if(k != 0)
        {
            customitemholder.label.setText(k);
            customitemholder.label.setCompoundDrawablesWithIntrinsicBounds(j, 0, 0, 0);
        }
    }

    private void saveOrder()
    {
        // Ids are joined with commas. For example, items 2, 1, 5 give "2,1,5", which becomes
        // "2,1,5,0" without flash light support.
        StringBuilder stringbuilder = new StringBuilder();
        int i = 0;
        for(int j = items.size(); i < j; i++)
            if(i == 0)
                stringbuilder.append(items.get(i));
            else
                stringbuilder.append(",").append(items.get(i));

        // keep the hidden flash light switch in the stored order
        if(!DesktopQuickSwitch.flashLightSupported)
            stringbuilder.append(",0");
        // The string is stored under the launcher settings key key_quick_switch_order and replaces
        // the previous value.
        SettingsManager.getInstance().launcherModule.putString("key_quick_switch_order", stringbuilder.toString());
    }

    /**
     * Index j applies after the removal, so moving from 0 to 2 in [1, 2, 3] gives [2, 3, 1]. Both
     * indices must be in range or the List throws IndexOutOfBoundsException. The view is refreshed
     * before the order is saved.
     */
    public final void moveItem(int i, int j)
    {
        int k = getItemAt(i).intValue();
        items.remove(i);
        items.add(j, Integer.valueOf(k));
        notifyDataSetChanged();
        saveOrder();
    }
}
