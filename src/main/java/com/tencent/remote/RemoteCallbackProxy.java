/*
 * Client side of RemoteCallback that turns each call into a binder transaction on the wrapped
 * IBinder, using the same codes and layouts that RemoteCallback2.onTransact reads. Each call is
 * synchronous (flags 0) and rethrows any exception the remote side wrote. Both parcels are
 * recycled in finally, even when the call throws.
 */
package com.tencent.remote;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class RemoteCallbackProxy
  implements RemoteCallback
{
  private IBinder remote;

  RemoteCallbackProxy(IBinder remote)
  {
    this.remote = remote;
  }

  public final IBinder asBinder()
  {
    return this.remote;
  }

  public final boolean handleEvent(int reqType, Bundle reqData)
    throws RemoteException
  {
    boolean handled = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.remote.RemoteCallback");
      data.writeInt(reqType);
      if (reqData != null)
      {
        data.writeInt(1);
        reqData.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      this.remote.transact(1, data, reply, 0);
      // This has to come before reading the result, because the stub writes the exception header
      // first. It rethrows a failure reported by the remote side.
      reply.readException();
      if (reply.readInt() != 0)
        handled = true;
      return handled;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  public final boolean handleRemoteArray(int reqType, QubeRemoteData[] dataArray)
    throws RemoteException
  {
    boolean handled = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.remote.RemoteCallback");
      data.writeInt(reqType);
      // writeTypedArray records the length first, or -1 for a null array, so the stub's
      // createTypedArray rebuilds null as null.
      data.writeTypedArray(dataArray, 0);
      this.remote.transact(2, data, reply, 0);
      reply.readException();
      if (reply.readInt() != 0)
        handled = true;
      return handled;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  public final byte[] getPayload(int reqType)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.remote.RemoteCallback");
      data.writeInt(reqType);
      this.remote.transact(3, data, reply, 0);
      reply.readException();
      // A null array written by the stub is read back here as null.
      return reply.createByteArray();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
