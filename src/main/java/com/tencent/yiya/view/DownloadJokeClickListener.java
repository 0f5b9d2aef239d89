/*
 * Handles a tap on a joke suggestion. Once the view is active, it shows the word. If the scene is
 * not installed, it starts the scene download and shows a downloading notice; otherwise it falls
 * through to the base class's default handling.
 */
package com.tencent.yiya.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.yiya.manager.NetworkManager;
import com.tencent.yiya.manager.YiyaManager;

public final class DownloadJokeClickListener extends BaseClickListener {

    public DownloadJokeClickListener(final YiyaManager manager, final String word) {
        super(manager, word);
    }

    public final void onClick(final View view) {
        if (isActive(view)) {
            ((TextView) view).setText(this.text);
            // Returning inside this branch keeps handleDefault from running while the scene
            // download has only just been started.
            if (!NetworkManager.isSceneInstalled(this.manager.context)) {
                this.manager.getStatistics().report(36);
                this.manager.getDownloadManager().startDownload();
                final String string = this.manager.context.getResources().getString(R.string.yiya_download_tts_joke_scene_downloading);
                this.manager.getUiManager().show(string, string);
                return;
            }
            handleDefault();
        }
    }
}
