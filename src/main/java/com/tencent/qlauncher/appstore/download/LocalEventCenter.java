/*
 * Registers the caller and then sends each store request as a WUP packet with no retry and a 15
 * second timeout. Each reply or error then goes to a snapshot of all registered callbacks. The
 * handleOpNNN methods decode the payload's stRsp field. A payload that decodes to anything but the
 * expected reply class is reported as a failure. Callbacks stay registered until unregister, so
 * each one also receives replies meant for others.
 */
package com.tencent.qlauncher.appstore.download;

import OPT.GetAppDetailRsp;
import OPT.GetAppListRsp;
import OPT.GetColRsp;
import OPT.GetGroupTopicRsp;
import OPT.GetHotWordsRsp;
import OPT.GetSearchSuggestRsp;
import OPT.GetSmallColRsp;
import OPT.SearchAppRsp;
import OPT.UserInfo;

import com.tencent.remote.wup.request.QubeWupDataFactory;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupReqExtraData;

/**
 * Sends the app store's qubemarket requests through AppStoreWupDispatcher and hands each reply to
 * the registered AppStoreCallbacks. A request's id (column, list, group, package or keyword) rides
 * in the extra data and comes back with its reply. Operation types: 115 column info, 116 small
 * column, 117 app list ("type|id"), 118 group topics, 119 app detail, 120 search suggestions, 121
 * app search, 122 hot words; 123 to 126 are sent by no request of this version and are dropped.
 */
public final class LocalEventCenter {
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static LocalEventCenter instance;

    /**
     * Guarded by its own monitor; dispatch works on a copy, so a callback may register or
     * unregister while it is being called.
     */
    private final List<AppStoreCallback> callbacks = new ArrayList<AppStoreCallback>();
    /**
     * One value shared by all callers: a setPackageName between setting and requestAppDetail
     * changes which package is asked for.
     */
    private String packageName;

    public static synchronized LocalEventCenter getInstance() {
        if (instance == null) {
            instance = new LocalEventCenter();
        }
        return instance;
    }

    public final void register(AppStoreCallback callback) {
        synchronized (callbacks) {
            // Null is ignored and duplicates are skipped, so a callback that sends many requests
            // is still called once per reply.
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    public final void unregister(AppStoreCallback callback) {
        synchronized (callbacks) {
            // Removing a callback that is not registered does nothing.
            callbacks.remove(callback);
        }
    }

    /** The package the next requestAppDetail asks for. */
    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void requestColumnInfo(AppStoreCallback callback, String columnId) {
        send(callback, 115, QubeWupDataFactory.getColumnReq(columnId, userInfo()), columnId);
    }

    public final void requestSmallColumn(AppStoreCallback callback, String smallColumnId) {
        send(callback, 116, QubeWupDataFactory.getSmallColumnReq(smallColumnId, userInfo()), smallColumnId);
    }

    public final void requestAppList(AppStoreCallback callback, int type, String listId, int pageNo) {
        // The id carries the list type, e.g. type 1 with list abc is sent as 1|abc, which
        // handleOp117 splits back into 1 and abc.
        send(callback, 117, QubeWupDataFactory.getAppListReq(listId, type, pageNo, 0, userInfo()), type + "|" + listId);
    }

    public final void requestGroupTopics(AppStoreCallback callback, String groupId, int pageNo) {
        send(callback, 118, QubeWupDataFactory.getGroupTopicReq(groupId, pageNo, 0, userInfo()), groupId);
    }

    public final void requestAppDetail(AppStoreCallback callback) {
        // Uses whatever setPackageName stored last; null is sent as is and comes back as the reply
        // id.
        send(callback, 119, QubeWupDataFactory.getAppDetailReq(packageName, userInfo()), packageName);
    }

    public final void requestSuggestions(AppStoreCallback callback, String keyword) {
        send(callback, 120, QubeWupDataFactory.getSuggestWordReq(keyword, userInfo()), keyword);
    }

    public final void requestSearch(AppStoreCallback callback, String keyword, byte[] contextData) {
        send(callback, 121, QubeWupDataFactory.searchAppReq(keyword, contextData, 0, 0, userInfo()), keyword);
    }

    public final void requestHotWords(AppStoreCallback callback) {
        // Hot words have no id, so the extra carries null and handleOp122 takes no extra at all.
        send(callback, 122, QubeWupDataFactory.getHotWordsReq(userInfo()), null);
    }

    private static UserInfo userInfo() {
        return AppStoreWupDispatcher.getInstance().getUserInfo();
    }

    /** A request that cannot be sent fails at once, like one the server refused. */
    private void send(AppStoreCallback callback, int operType, com.qq.a.a.e packet, String id) {
        // Registration comes first so the callback is already listed when the reply, or the
        // immediate failure below, is dispatched.
        register(callback);
        QRomWupReqExtraData extra = new QRomWupReqExtraData();
        extra.extraStr = id;
        // The timeout is in milliseconds; a negative result means the request was not sent.
        int reqId = AppStoreWupDispatcher.getInstance().requestWupNoRetry(operType, packet, 15 * 1000, true, extra);
        QRomLog.d("LocalEventCenter", "request operType=" + operType + " id=" + id + " reqId=" + reqId);
        if (reqId < 0) {
            AppStoreWupDispatcher.getInstance().dispatchWupError(reqId, operType, -1, "not sent", extra);
        }
    }

    private List<AppStoreCallback> callbacks() {
        synchronized (callbacks) {
            // The copy is taken under the lock and callbacks run outside it, so a callback
            // unregistering itself does not disturb the loop.
            return new ArrayList<AppStoreCallback>(callbacks);
        }
    }

    private static String idOf(QRomWupReqExtraData extra) {
        // A missing extra gives a null id.
        return extra == null ? null : extra.extraStr;
    }

    private static Object parse(byte[] data) {
        // Returns whatever the factory decodes under stRsp; the handlers treat every other class,
        // null included, as a failure.
        return QubeWupDataFactory.parseResponseWithName(data, "stRsp");
    }

    public final void handleOp115(byte[] data, QRomWupReqExtraData extra) {
        // Decoded once; every callback then gets the same reply object.
        Object rsp = parse(data);
        for (AppStoreCallback c : callbacks()) {
            if (rsp instanceof GetColRsp) {
                c.onSuccess(idOf(extra), (GetColRsp) rsp);
            } else {
                c.onColumnInfoFailure(idOf(extra));
            }
        }
    }

    public final void handleOp115Error(QRomWupReqExtraData extra) {
        for (AppStoreCallback c : callbacks()) {
            c.onColumnInfoFailure(idOf(extra));
        }
    }

    public final void handleOp116(byte[] data, QRomWupReqExtraData extra) {
        Object rsp = parse(data);
        for (AppStoreCallback c : callbacks()) {
            if (rsp instanceof GetSmallColRsp) {
                c.onSmallColumnSucceeded(idOf(extra), (GetSmallColRsp) rsp);
            } else {
                c.onSmallColumnFailed(idOf(extra));
            }
        }
    }

    public final void handleOp116Error(QRomWupReqExtraData extra) {
        for (AppStoreCallback c : callbacks()) {
            c.onSmallColumnFailed(idOf(extra));
        }
    }

    /** The list request's id is "type|listId". */
    public final void handleOp117(byte[] data, QRomWupReqExtraData extra) {
        Object rsp = parse(data);
        String id = idOf(extra);
        // Split once before the loop, so every callback sees the same type and list id.
        int type = listType(id);
        String listId = listId(id);
        for (AppStoreCallback c : callbacks()) {
            if (rsp instanceof GetAppListRsp) {
                c.onAppListSucceeded(type, listId, (GetAppListRsp) rsp);
            } else {
                c.onAppListFailed(type, listId);
            }
        }
    }

    public final void handleOp117Error(QRomWupReqExtraData extra) {
        String id = idOf(extra);
        for (AppStoreCallback c : callbacks()) {
            c.onAppListFailed(listType(id), listId(id));
        }
    }

    private static int listType(String id) {
        int bar = id == null ? -1 : id.indexOf('|');
        // The type needs at least one character before the bar: 1|abc gives 1, while |abc or abc
        // gives -1; the prefix sent by requestAppList is always an int.
        return bar > 0 ? Integer.parseInt(id.substring(0, bar)) : -1;
    }

    private static String listId(String id) {
        int bar = id == null ? -1 : id.indexOf('|');
        // Everything after the first bar, e.g. 1|a|b gives a|b; without a bar the whole id, or
        // null, is returned.
        return bar >= 0 ? id.substring(bar + 1) : id;
    }

    public final void handleOp118(byte[] data, QRomWupReqExtraData extra) {
        Object rsp = parse(data);
        for (AppStoreCallback c : callbacks()) {
            if (rsp instanceof GetGroupTopicRsp) {
                c.onGroupTopicSucceeded(idOf(extra), (GetGroupTopicRsp) rsp);
            } else {
                c.onGroupTopicFailed(idOf(extra));
            }
        }
    }

    public final void handleOp118Error(QRomWupReqExtraData extra) {
        for (AppStoreCallback c : callbacks()) {
            c.onGroupTopicFailed(idOf(extra));
        }
    }

    public final void handleOp119(byte[] data, QRomWupReqExtraData extra) {
        Object rsp = parse(data);
        for (AppStoreCallback c : callbacks()) {
            if (rsp instanceof GetAppDetailRsp) {
                c.onSuccess(idOf(extra), (GetAppDetailRsp) rsp);
            } else {
                c.onFailure(idOf(extra));
            }
        }
    }

    public final void handleOp119Error(QRomWupReqExtraData extra) {
        for (AppStoreCallback c : callbacks()) {
            c.onFailure(idOf(extra));
        }
    }

    public final void handleOp120(byte[] data, QRomWupReqExtraData extra) {
        Object rsp = parse(data);
        for (AppStoreCallback c : callbacks()) {
            if (rsp instanceof GetSearchSuggestRsp) {
                c.onRequestSucceeded(idOf(extra), (GetSearchSuggestRsp) rsp);
            } else {
                c.onRequestError(idOf(extra));
            }
        }
    }

    public final void handleOp120Error(QRomWupReqExtraData extra) {
        for (AppStoreCallback c : callbacks()) {
            c.onRequestError(idOf(extra));
        }
    }

    public final void handleOp121(byte[] data, QRomWupReqExtraData extra) {
        Object rsp = parse(data);
        for (AppStoreCallback c : callbacks()) {
            if (rsp instanceof SearchAppRsp) {
                c.onSearchAppSucceeded(idOf(extra), (SearchAppRsp) rsp);
            } else {
                c.onSearchAppFailed(idOf(extra));
            }
        }
    }

    public final void handleOp121Error(QRomWupReqExtraData extra) {
        for (AppStoreCallback c : callbacks()) {
            c.onSearchAppFailed(idOf(extra));
        }
    }

    /**
     * Takes no extra because requestHotWords sends none.
     */
    public final void handleOp122(byte[] data) {
        Object rsp = parse(data);
        for (AppStoreCallback c : callbacks()) {
            if (rsp instanceof GetHotWordsRsp) {
                c.onHotWordsSucceeded((GetHotWordsRsp) rsp);
            } else {
                c.onHotWordsFailed();
            }
        }
    }

    public final void handleOp122Error() {
        for (AppStoreCallback c : callbacks()) {
            c.onHotWordsFailed();
        }
    }

    public final void handleOp123(byte[] data, QRomWupReqExtraData extra) {
        dropped(123);
    }

    public final void handleOp123Error(QRomWupReqExtraData extra) {
        dropped(123);
    }

    public final void handleOp124(byte[] data) {
        dropped(124);
    }

    public final void handleOp124Error() {
        dropped(124);
    }

    public final void handleOp125(byte[] data, QRomWupReqExtraData extra) {
        dropped(125);
    }

    public final void handleOp125Error(QRomWupReqExtraData extra) {
        dropped(125);
    }

    public final void handleOp126(byte[] data, QRomWupReqExtraData extra) {
        dropped(126);
    }

    public final void handleOp126Error(QRomWupReqExtraData extra) {
        dropped(126);
    }

    /**
     * Only logs; no callback hears of these replies or errors.
     */
    private static void dropped(int operType) {
        QRomLog.w("LocalEventCenter", "no request of the store sends operType " + operType);
    }
}
