package com.tencent.qlauncher.appstore.ui;

import OPT.GetAppListRsp;
import OPT.GetGroupTopicRsp;
import OPT.GetSmallColRsp;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qlauncher.appstore.download.AppStoreCallback;

/**
 * Every network result goes through page.post, so all handling is done later from the page's
 * queue, not inside the callback. The results come on the WUP thread, and page.post is called from
 * the main thread: from another thread it races the page's attach (a page filled before the
 * window's first layout) and the result can be lost.
 */
final class AppStoreNetCallback extends AppStoreCallback {
    final AppStoreBasePage page;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    AppStoreNetCallback(AppStoreBasePage page) {
        this.page = page;
    }

    private void post(final Runnable task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                page.post(task);
            }
        });
    }

    @Override
    public final void onSmallColumnSucceeded(String columnId,
                                             GetSmallColRsp rsp) {
        post(new SmallColumnSuccessRunnable(this, columnId, rsp));
    }

    @Override
    public final void onSmallColumnFailed(String columnId) {
        post(new SmallColumnFailRunnable(this, columnId));
    }

    @Override
    public final void onGroupTopicSucceeded(String groupId,
                                            GetGroupTopicRsp rsp) {
        post(new GroupTopicSuccessRunnable(this, groupId, rsp));
    }

    @Override
    public final void onGroupTopicFailed(String groupId) {
        post(new GroupTopicFailRunnable(this, groupId));
    }

    @Override
    public final void onAppListSucceeded(int requestType, String listId, GetAppListRsp rsp) {
        post(new AppListSucceededTask(this, listId, requestType, rsp));
    }

    @Override
    public final void onAppListFailed(int requestType, String listId) {
        post(new AppListFailedTask(this, listId, requestType));
    }
}
