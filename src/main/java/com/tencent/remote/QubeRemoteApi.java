/*
 * Binder interface for calls into the remote service: events, task cancellation, teardown,
 * callback registration, push counts, byte and string results, and requests carrying a Bundle. It
 * extends IInterface, and every method can throw RemoteException because the call may cross
 * processes.
 */
package com.tencent.remote;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface QubeRemoteApi extends IInterface
{
  public abstract void onEvent()
    throws RemoteException;

  public abstract void cancelTask(int type)
    throws RemoteException;

  public abstract void destroy(int fromModel)
    throws RemoteException;

  public abstract void registerCallback(int fromModel, RemoteCallback callback)
    throws RemoteException;

  public abstract int getPushCount(int type)
    throws RemoteException;

  public abstract byte[] getBytesByType(int type)
    throws RemoteException;

  public abstract int sendRemoteRequest(int fromModel, Bundle extras)
    throws RemoteException;

  public abstract String getStringResult(int fromModel, Bundle extras)
    throws RemoteException;

  public abstract void onLongEvent(long interval)
    throws RemoteException;
}
