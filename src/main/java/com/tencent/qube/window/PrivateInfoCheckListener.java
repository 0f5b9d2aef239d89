/*
 * Flips the clearFlags entry at the tapped row. Nothing is cleared until the confirm button runs
 * ClearPrivateInfoConfirmListener.
 */
package com.tencent.qube.window;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/** Ticks or unticks one kind of private data in the clear dialog. */
final class PrivateInfoCheckListener implements AdapterView.OnItemClickListener {
    private final QubeSettingWindow window;

    PrivateInfoCheckListener(QubeSettingWindow window) {
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Notifying the adapter makes ChoiceListAdapter re-read the flag, so the tick follows it.
        window.clearFlags[position] = !window.clearFlags[position];
        ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
    }
}
