package com.tencent.qlauncher.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers shared by the home screen.
 */
public final class BitmapUtils {

    private static Bitmap emptyBitmap;

    private BitmapUtils() {
    }

    /**
     * A shared 1x1 bitmap: a Canvas is set to it to let go of the bitmap it drew into, since some
     * platform versions do not take setBitmap(null).
     */
    public static synchronized Bitmap getEmptyBitmap() {
        if (emptyBitmap == null) {
            emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }
        return emptyBitmap;
    }
}
