package com.tencent.qlauncher.theme.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.qube.memory.CacheableDrawableWorker;
import com.tencent.qube.memory.ImageRequest;
import com.tencent.qube.memory.MemoryCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import qrom.component.log.QRomLog;

/**
 * Loads the thumbnails and previews of themes by their url: "ASSETS:" an asset of the launcher
 * (the default theme), "APK_ASSETS:" an entry of the theme apk whose path is the request's
 * source, "URL:" or http(s) an image of the theme server, fetched once into the cache folder, else a local
 * file. Requests without a size are decoded at the loader's size.
 */
public final class ThemeImageLoader extends CacheableDrawableWorker {

    private final int size;

    public ThemeImageLoader(Context context, File directory, int size) {
        super(context, directory);
        this.size = size;
    }

    /** The share of the memory given to the cache of decoded images. */
    public void setScale(float scale) {
        setMemoryCacheSize(scale);
    }

    @Override
    protected Bitmap loadBitmap(Object data) {
        ImageRequest request = (ImageRequest) data;
        String url = request.url;
        if (url == null) {
            return null;
        }
        if (request.reqWidth == 0 || request.reqHeight == 0) {
            request.reqWidth = size;
            request.reqHeight = size;
        }
        if (url.startsWith("ASSETS:")) {
            return decodeBitmapFromAssets(appContext, url.substring("ASSETS:".length()), request);
        }
        if (url.startsWith("APK_ASSETS:")) {
            return decodeBitmapFromDirectory(url.substring("APK_ASSETS:".length()), request);
        }
        if (url.startsWith("URL:")) {
            url = url.substring("URL:".length());
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            File file = fetch(url);
            return file == null ? null : decodeBitmapFromPath(file.getAbsolutePath(), request);
        }
        return new File(url).isFile() ? decodeBitmapFromPath(url, request) : null;
    }

    /** Downloads the image into the cache folder (or returns the copy already there). */
    private File fetch(String url) {
        File dir = imageDiskCacheDir != null ? imageDiskCacheDir : appContext.getCacheDir();
        File file = new File(dir, MemoryCache.toCacheFileName(url) + ".src");
        if (file.isFile()) {
            return file;
        }
        File temp = new File(dir, file.getName() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
                in.close();
            }
            return temp.renameTo(file) ? file : null;
        } catch (Exception e) {
            QRomLog.w("ThemeImageLoader", "fetch " + url + " failed: " + e.getMessage());
            temp.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected Bitmap processBitmap(Bitmap bitmap) {
        return bitmap;
    }
}
