/*
 * Base for heartbeat attempts over a set of candidate servers: pollIpList walks ipMap in insertion
 * order, calling the subclass's onPollStep and doHeartbeat for each ip and port, and stops at the
 * first success. Malformed entries and entries whose heartbeat fails are removed from ipMap, so
 * later polls skip them. The counters and timestamps are left for subclasses to maintain, read
 * through isFirstRun, hasSucceeded and hasNeverStarted. reportConnect and reportResult fill in and
 * send the PushStat record for one attempt.
 */
package qrom.component.push.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.GuidUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetUtil;
import qrom.component.push.net.ConnInfo;
import qrom.component.push.stat.PushStat;

public abstract class HeartbeatTask {
	protected long startTime;
	protected String currentIp;
	protected int failCount;
	protected long successCount;
	final HeartbeatManager manager;
	/**
	 * Keys are ip strings and values are ConnInfo; the LinkedHashMap keeps insertion order, which
	 * is the order servers are tried.
	 */
	protected Map ipMap;
	protected long lastSendTime;
	protected int timeoutMs;
	protected boolean isRunning;

	public HeartbeatTask(HeartbeatManager owner) {
		this.manager = owner;
		// Default timeout of 180000 ms, that is three minutes.
		this.timeoutMs = 180000;
		this.currentIp = null;
		this.failCount = 0;
		this.successCount = 0L;
		this.lastSendTime = 0L;
		this.startTime = 0L;
		this.isRunning = false;
		this.ipMap = new LinkedHashMap();
	}

	protected abstract boolean sendData(byte[] data);

	protected abstract boolean doHeartbeat(String ip, int port);

	protected abstract void onPollStep();

	public final boolean run() {
		return pollIpList();
	}

	protected final boolean pollIpList() {
		boolean flag = false;
		Iterator itr = ipMap.entrySet().iterator();
		while (itr.hasNext()) {
			// Runs before each entry is examined, including entries that are then dropped.
			onPollStep();
			Map.Entry tmpEntry = (Map.Entry) itr.next();
			if (tmpEntry == null
					|| GuidUtil.isEmpty((String) tmpEntry.getKey())
					|| tmpEntry.getValue() == null) {
				// Removal goes through the iterator; removing from ipMap directly while iterating
				// would throw ConcurrentModificationException.
				itr.remove();
				continue;
			}

			String tmpKey = (String) tmpEntry.getKey();
			int tmpPort = ((ConnInfo) tmpEntry.getValue()).port;

			if (manager.hbMode == 1) {
				manager.logAndSave(
						manager.TAG,
						"LCHBMgr mLCHBStatus=LCHB_STATUS_POLLING_IP tryDoHeartBeat ip="
								+ tmpKey + " port=" + tmpPort);
			} else {
				manager.logAndSave(
						manager.TAG,
						"SCHBMgr mSCHBStatus=SCHB_STATUS_POLLING_IP tryDoHeartBeat ip="
								+ tmpKey + " port=" + tmpPort);
			}
			// On success the loop stops and later entries stay in the map. On failure the entry is
			// removed. An empty map returns false.
			if (doHeartbeat(tmpKey, tmpPort)) {
				manager.logAndSave("TAG", "tryDoHeartBeat return ok");
				flag = true;
				break;
			} else {
				itr.remove();
				manager.logAndSave(manager.TAG,
						"pollIpList mIpMap iterator.remove ip=" + tmpKey);
			}
		}

		return flag;
	}

	public final void setTimeout(int timeout) {
		this.timeoutMs = timeout;
	}

	protected final boolean isFirstRun() {
		return this.lastSendTime == 0L;
	}

	protected final boolean hasSucceeded() {
		return this.successCount >= 1L;
	}

	protected final boolean hasNeverStarted() {
		return this.startTime == 0L;
	}

	public final void reportConnect(String ip, int port) {
		try {
			int netType = 0;
			PushStat.getInstance().reset();
			PushStat.getInstance().setReqStartTime(System.currentTimeMillis());
			PushStat.getInstance().setSrcPkg(ip + ":" + port);
			// Maps network types 4, 8, 16 and 17 to 1, 2, 3 and 4. Any other type stays 0; case 17
			// falls into the empty default, so it keeps 4.
			switch (NetUtil.getNetType(ContextHolder.getInstance().getContext())) {
			case 4:
				netType = 1;
				break;
			case 8:
				netType = 2;
				break;
			case 16:
				netType = 3;
				break;
			case 17:
				netType = 4;
			default:
			}
			PushStat.getInstance().setAppStatus(netType);
			// The login result is recorded only when exactly one server remains.
			if (ipMap.size() == 1) {
				PushStat.getInstance().setLoginResult();
			}
		} catch (Exception e) {
			// Any exception is logged and swallowed, so the record may be only partly filled.
			LogUtil.LogE(HeartbeatManager.TAG, e);
		}
	}

	/**
	 * Sends the record stamped with the current time; reportConnect is what resets the record and
	 * sets its start time for the attempt.
	 */
	public static void reportResult(final int result) {
		PushStat.getInstance().setErrCode(result);
		PushStat.getInstance().reportStatData(System.currentTimeMillis());
	}
}
