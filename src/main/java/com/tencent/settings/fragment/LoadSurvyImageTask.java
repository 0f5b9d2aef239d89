/*
 * Decodes a survey image file in the background and then shows it in the survey view's image view.
 * The background step passes the first argument as the file path to
 * SettingUserCeSurvyView.decodeImageFile. The UI step stores the bitmap on the view and sizes the
 * image view to the view's imageWidth and imageHeight. If decoding returned null, it shows a
 * failure drawable on a fallback color instead.
 */
package com.tencent.settings.fragment;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;

import qrom.component.log.QRomLog;

final class LoadSurvyImageTask extends CompatAsyncTask<String, Void, Bitmap> {
    private final SettingUserCeSurvyView view;

    LoadSurvyImageTask(final SettingUserCeSurvyView view) {
        this.view = view;
    }

    private Bitmap decodeImage(final String... args) {
        QRomLog.v("TAG", "decoding image");
        // Only args[0] is read, so executing the task with no arguments throws
        // ArrayIndexOutOfBoundsException.
        Bitmap bitmap = SettingUserCeSurvyView.decodeImageFile(view, args[0]);
        return bitmap;
    }

    private void showImage(final Bitmap bitmap) {
        QRomLog.v("TAG", "decoded image");
        // If the view has no context or no image view by the time decoding finishes, the result is
        // dropped without being shown.
        if (view.getContext() == null || view.imageView == null) {
            return;
        }
        if (bitmap != null) {
            view.imageBitmap = bitmap;
            view.imageView.setBackgroundColor(view.getResources().getColor(android.R.color.transparent));
            view.imageView.setImageBitmap(view.imageBitmap);
            ViewGroup.LayoutParams params = view.imageView.getLayoutParams();
            // The layout size comes from the view's fields, not from the bitmap's own dimensions.
            params.height = view.imageHeight;
            params.width = view.imageWidth;
            view.imageView.setLayoutParams(params);
        } else {
            view.imageView.setBackgroundColor(view.getResources().getColor(R.color.setting_item_survy_fail_image_color));
            view.imageView.setImageResource(R.drawable.launcher_setting_survy_get_image_fail);
        }
        // The image view is invalidated on both paths so the new image or failure drawable is
        // redrawn.
        view.imageView.invalidate();
    }

    @Override
    protected Bitmap doInBackground(final String... args) {
        return decodeImage(args);
    }

    @Override
    protected void onPostExecute(final Bitmap result) {
        showImage(result);
    }
}
