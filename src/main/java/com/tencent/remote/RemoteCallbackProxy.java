package com.tencent.remote;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side used when the callback lives in another process. Every call recycles both parcels in
 * finally, even when transact throws.
 */
final class RemoteCallbackProxy
  implements RemoteCallback
{
  private IBinder remote;

  RemoteCallbackProxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
  }

  public final IBinder asBinder()
  {
    return this.remote;
  }

  public final boolean handleEvent(int paramInt, Bundle paramBundle)
    throws RemoteException
  {
    boolean bool = false;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.tencent.remote.RemoteCallback");
      localParcel1.writeInt(paramInt);
      // Presence flag before the bundle, so the stub can read back null.
      if (paramBundle != null)
      {
        localParcel1.writeInt(1);
        paramBundle.writeToParcel(localParcel1, 0);
      }
      else
      {
        localParcel1.writeInt(0);
      }
      // Flags 0 makes the call synchronous, so the calling thread blocks until the other side
      // replies.
      this.remote.transact(1, localParcel1, localParcel2, 0);
      // Rethrows an exception written by the other side before any result is read.
      localParcel2.readException();
      paramInt = localParcel2.readInt();
      if (paramInt != 0)
        bool = true;
      return bool;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public final boolean handleRemoteArray(int paramInt, QubeRemoteData[] paramArrayOfQubeRemoteData)
    throws RemoteException
  {
    boolean bool = false;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.tencent.remote.RemoteCallback");
      localParcel1.writeInt(paramInt);
      // A null array is written as a null marker, and the stub's createTypedArray reads it back as
      // null.
      localParcel1.writeTypedArray(paramArrayOfQubeRemoteData, 0);
      this.remote.transact(2, localParcel1, localParcel2, 0);
      localParcel2.readException();
      paramInt = localParcel2.readInt();
      if (paramInt != 0)
        bool = true;
      return bool;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public final byte[] getPayload(int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.tencent.remote.RemoteCallback");
      localParcel1.writeInt(paramInt);
      this.remote.transact(3, localParcel1, localParcel2, 0);
      localParcel2.readException();
      byte[] arrayOfByte = localParcel2.createByteArray();
      return arrayOfByte;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
