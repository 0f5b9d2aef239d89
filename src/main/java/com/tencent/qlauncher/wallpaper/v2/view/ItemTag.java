package com.tencent.qlauncher.wallpaper.v2.view;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one pop-up cell and the intent a tap on it starts. */
final class ItemTag {
    Intent intent;
    ImageView icon;
    TextView label;
}
