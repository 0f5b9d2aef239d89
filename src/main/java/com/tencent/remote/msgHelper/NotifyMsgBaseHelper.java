/*
 * Template for handling a batch of decoded push messages. For each message a subclass may parse a
 * CommandInfo, and a pending report row is inserted when needReport is set. The message is then
 * either handed to a proxy receiver or passed to the subclass's onProcessMsg, whose result code
 * updates the report row: 0 means success, 1 means deferred (the row stays pending), and anything
 * else means failed.
 */
package com.tencent.remote.msgHelper;

import android.content.ContentUris;
import android.net.Uri;

import com.qq.taf.a.h;
import com.tencent.remote.RemoteServiceEngine;
import com.tencent.remote.db.ReportDbHelper;
import com.tencent.remote.log.RemoteLogger;

import java.util.List;

public abstract class NotifyMsgBaseHelper implements NotifyMsgHelper
{
    /**
     * TAG is static but reassigned in the constructor, so it holds the simple name of whichever
     * subclass was built last, and the static helpers log under that name.
     */
    public static String TAG = NotifyMsgBaseHelper.class.getSimpleName();

    public NotifyMsgBaseHelper()
    {
        TAG = getClass().getSimpleName();
    }

    private static long insertControlInfo(CommandInfo info)
    {

        // -1 means "no report row": returned when there is no info, no report is requested, or the
        // insert gave no URI.
        long id = -1;
        if (null == info || !info.needReport)
            return id;

        RemoteServiceEngine serviceEngine = RemoteServiceEngine.getInstance();
        Uri uri = ReportDbHelper.insertReportData(serviceEngine.getAppContext(), info.msgType, info.cmdType, info.reqSeq);
        if (uri != null)
        {
            // parseId reads the trailing numeric segment that RemoteProvider.insert appended, for
            // example 7 from .../report/7.
            id = ContentUris.parseId(uri);
        }

        return id;

    }

    private static int handleControlInfo(CommandInfo info, long id, int result)
    {
        int res = -1;
        if (null == info)
        {
            return res;
        }

        // 延时更新
        if (1 == result)
        {
            // Result 1 leaves the row at "-", so if no later update arrives, ReportDbHelper's
            // 24-hour sweep eventually marks it expired.
            RemoteLogger.trace(TAG, "onProcessControlInfo -> 延时更新操作结果 转其他模块处理 --  等待更新结果 ");
            return 0;
        }

        // Any result other than 0 or 1 (for example -1 or 2) is recorded as failed.
        String state = ReportDbHelper.STATE_FAILED;
        if (0 == result)
            state = ReportDbHelper.STATE_SUCCESS;

        RemoteServiceEngine.getInstance();
        res = RemoteServiceEngine.updatePushOperResponse(id, info.reqSeq, state);

        return res;
    }

    /**
     * The default processes every message; an override that returns false skips parsing, so that
     * message gets no CommandInfo and no report row.
     */
    protected boolean shouldProcess(h controlMsg)
    {
        return true;
    }

    /**
     * id is the report row id, or -1 if there is none. The returned code is read by
     * handleControlInfo as 0 success, 1 deferred, anything else failed.
     */
    protected abstract int onProcessMsg(int msgType, h controlMsg, long id);

    protected abstract CommandInfo parseControlInfo(h msgBase);

    /**
     * @return 返回true表示消息已转交代理处理
     */
    private static boolean dispatchToProxy(h msgBase, CommandInfo info, long dbId)
    {
        if (info == null)
            return false;
        
        ProxyMsgManager proxyMsgManager = ProxyMsgManager.getInstance();
        return proxyMsgManager.sendToReceiver(info, msgBase, dbId);
    }

    @Override
    public final void processNotifyMsgs(int msgType, List msgBases)
    {
        if (msgBases == null || msgBases.isEmpty())
            return;

        h msgBase;
        int result;
        for (int i = 0, size = msgBases.size(); i < size; i++)
        {
            msgBase = (h) msgBases.get(i);
            // A message that shouldProcess skips has no report row of its own.
            CommandInfo controlInfor = null;
            long id = -1;
            if (shouldProcess(msgBase))
            {
                controlInfor = parseControlInfo(msgBase);
                id = insertControlInfo(controlInfor);
            }
            // When shouldProcess skipped the message, controlInfor is null, so this returns false
            // and handleControlInfo later returns -1 without touching the database.
            if (dispatchToProxy(msgBase, controlInfor, id)) // 已转交代理处理
            {
                RemoteLogger.trace(TAG, "processNotifyMsgs -> proxy msg，转其他模块处理 ");
                continue;
            }

            // Runs only when the proxy did not take the message; the result then settles the
            // report row.
            result = onProcessMsg(msgType, msgBase, id);
            handleControlInfo(controlInfor, id, result);
        }

    }

}
