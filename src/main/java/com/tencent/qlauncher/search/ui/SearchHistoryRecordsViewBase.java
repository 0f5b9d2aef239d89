/*
 * History entry view that reads its text size, colour, right margin and padding from resources
 * when built. A click on the history text reads the SearchHistoryItem tag of the view, parses its
 * stored intent string and starts the result through SearchUtils.startActivitySafely. App entries
 * are first checked to be installed, and a missing package is reported with a reused toast. Clicks
 * on the open image and on unknown entry types start nothing.
 */
package com.tencent.qlauncher.search.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.search.SearchTag;
import com.tencent.qlauncher.search.model.SearchHistoryItem;
import com.tencent.qlauncher.search.util.SearchUtils;

import java.net.URISyntaxException;

/**
 * A history entry view. A click on the text dispatches on the SearchHistoryItem type.
 */
public class SearchHistoryRecordsViewBase extends FrameLayout implements View.OnClickListener {

    private Context context;
    private Toast toast;
    private SearchTag searchController;
    private static final int[] textColors = new int[] {
            R.color.search_history_records_text_red,
            R.color.search_history_records_text_green,
            R.color.search_history_records_text_blue };
    private int textSize;
    private int textColor;
    private int marginRight;
    private int paddingLeft;
    private int paddingTop;

    public SearchHistoryRecordsViewBase(Context context) {
        super(context);
        initResources();
    }

    private void initResources() {
        context = getContext();
        Resources resources = getResources();
        textSize = resources.getDimensionPixelSize(R.dimen.suggestion_text1_size);
        textColor = resources.getColor(R.color.search_listview_text);
        marginRight = resources.getDimensionPixelSize(R.dimen.search_def_history_textview_margin_right);
        paddingLeft = resources.getDimensionPixelSize(R.dimen.search_def_history_records_text_padding_left);
        paddingTop = resources.getDimensionPixelSize(R.dimen.search_def_history_records_text_padding_top);
    }

    /**
     * Keeps one Toast and only swaps its text, so repeated hints replace each other instead of
     * queueing several toasts.
     */
    private void showToast(String hint) {
        if (toast == null) {
            toast = Toast.makeText(context, hint, Toast.LENGTH_SHORT);
        } else
            toast.setText(hint);
        toast.show();
    }

    private void handleItemClick(View v) {
        Intent intent = null;
        // The tag must be a SearchHistoryItem, or the cast throws.
        SearchHistoryItem tag = (SearchHistoryItem) v.getTag();
        // Type 1 is an app: the parsed intent must name a component, since its package is looked
        // up first, and NameNotFoundException shows the uninstalled hint instead of launching.
        if (tag.type == 1) {
            try {
                // A malformed string is only logged and leaves intent null, so nothing is started.
                intent = Intent.parseUri(tag.intent, 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            if (intent != null) {
                try {
                    PackageManagerUtils.getPackageInfo2(intent.getComponent().getPackageName(), 0);
                    SearchUtils.startActivitySafely(context, intent);
                } catch (PackageManager.NameNotFoundException e) {
                    showToast(context.getString(R.string.search_app_uninstalled));
                }
            }
        } else if (tag.type == 4) {
            // Types 4, 2 and 3 are handled alike: the result is handed to startActivitySafely even
            // when parsing failed and left it null.
            try {
                intent = Intent.parseUri(tag.intent, 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            SearchUtils.startActivitySafely(context, intent);
        } else if (tag.type == 2) {
            try {
                intent = Intent.parseUri(tag.intent, 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            SearchUtils.startActivitySafely(context, intent);
        } else if (tag.type == 3) {
            try {
                intent = Intent.parseUri(tag.intent, 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            SearchUtils.startActivitySafely(context, intent);
        } else if (tag.type == 5) {
            try {
                // Type 5 uses the older Intent.getIntent parser and launches only when parsing
                // succeeded.
                intent = Intent.getIntent(tag.intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            if (intent != null) {
                SearchUtils.startActivitySafely(context, intent);
            }
        } else {
            // Any other type expects the clicked view to be a TextView and reads its text.
            String query = ((TextView) v).getText().toString();
            SearchTag controller = searchController;
        }
        SearchTag controller = searchController;
    }

    @Override
    public void onClick(final View view) {
        // Only the history text and open image ids are handled; other ids fall through.
        switch (view.getId()) {

            case R.id.search_history_textView:
                handleItemClick(view);
                break;

            case R.id.search_history_openimage:
                view.getTag();
                SearchTag controller = searchController;
                break;
        }
    }
}
