/*
 * Holds an app id, its access token and a callback as package-private mutable state.
 */
package com.tencent.mm.sdk.plugin;

public final class MMPluginOAuth {

	String accessToken;
	String appId;
	PluginCallback callback;

}
