/*
 * Result handle offering two outcomes: cancel or confirm.
 */
package com.tencent.smtt.export.interfaces;

public interface IJsResult {
	public void cancel();
	public void confirm();
}
