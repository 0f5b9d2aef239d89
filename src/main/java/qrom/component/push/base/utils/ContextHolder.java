/*
 * Process-wide holder for the app Context, identity strings and pending register and unregister
 * callbacks of the push component. The Context is kept through a WeakReference, so it is not held
 * alive here. qua and package name are cached in fields and persisted through UserInfo, so the
 * getters fall back to the stored copy after a restart; tcmMode is resolved lazily through
 * TCMBroadcastProtocol. Callbacks are stored per request id in Hashtables, and the last-callback
 * getters pick the highest id.
 */
package qrom.component.push.base.utils;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import qrom.component.push.TCMRegisterCallback;
import qrom.component.push.TCMUnRegisterCallback;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.core.TCMBroadcastProtocol;

public class ContextHolder {
	private static ContextHolder instance = null;
	
	private WeakReference contextRef;
	private String qua = null;
	private TmsConstant.eTCMMode tcmMode = TmsConstant.eTCMMode.UnKnown;
	private String packageName = null;
	private String appKey = null;
	private byte[] sessionKey = null;
	
	// callback
	private Map registerCallbacks = new Hashtable();
	private Map unregisterCallbacks = new Hashtable();
	
	private int flags = 1;

	/** 
	 * 获取单例
	 */
	public static ContextHolder getInstance() {
		if (null == instance) {
			synchronized (ContextHolder.class) {
				if (null == instance) {
					instance = new ContextHolder();
				}
			}
		}
		
		return instance;
	}

	public final void setContext(Context context) {
		// Only a weak reference is kept, so getContext can return null once the Context is
		// collected.
		contextRef = new WeakReference(context);
	}

	/**
	 * setContext must have been called first, because contextRef starts null and is dereferenced
	 * here.
	 */
	public final Context getContext() {
		return (Context) contextRef.get();
	}

	public final void setQua(String qua) {
		this.qua = qua;
		
		LogUtil.LogD("ContextHolder", "ContextHolder setQua=" + qua);
		UserInfo.getInstance().setPrimaryString(this.qua);
	}
	
	/**
	 * Resolution order is the cached field, then the string persisted in UserInfo, then a value
	 * computed by DeviceInfo from the Context, which setQua also persists; with neither a stored
	 * value nor a Context the result is null.
	 */
	public final String getQua() {
		if (null == this.qua) {
			this.qua = UserInfo.getInstance().getPrimaryString();
		}
		
		if (null == this.qua && null != getContext()) {
			this.qua = DeviceInfo.getQua(getContext());
			this.setQua(this.qua);
		}

		return this.qua;
	}
	
	public final void setTcmMode(TmsConstant.eTCMMode mode) {
		this.tcmMode = mode;
	}
	
	public final TmsConstant.eTCMMode getTcmMode() {
		// Only UnKnown triggers resolution; if the resolver itself returns UnKnown, the next call
		// tries again.
		switch (this.tcmMode) {
			case UnKnown:
				this.tcmMode = TCMBroadcastProtocol.resolveTcmMode();
				
				break;
				
		}

		return this.tcmMode;
	}
	
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
		
		LogUtil.LogD("ContextHolder", "ContextHolder packagename=" + this.packageName);
		UserInfo.getInstance().setSecondaryString(this.packageName);
	}
	
	/**
	 * Unlike getQua there is no device fallback, so this stays null until a package name is set or
	 * persisted.
	 */
	public final String getPackageName() {
		if (null == this.packageName) {
			this.packageName = UserInfo.getInstance().getSecondaryString();
		}
		
		return this.packageName;
	}
	
	public final void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	
	public final void addRegisterCallback(int requestId, TCMRegisterCallback registerCallback) {
		// Null callbacks are ignored, since Hashtable rejects null values with a
		// NullPointerException.
		if (null == registerCallback) {
			return;
		}
		this.registerCallbacks.put(requestId, registerCallback);
	}
	
	public final TCMRegisterCallback getRegisterCallback(int requestId) {
		return (TCMRegisterCallback)registerCallbacks.get(requestId);
	}
	
	public final void removeRegisterCallback(int requestId) {
		registerCallbacks.remove(requestId);
	}
	
	/**
	 * Finds the largest positive request id, so keys 3, 7 and 5 give the callback for 7. With no
	 * positive key the search stays at 0, and the result is the callback stored under 0, or null.
	 */
	public final TCMRegisterCallback getLastRegisterCallback() {
		Set<Integer> keys = registerCallbacks.keySet();

		int maxKeyVal = 0;
		if( keys != null ){
			for (Integer kv : keys) {
				if (kv > maxKeyVal) {
					maxKeyVal = kv;
				}
			}
		}

		return (TCMRegisterCallback)registerCallbacks.get(maxKeyVal);
	}
	
	public final void clearRegisterCallbacks() {
		registerCallbacks.clear();
	}

	public final void addUnregisterCallback(int requestId, TCMUnRegisterCallback unregisterCallback) {
		if (null == unregisterCallback) {
			return;
		}
		this.unregisterCallbacks.put(requestId, unregisterCallback);
	}
	
	public final TCMUnRegisterCallback getUnregisterCallback(int requestId) {
		return (TCMUnRegisterCallback)unregisterCallbacks.get(requestId);
	}
	
	public final void removeUnregisterCallback(int requestId) {
		unregisterCallbacks.remove(requestId);
	}
	
	public final TCMUnRegisterCallback getLastUnregisterCallback() {
		Set<Integer> keys = unregisterCallbacks.keySet();

		int maxKeyVal = 0;
		if( keys != null ){
			for (Integer kv : keys) {
				if (kv > maxKeyVal) {
					maxKeyVal = kv;
				}
			}
		}

		return (TCMUnRegisterCallback)unregisterCallbacks.get(maxKeyVal);
	}
	
	public final void clearUnregisterCallbacks() {
		unregisterCallbacks.clear();
	}
	
	public final int getFlags() {
		return this.flags;
	}
    
	public final void setFlags(int value) {
		this.flags = value;
	}
}
