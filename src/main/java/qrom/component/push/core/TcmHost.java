/*
 * A candidate host found by resolveTcmMode: its package and its tcm_proxy metadata level.
 */
package qrom.component.push.core;

public final class TcmHost {
	public int proxyLevel;
	public String packageName;
}
