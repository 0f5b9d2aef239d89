package com.tencent.qlauncher.appstore.ui;

import OPT.GetAppListRsp;
import OPT.GetGroupTopicRsp;
import OPT.GetSmallColRsp;

import com.tencent.qlauncher.appstore.download.AppStoreCallback;

/**
 * Every network result goes through page.post, so all handling is done later from the page's
 * queue, not inside the callback.
 */
final class AppStoreNetCallback extends AppStoreCallback {
    final AppStoreBasePage page;

    AppStoreNetCallback(AppStoreBasePage page) {
        this.page = page;
    }

    @Override
    public final void onSmallColumnSucceeded(String columnId,
                                             GetSmallColRsp rsp) {
        this.page.post(new SmallColumnSuccessRunnable(this, columnId, rsp));
    }

    @Override
    public final void onSmallColumnFailed(String columnId) {
        this.page.post(new SmallColumnFailRunnable(this, columnId));
    }

    @Override
    public final void onGroupTopicSucceeded(String groupId,
                                            GetGroupTopicRsp rsp) {
        this.page.post(new GroupTopicSuccessRunnable(this, groupId, rsp));
    }

    @Override
    public final void onGroupTopicFailed(String groupId) {
        this.page.post(new GroupTopicFailRunnable(this, groupId));
    }

    @Override
    public final void onAppListSucceeded(int requestType, String listId, GetAppListRsp rsp) {
        this.page.post(new AppListSucceededTask(this, listId, requestType, rsp));
    }

    @Override
    public final void onAppListFailed(int requestType, String listId) {
        this.page.post(new AppListFailedTask(this, listId, requestType));
    }
}
