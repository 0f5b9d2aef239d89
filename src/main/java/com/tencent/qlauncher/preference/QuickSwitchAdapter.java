/*
 * Backs the desktop quick-switch grid. loadItems turns the stored switch order into a list of
 * integer switch ids, getView draws each id as an icon, and refreshItem redraws one id's icon in
 * place when its cell is on screen. applyIcon picks the drawable from current state queried
 * through DesktopQuickSwitch and the FlashLight flag, so the same id shows different icons as that
 * state changes. The owning DesktopQuickSwitch supplies the context, the cell size and the grid.
 */
package com.tencent.qlauncher.preference;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.edit.gridview.TwoWayAbsListView;
import com.tencent.qlauncher.flashlight.FlashLight;

import java.util.ArrayList;
import java.util.List;

final class QuickSwitchAdapter extends BaseAdapter
{
    /**
     * Switch ids as Integer in display order; after loadItems the last entry is always the "more"
     * id 15.
     */
    private List items;
    final DesktopQuickSwitch switcher;

    @Override
    public final Object getItem(int i)
    {
        return getItemAt(i);
    }

    public QuickSwitchAdapter(DesktopQuickSwitch desktopquickswitch)
    {
        super();
        items = new ArrayList(7);
        switcher = desktopquickswitch;
        // The list is filled at once, so getCount is valid as soon as the adapter exists.
        loadItems();
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    public final Integer getItemAt(int i)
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
        View itemView;
        QuickSwitchIconHolder holder;
        // A new cell is an ImageView sized to the switcher's item width and height, with its
        // holder stored as the tag so a recycled view can be reused without rebuilding it.
        if(view == null)
        {
            ImageView imageview = new ImageView(switcher.getContext());
            imageview.setLayoutParams(new TwoWayAbsListView.LayoutParams(switcher.itemWidth, switcher.itemHeight));
            holder = new QuickSwitchIconHolder(switcher);
            holder.icon = imageview;
            holder.icon.setScaleType(android.widget.ImageView.ScaleType.CENTER);
            imageview.setTag(holder);
            itemView = imageview;
        } else
        {
            holder = (QuickSwitchIconHolder)view.getTag();
            itemView = view;
        }
        // The icon is applied on every call because a recycled cell still shows the previous
        // item's image.
        QuickSwitchAdapter.applyIcon(getItemAt(i).intValue(), holder);
        return itemView;
    }

    public final void loadItems()
    {
        // Clearing first lets this be called again to rebuild the list from a changed order.
        items.clear();
        String as[] = DesktopQuickSwitch.getSwitchOrder();
        int i = 0;
        int j = 0;
        for(int k = as.length; i < k; i++)
        {
            // Integer.valueOf throws NumberFormatException if an entry is not a decimal integer.
            // Id 0 is skipped when the flash light is unsupported. Example: with order 0 to 8 and
            // no flash light, ids 1 to 7 are kept, the loop stops at the seventh, and 15 is then
            // added, giving 8 items.
            int idx = Integer.valueOf(as[i]);
            if(idx != 0 || DesktopQuickSwitch.flashLightSupported)
            {
                items.add(Integer.valueOf(idx));
                j++;
                // show at most 7 switches
                if(j == 7)
                    break;
            }
        }

        // the trailing "more" entry
        items.add(Integer.valueOf(15));
    }

    public final void refreshItem(int i)
    {
        // Only cells between the grid's first and last visible indices exist as children, so other
        // positions are skipped. The child index is the list position minus the first visible
        // index; for example, position 5 with first visible 3 is child 2.
        int j = switcher.switchGrid.getFirstVisibleIndex();
        int k = switcher.switchGrid.getLastVisibleIndex();
        int l = items.indexOf(Integer.valueOf(i));
        if(l < j || l > k)
            return;
        View view = switcher.switchGrid.getChildAt(l - j);
        if(view != null)
        {
            QuickSwitchIconHolder quickswitchiconholder = (QuickSwitchIconHolder)view.getTag();
            if(quickswitchiconholder != null)
                applyIcon(i, quickswitchiconholder);
        }
    }

    /**
     * Maps a switch id to a drawable that reflects live state. Brightness modes 0 to 3 and ringer
     * modes 0, 1 or any other value each get their own icon, and 15 always gets the fixed "more"
     * icon.
     */
    private static void applyIcon(int i, QuickSwitchIconHolder quickswitchiconholder)
    {
        int j = 0;
        switch(i)
        {
        case 8: // '\b'
            if(DesktopQuickSwitch.isBluetoothEnabled())
                j = R.drawable.launcher_quick_switch_bluetooth_on;
            else
                j = R.drawable.launcher_quick_switch_bluetooth_off;
            break;

        case 7: // '\007'
            if(DesktopQuickSwitch.isGpsEnabled())
                j = R.drawable.launcher_quick_switch_gps_on;
            else
                j = R.drawable.launcher_quick_switch_gps_off;
            break;

        case 6: // '\006'
            if(DesktopQuickSwitch.isAirplaneModeOn())
                j = R.drawable.launcher_quick_switch_airplane_on;
            else
                j = R.drawable.launcher_quick_switch_airplane_off;
            break;

        case 5: // '\005'
            if(DesktopQuickSwitch.isAutoRotateEnabled())
                j = R.drawable.launcher_quick_switch_screen_rotate_on;
            else
                j = R.drawable.launcher_quick_switch_screen_rotate_off;
            break;

        case 4: // '\004'
            int k = DesktopQuickSwitch.getBrightnessMode();
            if(k == 0)
                j = R.drawable.launcher_quick_switch_brightness_auto;
            else
            if(k == 1)
                j = R.drawable.launcher_quick_switch_brightness_low;
            else
            if(k == 2)
                j = R.drawable.launcher_quick_switch_brightness_mid;
            else
            if(k == 3)
                j = R.drawable.launcher_quick_switch_brightness_high;
            break;

        case 3: // '\003'
            int i1 = DesktopQuickSwitch.getRingerMode();
            if(i1 == 0)
                j = R.drawable.launcher_quick_switch_ring_silent;
            else
            if(i1 == 1)
                j = R.drawable.launcher_quick_switch_ring_vibrate;
            else
                j = R.drawable.launcher_quick_switch_ring;
            break;

        case 2: // '\002'
            if(DesktopQuickSwitch.isMobileDataEnabled(false))
                j = R.drawable.launcher_quick_switch_mobile_data_on;
            else
                j = R.drawable.launcher_quick_switch_mobile_data_off;
            break;

        case 1: // '\001'
            if(DesktopQuickSwitch.isWifiEnabled())
                j = R.drawable.launcher_quick_switch_wifi_on;
            else
                j = R.drawable.launcher_quick_switch_wifi_off;
            break;

        case 0: // '\0'
            if(FlashLight.isOn)
                j = R.drawable.launcher_quick_switch_flash_light_on;
            else
                j = R.drawable.launcher_quick_switch_flash_light_off;
            break;

        case 15: // '\017'
            j = R.drawable.launcher_quick_switch_more;
            break;
        }
        // For ids with no case, or a brightness mode outside 0 to 3, j stays 0 and the current
        // image is left as it is.
        if(j != 0)
            quickswitchiconholder.icon.setImageResource(j);
    }

}
