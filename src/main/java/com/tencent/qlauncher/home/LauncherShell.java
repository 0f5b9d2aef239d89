/*
 * Forwards a launch to the home screen and then closes itself. It copies the extras of its own
 * intent into a new HOME intent, limited to this app's package, and starts it. If no activity
 * matches, it targets the Launcher activity explicitly instead. Only the extras are carried over,
 * not the action, data or flags of the incoming intent.
 */
package com.tencent.qlauncher.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.qlauncher.LauncherApp;

public class LauncherShell extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        if (getIntent() != null) {
            intent.putExtras(getIntent());
        }
        launchHome(getApplicationContext(), intent);
        // The activity finishes right after launching, so it never stays on the back stack.
        finish();
    }

    private void launchHome(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            // Limiting the intent to this package keeps other home apps from handling it.
            intent.setPackage(LauncherApp.getInstance().getPackageName());
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The fallback keeps the same action, category and flags, and adds an explicit
            // component.
            intent.setComponent(new ComponentName(context, Launcher.class));
            startActivity(intent);
        }
    }
}
