/*
 * Stores the tapped row's position as the chosen search engine when it differs from the one shown
 * as selected, then closes the dialog either way.
 */
package com.tencent.qube.window;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

/** The search engine picked in the settings window is kept ("selected_search_engine" in browser_pref). */
final class SearchEngineSelectListener implements AdapterView.OnItemClickListener {
    private final QubeSettingWindow window;
    private final int selected;
    private final BrowserDialog dialog;

    SearchEngineSelectListener(QubeSettingWindow window, int selected, BrowserDialog dialog) {
        this.window = window;
        this.selected = selected;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the current choice writes nothing. commit writes synchronously, before the
        // dismiss.
        if (position != selected) {
            window.context.getSharedPreferences("browser_pref", Context.MODE_PRIVATE).edit()
                    .putInt("selected_search_engine", position).commit();
        }
        dialog.dismiss();
    }
}
