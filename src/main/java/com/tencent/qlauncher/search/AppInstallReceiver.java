/*
 * Forwards package install and removal broadcasts, with the package name, to AppInstallService so
 * the search table can be updated there.
 */
package com.tencent.qlauncher.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppInstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts about this launcher's own package are dropped. With no data URI the name is
		// empty and the event is still forwarded.
		String pkgName = (intent.getData() == null ? "" : intent.getData().getSchemeSpecificPart());
		if (pkgName.equals(context.getPackageName())) {
			return;
		}
        
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) { 
        	Intent it = new Intent(context, AppInstallService.class); 
        	it.putExtra(AppInstallService.KEY_ACTION, AppInstallService.ACTION_ADD);
        	it.putExtra(AppInstallService.KEY_PACKAGENAME, pkgName);
            context.startService(it); 
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) { 
        	Intent it = new Intent(context, AppInstallService.class); 
        	it.putExtra(AppInstallService.KEY_ACTION, AppInstallService.ACTION_DELETE);
        	it.putExtra(AppInstallService.KEY_PACKAGENAME, pkgName);
            context.startService(it); 
        }         
	}

}
