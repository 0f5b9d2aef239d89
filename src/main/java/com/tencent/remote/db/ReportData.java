/*
 * Records report rows through the content provider at RemoteProvider.REPORT_URI. insertReportData
 * adds a row with result "-" for a received message. updateReportData later sets that row's result
 * by id, by sequence or by both. Each update also marks every row still at "-" and created 24
 * hours or more before as expired.
 */
package com.tencent.remote.db;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.tencent.qube.asset.StringUtils;
import com.tencent.remote.common.RemoteLog;

import qrom.component.log.QRomLog;

public final class ReportData {

	//pending状态或不同类型下该参数含义
	public static final String RESULT_PENDING = String.valueOf(0);
	public static final String RESULT_DONE = String.valueOf(1);
	public static final String RESULT_EXPIRED = String.valueOf(2);
	
	/**
	 * Returns the URI of the new row. It returns null when context is null or when the provider
	 * insert throws, since the exception is only printed.
	 */
	public static Uri insertReportData(Context context, int msgType, int cmdType, String reqSeq) {
		Uri res = null;
		if (null != context) {
			ContentValues values = new ContentValues();
			values.put("msg_type", "" + msgType);
			values.put("cmd_type", "" + cmdType);
			values.put("req_seq", reqSeq);
			// "-" marks a message with no outcome yet, and the expiry pass in updateReportData
			// matches on it.
			values.put("result", "-");
			values.put("create_time", String.valueOf(System.currentTimeMillis()));
			try {
				res = context.getContentResolver().insert(RemoteProvider.REPORT_URI, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
			RemoteLog.trace(-1, "remoteDb", "insertReportData -> msgType = "
					+ msgType + " cmdtye =" + cmdType + "  seq = " + reqSeq + " res = " + res);
		}
		return res;
	}
	public static int updateReportData(Context context, String reqSeq, String res, int id) {
		int result = -1;
		if (null != context) {
			try {
				ContentValues values = new ContentValues();
				values.put("result", res);
				String sql = "";
				String[] selectionArgs = null;
				// Picks the row filter. For example, id 5 with seq "a" matches "req_seq = ? and
				// _id = ?" with {"a","5"}. id 5 with an empty seq matches on _id alone. id -1
				// matches on req_seq alone.
				if (id >= 0) {
					if (!StringUtils.isEmpty(reqSeq)) {
						sql = "req_seq = ? and _id = ? ";
						selectionArgs = new String[] { reqSeq, String.valueOf(id) };
					} else {
						sql = "_id = ? ";
						selectionArgs = new String[] { String.valueOf(id) };
					}
				} else {
					sql = "req_seq = ?";
					selectionArgs = new String[] { reqSeq };
				}
				result = context.getContentResolver().update(RemoteProvider.REPORT_URI, values, sql,
						selectionArgs);
				// Cutoff for expiry is one day before now. For example, now = 1,000,000,000,000 ms
				// gives 999,913,600,000.
				long beforsub24H = System.currentTimeMillis() - 24 * 60 * 60 * 1000L;
				RemoteLog.trace(-1, "remoteDb", "updateReportData ->  seq = " + reqSeq
						+ " id = " + id + "  res = " + result + " no exc time = " + beforsub24H
						+ "  cur time = " + System.currentTimeMillis());
				if (beforsub24H > 0) {
					ContentValues values2 = new ContentValues();
					values2.put("result", RESULT_EXPIRED);
					// Only rows still at "-" are expired, so rows that already hold a result are
					// never overwritten.
					String sql2 = "create_time <= ? and result = ? ";
					String[] selectionArgs2 = new String[] { String.valueOf(beforsub24H), "-" };
					int res1 = context.getContentResolver().update(RemoteProvider.REPORT_URI,
							values2, sql2, selectionArgs2);
					QRomLog.d("remoteDb", "updateReportData ->  update befor subtime res1 = "
							+ res1 + " id = " + id + " seq = " + reqSeq);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
