/*
 * Runnable posted on the owner's handler that passes a response to the owner's listener and then
 * to PushCoordinator.
 */
package qrom.component.push.core;

import qrom.component.push.net.ConnCallback;

final class LcResponseTask implements Runnable{
	
	final LcObserverRelay relay;
	final byte[] response;
	/**
	 * Holds the value the relay received as netTypeAndIpType.
	 */
	final int responseCode;
	LcResponseTask(LcObserverRelay relay, byte[] response, int responseCode){
		this.relay = relay;
		this.response = response;
		this.responseCode = responseCode;
	}
	@Override
	public final void run(){
		if (relay.owner.listenerRef != null && relay.owner.listenerRef.get() != null){
			((ConnCallback) relay.owner.listenerRef.get()).onResponse(response, responseCode);
		}
		// Runs whether or not a listener is set, after the listener has seen the response.
		PushCoordinator.handleLcResponse(relay.owner, response, responseCode);
	}
}
