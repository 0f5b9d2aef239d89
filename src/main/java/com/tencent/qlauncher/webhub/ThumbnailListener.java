package com.tencent.qlauncher.webhub;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * What a hub thumbnail asks of the hub: a tap opens its window, a long press drags it, and its
 * preview is loaded by the window id.
 */
public interface ThumbnailListener {
    void selectThumbnail(WebHubThumbnail thumbnail);

    void startDragThumbnail(WebHubThumbnail thumbnail);

    void loadThumbnailImage(ImageView view, int id);

    Bitmap loadPreviewBitmap(int id);
}
