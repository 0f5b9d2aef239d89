/*
 * Opens a video link from the choice list shown for it. The dialog is closed first in every case.
 * The chosen row then selects either an explicit intent to the browser's own player or an implicit
 * one that any video app can answer, started from the browser engine's current activity.
 */
package com.tencent.qube.engine.download;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qube.Html5VideoActivity;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.window.BrowserDialog;

/**
 * The choice for a video link: entry 0 plays it in the browser's player (Html5VideoActivity),
 * entry 1 in another video app. Where only one entry is offered (isQQVideoMe525) it is entry 1.
 */
class VideoChooseListener implements AdapterView.OnItemClickListener {
    private final QubeDownloadConfirmManager manager;
    private final BrowserDialog dialog;
    private final String url;
    private final int webViewType;
    private final String cookie;
    private final String title;
    private final long totalSize;

    VideoChooseListener(QubeDownloadConfirmManager manager, BrowserDialog dialog, String url, int webViewType,
            String cookie, String title, long totalSize) {
        this.manager = manager;
        this.dialog = dialog;
        this.url = url;
        this.webViewType = webViewType;
        this.cookie = cookie;
        this.title = title;
        this.totalSize = totalSize;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // For a URL that isQQVideoMe525 accepts, any tapped row counts as entry 1, so an external
        // player is used.
        int choice = manager.isQQVideoMe525(url) ? 1 : position;
        android.content.Context context = BrowserEngine.getInstance().getActivity();
        // With no current activity there is nothing to start from, so the choice is dropped after
        // the dialog has closed.
        if (context == null) {
            return;
        }
        Intent intent;
        if (choice == 0) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), context, Html5VideoActivity.class);
            intent.putExtra("title", title);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/*");
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.x5_h5_video_err_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
