/*
 * Click handler for one column tab: it records a stat event tagged with the column name and moves
 * the activity's column pager to the stored position.
 */
package com.tencent.qlauncher.appstore;

import OPT.ColumnInfo;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatManager;

final class ColumnClickListener implements View.OnClickListener
{
    final AppStoreActivity activity;
    final ColumnInfo columnInfo;
    final int position;

    ColumnClickListener(AppStoreActivity activity, ColumnInfo columnInfo, int position)
    {
        this.activity = activity;
        this.columnInfo = columnInfo;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_532", this.columnInfo.sColName + ":");
        // The position is captured at construction, so it must stay the column's index in the
        // pager; if columns are rebuilt, new listeners are needed.
        this.activity.columnPager.selectColumn(this.position, false);
    }
}
