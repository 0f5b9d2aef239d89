package com.tencent.qube.window;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qube.engine.BrowserEngine;

/**
 * The browser identity picked in the settings window (0 Android, 1 iPhone, 2 desktop) is kept
 * ("selected_ua_state" in browser_pref) and given to every open page.
 */
final class UaSelectListener implements AdapterView.OnItemClickListener {
    private final QubeSettingWindow window;
    private final int selected;
    private final BrowserDialog dialog;

    UaSelectListener(QubeSettingWindow window, int selected, BrowserDialog dialog) {
        this.window = window;
        this.selected = selected;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != selected) {
            window.context.getSharedPreferences("browser_pref", Context.MODE_PRIVATE).edit()
                    .putInt("selected_ua_state", position).commit();
            BrowserEngine.getInstance().getHolderManager().setUserAgentState(position);
        }
        dialog.dismiss();
    }
}
