/*
 * Keeps a persistent list of received push messages so isNewMsg can spot repeats, and trims it to
 * ten when heartbeats span a long time. On failure getInstance logs and returns null. Heartbeats
 * and state changes feed an in-memory list of times; once it holds three or more spanning at least
 * ten minutes, the message list is cut and the times cleared.
 */
package qrom.component.push.common.storage;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import qrom.component.push.base.storage.PersistentList;
import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.StorageDirUtil;

public class PushMsgCache extends PersistentList {
	private static final String logTag = PushMsgCache.class
			.getSimpleName();

	private static PushMsgCache instance = null;

	/**
	 * Heartbeat times in milliseconds since the last clear, kept in memory only.
	 */
	private ArrayList mHeartBeatRateList = new ArrayList();

	private int mLastState = 1;

	private PushMsgCache(String filePath) {
		super(filePath);
	}

	public static PushMsgCache getInstance() {
		if (instance == null) {
			synchronized (PushMsgCache.class) {
				if (instance == null) {
					try {
						Context context = ContextHolder.getInstance().getContext();
						if(context ==null)
							throw new IllegalAccessException("context cannt be null");
						String filePath = StorageDirUtil.getStorageDir(context).getAbsolutePath() + File.separator + "pushmsgcache.dat";
						instance = new PushMsgCache(filePath);
					} catch (Exception e) {
						LogUtil.LogE(logTag, e);
					}
				}
			}
		}

		return instance;
	}

	public final void savePushMsg(String appId, int msgId) {
		PushMsgItem item = new PushMsgItem();
		item.mAppId = appId;
		item.mMsgId = msgId;
		item.mTimeStamp = System.currentTimeMillis();

		list.add(item);

		// save is called only while the inherited dirty flag is false.
		if (!dirty)
			save();

		LogUtil.LogD(logTag, logTag + " savePushMsg appId=" + appId
				+ " msgId" + msgId);

		LogUtil.LogD(logTag, logTag + " cached size=" + list.size());
	}

	public final boolean isNewMsg(String appId, int msgId){
		try{
			PushMsgItem pushMsgItem = null;
			
			// Finding the same app id and message id returns false; any exception, such as a
			// stored item with a null mAppId, is logged and counted as new.
			for (int i = 0; i < list.size(); i++) {
				pushMsgItem = (PushMsgItem)list.get(i);
				
				if(pushMsgItem.mAppId.equals(appId) &&
						pushMsgItem.mMsgId == msgId){
					break;
				}
				pushMsgItem = null;
			}
			
			if(pushMsgItem != null)
				return false;
			
		}catch(Exception e){
			LogUtil.LogE(logTag, e);
			return true;
		}
		
		return true;
	}

	public final void clearAll() {
		list.clear();
		commit();
		LogUtil.LogD(logTag, logTag + " clear all cached msg");

		clearHeartbeats();
	}
	
	private void trimToRecent(){
		ArrayList listtmp = list;
		// Items are removed from the front while more than ten remain, so the last ten in
		// PushMsgTimeComparator order stay; 14 items lose the first four.
		Collections.sort(listtmp, new PushMsgTimeComparator(this));
		Iterator l = listtmp.iterator();
		for (; l.hasNext();) {
			l.next();
			if (listtmp.size() > 10)
				l.remove();	
		}
		commit();
		LogUtil.LogD(logTag, logTag + " clear cached msg , but remain 10 msg");
	}

	public final void onHeartbeat() {
		recordHeartbeat();
	}

	public final void onStateChanged(int state, int percent) {
		// State 1 clears the heartbeats; state 2 clears them only when arriving from another
		// state, then records one. mLastState updates even when percent is out of range.
		if (percent >= 0 && percent <= 99){
			if (state == 1)
				clearHeartbeats();
			else if (state == 2){
				if (mLastState != state)
					clearHeartbeats();

				recordHeartbeat();
			}
		}
			
		mLastState = state;
	}

	private void recordHeartbeat() {
		try {
			long time = System.currentTimeMillis();
			mHeartBeatRateList.add(Long.valueOf(time));

			LogUtil.LogD(logTag, logTag+" mHeartBeatRateList.size="
					+ mHeartBeatRateList.size());

			// Heartbeats at t, t+300000 and t+600000 span 600000 ms, so the cache is trimmed and
			// the times reset; the absolute value works for either sort direction.
			if (mHeartBeatRateList.size() >= 3) {
				Collections.sort(mHeartBeatRateList,
						new HeartBeatComparator(this));

				long begin = ((Long)mHeartBeatRateList.get(0)).longValue();
				long end = ((Long)mHeartBeatRateList.get(mHeartBeatRateList
						.size() - 1)).longValue();
				long delta = Math.abs(begin - end);
				if (delta >= 600000L) {
					trimToRecent();
					clearHeartbeats();
				}
			}
		} catch (Exception e) {
			LogUtil.LogE(logTag, e);
		}
	}

	private void clearHeartbeats() {
		LogUtil.LogD(logTag, logTag+" mHeartBeatRateList.size=0 clear");
		mHeartBeatRateList.clear();
	}
}
