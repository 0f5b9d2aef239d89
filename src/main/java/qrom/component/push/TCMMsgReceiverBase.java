/*
 * Base receiver for the two broadcasts the push service sends back to the app. For responses, it
 * matches the register and unRegister results to callbacks that TCMManager stored in
 * ContextHolder, then removes them. For pushed messages, it unpacks the Bundle and hands the
 * content to onMessage, an empty method that subclasses can override.
 */
package qrom.component.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.LogUtil;

public class TCMMsgReceiverBase extends BroadcastReceiver {

	private final static String TAG = TCMMsgReceiverBase.class.getSimpleName();	
	
	/**
	 * 通知消息类型	。
	 */
	public final static int EMT_NOTIFY_MSG  = 1;
	/**
	 * 弹框消息类型	。
	 */
	public final static int EMT_DIALOG_MSG = 2;
	/**
	 * 指令消息类型	。
	 */
	public final static int EMT_CMD_MSG = 3;
	/**
	 * 扩展消息类型	。
	 */
	public final static int EMT_EXTEND_MSG = 4;
	/**
	 * 应用层消息类型	。
	 */
	public final static int EMT_APP_COMM_MSG = 5;
	
	public TCMMsgReceiverBase() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {	
			LogUtil.LogD(TAG, "TCMMsgReceiverBase onReceive...");
			String actionID = intent.getAction();
			if ("qrom.compoent.tcm.action.resp".equals(actionID))
			{
								
				// Responses use the same "Key_Bundle" extra that TCMManager uses for requests, and
				// reqMethod echoes the request's method name.
				Bundle bundle = intent.getBundleExtra("Key_Bundle");
				if (bundle!=null)
				{
					String respMethod = bundle.getString("reqMethod");
					LogUtil.LogD(TAG, "TCMMsgReceiverBase onReceive respMethod="+respMethod);
					
					if ("getGuidIp".equals(respMethod))
					{
						int errcode = bundle.getInt("errCode");
						String guid = bundle.getString("guid");
					}		
					else if ("register".equals(respMethod))
					{
						int errcode = bundle.getInt("errCode");
						String tokenId = bundle.getString("tokenId");
						int reqid = bundle.getInt("ReqId");
						// Success needs errCode 0 and a non-null tokenId, and failure needs a
						// nonzero errCode and a null tokenId. The mixed cases, such as 0 with no
						// token, notify nobody and leave the callback stored.
						if (0==errcode && tokenId!=null)
						{
							LogUtil.LogD(TAG, "TCMMsgReceiverBase onReceive TCMManager.register success reqid="+reqid);
							// Bundle.getInt returns 0 when ReqId is absent, so 0 means the
							// response has no request id. Then the last stored callback is
							// notified and every pending register callback is cleared. For
							// example, with pending ids 5 and 6, only one of them hears the
							// result, and both are dropped.
							if (reqid!=0)
							{
								TCMRegisterCallback callback = ContextHolder.getInstance().getRegisterCallback(reqid);
								if (callback!=null)
									callback.onSuccess(tokenId);
								// The callback is removed after notifying it, so a repeated
								// response for the same reqid finds nothing and calls no callback.
								ContextHolder.getInstance().removeRegisterCallback(reqid);	
							}
							else//无reqid
							{
								TCMRegisterCallback callback = ContextHolder.getInstance().getLastRegisterCallback();
								if (callback!=null)
									callback.onSuccess(tokenId);
								ContextHolder.getInstance().clearRegisterCallbacks();	
							}							
						}
						else if (0!=errcode && tokenId==null)
						{
							LogUtil.LogD(TAG, "TCMMsgReceiverBase onReceive TCMManager.register failed reqid="+reqid);
							if (reqid!=0)
							{
								TCMRegisterCallback callback = ContextHolder.getInstance().getRegisterCallback(reqid);
								if (callback!=null)
									callback.onFailed(errcode);
								ContextHolder.getInstance().removeRegisterCallback(reqid);
							}
							else//无reqid
							{
								TCMRegisterCallback callback = ContextHolder.getInstance().getLastRegisterCallback();
								if (callback!=null)
									callback.onFailed(errcode);
								ContextHolder.getInstance().clearRegisterCallbacks();
							}
						}
					}
					else if ("unRegister".equals(respMethod))
					{
						int errcode = bundle.getInt("errCode");
						int reqid = bundle.getInt("ReqId");
						// Only errCode decides the outcome here. A missing errCode reads as 0 and
						// counts as success, even if no tokenId is checked.
						if (0==errcode)
						{
							LogUtil.LogD(TAG, "TCMMsgReceiverBase onReceive TCMManager.unRegister success appid="+context.getPackageName()+" reqid="+reqid);
							if (reqid!=0)
							{
								TCMUnRegisterCallback callback = ContextHolder.getInstance().getUnregisterCallback(reqid);
								if (callback!=null)
									callback.onSuccess();	
								ContextHolder.getInstance().removeUnregisterCallback(reqid);	
							}
							else//无reqid
							{
								TCMUnRegisterCallback callback = ContextHolder.getInstance().getLastUnregisterCallback();
								if (callback!=null)
									callback.onSuccess();	
								ContextHolder.getInstance().clearUnregisterCallbacks();
							}
						}
						else
						{
							LogUtil.LogD(TAG, "TCMMsgReceiverBase onReceive TCMManager.unRegister failed appid="+context.getPackageName()+" reqid="+reqid);
							if (reqid!=0)
							{
								TCMUnRegisterCallback callback = ContextHolder.getInstance().getUnregisterCallback(reqid);
								if (callback!=null)
									callback.onFailed(errcode);	
								ContextHolder.getInstance().removeUnregisterCallback(reqid);
							}	
							else//无reqid
							{
								TCMUnRegisterCallback callback = ContextHolder.getInstance().getLastUnregisterCallback();
								if (callback!=null)
									callback.onFailed(errcode);	
								ContextHolder.getInstance().clearUnregisterCallbacks();
							}							
						}
					}				
				}								
				return ;
			}	
			else if ("qrom.compoent.tcm.action.msg".equals(actionID))
			{				
				Bundle bundle = intent.getBundleExtra("Key_Bundle");
				if (bundle!=null)
				{
					// Missing keys read as 0 or false. A message with no byte array is dropped
					// without reaching onMessage.
					int msgId = bundle.getInt("MsgId");
					int msgType = bundle.getInt("msgType");
					byte[] message = bundle.getByteArray("message");
					boolean needExecResult = bundle.getBoolean("NeedExecResult");
					if (message!=null)
					{
						LogUtil.LogD(TAG, "TCMMsgReceiverBase onReceive msgid="+msgId);
						onMessage(context, msgId,msgType,message,needExecResult);
					}
				}
				return ;
			}			
			
		} catch (Exception e) {
			// Exceptions, including those thrown by an onMessage override, are logged as warnings
			// and not rethrown.
			LogUtil.LogW(TAG, e);			
		}
	}
	
	/**
	 * 接收到下行终端推送消息的回调接口。
	 * @param context 上下文
	 * @param msgId 消息id
	 * @param msgType 消息类型
	 * @param message 消息内容
	 * @param needExecResult 是否需要发送执行结果
	 */
	public void onMessage( Context context,int msgId,int msgType,byte[] message,boolean needExecResult )
	{
	}	
}
