/*
 * Decodes the crop activity's source image off the main thread, scaled down to fit the activity's
 * maximum size and then rotated by its rotation. A bounds-only first pass sizes a buffer bitmap on
 * the activity before the real decode. The post-execute step either shows the bitmap in the crop
 * view and takes its base matrix, or leaves through onBackPressed when there is none.
 */
package com.tencent.qlauncher.wallpaper.v2;

import com.tencent.qube.memory.MemoryEngine;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

import qrom.component.log.QRomLog;

final class LoadCropBitmapTask extends CompatAsyncTask {
    final WallpaperCropActivity activity;

    LoadCropBitmapTask(WallpaperCropActivity activity) {
        this.activity = activity;
    }

    private Bitmap decodeScaledBitmap(Void... unused) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills options with the image dimensions, so its return value is ignored.
        options.inJustDecodeBounds = true;
        BitmapLoader.load(activity, activity.sourceUri, activity.sourceKey, options);
        boolean upright;
        if (activity.rotation % 180 == 0) {
            upright = true;
        } else {
            upright = false;
        }
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        int targetWidth;
        int targetHeight;
        // For a rotation that is not a multiple of 180 the buffer's sides are swapped, e.g. a
        // 4000x3000 source rotated 90 gets a 3000x4000 buffer.
        if (upright) {
            targetWidth = outWidth;
        } else {
            targetWidth = outHeight;
        }
        if (upright) {
            targetHeight = outHeight;
        } else {
            targetHeight = outWidth;
        }
        try {
            activity.cropBuffer = BitmapLoader.createBitmap(targetWidth, targetHeight);
            // The handler message goes out only if the activity reports itself ready once the
            // buffer exists.
            if (activity.isReady()) {
                activity.handler.sendEmptyMessage(0);
            }
        } catch (IllegalArgumentException e) {
            QRomLog.e("WallpaperCropActivity", "image size error: "
                    + e.getMessage());
            return bitmap;
        } catch (Exception e) {
            QRomLog.e("WallpaperCropActivity", "image size error: " + e.getMessage());
            return bitmap;
        }
        // Only images over the limit in either dimension are sampled down, and the integer
        // inSampleSize can still leave the result too large.
        if ((outWidth > activity.maxWidth) || (outHeight > activity.maxHeight)) {
            options.inSampleSize = MemoryEngine.calculateInSampleSize(options, activity.maxWidth,
                                                                activity.maxHeight);
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = false;
            bitmap = BitmapLoader.load(activity, activity.sourceUri, activity.sourceKey,
                                       options);
            if ((bitmap != null) && ((bitmap.getWidth() > activity.maxWidth) || (bitmap.getHeight()
                                                                                 > activity.maxHeight))) {
                // The smaller ratio keeps the aspect ratio, e.g. a 2000x1500 decode with a
                // 1080x1920 limit scales by min(0.54, 1.28)=0.54 to 1080x810.
                float scale = Math.min(
                        (float) activity.maxWidth / bitmap.getWidth(),
                        (float) activity.maxHeight / bitmap.getHeight());
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                bitmap = MemoryEngine.getInstance().cropBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                                               bitmap.getHeight(), matrix, true);
            }
        } else {
            bitmap = BitmapLoader.load(activity, activity.sourceUri, activity.sourceKey, null);
        }
        // Rotation is applied last, to the already scaled bitmap, and a multiple of 360 skips it.
        if ((bitmap != null) && (activity.rotation % 360 != 0)) {
            Matrix matrix = new Matrix();
            matrix.setRotate(activity.rotation);
            bitmap = MemoryEngine.getInstance().cropBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                                           bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    private void applyBitmap(Bitmap result) {
        activity.croppedBitmap = result;
        // A null result, from a failed load or buffer allocation, closes the screen through
        // onBackPressed.
        if (activity.croppedBitmap == null) {
            activity.onBackPressed();
        } else {
            activity.cropView.setImageBitmap(activity.croppedBitmap, true);
            activity.updateMatrix(activity.cropView.getImageMatrix());
            activity.cropView.invalidate();
            // displayMatrix now refers to the same Matrix object as the view's baseMatrix, not a
            // copy.
            activity.displayMatrix = activity.cropView.baseMatrix;
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return decodeScaledBitmap((Void[])params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        applyBitmap((Bitmap)result);
    }
}
