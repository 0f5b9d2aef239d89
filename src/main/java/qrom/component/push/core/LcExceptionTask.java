/*
 * Runnable posted on the owner's handler that passes a connection error message to the owner's
 * listener, if one is set.
 */
package qrom.component.push.core;

import qrom.component.push.net.ConnCallback;

final class LcExceptionTask implements Runnable{
	
	final LcObserverRelay relay;
	final String message;
	LcExceptionTask(LcObserverRelay relay, String message){
		this.relay = relay;
		this.message = message;
	}
	@Override
	public final void run(){
		if (relay.owner.listenerRef != null && relay.owner.listenerRef.get() != null){
			((ConnCallback) relay.owner.listenerRef.get()).onException(message);
		}
	}
}
