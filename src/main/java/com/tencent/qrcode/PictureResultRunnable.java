package com.tencent.qrcode;

import android.graphics.Bitmap;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

/**
 * Runs on the main thread after PictureDecodeRunnable: looks for a code in the picture it left in
 * pictureBytes and hands a found one to BarcodeHelper (which opens it) and closes; without one, the no-result message shows.
 */
final class PictureResultRunnable implements Runnable {

    final PictureDecodeRunnable decodeRunnable;

    PictureResultRunnable(PictureDecodeRunnable decodeRunnable) {
        this.decodeRunnable = decodeRunnable;
    }

    public final void run() {
        CaptureActivity activity = decodeRunnable.activity;
        byte[] picture = activity.pictureBytes;
        activity.pictureBytes = null;
        boolean found = false;
        Bitmap bitmap = BarcodeHelper.decodeBitmap(picture);
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            bitmap.recycle();
            found = BarcodeHelper.decodeAndHandle(BarcodeHelper.convertToYuv(pixels, width, height),
                    width, height, activity);
        }
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.getOverlayView().setBackgroundColor(0);
        if (found) {
            // the code's link or search is open now; the scanner closes as after a camera scan
            QubeAlertDialogV2.dismissAll(activity);
            activity.finish();
        } else {
            new NoResultRunnable(activity).run();
        }
    }
}
