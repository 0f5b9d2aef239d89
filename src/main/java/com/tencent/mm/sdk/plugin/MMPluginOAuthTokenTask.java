/*
 * Runnable that finishes a token handshake for one MMPluginOAuth: it unregisters the receiver
 * registered under the auth's appId, then stores the token on the shared auth object and logs the
 * arrival.
 */
package com.tencent.mm.sdk.plugin;

import com.tencent.mm.sdk.platformtools.Log;

final class MMPluginOAuthTokenTask implements Runnable {
	
	final String token;
	final MMPluginOAuth.Receiver receiver;
	final MMPluginOAuth auth;
	
	MMPluginOAuthTokenTask(final MMPluginOAuth.Receiver receiver, final MMPluginOAuth auth, final String token) {
		this.receiver = receiver;
		this.auth = auth;
		this.token = token;
	}

	@Override
	public final void run() {
		MMPluginOAuth.Receiver.unregister(auth.appId);
		auth.accessToken = token;
		Log.d("MicroMsg.SDK.MMPluginOAuth", "access token received");
		
		if (auth.callback != null) {
			PluginCallback callback = auth.callback;
		}
	}

}
