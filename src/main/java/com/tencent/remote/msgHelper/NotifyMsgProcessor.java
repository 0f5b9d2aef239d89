/*
 * Receives push data from the long connection and handles it on a dedicated HandlerThread.
 * postPushData queues a message with what=1, and handleMessage decodes the data by message type
 * and passes a one-element list to a cached helper. Types 0 and 6 decode vbData into a Command or
 * ControlMsg, while types 2 and 3 share one helper and are passed through undecoded. WUP request
 * callbacks with cmdType 1 go to the type-0 CommandHelper.
 */
package com.tencent.remote.msgHelper;

import OPT.Command;
import OPT.ControlMsg;
import OPT.PushData;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.SparseArray;

import com.qq.taf.a.h;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.db.CommonInfoDbUtil;
import com.tencent.remote.log.RemoteLogger;
import com.tencent.remote.wup.request.WupDataFactory;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupReqExtraData;

public final class NotifyMsgProcessor implements Handler.Callback {

	private String tag = "QubeNotifyMsgProcesser";
	private Handler handler;
	private HandlerThread handlerThread;
	/**
	 * Keyed by normalized message type (2 covers both 2 and 3); each helper is created on first
	 * use.
	 */
	private SparseArray helperCache = new SparseArray(3);

	public final void start() {
		// Once the handler exists, further calls do nothing, so start is safe to call from
		// postPushData.
		if (handler == null) {
			handlerThread = new HandlerThread(tag);
			handlerThread.start();
			handler = new Handler(handlerThread.getLooper(), this);
		}
	}

	/**
	 * 推送接口，提供给长连提供推送数据
	 */
	public final void postPushData(PushData data) {
		if (handler == null) {
			QRomLog.e(tag,
					"Received message but Work thread has not been started!");
			start();
		}
		// what=1 matches case 1 in handleMessage, which casts obj back to PushData.
		Message msg = handler.obtainMessage(1,
				data);
		handler.sendMessage(msg);

	}

	/**
	 * Any type other than 0, 2, 3 or 6 gives null, which getNotifyMsgHelper does not cache, so
	 * such a type is looked up again on every message.
	 */
	private static NotifyMsgHelper createHelper(int msgType) {
		NotifyMsgHelper helper = null;
		switch (msgType) {
		case 0:
			helper = new CommandHelper();
			break;
		case 2:
		case 3:
			helper = new PushHelper();
			break;
		case 6:
			helper = new ControlHelper();
			break;
		default:
			break;
		}

		return helper;
	}

	private NotifyMsgHelper getNotifyMsgHelper(int msgType) {
		int key = msgType;
		// Type 3 is folded into key 2 so that both push types share one PushHelper instance.
		if (2 == msgType
				|| 3 == msgType) {
			key = 2;
		}

		NotifyMsgHelper helper = (NotifyMsgHelper) helperCache.get(key);
		if (helper == null) {
			helper = createHelper(key);
			if (helper != null)
				helperCache.put(key, helper);
		}

		QRomLog.i(tag, "getNotifyMsgHelper -> msgType = " + key + "  helper"
				+ helper);

		return helper;
	}

	/**
	 * 解析数据
	 */
	private h parsePushData(int msgType, PushData pushData) {
		h msgBase = null;
		byte[] data = null;
		if (pushData != null) {
			switch (msgType) {
			case 0:
				data = pushData.vbData;
				msgBase = new Command();
				break;
			case 2:
			case 3:
				QRomLog.w(tag, " push data type web app push data ");
				// The PushData itself serves as the message, and data stays null, so no decoding
				// happens for these types.
				msgBase = pushData;
				break;
			case 6:
				data = pushData.vbData;
				msgBase = new ControlMsg();
				break;
			}

			if (data != null) {
				// The decoder fills the given empty struct from the bytes, and its return value
				// replaces msgBase.
				msgBase = WupDataFactory.decodeJceUtf8(data, msgBase);
			}
		}

		return msgBase;
	}

	/**
	 * wup请求结果回调
	 */
	public final boolean onDispatchWupEndData(int reqId, byte[] buf,
			int cmdType, QRomWupReqExtraData type) {
		RemoteLogger.trace(tag, " onDispatchWupEndData reqId = " + reqId);
		// Only cmdType 1 is routed. The cast depends on createHelper(0) returning a CommandHelper.
		switch (cmdType) {
		case 1:
			NotifyMsgHelper notifyMsgHelper = getNotifyMsgHelper(0);
			if (notifyMsgHelper == null) {
				RemoteLogger.trace(tag, " onDispatchWupEndData notifyMsgHelper null");
				break;
			}
			CommandHelper helper = (CommandHelper) notifyMsgHelper;
			helper.dispatchWupData(reqId, buf, cmdType, type);
			break;

		default:
			break;
		}

		// Always returns false, whether or not a helper handled the data.
		return false;
	}

	/**
	 * wup请求错误回调
	 */
	public final boolean onDispatchWupError(int reqId, int cmdType,
			int resultCode, String data, QRomWupReqExtraData type) {
		switch (cmdType) {
		case 1:
			NotifyMsgHelper notifyMsgHelper = getNotifyMsgHelper(0);
			if (notifyMsgHelper != null) {
				CommandHelper helper = (CommandHelper) notifyMsgHelper;
				helper.dispatchWupError(reqId, cmdType, resultCode, data, type);
			}
			break;
		default:
			break;
		}

		return false;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 接收到推送数据
			PushData pushData = null;
			int msgType = 0;
			h msgBase = null;
			try {
				pushData = (PushData) msg.obj;
				if (pushData == null) {
					RemoteLogger.trace(tag,
							"NotifyWorkCallBack->MSG_NOTIFY_PUSH_DATA is err");
					return false;
				}

				/** 解析 */
				msgType = pushData.getCMsgType();
				// The list is empty when decoding returns null or the type is unknown;
				// processNotifyMsgs returns at once on an empty list.
				List<h> vec = new ArrayList<h>();
				RemoteLogger.trace(tag, "Handle Push Message 类型 ######### msgType = "
						+ msgType);
				msgBase = parsePushData(msgType, pushData);
				if (msgBase != null)
					vec.add(msgBase);

				/** 处理 */
				NotifyMsgHelper notifyMsgHelper = getNotifyMsgHelper(msgType);
				if (notifyMsgHelper == null) {
					QRomLog.w(tag,
							"Handle Push Message -> msgtype err, iNotifyMsgHelper is null");
					return false;
				}
				notifyMsgHelper.processNotifyMsgs(msgType, vec);

				// True once a helper has been called, even if the list was empty.
				return true;
			} catch (Exception e){
				// 记录上报ex
				CommonInfoDbUtil.recordException(LauncherApp.getInstance(), e,
						tag + ".onReceiverSuccessData()");
				// The exception is recorded to the common info database and logged. The break then
				// falls through, so the method returns false.
				QRomLog.e(tag, e);
				RemoteLogger.trace(tag, e);

				break;
			}

		default:
			break;
		}

		return false;
	}

}
