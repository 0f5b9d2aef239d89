/*
 * Moves each long-connection event onto the manager's work handler, so the strategy callbacks run
 * one at a time on that thread rather than on the connection's. The strategy is looked up when the
 * posted task runs, not when it is posted, so a strategy swapped in between receives the event,
 * and with none set the event is dropped.
 */
package qrom.component.push.core;

import qrom.component.push.net.ConnCallback;
import qrom.component.push.net.NetConnCallback;

/**
 * Long-connection events from LongConnMgr, passed to the current heartbeat strategy
 * (PushManager.connListener) on the push work thread; response bodies then go to PushManager.
 */
final class ConnCallbackImpl implements ConnCallback {
	final PushManager manager;

	ConnCallbackImpl(PushManager manager) {
		this.manager = manager;
	}

	private NetConnCallback current() {
		// Null is returned both when there is no holder and when its get() returns nothing.
		return manager.connListener == null ? null : (NetConnCallback) manager.connListener.get();
	}

	@Override
	public void onResponse(byte[] body, int cmdId) {
		manager.workHandler.post(new DispatchTask(this, body, cmdId));
	}

	@Override
	public void onException(final String addr) {
		manager.workHandler.post(new Runnable() {
			@Override
			public void run() {
				NetConnCallback callback = current();
				if (callback != null) {
					// A connect failure reaches the strategy as a network change on that address.
					callback.onNetworkChanged(addr);
				}
			}
		});
	}

	@Override
	public void onTimeout() {
		manager.workHandler.post(new Runnable() {
			@Override
			public void run() {
				NetConnCallback callback = current();
				if (callback != null) {
					// A timeout is reported to the strategy as a socket exception.
					callback.onSocketException();
				}
			}
		});
	}

	@Override
	public void onClose() {
		manager.workHandler.post(new Runnable() {
			@Override
			public void run() {
				NetConnCallback callback = current();
				if (callback != null) {
					callback.onClose();
				}
			}
		});
	}
}
