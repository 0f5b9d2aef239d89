/*
 * Backs the list of icon comparison rows. Each row shows an app's plain icon beside its HD icon
 * for one theme, with a title and a date. getView binds each row and asks the shared
 * IconBitmapLoader for both images, using keys from createCacheItem. Taps on either image go to
 * OriginalImageClickListener or HdImageClickListener, which flip the item's hdSelected flag and
 * call back into saveSelection and broadcastHdIconChange. The item list comes in from outside
 * through setItems.
 */
package com.tencent.qlauncher.theme.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.hdicons.HDIconHelper;
import com.tencent.qlauncher.theme.hdicons.HDIconSynthesizer;
import com.tencent.qlauncher.theme.hdicons.HdIconInfo2;
import com.tencent.qlauncher.theme.hdicons.IconCacheableImageView;
import com.tencent.qube.memory.ImageRequest;

import java.util.List;

import qrom.component.log.QRomLog;

public final class IconCompareAdapter extends BaseAdapter
{
    /**
     * Created once for each adapter and returned by getImageLoader.
     */
    private IconBitmapLoader imageLoader;
    private List items;
    private LayoutInflater inflater = LayoutInflater.from(LauncherApp.getInstance());
    HDIconSynthesizer hdIconCache;
    /**
     * The theme whose HD icons are decoded; selection changes are broadcast only when it is the
     * current theme.
     */
    final int themeId;
    
    public IconCompareAdapter(final Activity activity, final int themeId) {
        super();
        this.themeId = themeId;
        (this.imageLoader = new IconBitmapLoader(this, activity)).setLoadingImage(R.drawable.launcher_setting_icon_compare_default);
        this.imageLoader.setMemoryCacheSize(0.5f);
        this.hdIconCache = new HDIconSynthesizer();
    }
    
    /**
     * Lets the click listeners store a selection change through HDIconHelper.
     */
    static void saveSelection(final IconCompareAdapter adapter, final IconCompareItem itemData) {
        saveIconSelection(itemData);
    }
    
    static void broadcastHdIconChange(final IconCompareAdapter adapter, final String packageName) {
        adapter.sendHdIconBroadcast(packageName);
    }
    
    /**
     * Runs HdIconDownloadThread and blocks the caller for at most 2500 ms. If the download is
     * still running after that, the method returns and the thread keeps going. An exception while
     * waiting interrupts the thread.
     */
    public final void loadHdIcons(final Activity activity, final int themeId) {
        final HdIconDownloadThread hdIconDownloadThread = new HdIconDownloadThread(this, activity.getApplicationContext(), themeId);
        hdIconDownloadThread.start();
        try {
            hdIconDownloadThread.join(2500L);
        }
        catch (Exception ex) {
            hdIconDownloadThread.interrupt();
        }
    }
    
    public final IconBitmapLoader getImageLoader() {
        return this.imageLoader;
    }
    
    public final void setItems(final List items) {
        this.items = items;
    }
    
    @Override
    public final int getCount() {
        // Requires setItems to have been called, because items starts out null.
        return this.items.size();
    }
    
    @Override
    public final Object getItem(final int position) {
        return this.items.get(position);
    }
    
    @Override
    public final long getItemId(final int position) {
        return position;
    }
    
    @Override
    public final boolean isEnabled(final int position) {
        // The rows themselves do not take clicks; only the two image views inside a row respond,
        // through their own listeners.
        return false;
    }
    
    @Override
    public final View getView(final int position, View convertView, final ViewGroup group) {
        final IconCompareItem iconCompareItem = (IconCompareItem)this.getItem(position);
        // Inflation happens only for a new row. A recycled view keeps its holder and both click
        // listeners, and only the bindings below are redone.
        if (convertView == null) {
            QRomLog.i("IconCompareAdapter", "in getView, inflate convertView, position == " + position);
            convertView = this.inflater.inflate(R.layout.launcher_setting_icon_compare_item, (ViewGroup)null);
            final IconViewHolder holder = new IconViewHolder();
            holder.originalImage = (IconCacheableImageView)convertView.findViewById(R.id.icon_compare_item_original_image);
            // The keyed tag holds the holder and is set once. The plain tag is reset to the
            // current item on every bind, because a recycled view moves between items.
            holder.originalImage.setTag(R.id.hd_icon_viewholder_tag_key, holder);
            holder.originalImage.setOnClickListener(new OriginalImageClickListener(this));
            holder.hdImage = (IconCacheableImageView)convertView.findViewById(R.id.icon_compare_item_hd_image);
            holder.hdImage.setTag(R.id.hd_icon_viewholder_tag_key, holder);
            holder.hdImage.setOnClickListener(new HdImageClickListener(this));
            holder.title = (TextView)convertView.findViewById(R.id.icon_compare_item_title);
            holder.date = (TextView)convertView.findViewById(R.id.icon_compare_item_date);
            convertView.setTag(holder);
        }
        final IconViewHolder viewHolder = (IconViewHolder)convertView.getTag();
        // Both requests are made on every bind, so a recycled view is asked for the current row's
        // icons rather than keeping the old ones.
        this.imageLoader.loadImage(this.createCacheItem(iconCompareItem, false), viewHolder.originalImage);
        this.imageLoader.loadImage(this.createCacheItem(iconCompareItem, true), viewHolder.hdImage);
        viewHolder.title.setText(iconCompareItem.label);
        viewHolder.date.setText(iconCompareItem.date);
        viewHolder.originalImage.setTag(iconCompareItem);
        // Exactly one of the two images is marked as selected, as set by hdSelected.
        viewHolder.originalImage.setIconSelected(!iconCompareItem.hdSelected);
        viewHolder.hdImage.setTag(iconCompareItem);
        viewHolder.hdImage.setIconSelected(iconCompareItem.hdSelected);
        return convertView;
    }
    
    private void sendHdIconBroadcast(final String packageName) {
        // Changes to a theme other than the current one are stored but not broadcast.
        if (this.themeId == ThemeDataManager.getInstance().getCurrentThemeId()) {
            final Intent intent = new Intent(Launcher.ACTION_HD_ICON_DOWNLOAD_COMPLETED);
            // The extra holds a one-element array with the changed package.
            intent.putExtra("Launcher.EXTRA_PACKAGE_LIST", new String[] { packageName });
            LauncherApp.getInstance().sendBroadcast(intent);
        }
    }
    
    private static void saveIconSelection(final IconCompareItem itemData) {
        final HdIconInfo2 hdIconInfo2 = new HdIconInfo2();
        hdIconInfo2.packageName = itemData.packageName;
        hdIconInfo2.className = itemData.className;
        hdIconInfo2.themeId = itemData.themeId;
        HDIconHelper.getInstance();
        // Stores whether the HD icon is in use for this package, class and theme.
        HDIconHelper.setIconUsed(hdIconInfo2, itemData.hdSelected);
    }
    
    /**
     * Key example: package com.x with class com.x.Main gives "com.xcom.x.Main" for the plain icon
     * and "com.xcom.x.Main_hd" for the HD icon, so the two images of a row never share a cache
     * entry. LoadIconsTask builds the HD key the same way to fill the memory cache ahead of time.
     */
    public final ImageRequest createCacheItem(final IconCompareItem iconCompareItem, final boolean hd) {
        final ImageRequest imageRequest = new ImageRequest();
        String key;
        if (!hd) {
            key = iconCompareItem.packageName + iconCompareItem.className;
        }
        else {
            key = iconCompareItem.packageName + iconCompareItem.className + "_hd";
        }
        imageRequest.key = key;
        imageRequest.type = 1;
        final BitmapLoadParams extra = new BitmapLoadParams(this);
        imageRequest.source = extra;
        extra.packageName = iconCompareItem.packageName;
        extra.className = iconCompareItem.className;
        extra.hd = hd;
        extra.iconPath = iconCompareItem.iconPath;
        return imageRequest;
    }
}
