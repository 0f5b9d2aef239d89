/*
 * Builds a vertical layout from a ColumnInfo: an optional row of small-column names above a single
 * AppStoreBasePage. That one page is reused for whichever small column is chosen. Picking a name
 * calls back selectPosition, which marks the name, points the page at that small column's id and
 * reloads the page.
 */
package com.tencent.qlauncher.appstore;

import OPT.ColumnInfo;
import OPT.SmallColumn;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.qlauncher.appstore.ui.AppStoreBasePage;
import com.tencent.qlauncher.appstore.ui.AppStoreSecondClassifyView;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of the store: the row of its small columns (when it has more than one) over the list
 * page of the selected small column. Loads its first small column when first shown.
 */
final class AppStoreColumnView extends LinearLayout implements AppStoreSecondClassifyView.SelectListener {
    /**
     * Raw list of SmallColumn objects, empty when the column carries none; load then does nothing.
     */
    private final List smallColumns;
    private final AppStoreSecondClassifyView classifyView;
    private final AppStoreBasePage page;
    private boolean loaded;

    AppStoreColumnView(Context context, ColumnInfo column) {
        super(context);
        setOrientation(VERTICAL);
        smallColumns = column.vtSmallCols == null ? new ArrayList() : column.vtSmallCols;
        classifyView = new AppStoreSecondClassifyView(context, this);
        // With a single small column there is nothing to pick, so no name row is added; the
        // classify view still exists and still receives setSelected.
        if (smallColumns.size() > 1) {
            List<String> names = new ArrayList<String>();
            for (Object o : smallColumns) {
                names.add(((SmallColumn) o).sSmallName);
            }
            classifyView.setNames(names);
            addView(classifyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        page = new AppStoreBasePage(context);
        // Height 0 with weight 1 lets the page fill whatever space the name row leaves.
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    final void load() {
        // The flag is set before selecting, so a second load call sends no second request.
        if (!loaded && !smallColumns.isEmpty()) {
            loaded = true;
            selectPosition(0, false);
        }
    }

    @Override
    public void selectPosition(int position, boolean animate) {
        classifyView.setSelected(position);
        // position must index smallColumns; List.get throws for any other value.
        page.setSmallColumnId(((SmallColumn) smallColumns.get(position)).sSmallColId);
        page.loadData();
    }
}
