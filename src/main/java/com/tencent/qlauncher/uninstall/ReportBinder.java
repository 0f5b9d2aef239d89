/*
 * Service-side binder that turns incoming report commands into messages for the service's
 * background handler.
 */
package com.tencent.qlauncher.uninstall;

import android.os.Bundle;
import android.os.Message;

final class ReportBinder extends UninstallReportStub {

	final UninstallReportService service;

	ReportBinder(UninstallReportService service) {
		this.service = service;
	}

	@Override
	public int report(final int cmd, final Bundle data) {
		// cmd is used as an index into ReportCommand, so a value outside 0..1 throws
		// ArrayIndexOutOfBoundsException.
		ReportCommand command = ReportCommand.values()[cmd];
		switch (command) {
		case SetReportUrl:
			if (data != null) {
				Message msg = this.service.handler.obtainMessage(
						MessageType.Msg_SetUninstallUrl.ordinal(),
						data.get("url"));
				if (this.service.ready) {
					this.service.handler.sendMessage(msg);
				} else {
					// Before the readiness timer fires, the URL message is held back by the same
					// two seconds.
					this.service.handler.sendMessageDelayed(msg, 2000);
				}
			}
			break;

		case Stop:
			Message stopMsg = this.service.handler
					.obtainMessage(MessageType.Msg_Stop.ordinal());
			// The five-second delay is longer than the URL message's two-second delay, so a URL
			// sent just before the stop is handled first.
			this.service.handler.sendMessageDelayed(stopMsg, 5000);
			break;
		}
		// Returns -1 for every command.
		return -1;
	}

}
