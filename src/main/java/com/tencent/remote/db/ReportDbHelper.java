/*
 * Writes and updates rows of the report table through the content resolver at
 * RemoteProvider.REPORT_URI. insertReportData creates a pending row with result "-" and a
 * create_time stamp. updateReportData later sets that row's result by _id and/or req_seq, then
 * marks every row still at "-" and older than 24 hours as expired. Both methods catch exceptions
 * and return null or -1 instead, and all numbers are stored as strings.
 */
package com.tencent.remote.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.tencent.qube.asset.StringUtils;
import com.tencent.remote.log.RemoteLogger;

import qrom.component.log.QRomLog;

public final class ReportDbHelper
{
    public ReportDbHelper()
    {
    }

    /**
     * These codes are stored in the result column as "0", "1" and "2"; "-" marks a row that has no
     * outcome yet.
     */
    public static final String STATE_SUCCESS = String.valueOf(0);
    public static final String STATE_FAILED = String.valueOf(1);

    // 过期，表示指令过期
    public static final String STATE_EXPIRED = String.valueOf(2);

    /**
     * 插入一条上报记录，返回新记录的Uri
     */
    public static Uri insertReportData(Context context, int msgType, int cmdType, String reqSeq)
    {
        Uri res = null;
        if (null == context)
            return res;

        ContentValues cv = new ContentValues();
        // Integers are stored as their decimal strings, for example msgType 6 becomes "6".
        cv.put("msg_type", msgType + "");
        cv.put("cmd_type", cmdType + "");
        cv.put("req_seq", reqSeq);
        // The expiry sweep in updateReportData matches exactly this "-" value, so a changed
        // placeholder would also need changing there.
        cv.put("result", "-");
        long currenttime = System.currentTimeMillis();
        // create_time is the current time in milliseconds, written as a string; the 24-hour sweep
        // compares against it.
        cv.put("create_time", String.valueOf(currenttime));

        try
        {
            ContentResolver contentResolver = context.getContentResolver();
            // Any exception leaves res null, which callers read as "no row created".
            res = contentResolver.insert(RemoteProvider.REPORT_URI, cv);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RemoteLogger.trace("remoteDb", "insertReportData -> msgType = " + msgType + " cmdtye =" + cmdType + "  seq = " + reqSeq
                + " res = " + res);
        return res;
    }

    /**
     * Returns the row count from the first update, or -1 if the context is null or an exception is
     * thrown before that update completes. An exception in the later expiry sweep still returns
     * the count already set.
     */
    public static int updateReportData(Context context, String reqSeq, String state, int id)
    {
        int res = -1;
        if (null == context)
            return res;

        try
        {

            ContentValues cv = new ContentValues();
            cv.put("result", state);

            String whereClause = "";
            String whereValues[] = null;
            // The database _id takes precedence. With id 5 and reqSeq "abc" the filter is req_seq
            // and _id ({"abc","5"}); with id 5 and an empty reqSeq it is _id only; any negative id
            // matches on req_seq alone.
            if (id >= 0)
            { // 优先判断是用数据库中_id
                if (!StringUtils.isEmpty(reqSeq))
                {
                    whereClause = "req_seq = ? and _id = ? ";
                    whereValues = new String[]
                    { reqSeq, String.valueOf(id) };
                } else
                {
                    whereClause = "_id = ? ";
                    whereValues = new String[]
                    { String.valueOf(id) };
                }
            } else
            { // 根据reqSeq来
                whereClause = "req_seq = ?";
                whereValues = new String[]
                { reqSeq };
            }


            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = RemoteProvider.REPORT_URI;
            res = contentResolver.update(uri, cv, whereClause, whereValues);

            // 小于 当前时间 - 1天(24小时)
            long no_exc_time = System.currentTimeMillis() - (24 * 60 * 60 * 1000);
            RemoteLogger.trace("remoteDb", "updateReportData ->  seq = " + reqSeq + " id = " + id + "  res = " + res
                    + " no exc time = " + no_exc_time + "  cur time = " + System.currentTimeMillis());
            // The cutoff is the current time minus 86,400,000 ms, which is positive for any clock
            // more than a day past the epoch. The sweep runs on every call, whatever the first
            // update matched, and expires all rows still at "-" with create_time at or before the
            // cutoff.
            if (no_exc_time > 0)
            {
                ContentValues cv1 = new ContentValues();
                cv1.put("result", STATE_EXPIRED);

                String whereClause1 = "create_time <= ? and result = ? ";
                String whereValues1[] =
                {String.valueOf(no_exc_time), "-"};
                int res1 = contentResolver.update(uri, cv1, whereClause1, whereValues1);
                QRomLog.d("remoteDb", "updateReportData ->  update befor subtime res1 = " + res1 + " id = " + id + " seq = "
                        + reqSeq);
            }
        } catch (Exception e)
        {
            // Exceptions are only printed; the method still returns whatever res held.
            e.printStackTrace();
        }

        return res;
    }
}
