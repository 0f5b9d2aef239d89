/*
 * Runs on the activity's handler after the column request fails, logging the error and switching
 * the activity to its load-failed state.
 */
package com.tencent.qlauncher.appstore;

import qrom.component.log.QRomLog;

final class ColumnInfoFailureTask implements Runnable
{
    final ColumnInfoCallback callback;

    ColumnInfoFailureTask(ColumnInfoCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        QRomLog.e("AppStoreActivity", "onColumnInfoFailed -- 栏目信息返回失败");
        this.callback.activity.showLoadFailed();
    }
}
