/*
 * Click listener for the about screen's url text. It parses the text shown at click time into a
 * VIEW intent and starts it from the activity.
 */
package com.tencent.qlauncher.preference;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import qrom.component.log.QRomLog;

/**
 * Opens the address shown in the about screen's url text in a browser.
 */
final class UrlClickListener implements View.OnClickListener {
    final Activity activity;
    final TextView urlView;

    UrlClickListener(Activity activity, TextView urlView) {
        this.activity = activity;
        this.urlView = urlView;
    }

    @Override
    public final void onClick(View v) {
        // The text is read on each click, so it opens whatever the view shows at that moment.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlView.getText().toString()));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // When no activity can open the address, the exception is only logged, and the click
            // has no other effect.
            QRomLog.w("DesktopSettingAbout", e.getMessage());
        }
    }
}
