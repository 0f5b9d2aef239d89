/*
 * Drives subclass handling of a batch of notify messages. For each message that shouldHandle
 * accepts, toRecord builds control info, and a pending report row is inserted when needsRecord is
 * set. The message is then offered to ProxyMsgManager. Only if no receiver takes it does
 * processMsg run, and handleResult turns its return code into a report result. Subclasses supply
 * toRecord and processMsg and may override shouldHandle.
 */
package com.tencent.remote.msgHelper;

import android.content.ContentUris;
import android.net.Uri;

import com.qq.taf.jce.JceStruct;
import com.tencent.remote.RemoteEngine;
import com.tencent.remote.common.RemoteLog;
import com.tencent.remote.db.ReportData;

import java.util.List;

public abstract class BaseNotifyMsgHelper implements NotifyMsgHelper{
	public static String tag = "NotifyMsgBaseHelper";
	
	protected abstract ProcessControlInfo toRecord(JceStruct data);
	
	public BaseNotifyMsgHelper(){
		// tag is static and shared, so every helper logs under the simple class name of the most
		// recently constructed subclass.
		tag = getClass().getSimpleName();
	}
	
	private static long insertRecord(ProcessControlInfo record){
		long pendingId = -1;
		if(record != null && record.needsRecord){
			RemoteEngine engine = RemoteEngine.getInstance();
			Uri pendingUri = ReportData.insertReportData(RemoteEngine.getContext(), record.msgType, record.detailType, record.extra);
			if(pendingUri != null){
				// parseId reads the trailing numeric segment of the provider URI as the row id.
				pendingId = ContentUris.parseId(pendingUri);
			}
		}
		return pendingId;
	}
	
	private static int handleResult(ProcessControlInfo record, long pendingId, int resultType){
		if(record == null){
			return -1;
		}
		
		// Result code 1 means another module will report the outcome later, so no row is updated
		// here. Code 0 stores RESULT_PENDING, and any other code stores RESULT_DONE.
		if(1 == resultType){
			RemoteLog.trace(6, tag, "onProcessControlInfo -> 延时更新操作结果 转其他模块处理 --  等待更新结果 ");
			return 0;
		}
			
		String res = null;
		res = ReportData.RESULT_DONE;
		if(0 == resultType){
			res = ReportData.RESULT_PENDING;
		}
		
		RemoteEngine engine = RemoteEngine.getInstance();
		return engine.updatePushOperResponse(pendingId, record.extra, res);
	}
	
	protected boolean shouldHandle(JceStruct msgData) {
		return true;
	}
	protected abstract int processMsg(int dataType, JceStruct msgData, long pendingId);
	
	/**
	 * 如果消息被转到其他模块处理，则返回true (该消息不需处理)
	 */
	private static boolean sendToProxy(JceStruct msgData, ProcessControlInfo record, long pendingId){
		// A message skipped by shouldHandle, or one whose toRecord returned null, has no record
		// and is never proxied.
		if(record == null){
			return false;
		}
		ProxyMsgManager proxyMsgManager = ProxyMsgManager.getInstance();
		return proxyMsgManager.sendToReceiver(record, msgData, pendingId);
	}
	
	@Override
	public final void processNotifyMsgs(int dataType, List msgList){
		if(msgList == null || msgList.isEmpty()){
			return;
		}
		
		int cnt = msgList.size();
		for(int i = 0; i < cnt; i ++){
			// Every list element must be a JceStruct; otherwise the cast throws and the remaining
			// messages in the batch are not processed.
			JceStruct msgData = (JceStruct)msgList.get(i);
			// A message that shouldHandle skips has no record and pendingId -1.
			ProcessControlInfo record = null;
			long pendingId = -1;
			
			int res = 0;
			if(shouldHandle(msgData)){
				record = toRecord(msgData);
				pendingId = insertRecord(record);
			}
			
			//判断下是否是代理消息，如果是 则跳过本次处理
			boolean isProxied = sendToProxy(msgData, record, pendingId);
			if(isProxied){
				RemoteLog.trace(6, tag, "processNotifyMsgs -> proxy msg，转其他模块处理 ");
				continue;
			}
			res = processMsg(dataType, msgData, pendingId);
			handleResult(record, pendingId, res);
		}
	}
}
