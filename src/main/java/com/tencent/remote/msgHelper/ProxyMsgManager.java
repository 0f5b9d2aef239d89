/*
 * Decides whether a command goes to an external receiver instead of local handling, and if so
 * forwards it in a Bundle. typeListMap maps a message type to the detail command types that are
 * proxied: type 6 uses the twelve-entry list and type 0 only 14. sendToReceiver returns true
 * whenever the pair matches, even with no registered callback or a failed remote call, so callers
 * skip local processing in those cases as well.
 */
package com.tencent.remote.msgHelper;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.SparseArray;

import com.qq.taf.a.h;
import com.tencent.remote.RemoteCallback;
import com.tencent.remote.RemoteServiceEngine;
import com.tencent.remote.log.RemoteLogger;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupDataBuilder;

/**
 * 长连消息移交给业务模块处理的管理类
 */
public final class ProxyMsgManager {

	private static ProxyMsgManager instance = null;

	private String tag = "QubeMsgProxyManager";
	private List proxyMsgTypes = new ArrayList();
	private List detailMsgTypes = new ArrayList();
	/**
	 * Key is CommandInfo.msgType; value is the list of CommandInfo.cmdType values to proxy for
	 * that type.
	 */
	SparseArray typeListMap;

	public ProxyMsgManager() {
		typeListMap = new SparseArray(2);
		// proxy msg初始化
		initProxyMsgTypes();
		// detail type 初始化
		initDetailMsgTypes();
		// 将msg type列表填充到type map
		typeListMap.put(6, proxyMsgTypes);
		typeListMap.put(0, detailMsgTypes);
	}

	public static ProxyMsgManager getInstance() {
		if (instance == null) {
			instance = new ProxyMsgManager();
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	private void initProxyMsgTypes() {
		proxyMsgTypes.add(Integer.valueOf(1));
		proxyMsgTypes.add(Integer.valueOf(9));
		proxyMsgTypes.add(Integer.valueOf(11));
		proxyMsgTypes.add(Integer.valueOf(2));
		proxyMsgTypes.add(Integer.valueOf(3));
		proxyMsgTypes.add(Integer.valueOf(5));
		proxyMsgTypes.add(Integer.valueOf(14));
		proxyMsgTypes.add(Integer.valueOf(7));
		proxyMsgTypes.add(Integer.valueOf(16));
		proxyMsgTypes.add(Integer.valueOf(8));
		proxyMsgTypes.add(Integer.valueOf(15));
		proxyMsgTypes.add(Integer.valueOf(17));
	}

	@SuppressWarnings("unchecked")
	private void initDetailMsgTypes() {
		detailMsgTypes.add(Integer.valueOf(14));
	}

	/**
	 * For example, (6, 9) gives true, (0, 9) gives false, and (2, anything) gives false because no
	 * list is registered for 2.
	 */
	private boolean isProxyMsg(int cmdType, int detailType) {
		List<Integer> types = (List<Integer>) typeListMap.get(cmdType);
		if (types == null || types.isEmpty())
			return false;
		return types.contains(Integer.valueOf(detailType));
	}

	 public final boolean sendToReceiver(CommandInfo info,
			h msgBase, long id) {
		if (info == null)
			return false;

		int cmdType = info.msgType;
		int detailType = info.cmdType;
		String reqSeq = info.reqSeq;

		if (!isProxyMsg(cmdType, detailType))
			return false;
		
		RemoteLogger.trace(tag, "sendMsgToReceiver -> isProxyMsg msgtype = " + cmdType + ", detailType = " + detailType);

		// The callback registered under key 6 receives proxied messages of both type 0 and type 6.
		RemoteCallback receiver = RemoteServiceEngine.getInstance()
				.getRemoteCallback(6);

		Bundle bundle = new Bundle();
		// data_type carries the message type, reqId the report row id (-1 if none), and extra the
		// request sequence. wupdata is added only when serialization returns bytes.
		bundle.putInt("data_type", cmdType);
		bundle.putLong("reqId", id);
		bundle.putString("extra", reqSeq);
		byte[] data = QRomWupDataBuilder.parseJceStructToBytesInUTF_8(msgBase);
		if (data != null) {
			bundle.putByteArray("wupdata", data);
		}

		if (receiver != null) {
			try {
				// 6001 is the event code the receiver gets for every proxied message.
				receiver.handleEvent(
						6001,
						bundle);
			} catch (RemoteException e) {
				QRomLog.trace(tag, e);
			}
		}

		// Returns true even if no receiver was found or the remote call threw, so the message is
		// treated as handed off.
		return true;
	}
}
