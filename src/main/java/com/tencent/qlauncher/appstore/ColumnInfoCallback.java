/*
 * Receives column-list results and posts a success or failure task to the activity's uiHandler, so
 * the activity is changed on that handler's thread, not the caller's.
 */
package com.tencent.qlauncher.appstore;

import OPT.GetColRsp;

import com.tencent.qlauncher.appstore.download.AppStoreCallback;

final class ColumnInfoCallback extends AppStoreCallback
{
    final AppStoreActivity activity;

    ColumnInfoCallback(AppStoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String requestId, GetColRsp col)
    {
        // Only the response is passed on; the request id is not used.
        this.activity.uiHandler.post(new ColumnInfoSuccessTask(this, col));
    }

    @Override
    public final void onColumnInfoFailure(String requestId)
    {
        this.activity.uiHandler.post(new ColumnInfoFailureTask(this));
    }
}
