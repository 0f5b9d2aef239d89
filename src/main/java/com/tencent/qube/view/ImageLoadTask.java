package com.tencent.qube.view;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

/** Downloads the image of a QubeWebImageView off the main thread and shows it (or the error text). */
final class ImageLoadTask extends CompatAsyncTask {
    private final QubeWebImageView view;

    ImageLoadTask(QubeWebImageView view) {
        this.view = view;
    }

    @Override
    protected Object doInBackground(Object[] urls) {
        return QubeWebImageView.loadImageFromUrl((String) urls[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        view.loadingBar.setVisibility(View.GONE);
        view.loadingText.setVisibility(View.GONE);
        if (result != null) {
            view.imageView.setImageBitmap((Bitmap) result);
        } else {
            view.wrongText.setVisibility(View.VISIBLE);
        }
    }
}
