/*
 * Decodes picked image bytes off the main thread with BarcodeHelper.decodeBitmap, re-encodes them
 * as PNG into activity.pictureBytes, and then posts PictureResultRunnable on the activity's
 * mainHandler. If the image can't be decoded, it dismisses the progress dialog, clears the overlay
 * background and returns without posting.
 */
package com.tencent.qrcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import qrom.component.log.QRomLog;

final class PictureDecodeRunnable implements Runnable {

    final CaptureActivity activity;
    final byte[] data;

    PictureDecodeRunnable(CaptureActivity activity, byte[] data) {
        this.activity = activity;
        this.data = data;
    }

    public void run() {
        try {
            Bitmap bitmap = com.tencent.qrcode.BarcodeHelper
                    .decodeBitmap(data);
            if (bitmap == null) {
                // 图片解析失败
                activity.progressDialog.dismiss();
                activity.getOverlayView().setBackgroundColor(0x0);
                return;
            }
            long startTimeMs = System.currentTimeMillis();
            ByteArrayOutputStream pngStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, pngStream);
            activity.pictureBytes = pngStream.toByteArray();
            QRomLog.d("QrDebug", "Found pic barcode in"
                    + (System.currentTimeMillis() - startTimeMs) + " ms");
            if (bitmap != null)
                bitmap.recycle();
            pngStream.close();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.mainHandler
                .post(new PictureResultRunnable(PictureDecodeRunnable.this));
    }

}
