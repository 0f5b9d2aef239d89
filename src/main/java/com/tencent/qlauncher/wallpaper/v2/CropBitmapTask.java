/*
 * Loads the wallpaper picked in the crop activity on a background thread and hands it back to that
 * activity for cropping. It first reads only the image bounds to check the size, then decodes the
 * image, shrinking it to fit the activity's maximum size, and rotates it by the activity's
 * rotation. onPostExecute then installs the bitmap in the crop view, or leaves the screen when no
 * bitmap came back.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qube.memory.MemoryEngine;

import qrom.component.log.QRomLog;

final class CropBitmapTask extends CompatAsyncTask<Void, Void, Bitmap> {
    final WallpaperCropActivity cropActivity;

    CropBitmapTask(WallpaperCropActivity activity) {
        cropActivity = activity;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap tmpBitmap = null;
        // With inJustDecodeBounds set, this first decode only fills outWidth and outHeight, so the
        // size check below can run without allocating pixels.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;

		// get image size
        WallpaperUtils.decodeWallpaperBitmap(cropActivity, cropActivity.resourceId, cropActivity.filePath, opt);

        boolean isVertical = false;
        // A rotation of 0 or 180 degrees keeps the image's width and height, while 90 or 270 swaps
        // them.
        if (cropActivity.rotation % 180 == 0) {
            isVertical = true;
        }

        int width = opt.outWidth;
        int height = opt.outHeight;
        // The size check uses the dimensions as they will look after rotation. For example,
        // rotation 90 on a 4000x3000 image checks 3000x4000.
        int fixWidth = isVertical ? width : height;
        int fixHeight = isVertical ? height : width;

		// check size
        try {

            // The result is stored on the activity as well as checked here, so the activity can
            // read it later; the empty message goes out only when the size passes.
            cropActivity.sizeOk = WallpaperUtils.isAtLeast(fixWidth, fixHeight);
            if (cropActivity.isSizeOk()) {
                cropActivity.handler.sendEmptyMessage(0);
            }

        } catch (IllegalArgumentException e) {
            QRomLog.e("WallpaperCropActivity", "image size error: " + e.getMessage());
            // A failed size check returns null, which makes showBitmap back out of the activity.
            return tmpBitmap;
        } catch (Exception e) {
            QRomLog.e("WallpaperCropActivity", "image size error: " + e.getMessage());
            return tmpBitmap;
        }

		// decode, scaled down to the maximum size if needed
        if (width > cropActivity.maxWidth || height > cropActivity.maxHeight) {
            opt.inSampleSize = MemoryEngine.calculateInSampleSize(opt, cropActivity.maxWidth, cropActivity.maxHeight);
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Bounds-only mode must be turned off here, or this second decode would again return
            // no pixels.
            opt.inJustDecodeBounds = false;

            tmpBitmap = WallpaperUtils.decodeWallpaperBitmap(cropActivity, cropActivity.resourceId, cropActivity.filePath, opt);
            // inSampleSize only shrinks by whole steps, so the decoded bitmap can still be over
            // the limit and needs an exact scale.
            if (tmpBitmap != null && (tmpBitmap.getWidth() > cropActivity.maxWidth || tmpBitmap.getHeight() > cropActivity.maxHeight)) {
                float scaleX = (float) cropActivity.maxWidth / (float) tmpBitmap.getWidth();
                float scaleY = (float) cropActivity.maxHeight / (float) tmpBitmap.getHeight();

                // The smaller factor keeps the aspect ratio and fits both limits. For example,
                // with limits 1080x1920, a 2000x2000 bitmap gives 0.54 and 0.96, so it is scaled
                // by 0.54 to 1080x1080.
                float scale = Math.min(scaleX, scaleY);
                Matrix scaleMatrix = new Matrix();
                scaleMatrix.setScale(scale, scale);
                tmpBitmap = MemoryEngine.getInstance().cropBitmap(tmpBitmap, 0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight(), scaleMatrix, true);
            }
        } else {
            // An image already within the limits is decoded at full size with default options.
            tmpBitmap = WallpaperUtils.decodeWallpaperBitmap(cropActivity, cropActivity.resourceId, cropActivity.filePath, null);
        }

	    // rotate
        if (tmpBitmap != null && cropActivity.rotation % 360 != 0) {
            Matrix rotateMatrix = new Matrix();
            rotateMatrix.setRotate(cropActivity.rotation);
            tmpBitmap = MemoryEngine.getInstance().cropBitmap(tmpBitmap, 0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight(), rotateMatrix, true);
        }
        return tmpBitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    /**
     * A null result leaves the screen through onBackPressed. Otherwise the bitmap goes into the
     * crop view, and the activity's image matrix and crop rectangle are taken from that view once
     * the bitmap is set.
     */
    private void showBitmap(Bitmap bitmap) {
        cropActivity.cropBitmap = bitmap;
        if (cropActivity.cropBitmap == null) {
            cropActivity.onBackPressed();
        } else {
            cropActivity.cropImageView.setBitmap(cropActivity.cropBitmap, true);
            cropActivity.updateImageMatrix(cropActivity.cropImageView.getImageMatrix());
            cropActivity.cropImageView.invalidate();
            cropActivity.cropRect = cropActivity.cropImageView.cropRect;
        }
    }
}
