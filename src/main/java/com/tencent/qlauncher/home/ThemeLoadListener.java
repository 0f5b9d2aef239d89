/*
 * Three callbacks, each given a context: prepare, prepare for an id, and release.
 */
package com.tencent.qlauncher.home;

import android.content.Context;

public interface ThemeLoadListener
{

	void onPrepare(Context context);

	void onPrepareIndex(Context context, int id);

	void onRelease(Context context);
}
