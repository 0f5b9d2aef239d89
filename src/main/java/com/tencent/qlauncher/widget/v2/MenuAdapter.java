/*
 * Supplies one menu item per title resource id of the owning content view, filling MenuItemData
 * from the owner's titles and icon pairs and reusing MenuItemView instances handed back as
 * convertView. Each view is tagged with its title id, which MenuItemLoadTask reads to pick the
 * badge to show.
 */
package com.tencent.qlauncher.widget.v2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * Adapter for desktop menu
 *
 */
final class MenuAdapter extends BaseAdapter {

    public MenuAdapter(LauncherMenuContentView parent) {
        owner = parent;
        // One shared layout params object, sized from the owner, is given to every item.
        itemParams = new AbsListView.LayoutParams(owner.itemWidth, owner.itemHeight);
    }

    final LauncherMenuContentView owner;
    private AbsListView.LayoutParams itemParams;

    @Override
    public final int getCount() {
        return owner.titleResIds.length;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MenuItemData itemData = new MenuItemData();

        itemData.title = owner.getResources().getString(owner.titleResIds[position]);
        itemData.normalIcon = owner.menuIcons[position][0];
        itemData.pressedIcon = owner.menuIcons[position][1];

        View view;
        // Only freshly created views at positions 2, 3 and 6 start a badge task; recycled views
        // are rebound without one.
        if (convertView == null) {
            MenuItemView itemView = new MenuItemView(owner.getContext(), itemData);
            view = itemView;

            // these items may show a badge
            switch (position) {
                case 2:
                case 3:
                case 6:
                    new MenuItemLoadTask(itemView).executeOnThreadPool();
                    break;

            }
        } else {
            MenuItemView itemView = (MenuItemView) convertView;
            itemView.bindItem(itemData);
            view = itemView;
        }
        view.setLayoutParams(itemParams);
        // The tag must be the title id as an Integer, because MenuItemLoadTask casts it back.
        view.setTag(owner.titleResIds[position]);
        return view;
    }
}
