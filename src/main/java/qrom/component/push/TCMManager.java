/*
 * Singleton that readies the push SDK and runs the register and unRegister requests. The first
 * initInstance stores the context, qua and package in ContextHolder, starts or checks the TCM
 * service as the mode requires, subscribes to the service-startup event and registers
 * DetectionReceiver. register and unRegister store their callback in ContextHolder under a fresh
 * request id, then broadcast a request Bundle to the service package chosen by mode.
 * TCMMsgReceiverBase later finds that callback by ReqId when the response arrives. Every method
 * reads ContextHolder, so initInstance must run first.
 */
package qrom.component.push;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.qrom.tcm.QRomTCMService;

import middle.tcm.TCMServiceImpl;

import qrom.component.push.base.events.EventConstans;
import qrom.component.push.base.events.EventDispatcher;
import qrom.component.push.base.events.EventListener;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.DeviceInfo;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil;
import qrom.component.push.base.utils.TmsConstant;
import qrom.component.push.base.utils.TraceLog;
import qrom.component.push.core.TCMBroadcastProtocol;
import qrom.component.push.core.TCMService;

/**
 * TCM管理类，主要功能：
 * 1、SDK运行环境的检测
 * 2、用户对象的注册
 */
public class TCMManager implements EventListener {
	///////////////////////////////////////////////////////////////////////////////
	//指令执行结果状态
	/** 未知状态 */
	public static int CMD_RESULT_UnKnown = 0;					
	/** 收到Push信息 */
	public static int CMD_RESULT_App_Recv = 1;					
	/** Push信息处理成功*/
	public static int CMD_RESULT_App_Process_Succ = 2;			
	/** Push信息处理失败 */
	public static int CMD_RESULT_App_Process_Fail = 3;			
	/** 没有这样的消息处理器，即未注册处理器来处理这个指令*/
	public static int CMD_RESULT_App_No_Process = 4;			

	///////////////////////////////////////////////////////////////////////////////
	//单例
	private static TCMManager instance = null;

	///////////////////////////////////////////////////////////////////////////////
	//网络变化广播接收器
	private TCMManager$DetectionReceiver receiver = null;

	//tcm状态监听器
	private TCMServiceObserver serviceObserver = null;
	
	/**
	 * 构造函数。
	 * 主要进行如下工作：
	 * 1.检测TCM当前运行模式。
	 * 2.根据TCM的模式启动相应的TCM服务。
	 * 3.检测当前TCM的运行的环境
	 */
	private TCMManager(Context context, String qua) {
		// Any exception skips the remaining steps after being logged, so a failure while starting
		// the service also skips the event subscription and the receiver registration.
		try {			
			LogUtil.LogD("TCMManager", "TCMManager create...");
								
			//ContextHolder 持有上下文为后面Tcm的处理做准备
			ContextHolder.getInstance().setContext(context);
			
			//获取Tcm的工作模式
			TmsConstant.eTCMMode mode = ContextHolder.getInstance().getTcmMode();
			
			// The given qua is stored even if it is empty; StandAlone mode may overwrite it below.
			ContextHolder.getInstance().setQua(qua);
			ContextHolder.getInstance().setPackageName(context.getPackageName());
						
			switch (mode)
			{
			case StandAlone:
			{
				//在独立的模式下qua为空时，使用包名和版本号作为默认qua：PKG=<包名>&VN=<版本号>
				if (StringUtil.isEmpty(qua))
				{
					// versionCode stays 0 if the package lookup fails. For package com.demo.app at
					// version 12 the default qua is "PKG=com.demo.app&VN=12"; if the lookup fails
					// it is "PKG=com.demo.app&VN=0".
					int versionCode = 0;
					try
					{
						PackageInfo pkginfo = context.getPackageManager().getPackageInfo(context.getPackageName(),  0);
						if (pkginfo!=null)
							versionCode = pkginfo.versionCode;
					}catch(Exception e){
						LogUtil.LogE("TCMManager", e);
					}	
					qua = "PKG="+context.getPackageName()+"&VN="+versionCode;
					ContextHolder.getInstance().setQua(qua);
				}
				
				// In StandAlone mode the service is started inside this app's own package.
				TCMBroadcastProtocol.startTcmService(context, context.getPackageName());				
			}
			break;
			case Framework:
			{
				// Framework mode starts no service here; it only calls killSelfIfNeeded.
				TCMBroadcastProtocol.killSelfIfNeeded(context);
			}
			break;
			case RomIntegration:
			{
				// RomIntegration starts the service in the proxy package only when it is not
				// already running.
				if (!TCMBroadcastProtocol.isTcmServiceRunning(TCMBroadcastProtocol.pkgProxyApk))   
					TCMBroadcastProtocol.startTcmService(context, TCMBroadcastProtocol.pkgProxyApk);
			}
			break;
			}
					
			//监听Tcm服务启动，为了绑定监听事件
			EventDispatcher.getInstance().addListener(new EventConstans.ID[]{EventConstans.ID.EVENT_TCMSERVICE_STARTUP},this);
			
			//拨测相关的Reciver
			initReceiver(context);
			
		} catch (Exception e) {
			LogUtil.LogE("TCMManager", e);			
		}
	}
	
	/**
	 * 根据传入参数创建TCMManger实例。
	 * @param context 上下文
	 * @return 返回实例
	 */
	public static TCMManager initInstance(Context context)
	{
		// The qua comes from DeviceInfo.getQua and then follows the two-argument path.
		return initInstance(context,DeviceInfo.getQua(context));
	}
	
	/**
	 * 根据传入参数创建TCMManger实例。
	 * @param context 上下文
	 * @param qua SDK的qua信息
	 * @return 返回实例
	 */
	public static TCMManager initInstance(Context context, String qua)
	{
		// The check is repeated inside the lock so that only one thread constructs the instance.
		// The first call's context and qua win; later calls ignore their arguments.
		// TCMServiceImpl.init runs only alongside that single construction.
		if (instance==null)
		{			
			synchronized(TCMManager.class)			
			{
				if (instance==null)
				{					
					instance = new TCMManager(context,qua);
					TCMServiceImpl.init(context);
				}
			}			
		}
		return instance;
	}

	
	/**
	 * 获取TCMManager的实例。
	 * @return 返回TCMManger的单实例
	 */
	public static TCMManager getInitedInstance()
	{
		// This returns null until initInstance has run.
		return instance;
	}
	
	
	/**
	 * 发送指定指令执行的结果。
	 * @param pkg 包名
	 * @param cmdId 指令id
	 * @param result 执行结果
	 */
	public void sendCmdExecResult(String pkg, int cmdId, int result, int needResult)
	{
		// The needResult value is passed through unchanged alongside the result code.
		TCMBroadcastProtocol.sendCmdExecResult(pkg,cmdId,result, needResult);
	}
	
	/**
	 * 向push服务发送注册请求，结果通过回调返回。
	 * @param callback 注册结果回调
	 */
	public void register(TCMRegisterCallback callback)
	{	
		LogUtil.LogD("TCMManager", "TCMManager register...");
		
		try {
			//检测当前网络，如果当前无网络直接回调
			Context context = ContextHolder.getInstance().getContext();
			// The method fails fast without storing the callback. It reports 103 when there is no
			// network and 106 when running in the ROM but QRomTCMService is unavailable; no
			// network is checked first. With a null callback it simply returns.
			boolean netok = NetworkUtil.isNetworkAvailable(context);		
			if (!netok || (TCMBroadcastProtocol.isRunInQrom() && QRomTCMService.getService()==null))
			{
				//回调
				if (callback!=null)
				{
					if (!netok)
					{
						LogUtil.LogD("TCMManager", "TCMManager register... no network, return"); 
						callback.onFailed(103);
					}
					else
					{
						LogUtil.LogD("TCMManager", "TCMManager register... qrom tcm no ready, return"); 
						callback.onFailed(106);
					}
				}
				
				//返回
				return;
			}
			
			//保存对象
			int reqid = DeviceInfo.nextReqId();
			// The callback is stored before the broadcast, so a response handled by
			// TCMMsgReceiverBase can find it by reqid.
			ContextHolder.getInstance().addRegisterCallback(reqid, callback);
			
			//获取当前模式的 push service
			TmsConstant.eTCMMode mode = ContextHolder.getInstance().getTcmMode();
			String pkg = ContextHolder.getInstance().getPackageName();
			String qua = ContextHolder.getInstance().getQua();		
			String serviceName = null;
			// StandAlone targets this app's own package, and Framework or RomIntegration target
			// the proxy package. Any other mode, such as StandAlone_NoPush, reports 102 and sends
			// nothing.
			switch (mode)
			{
			case StandAlone:
			{
				serviceName = pkg;
			}
			break;
			case Framework:
			case RomIntegration:
			{
				serviceName = TCMBroadcastProtocol.pkgProxyApk;
			}
			break;
			default:
			{
				if (callback!=null)
					callback.onFailed(102);
				return;
			}
			}

			TraceLog.log("app "+pkg+" 注册  TCMManager.register reqid="+reqid);
						
			Bundle bundle = new Bundle();
			bundle.putString("reqMethod", "register");
			bundle.putString("packageName", pkg);
			// tcmMode is sent as the enum ordinal, so the receiving side depends on the
			// declaration order of eTCMMode.
			bundle.putInt("tcmMode", mode.ordinal());
			bundle.putString("qua", qua);
			bundle.putInt("ReqId", reqid);			
			TCMBroadcastProtocol.sendBroadcast("qrom.compoent.tcm.action.req",serviceName, "Key_Bundle", bundle);					
		} catch (Exception e) {
			LogUtil.LogE("TCMManager", e);
		}
	}
	
	/**
	 * 根据传入参数取消注册指定的用户信息。 
	 * @param tokenId 绑定id
	 * @param callback 取消注册结果回调
	 */
	public void unRegister(String tokenId,TCMUnRegisterCallback callback)
	{
		// Unlike register, there is no network or ROM-service check here. The callback is stored
		// before the request is sent.
		try {
			//保存对象
			int reqid = DeviceInfo.nextReqId();
			ContextHolder.getInstance().addUnregisterCallback(reqid, callback);
			
			//获取当前模式的 push service
			TmsConstant.eTCMMode mode = ContextHolder.getInstance().getTcmMode();	
			String pkg = ContextHolder.getInstance().getPackageName();
			String serviceName = null;
			switch (mode)
			{
			case StandAlone:
			{			
				serviceName = pkg;
			}
			break;
			case Framework:
			case RomIntegration:
			{			
				serviceName = TCMBroadcastProtocol.pkgProxyApk;
			}
			break;
			default:
			{
				if (callback!=null)
					callback.onFailed(102);
				return;
			}
			}
			
			Bundle bundle = new Bundle();
			bundle.putString("reqMethod", "unRegister");
			bundle.putString("packageName", pkg);
			bundle.putInt("tcmMode", mode.ordinal());
			bundle.putString("tokenId", tokenId);
			bundle.putInt("ReqId", reqid);
			// The request uses the same action and Bundle key as register; the receiver tells them
			// apart by reqMethod.
			TCMBroadcastProtocol.sendBroadcast("qrom.compoent.tcm.action.req",serviceName, "Key_Bundle", bundle);		
		} catch (Exception e) {
			LogUtil.LogE("TCMManager", e);
		}
	}
	
	/**
	 * 监听Tcm service的状态
	 * @param observer tcmserver的监听者
	 */
	public void registerTCMServiceObserver(TCMServiceObserver observer)
	{
		// The observer takes effect only when an EVENT_TCMSERVICE_STARTUP event arrives after this
		// call.
		serviceObserver = observer;
	}
					
	@Override
	public String getListerName() {		
		return TCMManager.class.getSimpleName();
	}

	@Override
	public void onNotify(EventMessage message) {
		switch (message.eventId)
		{
			case EVENT_TCMSERVICE_STARTUP:					
			{
				// Both a running TCMService and a stored observer are required; otherwise the
				// event is ignored.
				if(TCMService.getInstance()!=null&&serviceObserver!=null)
					TCMService.getInstance().setObserver(serviceObserver);
			}
			break;
		}		
	}

	/**
	 * 获取Sdk当前的工作的模式。
	 * @return int 如下：
	 * 1   RomIntegration模式<br>
	 * 2   StandAlone模式  <br>
	 * 3   StandAlone_NoPush模式 <br>
	 * 4   Framework模式 <br>
	 */
	public int getSdkMode()
	{
		// Any mode not listed below leaves the result at 0.
		int sdkMode = 0;
		TmsConstant.eTCMMode mode = ContextHolder.getInstance().getTcmMode();
		switch (mode)
		{
		case StandAlone:
		{
			sdkMode = 2;
		}
		break;
		case StandAlone_NoPush:
		{
			sdkMode = 3;
		}
		break;
		case Framework:
		{
			sdkMode = 4;
		}
		break;
		case RomIntegration:
		{
			sdkMode = 1;
		}
		break;
		}
		return sdkMode;
	}

	/**
	 * 销毁时注销广播接收器
	 */
	@Override
	protected void finalize() throws Throwable {		
		super.finalize();
		// Uses the context held by ContextHolder, since the manager keeps no context of its own.
		Context context = ContextHolder.getInstance().getContext();
		if (context!=null)
			unInitReceiver(context);
	}	
	
	//////////////////////////////////////////////////////////////////////////////////////
	//构造函数里开启拨测
	public void initReceiver(Context ctx){
		// The null check prevents a second registration of the receiver when this is called again.
		if (receiver==null)
		{
			receiver = new TCMManager$DetectionReceiver(this);
			IntentFilter intentFilter = new IntentFilter();   
			intentFilter.addAction(Intent.ACTION_SCREEN_ON);  
			intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			ctx.registerReceiver(receiver, intentFilter);
		}
	}
	
	public void unInitReceiver(Context ctx){
		if(receiver!=null){
			ctx.unregisterReceiver(receiver);
			// Clearing the field lets initReceiver register a fresh receiver later.
			receiver = null;
		}
	}
}
