/*
 * Static entry points that forward to the SDK's singletons. init sets up ProtocolManager and then
 * ComponentManager with the given context. sendUpdateMessage posts a ScanTask to
 * UpdateLogicHandler's queue, check delegates to ApkChecker, and listener registration goes to
 * UpdateLogicHandler. Every public method except getInstance is static, so callers use the class
 * directly.
 */
package com.tencent.apkupdate;

import android.content.Context;
import android.os.Message;

import com.tencent.apkupdate.component.ComponentManager;
import com.tencent.apkupdate.component.ScanTask;
import com.tencent.apkupdate.format.ApkChecker;
import com.tencent.apkupdate.logic.UpdateLogicHandler;
import com.tencent.apkupdate.logic.protocol.ProtocolManager;

import java.util.List;

/**
 * SDK接口门面类
 */
public final class ApkUpdateFacade
{
	/**
	 * Created lazily on the first getInstance call; the synchronized method guards it with the
	 * class lock.
	 */
	private static ApkUpdateFacade apkUpdateFacadeInstance = null;
	
	/**
	 * 获取ApkUpdateFacade的唯一实例
	 * @return ApkUpdateFacade的唯一实例
	 */
	public static synchronized ApkUpdateFacade getInstance()
	{
		if (apkUpdateFacadeInstance == null)
		{
			apkUpdateFacadeInstance = new ApkUpdateFacade();
		}
		return apkUpdateFacadeInstance;
	}
	
	/**
	 * 初始化
	 * @param context Android context
	 */
	public static void init(Context context)
	{
		// Initialize Component Manager
		ProtocolManager.getInstance().init(context);
		ComponentManager.getInstance().init(context);
	}
	
	/**
	 * 触发一次本地更新检查
	 * @param pkgList 需要获取更新信息的包名列表
	 */
	public static void sendUpdateMessage(List pkgList)
	{
		// The message is bound to UpdateLogicHandler, so sendToTarget queues it on that handler's
		// looper and this method returns before any scan runs.
		Message message = UpdateLogicHandler.getInstance().obtainMessage();
		message.what = 5;
		message.obj = new ScanTask(UpdateLogicHandler.getInstance(), pkgList);
		message.sendToTarget();
	}
	
	/**
	 * 触发一次本地校验检查
	 * @param apkBytes 要校验的apk的路径
	 */
	public static int check(String apkBytes, String pkgNames, String versionCodes)
	{
		return ApkChecker.check(apkBytes, pkgNames, versionCodes);
	}
	
	/**
	 * 向服务注册一个回调，以便在SDK事件发生时收取回调消息
	 * @param callback SDK事件回调接口
	 */
	public static void registerListener( ApkUpdateCallback callback)
	{
		UpdateLogicHandler.getInstance().registerCallback(callback);
	}
	
	/**
	 * 向服务注销掉一个回调，以便不再收取SDK事件发生时的回调
	 * @param callback SDK事件回调接口
	 */
	public static void unregisterListener(ApkUpdateCallback callback)
	{
		UpdateLogicHandler.getInstance().unregisterCallback(callback);
	}
}
