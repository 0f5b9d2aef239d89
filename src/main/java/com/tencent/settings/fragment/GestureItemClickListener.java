/*
 * Handles a tap on a gesture row. It reads the row's GestureItemHolder, moves the adapter's
 * selection to the tapped position, saves the chosen action for this listener's gesture key, shows
 * it on the gesture view, and then closes the dialog through a posted runnable.
 */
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

    GestureItemClickListener(SettingLauncherGestureView gestureView, GestureAdapter adapter, String key, QubeAlertDialogV2 dialog) {
        this.gestureView = gestureView;
        this.adapter = adapter;
        this.key = key;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Object tag = view.getTag();
        if(tag == null || !(tag instanceof GestureItemHolder))
            return;
        GestureItemHolder holder = (GestureItemHolder)tag;
        // A row with an empty key changes nothing and leaves the dialog open.
        if(!TextUtils.isEmpty(holder.key)) {
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
            GestureConfig.setGestureConfig(key, holder.key);
            gestureView.showGestureAction(key, GestureConfig.indexOfGestureConfig(holder.key));
            // Posting puts off the dismiss until this click handler has returned.
            gestureView.post(new GestureDismissRunnable(this));
        }
    }
}
