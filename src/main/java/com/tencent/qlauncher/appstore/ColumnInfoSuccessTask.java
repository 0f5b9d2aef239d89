/*
 * Runs on the activity's handler after the column request succeeds: it hides loading, shows the
 * tabs, then hands the response's column list to the activity.
 */
package com.tencent.qlauncher.appstore;

import OPT.GetColRsp;

import qrom.component.log.QRomLog;

final class ColumnInfoSuccessTask implements Runnable
{
    final ColumnInfoCallback callback;
    final GetColRsp rsp;

    ColumnInfoSuccessTask(ColumnInfoCallback callback, GetColRsp rsp)
    {
        this.callback = callback;
        this.rsp = rsp;
    }

    @Override
    public final void run()
    {
        QRomLog.d("AppStoreActivity", "onColumnInfoSucceeded -- 栏目信息返回成功");
        this.callback.activity.hideLoading();
        this.callback.activity.showTabs();
        // With a null response, loading is still hidden and the tabs are still shown, but
        // showColumns is not called.
        if (this.rsp != null)
        {
            this.callback.activity.showColumns(this.rsp.vtColInfo);
        }
    }
}
