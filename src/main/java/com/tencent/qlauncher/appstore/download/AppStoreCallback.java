package com.tencent.qlauncher.appstore.download;

import OPT.GetAppDetailRsp;
import OPT.GetAppListRsp;
import OPT.GetColRsp;
import OPT.GetGroupTopicRsp;
import OPT.GetHotWordsRsp;
import OPT.GetSearchSuggestRsp;
import OPT.GetSmallColRsp;
import OPT.SearchAppRsp;

/**
 * Receives the app store's server replies from LocalEventCenter. Every registered callback gets
 * every reply (on the WUP callback thread) together with the id it was asked for, so each one
 * picks what it waits for; the default methods ignore everything.
 */
public abstract class AppStoreCallback {
    public void onSuccess(String columnId, GetColRsp rsp) {
    }

    public void onColumnInfoFailure(String columnId) {
    }

    public void onSmallColumnSucceeded(String smallColumnId, GetSmallColRsp rsp) {
    }

    public void onSmallColumnFailed(String smallColumnId) {
    }

    public void onAppListSucceeded(int requestType, String listId, GetAppListRsp rsp) {
    }

    public void onAppListFailed(int requestType, String listId) {
    }

    public void onGroupTopicSucceeded(String groupId, GetGroupTopicRsp rsp) {
    }

    public void onGroupTopicFailed(String groupId) {
    }

    public void onSuccess(String packageName, GetAppDetailRsp rsp) {
    }

    public void onFailure(String packageName) {
    }

    public void onRequestSucceeded(String keyword, GetSearchSuggestRsp rsp) {
    }

    public void onRequestError(String keyword) {
    }

    public void onSearchAppSucceeded(String keyword, SearchAppRsp rsp) {
    }

    public void onSearchAppFailed(String keyword) {
    }

    public void onHotWordsSucceeded(GetHotWordsRsp rsp) {
    }

    public void onHotWordsFailed() {
    }
}
