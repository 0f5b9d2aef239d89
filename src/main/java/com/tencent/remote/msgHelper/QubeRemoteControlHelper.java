/*
 * Handles server-pushed ControlMsg messages. processMsg decodes the payload of control type 0 into
 * a TraceLogCtrl and type 4 into an AppRecommendCtrl. It then either switches trace logging on or
 * off or passes the recommendation type to the host through the engine's remote callback. The
 * result is 0 for success and -1 for failure, and records built by toRecord use message type 6.
 */
package com.tencent.remote.msgHelper;

import OPT.AppRecommendCtrl;
import OPT.ControlMsg;
import OPT.TraceLogCtrl;

import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.remote.RemoteCallback;
import com.tencent.remote.QubeRemoteEngine;
import com.tencent.remote.RemotePrefs;
import com.tencent.remote.wup.request.QubeWupDataFactory;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

public final class QubeRemoteControlHelper extends BaseNotifyMsgHelper
{
	/**
	 * Only controls with bReportResult set are reported; a null message yields false.
	 */
	@Override
	protected boolean shouldHandle(com.qq.taf.a.h msg)
	{
		ControlMsg controlMsg = (ControlMsg) msg;
		return controlMsg == null ? false : controlMsg.bReportResult;
	}

	@Override
	protected ProcessControlInfo toRecord(com.qq.taf.a.h msg)
	{
		ControlMsg controlMsg = (ControlMsg) msg;
		ProcessControlInfo record = null;
		if (controlMsg != null)
		{
			record = new ProcessControlInfo(this);
			record.msgType = 6;
			record.cmdType = controlMsg.eCtrlType;
			record.reportResult = controlMsg.bReportResult;
			record.seq = controlMsg.sSeq;
		}
		return record;
	}
	
	@Override
	protected int processMsg(int msgType, com.qq.taf.a.h msg, long recordId)
	{
		ControlMsg controlMsg = (ControlMsg) msg;
		
		int errCode = -1;
		if (controlMsg != null)
		{
			// Control types other than 0 and 4 are not acted on and return -1, as do types 0 and 4
			// that carry no payload.
			switch (controlMsg.eCtrlType)
			{
				case 0:
					byte[] data = controlMsg.vbData;
					if (data == null)
					{
						QRomLog.w("QubeRemoteControlHelper",
								"onProcessControlInfo -> _E_CTRL_TRACE_LOG data is null");
						return errCode;
					}
					// A null parse result is passed on, and doTraceLog turns it into -1.
					final TraceLogCtrl log = (TraceLogCtrl) QubeWupDataFactory
							.parseJceStructUtf8(data, new TraceLogCtrl());
					errCode = doTraceLog(log, recordId);
					break;
				case 4:
					data = controlMsg.vbData;
					if (data == null)
					{
						QRomLog.w("QubeRemoteControlHelper",
								"onProcessControlInfo -> _E_CTRL_APP_RECOMMEND data is null");
						return errCode;
					}
					errCode = doAppRecommend(data, recordId);
					break;
				default:
					break;
			}
		}

		return errCode;
	}
	
	/**
	 * 通知host应用推荐类型
	 * 
	 */
	private static int doAppRecommend(byte[] data, long recordId)
	{
		// Returns 0 only when the payload parses and the host callback accepts event 11 with the
		// recommendation type under "wupdata"; a missing callback, a parse failure or a
		// RemoteException gives -1.
		if (data == null)
		{
			return -1;
		}
		
		final AppRecommendCtrl docAppsCtrl = (AppRecommendCtrl) QubeWupDataFactory
				.parseJceStructUtf8(data, new AppRecommendCtrl());
		if (docAppsCtrl == null)
		{
			return -1;
		}

		RemoteCallback remoteCallback = QubeRemoteEngine.getInstance()
				.getRemoteCallback(1);
		if (remoteCallback != null)
		{
			Bundle bundle = new Bundle();
			bundle.putInt("wupdata", docAppsCtrl.eAppRecommendType);
			try
			{
				remoteCallback.handleEvent(
						11,
						bundle);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
				return -1;
			}
			return 0;
		}
		return -1;
	}

	/**
	 * 打印traceLog开关
	 * 
	 * @param traceLogCtrl
	 * @param recordId
	 * @return 0表成功 -1表失败
	 */
	private static int doTraceLog(TraceLogCtrl traceLogCtrl, long recordId)
	{
		if (traceLogCtrl == null)
		{
			QRomLog.w("QubeRemoteControlHelper", "doTraceLog -> parse traceLogCtrl is null");
			return -1;
		}

		QRomLog.d("QubeRemoteControlHelper", "doTraceLog -> recoedId = " + recordId + "  taceLog: "
				+ traceLogCtrl);
		final boolean traceOpen = traceLogCtrl.iOpen;
		final int traceModule = traceLogCtrl.iModule;
		// iOpenDuration is in seconds, so 600 becomes 600,000 ms.
		final long traceDuration = 1000L * traceLogCtrl.iOpenDuration;
		// The cap is 10,800,000 ms; a requested 20,000 s (20,000,000 ms) is cut down to it.
		final long MAX_TRACELOG_DURATION = 180 * 60 * 1000L;
		
		// A zero or negative duration is rejected only when the request is to open tracing.
		if (traceOpen && traceDuration <= 0)
		{
			return -1;
		}
		
		// traceLog最大开启时间为3个小时
		long lastTime = traceDuration > MAX_TRACELOG_DURATION ? 
						MAX_TRACELOG_DURATION : traceDuration;
		
		// Example: iModule 3 sets both bits and yields [-2, 6, -3], iModule 0 yields [-1], and a
		// value with neither bit set, such as 4, leaves the list empty.
		ArrayList<Integer> moduleArray = new ArrayList<Integer>(2);
		// 0表示全部；否则按位：2为wup/notify，1为下载
		if (traceModule == 0)
		{
			QRomLog.i("QubeRemoteControlHelper", "doTraceLog-> all Log");
			moduleArray.add(-1);
		}
		else
		{
			if ((traceModule & 2) != 0)
			{
				QRomLog.i("QubeRemoteControlHelper", "doTraceLog-> wup/nitify Log");
				moduleArray.add(-2);
				moduleArray.add(6);
			}
			if ((traceModule & 1) != 0)
			{
				QRomLog.i("QubeRemoteControlHelper", "doTraceLog-> download log");
				moduleArray.add(-3);
			}
		}
		
		if (traceOpen)
		{
			QRomLog.notifyTraceLogOpened(QubeRemoteEngine.getInstance().getContext(), moduleArray,
					lastTime);
			// After QRomLog is notified, lastTime becomes an absolute end time, now plus the
			// capped duration plus one extra minute, and that value is stored in RemotePrefs.
			lastTime += System.currentTimeMillis() + 1L * 60 * 1000;
			RemotePrefs.setTraceLogTime(QubeRemoteEngine.getInstance().getContext(),
							lastTime);
		}
		else
		{
			// Closing ignores both the duration and the module list.
			QRomLog.notifyTraceLogClosed(QubeRemoteEngine.getInstance().getContext());
			// traceLog关闭的时候发送traceLog
			QubeRemoteEngine.getInstance().sendTraceLog();
		}
		return 0;
	}

}
