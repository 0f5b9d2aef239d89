package com.tencent.qlauncher.appstore.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;

/**
 * The "more" drop-down of the store's pages: a menu at the top right (under the padding the host
 * sets) with the download manager entry, over a dimmed area that closes it. The host decides
 * what each action does.
 */
public abstract class AppStoreMorePanelView extends FrameLayout implements View.OnClickListener {
    private final TextView downloadEntry;

    public AppStoreMorePanelView(Context context) {
        super(context);
        setBackgroundColor(0x66000000);
        setOnClickListener(this);
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        downloadEntry = new TextView(context);
        downloadEntry.setText(R.string.setting_download_manage);
        downloadEntry.setTextColor(Color.BLACK);
        downloadEntry.setPadding(pad, pad, pad, pad);
        downloadEntry.setOnClickListener(this);
        menu.addView(downloadEntry);
        addView(menu, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
    }

    @Override
    public void onClick(View v) {
        if (v == downloadEntry) {
            onDownloadClicked();
        } else {
            onCloseClicked();
        }
    }

    public abstract void onDownloadClicked();

    public abstract void onCloseClicked();
}
