/*
 * Base client interface for date and color dialogs that answer through a ValueCallback, and for
 * running a Runnable on the UI thread.
 */
package com.tencent.smtt.export.interfaces;

import android.webkit.ValueCallback;

public interface IUIClientBase {
	public abstract void showDateDialog(ValueCallback callback,
			int type);

	public abstract void showColorDialog(ValueCallback callback,
			int color);

	public abstract void runOnUiThread(Runnable runnable);
}
