package com.tencent.remote;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the remote service. Every method can throw RemoteException, for example when
 * the hosting process has died.
 */
public abstract interface QubeRemoteApi extends IInterface
{
  public abstract void onEvent()
    throws RemoteException;

  public abstract void cancelTask(int paramInt)
    throws RemoteException;

  public abstract void destroy(int paramInt)
    throws RemoteException;

  /**
   * The callback crosses processes as a binder, so the service side sees a proxy, not the caller's
   * object.
   */
  public abstract void registerCallback(int paramInt, RemoteCallback paramIRemoteCallback)
    throws RemoteException;

  public abstract int getPushCount(int paramInt)
    throws RemoteException;

  public abstract byte[] getBytesByType(int paramInt)
    throws RemoteException;

  public abstract int sendRemoteRequest(int paramInt, Bundle paramBundle)
    throws RemoteException;

  public abstract String getStringResult(int paramInt, Bundle paramBundle)
    throws RemoteException;

  public abstract void onLongEvent(long paramLong)
    throws RemoteException;
}
