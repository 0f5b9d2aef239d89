/*
 * Performs one token unregistration for a package through the address-retry logic of
 * ShortConnBase, sending the unregister packet built from package name and qua. On every ending it
 * removes itself from the manager's unregisters map, keyed by package and then reqId, so the same
 * reqId can be sent again. A parsed reply is broadcast back to the package as reqMethod unRegister
 * with its ReqId. The no-network and all-addresses-failed endings broadcast an errCode instead.
 */
package qrom.component.push.core;

import android.os.Bundle;
import android.os.Messenger;

import java.util.Map;

import qrom.component.push.TCMErrorCode;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.TraceLog;
import qrom.component.push.log.PushLogger;
import qrom.component.push.net.ShortConnManager;
import qrom.component.push.wup.WupFactory;

public final class UnRegisterTask extends ShortConnBase{
	
	final RegistrationManager manager;
	private String packageName = null;
	private Messenger messenger = null;
	private String qua = null;
	private int reqId = 0;
	
	public UnRegisterTask(RegistrationManager manager, int reqid, ShortConnManager netConnection,
			String packageName, String qua, Messenger messenger) {
		super(netConnection);
		this.manager = manager;
		this.packageName = packageName;
		this.messenger = messenger;
		this.qua = qua;
		this.reqId = reqid;
		PushLogger.logHighlight("do UnRegisterImpl...");
		LogUtil.LogD(RegistrationManager.TAG, "do UnRegisterImpl...");
	}

	@Override
	protected final com.qq.a.a.e buildRequest() {
		return WupFactory.createUnregisterTokenPacket(this.packageName,
				this.qua);
	}

	@Override
	protected final void handleResponse(byte[] data, int length) {
		// Removal happens first, so the entry is cleared even when data is null or the reply does
		// not parse. In those cases nothing is broadcast and the requester gets no reply.
		this.removeFromPending();
		if (data != null) {
			// The raw bytes are parsed directly and no result code is checked, so any non-null
			// parse counts as success.
			Object unregisterRsp = WupFactory
					.parseUnregisterTokenRsp(data);
			if (unregisterRsp != null) {
				PushLogger.logHighlight("UnRegisterImpl send result back!");
				LogUtil.LogD(RegistrationManager.TAG,
						"UnRegisterImpl send result back!");
				PushLogger.logHighlight("do UnRegisterImpl success...");
				LogUtil.LogD(RegistrationManager.TAG,
						"do UnRegisterImpl success...");
				TraceLog.info("UnRegisterImpl app " + this.packageName + " 反注册成功"
						+ " reqid="+reqId);
				 Bundle bundle = new Bundle();
		            bundle.putString("reqMethod", "unRegister");					                            
		            bundle.putInt("ReqId", reqId);
		            
		            TCMBroadcastProtocol.sendBroadcast("qrom.compoent.tcm.action.resp", packageName, "Key_Bundle", bundle);
			}
			
		}
	}

	/**
	 * Uses the same lock as RegistrationManager.unRegister; that lock is re-entered when an ending
	 * is reached during connect. The package entry is dropped once it is empty.
	 */
	private void removeFromPending() {

		synchronized (this.manager.unregisters) {
			Map unregimpls = (Map) manager.unregisters.get(packageName);
			if (unregimpls != null) {
				if (unregimpls.containsKey(reqId)) {
					unregimpls.remove(reqId);
				}
				if (unregimpls.size() == 0) {
					this.manager.unregisters.remove(packageName);
				}
			}
		}

	}

	private void sendError(int errCode) {
		PushLogger.logHighlight("do UnRegisterImpl failed...");
		LogUtil.LogD(RegistrationManager.TAG, "do UnRegisterImpl failed...");
		TraceLog.info("UnRegisterImpl app " + this.packageName + " 反注册失败"
				+ " reqid="+reqId);
	
		Bundle bundle = new Bundle();
		bundle.putString(
				"reqMethod",
				"unRegister");
		bundle.putInt("errCode", errCode);
		bundle.putInt("ReqId", reqId);

		TCMBroadcastProtocol.sendBroadcast(
				"qrom.compoent.tcm.action.resp", packageName,
				"Key_Bundle", bundle);
	
	}

	@Override
	protected final void onNetworkError() {
		this.removeFromPending();
		this.sendError(TCMErrorCode.ERR_NO_NETWORK);
	}

	@Override
	protected final void onAllIpsFailed() {
		this.removeFromPending();
		this.sendError(TCMErrorCode.ERR_CANT_CONN_SVR);

	}
}
