/*
 * Opens the search screen from a widget click and tags the entry with "from_widget".
 */
package com.tencent.qlauncher.widget;

import android.content.Intent;
import android.view.View;

import com.tencent.qlauncher.search.SearchMainActivity;

final class SearchClickListener implements View.OnClickListener {
    final LauncherSearchWidget widget;

    SearchClickListener(LauncherSearchWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        // Skipped when the widget is disabled, when there is no activity, or when the activity
        // already shows its search fragment.
        if (this.widget.isEnabled() && this.widget.activity != null && !this.widget.activity.isInSearchFragment()) {
            Intent i = new Intent(this.widget.activity, SearchMainActivity.class);
            i.putExtra("entry_from", "from_widget");
            this.widget.activity.startActivityForResultSafely(i, 5);
        }
    }
}
