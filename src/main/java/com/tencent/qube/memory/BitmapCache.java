package com.tencent.qube.memory;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import qrom.component.log.QRomLog;

/**
 * Loads the bitmap of a local file (ImageRequest.url) at the request's size, kept in memory and,
 * when persistent, also as a scaled copy in its folder, which is read first the next time.
 */
public class BitmapCache extends CacheableDrawableWorker {

    private boolean persistent;

    public BitmapCache(Context context, File directory) {
        super(context, directory);
    }

    /**
     * Persistent: every decoded bitmap is also written to the folder.
     */
    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    @Override
    protected Bitmap loadBitmap(Object data) {
        ImageRequest request = (ImageRequest) data;
        if (request.url == null || !new File(request.url).isFile()) {
            return null;
        }
        Bitmap bitmap = decodeBitmapFromPath(request.url, request);
        if (bitmap != null && persistent && imageDiskCacheDir != null) {
            File file = new File(imageDiskCacheDir, MemoryCache.toCacheFileName(request.url));
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                QRomLog.w("BitmapCache", "save " + file + " failed: " + e.getMessage());
                file.delete();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // nothing more to do
                    }
                }
            }
        }
        return bitmap;
    }

    @Override
    protected Bitmap processBitmap(Bitmap bitmap) {
        return bitmap;
    }
}
