/*
 * Client side of the report service binding. Once connected, it sends the stored report URL, then
 * a stop command, and then unbinds itself.
 */
package com.tencent.qlauncher.uninstall;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

final class ReportServiceConnection implements ServiceConnection {

	final Context context;

	ReportServiceConnection(Context context) {
		this.context = context;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		ReportInterface reportInterface = 
		        UninstallReportStub.asInterface(service);
		// Nothing is sent and the binding is kept when no URL has been stored.
		if (reportInterface != null && UninstallReporter.reportUrl != null) {
			Bundle bundle = new Bundle();
			bundle.putString("url", UninstallReporter.reportUrl);
			try {
				reportInterface.report(ReportCommand.SetReportUrl.ordinal(),
						bundle);
				// Stop is sent right away, but the service waits five seconds before acting on it.
				reportInterface.report(ReportCommand.Stop.ordinal(), null);
				// Unbinding happens only if both calls succeed.
				this.context.unbindService(this);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
