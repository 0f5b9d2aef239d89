/*
 * Runnable that asks the system to uninstall this app's own package and then disables that package
 * through PackageManagerUtils. It uses the held CheckSignatureService both to read the package
 * name and to start the uninstall.
 */
package com.tencent.qlauncher;

import android.content.Intent;
import android.net.Uri;

import qrom.component.log.QRomLog;

final class UninstallSelfRunnable implements Runnable {
  final CheckSignatureService mapper;

  UninstallSelfRunnable(CheckSignatureService apn) {
    mapper = apn;
  }

  @Override
  public final void run() {
    Uri packageURI = Uri.parse("package:" + mapper.getApplicationContext().getPackageName());

    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
    uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // A failed start is only logged, so the disabling step below still runs.
    try {
      mapper.startActivity(uninstallIntent);
    } catch (Exception ex) {
      QRomLog.w("CheckSignatureService", ex.getMessage());
    }

    PackageManagerUtils.setApplicationEnabled(
mapper.getApplicationContext().getPackageName(), 2, 0);
  }
}
