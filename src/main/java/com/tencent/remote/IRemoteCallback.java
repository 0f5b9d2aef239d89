package com.tencent.remote;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface for callbacks. Its methods map to transaction codes 1, 2 and 3 in declaration
 * order, shared by RemoteCallbackStub and RemoteCallbackProxy.
 */
public abstract interface IRemoteCallback extends IInterface
{
  public abstract boolean notifyWithBundle(int paramInt, Bundle paramBundle)
    throws RemoteException;

  public abstract boolean notifyWithData(int paramInt, QubeRemoteData[] paramArrayOfQubeRemoteData)
    throws RemoteException;

  public abstract byte[] fetchBytes(int paramInt)
    throws RemoteException;
}
