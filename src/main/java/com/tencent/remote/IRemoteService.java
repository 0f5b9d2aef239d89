package com.tencent.remote;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the remote service. Every method can throw RemoteException, for example when
 * the hosting process has died.
 */
public abstract interface IRemoteService extends IInterface
{
  public abstract void start()
    throws RemoteException;

  public abstract void stopByFlag(int paramInt)
    throws RemoteException;

  public abstract void cancel(int paramInt)
    throws RemoteException;

  /**
   * The callback crosses processes as a binder, so the service side sees a proxy, not the caller's
   * object.
   */
  public abstract void registerCallback(int paramInt, IRemoteCallback paramIRemoteCallback)
    throws RemoteException;

  public abstract int getStatus(int paramInt)
    throws RemoteException;

  public abstract byte[] getDataBytes(int paramInt)
    throws RemoteException;

  public abstract int getStatusWithExtras(int paramInt, Bundle paramBundle)
    throws RemoteException;

  public abstract String getNameWithExtras(int paramInt, Bundle paramBundle)
    throws RemoteException;

  public abstract void setInterval(long paramLong)
    throws RemoteException;
}
