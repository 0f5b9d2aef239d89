/*
 * Decodes the icon bitmap for one wallpaper-source entry on behalf of the caching worker it
 * extends. loadBitmap unpacks the ImageRequest, and loadIntentIcon picks a bundled drawable by the
 * entry's intent action. Other actions fall back to a themed activity icon, then to a default
 * drawable. processBitmap hands the result back unchanged, so no scaling or post-processing
 * happens here.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.core.ThemeIconUtils;
import com.tencent.qube.memory.CacheableDrawableWorker;
import com.tencent.qube.memory.ImageRequest;
import com.tencent.qube.memory.MemoryEngine;

public final class IntentIconLoader extends CacheableDrawableWorker {
    final IntentIconHost host;

    protected IntentIconLoader(IntentIconHost host) {
        super(host.view.getContext(), null);
        this.host = host;
    }

    @Override
    protected final Bitmap loadBitmap(Object data) {
        ImageRequest request = (ImageRequest)data;
        // Requests whose source is not an IntentItem produce a null bitmap.
        if (request.source instanceof IntentItem) {
            return loadIntentIcon((IntentItem)request.source);
        }
        return null;
    }
    
    @Override
    protected final Bitmap processBitmap(Bitmap bitmap) {
        return bitmap;
    }
    
    private Bitmap loadIntentIcon(IntentItem data) {
        Bitmap icon = null;
        Intent intent = data.intent;
        if (intent == null) {
            return null;
        }
        String action = intent.getAction();
        // Actions are matched in order (the custom more-select action, camera capture, then pick)
        // and the first match wins. Every bundled icon decodes as RGB_565, which has no alpha
        // channel.
        if ("wallpaper.clip.more_select".equals(action)) {
            icon = MemoryEngine.getInstance().decodeResourceWithConfig(
                    this.appContext.getResources(),
                    R.drawable.launcher_theme_ic_app_wallpaper,
                    Bitmap.Config.RGB_565,
                    false);
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
            icon = MemoryEngine.getInstance().decodeResourceWithConfig(
                    this.appContext.getResources(),
                    R.drawable.launcher_theme_ic_app_camera,
                    Bitmap.Config.RGB_565,
                    false);
        } else if (Intent.ACTION_PICK.equals(action)) {
            icon = MemoryEngine.getInstance().decodeResourceWithConfig(
                    this.host.view.getResources(),
                    R.drawable.launcher_theme_ic_app_gallery,
                    Bitmap.Config.RGB_565,
                    false);
        } else {
            // Any other action needs data.resolveInfo to be set, since its activityInfo is read
            // directly. When the themed lookup returns null, the default compare icon is decoded
            // instead.
            icon = ThemeIconUtils.loadIconBitmap(data.resolveInfo.activityInfo);
            if (icon == null) {
                icon = MemoryEngine.getInstance().decodeResourceWithConfig(
                        this.host.view.getResources(),
                        R.drawable.launcher_setting_icon_compare_default,
                        Bitmap.Config.RGB_565,
                        false);
            }
        }
        return icon;
    }
}
