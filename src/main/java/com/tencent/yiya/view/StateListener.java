/*
 * Two callbacks, one for readiness and one for cancellation, for whatever implements them.
 */
package com.tencent.yiya.view;

public interface StateListener {
	void onCancel();

	void onReady();
}
