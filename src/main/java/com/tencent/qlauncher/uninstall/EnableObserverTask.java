/*
 * When the timer fires, the service becomes ready exactly if the observer library loaded.
 */
package com.tencent.qlauncher.uninstall;

import java.util.TimerTask;

final class EnableObserverTask extends TimerTask {

	final UninstallReportService service;

	EnableObserverTask(UninstallReportService service) {
		this.service = service;
	}

	@Override
	public void run() {
		this.service.ready = this.service.observerEnabled;
	}
}
