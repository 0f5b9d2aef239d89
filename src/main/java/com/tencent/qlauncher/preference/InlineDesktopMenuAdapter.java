/*
 * Backs the inline desktop menu list, with one row per entry of the owning menu's menuTitles
 * array. Each row is labelled and tagged with its title entry. No item objects are provided, and
 * each row id equals its position.
 */
package com.tencent.qlauncher.preference;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qlauncher.R;

final class InlineDesktopMenuAdapter extends BaseAdapter
{

    final InlineDesktopMenu menu;

    InlineDesktopMenuAdapter(InlineDesktopMenu menu)
    {
        super();
        this.menu = menu;
    }

    @Override
    public final int getCount()
    {
        return menu.menuTitles.length;
    }

    @Override
    public final Object getItem(int position)
    {
        return null;
    }

    @Override
    public final long getItemId(int position)
    {
        return (long)position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        // The view passed in for reuse is not used, so every call inflates a new row.
        view = LayoutInflater.from(menu.getContext()).inflate(R.layout.launcher_desktop_menu_listitem, null);
        ((TextView)view.findViewById(R.id.menu_title)).setText(menu.menuTitles[position]);
        // The tag is the same menuTitles entry boxed as an Integer, so it can be read back from
        // the row view.
        view.setTag(Integer.valueOf(menu.menuTitles[position]));
        return view;
    }
}
