/*
 * Forwards every received intent to TCMReceiverCore, passing the application context rather than
 * the receiver's own context.
 */
package qrom.component.push.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TCMReceiver extends BroadcastReceiver {
	public static final String className = TCMReceiver.class
			.getCanonicalName();

	@Override
	public void onReceive(Context context, Intent intent) {
		TCMReceiverCore.onReceive(context.getApplicationContext(), intent);
	}

}
