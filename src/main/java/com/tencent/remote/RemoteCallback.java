package com.tencent.remote;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface for callbacks. Its methods map to transaction codes 1, 2 and 3 in declaration
 * order, shared by RemoteCallback2 and RemoteCallbackProxy.
 */
public abstract interface RemoteCallback extends IInterface
{
  public abstract boolean handleEvent(int reqType, Bundle reqData)
    throws RemoteException;

  public abstract boolean handleRemoteArray(int reqType, QubeRemoteData[] dataArray)
    throws RemoteException;

  public abstract byte[] getPayload(int reqType)
    throws RemoteException;
}
