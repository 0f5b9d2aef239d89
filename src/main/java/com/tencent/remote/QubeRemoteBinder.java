/*
 * Binder behind QubeRemoteService that routes calls from other processes to the
 * RemoteServiceEngine singleton and its WUP manager. sendRemoteRequest dispatches on the
 * "remote_req_type" Bundle entry, getBytesByType on a numeric type code, and registerCallback
 * stores the caller's callback under its fromModel.
 */
package com.tencent.remote;

import android.os.Bundle;

import com.tencent.remote.log.RemoteLogger;
import com.tencent.remote.wup.userinfo.WupRequest2;

import qrom.component.log.QRomLog;

final class QubeRemoteBinder extends QubeRemoteStub
	{
	final QubeRemoteService service;
	
	QubeRemoteBinder(QubeRemoteService service)
	{
		this.service = service;
	}
	
	@Override
	public final void registerCallback(int fromModel,RemoteCallback callback)
	{

		RemoteLogger.trace("QubeRemoteService", " IRemoteRequest  registerCallback （有其他进程绑定）~~~~~~ fromModel = " + fromModel);
		// The callback is stored under fromModel in the engine; how duplicates are handled is up
		// to addRemoteCallback.
		RemoteServiceEngine.getInstance().addRemoteCallback(fromModel,callback) ;
	}
	
	@Override
	public final int sendRemoteRequest(int fromModel,Bundle para) 
	{
		RemoteLogger.trace("QubeRemoteService", " IRemoteRequest  sendRemoteRequest （有其他进程发送远程请求）~~~~~~fromModel = " + fromModel);
		if (para != null) {
			// Bundle.getInt returns 0 for a missing key, so a bundle without "remote_req_type" is
			// handled as a WUP request.
			int reqType = para.getInt("remote_req_type");
			QRomLog.w("QubeRemoteService", "FLG_PARA_REMOTE_REQTYPE = " + reqType);

			if (1 == reqType) {
				RemoteServiceEngine.getInstance().onLauncherPaused();
				return 0;
			} else if (0 == reqType) {
				WupRequest2 remoteReq = new WupRequest2();
				remoteReq.fromModel = fromModel;
				remoteReq.wupData = para.getByteArray("wupdata");
				// A missing timeout or reqType falls back to -1. Missing "wupdata", "serviceName"
				// or "functionName" entries come back as null.
				remoteReq.timeout = para.getLong("timeout",-1);
				remoteReq.reqType = para.getInt("reqType",-1);
				remoteReq.serviceName = para.getString("serviceName");
				remoteReq.functionName = para.getString("functionName");
				RemoteLogger.trace("QubeRemoteService", "sendRemoteRequest ->  wup请求 fromModel = " + fromModel + " operType = " + remoteReq.reqType);
				// The WUP manager's request result is returned to the calling process unchanged.
				return RemoteServiceEngine.getInstance().getWupManager().requestWup(remoteReq);
			} else if (2 == reqType) {
				String qimei = para.getString("qimei");
				RemoteServiceEngine.getInstance().getWupManager().reFreshQimei(qimei);
				return 0 ;
			} else if (1001 == reqType) {
				return RemoteServiceEngine.getInstance().getWupReqSendTestFlag() ;
			} else if (1002 == reqType) {
				return RemoteServiceEngine.getInstance().getRemoteCount() ;
			}
		}
		// Returned for a null bundle and for any request type other than 0, 1, 2, 1001 and 1002.
		return -1;
	}
	
	@Override
	public final String getStringResult(int fromModel,Bundle data) 
	{
		return null;
	}
	
	@Override
	public final byte[] getBytesByType(int type)
	{
		byte[] bytes = null;
		// Unknown types return null. Types 4 and 6 both use the service-list lookup and type 8 the
		// key-config lookup, each keyed by the type code itself.
		switch (type) {
		case 3:
			bytes = RemoteServiceEngine.getInstance().getWupManager().getUserBaseBytes();
			break;
		case 5:
			bytes = RemoteServiceEngine.getInstance().getWupManager().getUserInfoBytes();
			break;
		case 1:
			bytes = RemoteServiceEngine.getInstance().getWupManager().getGUIDBytes();
			break;
		case 2:
			// String.getBytes() encodes the QUA and LCID strings with the platform default
			// charset.
			bytes = RemoteServiceEngine.getInstance().getWupManager().getQua().getBytes();
			break;
		case 9:
			bytes = RemoteServiceEngine.getInstance().getWupManager().getLCID() .getBytes();
			break;
		case 4:
			bytes = RemoteServiceEngine.getInstance().getWupManager().getWupServiceListByType(type);
			break;
		case 6:
			bytes= RemoteServiceEngine.getInstance().getWupManager().getWupServiceListByType(type);
			break;
		case 8:
			bytes= RemoteServiceEngine.getInstance().getWupManager().getKeyConfigListByType(type);
			break;
		default :
			break;
		}
		return bytes;
	}
	
	@Override
	public final int getPushCount(int type) 
	{
		// Only type 1 is supported; any other type gets -1.
		if(1 == type){
			return RemoteServiceEngine.getInstance().getPushCount() ;
		}
		return -1;
	}
	
	/*
	 *远程服务停止当前进行的任务
	*/
	@Override
	public final void cancelTask(int type) 
	{
		RemoteServiceEngine.getInstance().getWupManager().cancelTask(type);
	}

	/**
	 * 退出
	 */
	@Override
	public final void destroy(int fromModel)
	{
		RemoteLogger.trace("QubeRemoteService", "IRemoteRequest  destory （退出线程）~~~~~~fromModel = " + fromModel);
	}

	@Override
	public void onEvent()
	{
	}

	@Override
	public void onLongEvent(long hashCode)
	{
	}
}
