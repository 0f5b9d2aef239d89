package com.tencent.qlauncher.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.Launcher;

/**
 * The search bar of the home screen: a tap on the bar opens the search screen, a tap on the code
 * icon the QR scanner, both started by the home activity that holds the widget.
 */
public class LauncherSearchWidget extends LinearLayout {
    /** The home activity holding the widget; null when the widget lives elsewhere. */
    final Launcher activity;

    public LauncherSearchWidget(Context context) {
        super(context);
        activity = context instanceof Launcher ? (Launcher) context : null;
        LayoutInflater.from(context).inflate(R.layout.searchbar_widget_layout, this, true);
        findViewById(R.id.search_bar_layout).setOnClickListener(new SearchClickListener(this));
        findViewById(R.id.qrcode).setOnClickListener(new CaptureClickListener(this));
    }
}
