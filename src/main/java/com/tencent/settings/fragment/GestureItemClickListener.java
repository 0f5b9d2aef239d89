package com.tencent.settings.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.GestureConfig;

final class GestureItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final SettingLauncherGestureView gestureView;
    final GestureAdapter adapter;
    final String key;
    final QubeAlertDialogV2 dialog;

    GestureItemClickListener(SettingLauncherGestureView settinglaunchergestureview, GestureAdapter gestureadapter, String s, QubeAlertDialogV2 qubealertdialogv2) {
        gestureView = settinglaunchergestureview;
        adapter = gestureadapter;
        key = s;
        dialog = qubealertdialogv2;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Object obj = view.getTag();
        // Ignores rows whose tag is not a GestureItemHolder, and rows with an empty key, which
        // leave the selection unchanged.
        if(obj == null || !(obj instanceof GestureItemHolder))
            return;
        GestureItemHolder gestureitemholder = (GestureItemHolder)obj;
        if(!TextUtils.isEmpty(gestureitemholder.key)) {
            // Marks and redraws the chosen row first. Then it saves the config and hands the
            // chosen key's index to the view.
            adapter.setSelectedIndex(i);
            adapter.notifyDataSetChanged();
            GestureConfig.setGestureConfig(key, gestureitemholder.key);
            gestureView.showGestureAction(key, GestureConfig.indexOfGestureConfig(gestureitemholder.key));
            // View.post makes the dismissal run after this click handler returns.
            gestureView.post(new GestureDismissRunnable(this));
        }
    }
}
