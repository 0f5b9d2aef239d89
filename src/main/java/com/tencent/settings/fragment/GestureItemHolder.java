/*
 * Holds one gesture row's label, radio and config key; GestureAdapter fills it and
 * GestureItemClickListener reads the key from the row tag.
 */
package com.tencent.settings.fragment;

import android.widget.TextView;

import com.tencent.qlauncher.widget.v2.RadioButtonV2;

final class GestureItemHolder {

    public TextView label;
    public RadioButtonV2 radio;
    public String key;
    final SettingLauncherGestureView gestureView;

    GestureItemHolder(SettingLauncherGestureView gestureView) {
        this.gestureView = gestureView;
    }
}
