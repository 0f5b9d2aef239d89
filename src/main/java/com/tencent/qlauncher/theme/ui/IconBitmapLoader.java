/*
 * Decodes the two icons in each comparison row for the image worker it extends: the launcher's
 * plain icon for an app activity, or the HD icon stored for the adapter's theme. Requests arrive
 * as ImageRequest objects whose source is a BitmapLoadParams built by
 * IconCompareAdapter.createCacheItem. On Honeycomb and later, bitmaps the worker releases are kept
 * through soft references in a shared set. An HD decode first looks in that set for a mutable
 * bitmap of the right size to decode into. releaseBitmap and findReusableBitmap guard the set with
 * the same lock object.
 */
package com.tencent.qlauncher.theme.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.model.CacheKeyBuilder;
import com.tencent.qlauncher.theme.core.ThemeIconUtils;
import com.tencent.qlauncher.theme.hdicons.HDIconHelper;
import com.tencent.qlauncher.theme.hdicons.HdIconInfo2;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.memory.CacheableDrawableWorker;
import com.tencent.qube.memory.ImageRequest;
import com.tencent.qube.memory.MemoryEngine;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Iterator;

public final class IconBitmapLoader extends CacheableDrawableWorker
{
    /**
     * Supplies the theme id for HD lookups and the icon synthesizer used for plain icons.
     */
    final IconCompareAdapter adapter;
    private HashSet bitmapRefs;
    private final Object lock;
    
    public IconBitmapLoader(final IconCompareAdapter adapter, final Context context) {
        super(context, null);
        this.lock = new Object();
        this.adapter = adapter;
    }
    
    @Override
    protected final Bitmap loadBitmap(final Object data) {
        final ImageRequest imageRequest = (ImageRequest)data;
        Bitmap decodeBitmap;
        if (imageRequest.source instanceof BitmapLoadParams) {
            decodeBitmap = this.decodeBitmap(imageRequest);
        }
        else {
            decodeBitmap = null;
        }
        return decodeBitmap;
    }
    
    @Override
    protected final Bitmap processBitmap(final Bitmap bitmap) {
        // Bitmaps are handed back unchanged; all shaping of plain icons is done in decodeBitmap.
        return bitmap;
    }
    
    private Bitmap decodeBitmap(final ImageRequest imageRequest) {
        final BitmapLoadParams bitmapLoadParams = (BitmapLoadParams)imageRequest.source;
        Bitmap decodeHdIconInto;
        // HD path: the theme id is taken from the adapter, not from the request, so every HD
        // request is decoded against the theme this adapter was built for.
        if (bitmapLoadParams.hd) {
            final HdIconInfo2 hdIconInfo2 = new HdIconInfo2();
            hdIconInfo2.packageName = bitmapLoadParams.packageName;
            hdIconInfo2.className = bitmapLoadParams.className;
            // findReusableBitmap reads the bounds of the icon's file: hashedKey names it in the theme's HD icon folder.
            final String hashedKey = QubeFileUtil.getHashedKey(bitmapLoadParams.packageName, bitmapLoadParams.className);
            hdIconInfo2.themeId = this.adapter.themeId;
            final Bitmap reusableBitmap = this.findReusableBitmap(
                    new File(QubeFileUtil.getHdIconsDir(LauncherApp.getInstance(), hdIconInfo2.themeId), hashedKey).getAbsolutePath());
            // Before Honeycomb the reusable bitmap is still looked up but is not passed on, and
            // the icon is decoded into a new bitmap.
            if (LauncherApp.sLessHoneycomb) {
                HDIconHelper.getInstance();
                decodeHdIconInto = HDIconHelper.decodeHdIcon(hdIconInfo2, (BitmapFactory.Options)null);
            }
            else {
                decodeHdIconInto = HDIconHelper.getInstance().decodeHdIconInto(hdIconInfo2, reusableBitmap);
            }
        }
        else {
            ActivityInfo activityInfo = null;
            final ComponentName component = new ComponentName(bitmapLoadParams.packageName, bitmapLoadParams.className);
            try {
                // A missing activity is logged and leaves activityInfo null, and the method then
                // returns null.
                final ActivityInfo activityInfo2 = activityInfo = PackageManagerUtils.getActivityInfo2(component, 0);
                activityInfo = activityInfo2;
            }
            catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            }
            if (activityInfo == null) {
                decodeHdIconInto = null;
            }
            else {
                final Bitmap loadIconBitmap = ThemeIconUtils.loadIconBitmap(activityInfo);
                if (loadIconBitmap == null) {
                    decodeHdIconInto = null;
                }
                else {
                    // The key depends only on the literal "0", the package and the class, so every
                    // decode of the same activity passes the same key to the synthesizer.
                    final int hashCode = new CacheKeyBuilder().append(String.valueOf(0)).append(bitmapLoadParams.packageName).append(bitmapLoadParams.className).build();
                    final Bitmap synthesizeIcon = this.adapter.hdIconCache.synthesizeIcon(this.appContext, String.valueOf(hashCode), loadIconBitmap, null, true);
                    // When synthesis succeeds, the raw launcher icon is no longer needed and is
                    // recycled. When it fails, the raw icon is returned as it is.
                    if (synthesizeIcon != null) {
                        ThemeIconUtils.recycleBitmap(loadIconBitmap);
                        decodeHdIconInto = synthesizeIcon;
                    }
                    else {
                        decodeHdIconInto = loadIconBitmap;
                    }
                }
            }
        }
        return decodeHdIconInto;
    }
    
    /**
     * A decoded bitmap that no row shows and the memory cache has let go is kept so that later decodes of the
     * same size can reuse it (a bitmap still shown would be drawn over). The set is created lazily, under lock.
     */
    @Override
    protected final void releaseBitmap(final Bitmap bitmap) {
        // Before Honeycomb the worker's own release handling runs, and nothing is kept for reuse.
        if (LauncherApp.sLessHoneycomb) {
            super.releaseBitmap(bitmap);
            return;
        }
        synchronized (this.lock) {
            if (this.bitmapRefs == null) {
                this.bitmapRefs = new HashSet();
            }
            this.bitmapRefs.add(new SoftReference<Bitmap>(bitmap));
        }
    }

    // Returns a kept mutable bitmap whose size matches the icon file, dropping stale references
    private synchronized Bitmap findReusableBitmap(final String path) {
        // With no set or an empty set, the file is not read at all. inJustDecodeBounds makes the
        // decode fill in only outWidth and outHeight, without allocating pixels.
        if (this.bitmapRefs != null && !this.bitmapRefs.isEmpty()) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            MemoryEngine.getInstance().decodeFileWithOptions(path, options);
            synchronized (this.lock) {
                final Iterator iterator = this.bitmapRefs.iterator();
                while (iterator.hasNext()) {
                    // Each entry is checked once. References the collector has cleared, and
                    // bitmaps that cannot be decoded into, are dropped from the set as the loop
                    // passes them.
                    final Bitmap bitmap = (Bitmap)((SoftReference)iterator.next()).get();
                    if (bitmap == null || !bitmap.isMutable()) {
                        iterator.remove();
                    }
                    else if (options.outWidth == bitmap.getWidth() && options.outHeight == bitmap.getHeight()) {
                        iterator.remove();
                        return bitmap;
                    }
                }
                return null;
            }
        }
        return null;
    }
}
