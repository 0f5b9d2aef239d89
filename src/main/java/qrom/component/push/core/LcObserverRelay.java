/*
 * ConnCallback that logs each connection event and posts a matching task to the owner's handler.
 * The listener calls therefore run on that handler's thread rather than the caller's. Each task
 * forwards the event to the owner's listener when the reference and its target are both non-null.
 * Only the response task also hands the data to PushCoordinator.handleLcResponse.
 */
package qrom.component.push.core;

import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.net.ConnCallback;

public final class LcObserverRelay implements ConnCallback {
	
	final PushCoordinator owner;
	
	public LcObserverRelay(PushCoordinator owner){
		this.owner = owner;
	}

	@Override
	public final void onException(String reason) {
		LogUtil.LogD(PushCoordinator.TAG, "LCObserver.onLcException...");
		this.owner.handler.post(new LcExceptionTask(this, reason));
	}

	@Override
	public final void onResponse(final byte[] packetData, int netTypeAndIpType) {
		LogUtil.LogD(PushCoordinator.TAG, "LCObserver.onLcResponse...");
		// The packet array goes to the task as is, not copied.
		this.owner.handler.post(new LcResponseTask(this, packetData, netTypeAndIpType));
	}

	@Override
	public final void onTimeout() {
		LogUtil.LogD(PushCoordinator.TAG, "LCObserver.onLcTimeout...");
		this.owner.handler.post(new LcTimeoutTask(this));
	}

	@Override
	public final void onClose() {
		LogUtil.LogD(PushCoordinator.TAG, "LCObserver.onLcClose...");
		this.owner.handler.post(new LcCloseTask(this));
	}

}
