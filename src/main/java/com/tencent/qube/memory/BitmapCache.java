package com.tencent.qube.memory;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import qrom.component.log.QRomLog;

/**
 * Loads the bitmap of a local file (ImageRequest.url) at the request's size, kept in memory and,
 * when persistent, also as a scaled copy in its folder, which is read first the next time. An
 * http(s) url is fetched once into its folder as is (named MemoryCache.toCacheFileName(url), where
 * the wallpaper screens copy online wallpapers from) and decoded from there.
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

    /** Loads the request on the calling thread (no memory cache): fetched, then decoded. */
    public Bitmap load(ImageRequest request) {
        return loadBitmap(request);
    }

    @Override
    protected Bitmap loadBitmap(Object data) {
        ImageRequest request = (ImageRequest) data;
        if (request.url != null && (request.url.startsWith("http://") || request.url.startsWith("https://"))) {
            File file = fetch(request.url);
            return file == null ? null : decodeBitmapFromPath(file.getAbsolutePath(), request);
        }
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

    /** Downloads url into the folder (or returns the copy already there); null on failure. */
    private File fetch(String url) {
        File dir = imageDiskCacheDir != null ? imageDiskCacheDir : appContext.getCacheDir();
        File file = new File(dir, MemoryCache.toCacheFileName(url));
        if (file.isFile()) {
            return file;
        }
        dir.mkdirs();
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
        } catch (IOException e) {
            QRomLog.w("BitmapCache", "fetch " + url + " failed: " + e.getMessage());
            temp.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
