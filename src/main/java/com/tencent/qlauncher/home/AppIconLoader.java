/*
 * Loads an app's icon as a bitmap for the caching drawable worker: each request's source is read
 * as an ApplicationInfo, its icon comes from the package manager, and processBitmap passes the
 * bitmap on unchanged.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qube.memory.CacheableDrawableWorker;
import com.tencent.qube.memory.ImageRequest;

final class AppIconLoader extends CacheableDrawableWorker {
    final MemoryWhiteListAdapter adapter;

    public AppIconLoader(MemoryWhiteListAdapter memoryWhiteListAdapter, Context context) {
        super(context, null);
        this.adapter = memoryWhiteListAdapter;
    }

    @Override
    protected final Bitmap loadBitmap(Object request) {
        // The casts need an ImageRequest whose source is an ApplicationInfo; anything else throws
        // ClassCastException.
        Drawable loadIcon = ((ApplicationInfo) ((ImageRequest) request).source).loadIcon(LauncherApp.getInstance().getPackageManager());
        // Icons that are not a BitmapDrawable give null; no bitmap is drawn from them.
        if (loadIcon == null || !(loadIcon instanceof BitmapDrawable)) {
            return null;
        }
        return ((BitmapDrawable) loadIcon).getBitmap();
    }

    @Override
    protected final Bitmap processBitmap(Bitmap bitmap) {
        return bitmap;
    }
}
