/*
 * Hands out the shared WUP service kept in the WupServiceHolder singleton, creating it on first
 * use, after preparing run info with the caller's context.
 */
package qrom.component.wup;

import android.content.Context;

import qrom.component.wup.aidl.QRomWupService;
import qrom.component.wup.service.WupServiceHolder;
import qrom.component.wup.runInfo.WupRunInfoManager;

public class QWupSysFramworkProxyer {
			
			public static QRomWupService getRomWupServiceInFramework(Context context) {
				WupServiceHolder wupServiceHolder = WupServiceHolder.getInstance();
				
				if(wupServiceHolder.service == null) {
					wupServiceHolder.service = new QRomWupService();
				}

				// Runs on every call, not only when the service is created, so run info is
				// initialized and refreshed before each return.
				WupRunInfoManager.getInstance().init(context);
				WupRunInfoManager.getInstance().refresh();
				
				return wupServiceHolder.service;
			}
}
