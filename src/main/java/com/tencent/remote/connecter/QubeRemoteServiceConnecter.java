/*
 * Base connection between a client and the remote service, keyed by a mode type fixed at
 * construction. On connect it wraps the binder as remote, registers itself as the callback for its
 * mode type and tells that mode's listener from RemoteManagerFactory. On disconnect it
 * unregisters, clears remote and tells the listener. Status queries put a remote_req_type in a
 * bundle for getStatusWithExtras and return -1 when not connected or on error. Subclasses call
 * super.notifyWithBundle first so that types 0 and 4 are handled here.
 */
package com.tencent.remote.connecter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.remote.IRemoteService;
import com.tencent.remote.QubeRemoteData;
import com.tencent.remote.QubeRemoteService;
import com.tencent.remote.RemoteCallbackStub;
import com.tencent.remote.RemoteRequestStub;
import com.tencent.remote.common.RemoteLog;
import com.tencent.remote.db.ReportData;
import com.tencent.remote.wup.manager.RemoteDataListener;
import com.tencent.remote.wup.manager.RemoteManagerFactory;

import qrom.component.log.QRomLog;

public class QubeRemoteServiceConnecter extends RemoteCallbackStub implements
		ServiceConnection {
	/**
	 * Null whenever not connected; every call through it checks for null first.
	 */
	protected IRemoteService remote;
	/**
	 * Key for callback registration, cancel, status queries and listener lookup.
	 */
	private int modeType = 1;

	public QubeRemoteServiceConnecter(int type) {
		this.modeType = type;
	}

	public final int getModeType() {
		return this.modeType;
	}

	public void bindBrowserService(Context context) {
		if (context != null) {
			QRomLog.i("QubeRemoteServiceConnecter", "bindBrowserService");
			context.bindService(
					new Intent(context, QubeRemoteService.class), this, 1);
		}
	}

	/**
	 * Unregisters the callback before unbinding, while remote can still be reached. Exceptions,
	 * such as unbinding a connection that is not bound, are caught and printed.
	 */
	public final void unbindRemoteService(Context context) {
		if (context != null) {
			try {
				setCallback(null);
				context.unbindService(this);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	public static void stopRemoteService(Context context) {
		if (context != null)
			context.stopService(new Intent(context, QubeRemoteService.class));
	}

	/**
	 * Calls cancel on the service with this mode type; does nothing when not connected.
	 */
	public final void sendModeType() {
		if (this.remote != null)
			try {
				this.remote.cancel(this.modeType);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public final IRemoteService getRemote() {
		return this.remote;
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		QRomLog.i("QubeRemoteServiceConnecter", "onServiceConnected ");
		// remote must be set before setCallback, which skips registration while remote is null.
		this.remote = RemoteRequestStub.asInterface(iBinder);
		setCallback(this);
		onRemoteConnected();
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		// Unregistering must happen before remote is cleared, for the same reason.
		setCallback(null);
		this.remote = null;
		onRemoteDisconnected();
	}

	/**
	 * Passing null unregisters; errors from the remote call are printed and otherwise ignored.
	 */
	private void setCallback(RemoteCallbackStub cb) {
		try {
			if (this.remote != null) {
				this.remote.registerCallback(this.modeType, cb);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onRemoteConnected() {
		QRomLog.d("QubeRemoteServiceConnecter",
				"onServiceConnected ->onRemoteServiceConnect ");
		getRemoteListener().onRemoteConnected(this.remote);
	}

	private void onRemoteDisconnected() {
		getRemoteListener().onRemoteDisconnected();
	}

	@Override
	public boolean notifyWithBundle(int reqType, Bundle bundle) {
		RemoteLog.trace(-2, "QubeRemoteServiceConnecter",
				"handleEvent -> reqType = " + reqType);
		// For type 0, resultCode is read with a default of 0 when the bundle exists, or set to -1
		// when it is null; it goes to the listener and the method returns true. Type 4 notifies
		// the listener but returns false, so subclasses still see it.
		if (reqType == 0) {
			int resultCode = -1;
			if (bundle != null) {
				resultCode = bundle.getInt("resultCode", 0);
			}
			getRemoteListener().onBundleNotify(resultCode,
					bundle);
			return true;
		} else if (4 == reqType) {
			QRomLog
					.w("QubeRemoteServiceConnecter",
							"handleEvent -> REMOTE_CALLBACK_DATA_USERINFO_CHANGE  modeType = "
									+ this.modeType);
			getRemoteListener().onUserInfoChanged();
		}
		return false;
	}

	@Override
	public boolean notifyWithData(int reqType,QubeRemoteData[] datas) {
		return false;
	}

	@Override
	public byte[] fetchBytes(int reqType) {
		return null;
	}

	/**
	 * The listener is looked up from the factory on each call rather than held in a field.
	 */
	private RemoteDataListener getRemoteListener() {
		return RemoteManagerFactory.create(this.modeType);
	}

	/**
	 * Returns -1 for a null context; casting installerId to int keeps only its low 32 bits.
	 */
	public static int saveRecord(Context context, long installerId,
			String cmd, String extra) {
		if (context == null) {
			return -1;
		}
		return ReportData
				.updateReportData(context, cmd, extra, (int) installerId);
	}

	/**
	 * Returns -1 when not connected or when the call throws; otherwise it returns the service's
	 * value.
	 */
	public final int queryRemoteStatus() {
		int status = -1;
		if (this.remote != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("remote_req_type", 1001);
			try {
				status = this.remote.getStatusWithExtras(this.modeType, bundle);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		return status;
	}

	public final int queryUserInfo() {
		int status = -1;
		if (this.remote != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("remote_req_type", 1002);
			try {
				status = this.remote.getStatusWithExtras(this.modeType, bundle);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		return status;
	}

	public final int getStatus() {
		return queryRemoteStatus();
	}

	private int getUserInfoState() {
		return queryUserInfo();
	}

	/**
	 * True only when the service answers exactly 1 to request 1002; the -1 returned with no
	 * connection counts as not ready.
	 */
	public final boolean isUserInfoReady() {
		return getUserInfoState() == 1;
	}
}
