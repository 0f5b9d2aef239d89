package com.tencent.settings;

import android.os.IInterface;
import android.os.RemoteException;

/** What SettingsService offers its clients: one value written into a module. */
public interface SettingsInterface extends IInterface {

    void setValue(String module, String name, String value, boolean ignoreIfExists) throws RemoteException;
}
