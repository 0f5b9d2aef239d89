/*
 * Queries SIM contacts through SimStateReceiver's static method, with the static syncRunning flag
 * set to true while the query runs. The finally block clears that flag and sets contactsLoaded
 * even when the query throws.
 */
package com.tencent.qlauncher.search;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

final class SimStateAsyncTask extends CompatAsyncTask {
	final SimStateReceiver receiver;

	SimStateAsyncTask(SimStateReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		try {
			SimStateReceiver.syncRunning = true;
			SimStateReceiver.querySimContacts();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			SimStateReceiver.syncRunning = false;
			SimStateReceiver.contactsLoaded = true;
		}
		return null;
	}
}
