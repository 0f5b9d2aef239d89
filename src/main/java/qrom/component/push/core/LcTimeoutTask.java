/*
 * Runnable posted on the owner's handler that passes a connection timeout to the owner's listener,
 * if one is set.
 */
package qrom.component.push.core;

import qrom.component.push.net.ConnCallback;

final class LcTimeoutTask implements Runnable{
	
	final LcObserverRelay relay;
	LcTimeoutTask(LcObserverRelay relay){
		this.relay = relay;
	}
	@Override
	public final void run(){
		if (relay.owner.listenerRef != null && relay.owner.listenerRef.get() != null){
			((ConnCallback) relay.owner.listenerRef.get()).onTimeout();
		}
	}
}
