/*
 * Runs YybThemeReceiver.processThemeDownload off the main thread with the constructor's intent and
 * context. When it finishes, it broadcasts the THEME_INSTALL_COMPLETE action with a
 * theme_installState extra of "success" if that call returned true and "fail" otherwise, so
 * listeners learn the result without waiting on the task.
 */
package com.tencent.qlauncher.theme.controller;

import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

final class InstallThemeTask extends CompatAsyncTask<Void, Void, Boolean> {
    final YybThemeReceiver receiver;
    final Intent intent;
    final Context context;

    InstallThemeTask(YybThemeReceiver receiver, Intent intent, Context context) {
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... unused) {
        return YybThemeReceiver.processThemeDownload(intent, context);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        Intent intentInstallComplete = new Intent("com.android.qlauncher.action.THEME_INSTALL_COMPLETE");
        intentInstallComplete.putExtra("theme_installState",
                result.booleanValue() ? "success" : "fail");
        context.sendBroadcast(intentInstallComplete);
    }
}
