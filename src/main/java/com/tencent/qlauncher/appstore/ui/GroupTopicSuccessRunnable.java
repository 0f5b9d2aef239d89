/*
 * Handles a successful group-topic request. If the group id still matches the page's, it resets
 * and refreshes the page, then passes the page count and topic list to onGroupTopicsLoaded.
 */
package com.tencent.qlauncher.appstore.ui;

import OPT.GetGroupTopicRsp;

import qrom.component.log.QRomLog;

final class GroupTopicSuccessRunnable implements Runnable {
    final GetGroupTopicRsp response;
    final AppStoreNetCallback callback;
    final String groupId;

    GroupTopicSuccessRunnable(AppStoreNetCallback callback, String groupId, GetGroupTopicRsp response) {
        this.callback = callback;
        this.groupId = groupId;
        this.response = response;
    }

    @Override
    public final void run() {
        if (this.groupId != null && this.groupId.equals(this.callback.page.groupId)) {
            QRomLog.d("AppStoreBasePage", "onGroupTopicListSucceeded groupId=" + this.groupId);
            this.callback.page.resetState();
            this.callback.page.refreshContent();
            // A null response still resets and refreshes the page but loads no topics.
            if (this.response != null) {
                this.callback.page.onGroupTopicsLoaded(this.response.iPageCount, this.response.vtTopics);
            }
        }

    }
}
