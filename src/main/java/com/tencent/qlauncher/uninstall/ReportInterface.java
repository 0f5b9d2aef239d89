/*
 * Binder interface with a single call that takes a command ordinal and an optional Bundle and
 * returns an int.
 */
package com.tencent.qlauncher.uninstall;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ReportInterface extends IInterface {

    public int report(int cmd, Bundle data) throws RemoteException;
}
