/*
 * Turns server-pushed Command messages into actions. processMsg hands each command to
 * requestWupFromCommand. That method first lets doPreRequest handle the types that are served
 * locally through broadcasts, a service start or host callbacks, and otherwise issues a WUP
 * request through the engine's QubeNotifyWupManager. A busy flag per command type blocks a second
 * request of that type while one is outstanding. A flag is raised when requestWup returns a
 * positive id and is cleared in onDispatchWupEndData or onDispatchWupErr, which also update the
 * ReportData row when the request carries a report.
 */
package com.tencent.remote.msgHelper;

import OPT.Command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.db.ExceptionRecorder;
import com.tencent.qlauncher.easteregg.EasterEggManager;
import com.tencent.qlauncher.theme.hdicons.HDIconUpdateService;
import com.tencent.qlauncher.widget.clock.LauncherClockWidget;
import com.tencent.remote.RemoteCallback;
import com.tencent.remote.QubeRemoteEngine;
import com.tencent.remote.common.RemoteLog;
import com.tencent.remote.db.ReportData;
import com.tencent.remote.wup.QubeNotifyWupManager;
import com.tencent.remote.wup.core.WupEndCallback;
import com.tencent.remote.wup.core.WupRequest;
import com.tencent.remote.wup.request.QubeWupDataFactory;
import com.tencent.remote.wup.util.NetworkInfoHelper;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupReqExtraData;

public final class QubeRemoteCommandHelper extends BaseNotifyMsgHelper implements WupEndCallback
{
	/** 以下5种请求都不可并行请求 **/
	private boolean requestingGuidOrLogin = false;
	private boolean requestingCmd2 = false;
	private boolean requestingCmd3 = false;
	private boolean requestingCmd6 = false;
	private boolean requestingCmd17 = false;

	/**
	 * Reports only when the command sets bReportResult and its type is not 8; a null command
	 * yields false.
	 */
	@Override
	protected boolean shouldHandle(com.qq.taf.a.h msg)
	{
		Command command = (Command) msg;

		// 类型8不上报结果
		return command != null
				&& 8 != command.eCmdType
				? command.bReportResult
				: false;
	}

	/**
	 * Builds the persistence record with msgType 0 for commands, copying type, report flag and
	 * seq; a null message gives a null record.
	 */
	@Override
	protected ProcessControlInfo toRecord(com.qq.taf.a.h msg)
	{
		Command command = (Command) msg;
		ProcessControlInfo record = null;
		if (command != null)
		{
			record = new ProcessControlInfo(this);
			record.msgType = 0;
			record.cmdType = command.eCmdType;
			record.reportResult = command.bReportResult;
			record.seq = command.sSeq;
		}
		return record;
	}

	/**
	 * Returns -1 only for a null command; otherwise returns 1 once handleCommand has run, whatever
	 * the request outcome, because handleCommand catches and records any exception.
	 */
	@Override
	protected int processMsg(int msgType, com.qq.taf.a.h msg, long recordId)
	{
		int errorCode = -1;
		Command command = (Command) msg;

		if (command == null)
		{
			return errorCode;
		}

		RemoteLog.trace(6, "QubeRemoteCommandHelper", "processCommondData-> command = " + command);

		int cmdType = command.eCmdType;
		errorCode = 1;

		handleCommand(command, recordId);

		return errorCode;
	}

	/**
	 * 处理命令，发起wup请求
	 * 
	 * @param cmd
	 * @param recordId
	 */
	private void handleCommand(Command cmd, long recordId)
	{
		int requestId = -1;
		int cmdtype = cmd.eCmdType;
		String seq = cmd.sSeq;
		boolean isReport = cmd.bReportResult;
		try
		{
			// recordId is narrowed to int here, and that int is what later travels in broadcasts,
			// bundles and the WUP extra data; an exception leaves requestId at -1 for the trace
			// below.
			requestId = requestWupFromCommand(cmd, (int) recordId, true);
		}
		catch (Exception e)
		{
			QRomLog.e("QubeRemoteCommandHelper", e);
			ExceptionRecorder.record(LauncherApp.getInstance(), e, "QubeRemoteCommandHelper.doWupRequestByCmdType(), command:" + cmd);
		}
		
		RemoteLog.trace(6, "QubeRemoteCommandHelper", " onProcessCommondData  cmdtype =" + cmdtype + "  seq = "
						+ seq + "  isreport = " + isReport +" dbId = "+recordId + " wupReqId = " + requestId);
	}

	/**
	 * 从服务端拉下来的数据，进行wup请求
	 * 先做预请求（如天气），再检测该类型是否正在请求
	 */
	private synchronized int requestWupFromCommand(Command cmd, int dbRecordId,
			boolean isExtraReport)
	{
		if (cmd == null)
		{
			RemoteLog.trace(-2, "QubeRemoteCommandHelper",
					"requestWupFromNotify  = 数据为空 -- 取消");
			return -1;
		}
		
		int cmdType = cmd.eCmdType;
		int wupReqId = -1;
		
		RemoteLog.trace(-2, "QubeRemoteCommandHelper", " requestWupFromCommand cmdType = "
					+ cmdType + " isFromService = true");
			
		// 预请求
		if (doPreRequest(cmdType, cmd.sSeq, cmd.bReportResult, dbRecordId))
		{
			RemoteLog.trace(-2, "QubeRemoteCommandHelper",
					"requestWupFromCommand -> doPreRequest  该类型走特殊处理，如天气"
					+ "cmdType = " + cmdType);
			return 0;
		}
		
		// Types 5, 4 and 6 go straight to dedicated manager calls without consulting or setting
		// the busy flags, and their ids are returned as they come.
		if (5 == cmdType)
		{
			wupReqId = getNotifyWupManager().requestGuid();
		}
		else if (4 == cmdType)
		{
			wupReqId = getNotifyWupManager().doLogin();
		}
		else if (6 == cmdType)
		{
			wupReqId = getNotifyWupManager().requestIpList();
		}
		else if (!canRequestCmdType(cmdType))
		{
			RemoteLog
					.trace(-2, "QubeRemoteCommandHelper",
							"requestWupFromCommand ->  该类型正在请求--取消 cmdType = "
									+ cmdType);
		}
		else
		{
			// 获取请求的数据
			WupRequest wupData = getRequestDataByCommandType(cmd,
					dbRecordId, isExtraReport);
			// Null here means the type has no packet builder or encoding produced no bytes, so -1
			// is returned.
			if (wupData == null)
			{
				RemoteLog
						.trace(-2, "QubeRemoteCommandHelper",
								"requestWupFromCommand -> 请求数据为空 cmdType =" + cmdType);
			}
			else
			{
				wupReqId = getNotifyWupManager().requestWup(wupData);
				// The flag is raised only for a positive request id, so a request the manager
				// rejects does not block later commands of the same type.
				if (wupReqId > 0)
				{
					setCmdTypeRequestState(cmdType, true);
				}
				RemoteLog.trace(-2, "QubeRemoteCommandHelper",
						"requestWupFromNotify -> 请求发送 cmdType = "
								+ cmdType + "  reqId = " + wupReqId);
			}
		}
		return wupReqId;
	}
	
	private static QubeNotifyWupManager getNotifyWupManager()
	{
		return QubeRemoteEngine.getInstance().getWupManager();
	}

	/**
	 * Returns false only when the flag for the type's group is set; types that have no flag, such
	 * as 9 or 15, are always allowed.
	 */
	private boolean canRequestCmdType(int cmdType)
	{
		if (requestingGuidOrLogin
				&& (cmdType == 5 || cmdType == 4))
		{
			return false;
		}
		else if (requestingCmd2 && (cmdType == 2))
		{
			return false;
		}
		else if (requestingCmd3 && (cmdType == 3))
		{
			return false;
		}
		else if (requestingCmd6 && (cmdType == 6))
		{
			return false;
		}
		else if (requestingCmd17 && (cmdType == 17))
		{
			return false;
		}

		return true;
	}
	
	/**
	 * 预请求，用于某些请求需要预操作，如天气
	 * 
	 * @return true 该类型走特殊处理，如天气
	 */
	private static boolean doPreRequest(int cmdType, String seq,
			boolean isReportResult, int dbRecordId)
	{
		// Worked case: type 16 with bReportResult true sends event 10 to the host with seq under
		// "wupdata" and the record id under "extra", then returns false; the caller goes on to
		// build request data, finds no builder for 16, and ends with -1.
		QRomLog.i("QubeRemoteCommandHelper", "doPreRequest-> cmdType is "
				+ cmdType);
		// 天气预请求
		if (1 == cmdType)
		{
			// Weather returns true even without a context, so the command is consumed with no
			// broadcast; seq and record id are attached only when a report is wanted.
			Context context = QubeRemoteEngine.getInstance().getContext();
			if (context != null)
			{
				Intent intent = new Intent(LauncherClockWidget.ACTION_WEATHER_UPDATE);
				if (isReportResult)
				{
					intent.putExtra("wupdata", seq);
					intent.putExtra("extra", dbRecordId);
				}
				context.sendBroadcast(intent);
			}
			
			return true;
		}
		// 高清ICON预请求
		else if (10 == cmdType)
		{
			Context context = QubeRemoteEngine.getInstance().getContext();
			// Without a context, type 10 falls through to the normal request path.
			if (context == null)
			{
				return false;
			}
			Intent intent = new Intent(context, HDIconUpdateService.class);
			intent.setAction("HDIconUpdateService.ACTION.QUERY_UPDATE");
			intent.putExtra("HDIconUpdateService.KEY.QUERY_SOURCE", 1);
			context.startService(intent);
			return true;
		}
		else if (23 == cmdType)
		{
			// Type 23 counts as handled only if the host callback exists and handleEvent returns
			// without a RemoteException; otherwise false lets the caller continue.
			RemoteCallback remoteCallback = QubeRemoteEngine.getInstance()
					.getRemoteCallback(1);
			if (remoteCallback != null)
			{
				try
				{
					remoteCallback.handleEvent(
							16,
							null);
					return true;
				}
				catch (RemoteException e)
				{
					e.printStackTrace();
				}
			}
			return false;
		}
		// 通知host后仍继续走wup请求
		else if (16 == cmdType)
		{
			RemoteCallback remoteCallback = QubeRemoteEngine.getInstance()
					.getRemoteCallback(1);
			if (remoteCallback != null)
			{
				try
				{
					Bundle data = null;
					if (isReportResult)
					{
						data = new Bundle();
						data.putString("wupdata", seq);
						data.putInt("extra", dbRecordId);
					}
					remoteCallback.handleEvent(10,
							data);
				}
				catch (RemoteException e)
				{
					e.printStackTrace();
					return false;
				}
			}
			return false;
		}
		else if (21 == cmdType)
		{
			// Type 21 always sends the record id, whatever the report flag says.
			RemoteCallback remoteCallback = QubeRemoteEngine.getInstance()
					.getRemoteCallback(1);
			if (remoteCallback != null)
			{
				try
				{
					Bundle data = new Bundle();
					data.putInt("extra", dbRecordId);
					remoteCallback.handleEvent(12,
							data);
					return true;
				}
				catch (RemoteException e)
				{
					e.printStackTrace();
				}
			}
			return false;
		}
		else if (24 == cmdType) {
			// Type 24 always attaches seq and record id, and it returns true even without a
			// context.
			Context context = QubeRemoteEngine.getInstance().getContext();
			if (context != null) {
				QRomLog.d("QubeRemoteCommandHelper", "doPreRequest-> easterEgg");
				Intent intent = new Intent(EasterEggManager.ACTION_UPDATE_EASTEREGG);
				intent.putExtra("wupdata", seq);
				intent.putExtra("extra", dbRecordId);
				context.sendBroadcast(intent);
			}
			return true;
		}
		return false;
	}
	
	/** 设置cmdtype请求状态 **/
	private void setCmdTypeRequestState(int cmdType, boolean isRequesting)
	{
		QRomLog.w("QubeRemoteCommandHelper", "setCmdTypeRequestState -> cmdType - state "
						+ cmdType + " - " + isRequesting);
		
		// Types 4 and 5 share one flag; any type other than 2, 3, 4, 5, 6 or 17 leaves every flag
		// unchanged.
		switch (cmdType)
		{
			case 2:
				requestingCmd2 = isRequesting;
				break;

			case 3:
				requestingCmd3 = isRequesting;
				break;

			case 4: // 登入
			case 5: // 获取guid
				requestingGuidOrLogin = isRequesting;
				break;

			case 6: // 更新IPList
				requestingCmd6 = isRequesting;
				break;

			case 17:
				requestingCmd17 = isRequesting;
				break;

			default:
				break;
		}
	}
	
	/**
	 * 根据命令类型请求数据
	 */
	private static WupRequest getRequestDataByCommandType(Command cmd,
			int dbRecordId, boolean isExtraReport)
	{
		if (cmd == null)
		{
			QRomLog.w("QubeRemoteCommandHelper",
					"getRequestDataByCommandType -> command == null");
			return null;
		}
		
		WupRequest wupRequest = null;
		byte[] wupButes = null;
		String wupFunctionName = null;
		
		int operType = cmd.eCmdType;
		
		QRomLog.d("QubeRemoteCommandHelper", "getRequestDataByCommandType -> operType = "
				+ operType);
		com.qq.a.a.e wupPacket = null;
		
		// Only types 9 and 15 build a packet; every other type leaves wupPacket null, so the
		// method returns null.
		switch (operType)
		{
			case 0:
				break;
			case 3:
				break;
			case 6:
				break;
			case 7:
				break;
			case 9:
				// NetworkInfoHelper is initialised with the engine context before its network info
				// is read and converted for the packet.
				NetworkInfoHelper.init(QubeRemoteEngine.getInstance().getContext());
				wupPacket = QubeWupDataFactory.buildNetworkInfoPacket(
						QubeRemoteEngine.getInstance().getWupManager().getUserInfo(),
						QubeWupDataFactory.toWupNetworkInfo(NetworkInfoHelper.getNetworkInfo()));
				break;
			case 11: // 上报主屏信息
				QRomLog.i("QubeRemoteCommandHelper", "E_CMD_REPORT_DESK getQubeDeskData");
				wupPacket = null;
				break;
			case 12:
				break;
			case 15: // 手机信息上报
				wupPacket = QubeWupDataFactory.reportMachineInfo(
						QubeRemoteEngine.getInstance().getWupManager().getUserInfo());
				break;
			case 25:
				break;
			default:
				break;
		}
		
		if (wupPacket != null)
		{
			try
			{
				// An encoding failure is logged and leaves wupButes null, which the check below
				// turns into a null return.
				wupButes = wupPacket.a();
				wupFunctionName = wupPacket.a_5();
			}
			catch (Exception e)
			{
				QRomLog.d("QubeRemoteCommandHelper",
						"packet encode exception, operType = " + operType);
				QRomLog.e("QubeRemoteCommandHelper", e);
				e.printStackTrace();
			}
		}
		
		if ((wupButes == null)
				|| (wupButes != null && wupButes.length == 0))
		{
			return null;
		}
		
		wupRequest = new WupRequest();
		wupRequest.requestType = 0;
		wupRequest.priority = 1;
		wupRequest.requestData = wupButes;
		wupRequest.funcName = wupFunctionName;
		
		// The extra data carries type, seq, report flag and record id, so the end and error
		// callbacks can clear the right busy flag and update the right report row.
		CommandWupReqData reqData = new CommandWupReqData(cmd.eCmdType, cmd.sSeq, cmd.bReportResult, dbRecordId);
		wupRequest.setExtraData(reqData);
		return wupRequest;	
	}
	
	/**
	 * wup请求结束的回调
	 */
	@Override
	public boolean onDispatchWupEndData(int reqId, byte[] body, int oper,
			QRomWupReqExtraData extraData)
	{
		// Without extra data the request cannot be tied to a command type, so no flag is cleared
		// and false is returned.
		if (extraData == null)
		{
			RemoteLog.trace(-2, "QubeRemoteCommandHelper",
					" onDispatchWupEndData extraData is null,  reqId = "
							+ reqId);
			return false;
		}
		
		CommandWupReqData exData = (CommandWupReqData) extraData;
		int cmdType = exData.mReqType;

		RemoteLog.trace(-2, "QubeRemoteCommandHelper",
				" onDispatchWupEndData cmdType = " + cmdType + "  reqId = "
						+ reqId);

		// Clearing the flag here lets the next command of this type pass canRequestCmdType.
		setCmdTypeRequestState(cmdType, false);
		
		// 数据库改变
		if (exData.isReqExtraReport())
		{
			RemoteLog.trace(
					-2,
					"QubeRemoteCommandHelper",
					" onDispatchWupEndData 更新上报结果 -- 成功 db recordId = "
							+ exData.getReqExtraRecordId()
							+ "   SEQ = "
							+ exData.getReqExtraSeq());
			// The success path writes RESULT_PENDING, while onDispatchWupErr writes RESULT_DONE
			// for the same seq and record id.
			ReportData.updateReportData(QubeRemoteEngine.getInstance()
					.getContext(), exData.getReqExtraSeq(),
					ReportData.RESULT_PENDING, exData.getReqExtraRecordId());
		}
		
		return true;
	}

	/**
	 * Follows the same steps as the end callback: null extra data returns false; otherwise the
	 * busy flag is cleared before any report row update.
	 */
	@Override
	public boolean onDispatchWupErr(int reqId, int oper, int errorCode, String extraErrorInfo,
			QRomWupReqExtraData extraData)
	{
		if (extraData == null)
		{
			return false;
		}
		CommandWupReqData exData = (CommandWupReqData) extraData;
		int cmdType = exData.mReqType;

		RemoteLog.trace(-2, "QubeRemoteCommandHelper",
				" onDispatchWupErr reqId = " + reqId + "  cmdType = "
						+ cmdType);
		
		setCmdTypeRequestState(cmdType, false);
		
		// 数据库改变
		if (exData.isReqExtraReport())
		{
			RemoteLog.trace(
					-2,
					"QubeRemoteCommandHelper",
					" onReceivedError 更新上报结果 -- 失败  db recordId"
							+ exData.getReqExtraRecordId()
							+ "   SEQ = "
							+ exData.getReqExtraSeq());
			ReportData.updateReportData(QubeRemoteEngine.getInstance()
					.getContext(), exData.getReqExtraSeq(),
					ReportData.RESULT_DONE, exData.getReqExtraRecordId());
		}

		return true;
	}
}
