/*
 * Runnable showing the install-failure message as a long Toast; run it on a Looper thread such as
 * the main thread, as Toast.makeText needs one.
 */
package com.tencent.qlauncher.preference;

import android.content.Context;
import android.widget.Toast;

import com.tencent.qlauncher.R;

final class InstallFailedToast implements Runnable {
	final UpdateManager updateManager;
	final Context context;
	
	InstallFailedToast(UpdateManager updateManager, Context context) {
		this.updateManager = updateManager;
		this.context = context;
	}
	public final void run() {
		Toast.makeText(context, R.string.install_faild_msg, Toast.LENGTH_LONG).show();
	}
}
