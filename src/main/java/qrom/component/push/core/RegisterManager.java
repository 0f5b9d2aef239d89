/*
 * Starts register and unregister tasks for server app ids, tracking them in two Hashtables keyed
 * by app id. Each call scans its table while holding that table's lock. It returns early if it
 * finds an entry with the same id and a non-null task. Otherwise it stores a new task and starts
 * it. Every task receives this manager and the shared PostRequester.
 */
package qrom.component.push.core;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import qrom.component.push.base.utils.GuidUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.debug.DebugLog;
import qrom.component.push.net.PostRequester;

/**
 * 
 * 消息推送注册处理类
 * 
 */
public class RegisterManager {

	final static String LOG_TAG = RegisterManager.class.getSimpleName();

	// 网络请求工具类
	private PostRequester netEngine = null;

	public RegisterManager(PostRequester netEngine) {
		this.netEngine = netEngine;
	}

	/**
	 * Both tables map app id to task; Hashtable rejects null keys, so a null svrAppId makes the
	 * put below throw NullPointerException.
	 */
	Map registerTasks = new Hashtable();
	Map unregisterTasks = new Hashtable();

	/**
	 * Sends the text to both the debug log and LogUtil under the given tag.
	 */
	static void logMessage(String tag, String text) {
		DebugLog.log(text);
		LogUtil.LogD(tag, text);
	}

	/**
	 * 发起注册请求，同一个appId的注册正在进行时直接返回
	 * RegisterTask在以下情况从列表中移除自己：
	 * 1.收到注册回包
	 * 2.系统网络不可用
	 * 3.所有ip都连接失败
	 *
	 * @param svrAppId
	 * @param svrCert
	 */
	public final void register(String svrAppId, String svrCert) {
		synchronized (registerTasks) {
			Iterator<Map.Entry<String, ShortConnBase>> it2 = registerTasks.entrySet().iterator();
			Map.Entry<String, ShortConnBase> entry = null;
			while (it2.hasNext()) {
				entry = it2.next();
				// Entries with an empty key or a null task never count as a running request.
				if ((entry != null && !GuidUtil.isEmpty(entry.getKey()) &&
						entry.getValue() != null &&
						((String) entry.getKey()).equals(svrAppId))) {
					logMessage(LOG_TAG, "RegisterImpl appId=" + svrAppId + "is doing, return");
					return;
				}
			}
		}
		// Recorded before start() so that a second call for the same app id finds it and returns.
		RegisterTask task = new RegisterTask(this, netEngine, svrAppId, svrCert);
		registerTasks.put(svrAppId, task);
		task.start();
	}

	/**
	 * 发起反注册请求，同一个appId的反注册正在进行时直接返回
	 * UnRegisterTask在以下情况从列表中移除自己：
	 * 1.收到反注册回包
	 * 2.系统网络不可用
	 * 3.所有ip都连接失败
	 *
	 * @param svrAppId
	 * @param svrCert
	 */
	public final void unregister(String svrAppId, String svrCert) {
		synchronized (unregisterTasks) {
			Iterator<Map.Entry<String, ShortConnBase>> it2 = unregisterTasks.entrySet().iterator();
			Map.Entry<String, ShortConnBase> entry = null;
			while (it2.hasNext()) {
				entry = it2.next();
				if ((entry != null && !GuidUtil.isEmpty(entry.getKey()) &&
						entry.getValue() != null &&
						((String) entry.getKey()).equals(svrAppId))) {
					logMessage(LOG_TAG, "UnRegisterImpl appId=" + svrAppId + "is doing, return");
					return;
				}
			}
		}
		// Same ordering as register: the table entry must exist before the task starts.
		UnRegisterTask task = new UnRegisterTask(this, netEngine, svrAppId, svrCert);
		unregisterTasks.put(svrAppId, task);
		task.start();
	}

}
