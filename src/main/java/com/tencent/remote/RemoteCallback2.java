package com.tencent.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for callback objects. attachInterface lets asInterface hand back this object itself when
 * the caller is in the same process.
 */
public abstract class RemoteCallback2 extends Binder
  implements RemoteCallback
{
  public RemoteCallback2()
  {
    attachInterface(this, "com.tencent.remote.RemoteCallback");
  }

  /**
   * Null binder gives null. A same-process binder gives the local object, and any other binder is
   * wrapped in a RemoteCallbackProxy.
   */
  public static RemoteCallback asInterface(IBinder paramIBinder)
  {
    RemoteCallback localIRemoteCallback;
    if (paramIBinder == null)
    {
      localIRemoteCallback = null;
    }
    else
    {
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.tencent.remote.RemoteCallback");
      if ((localIInterface != null) && ((localIInterface instanceof RemoteCallback)))
        localIRemoteCallback = (RemoteCallback)localIInterface;
      else
        localIRemoteCallback = new RemoteCallbackProxy(paramIBinder);
    }
    return localIRemoteCallback;
  }

  public IBinder asBinder()
  {
    return this;
  }

  /**
   * Codes 1 to 3 must match RemoteCallbackProxy. Each first checks the interface token, and
   * enforceInterface throws SecurityException on a mismatch.
   */
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    boolean bool = true;
    switch (paramInt1)
    {
    case 1:
    {
      paramParcel1.enforceInterface("com.tencent.remote.RemoteCallback");
      // An int flag precedes the bundle; 0 means null, matching what the proxy writes.
      boolean bool1 = handleEvent(paramParcel1.readInt(), paramParcel1.readInt() != 0 ? Bundle.CREATOR.createFromParcel(paramParcel1) : null);
      paramParcel2.writeNoException();
      paramParcel2.writeInt(bool1 ? 1 : 0);
      break;
    }
    case 2:
    {
      paramParcel1.enforceInterface("com.tencent.remote.RemoteCallback");
      boolean bool2 = handleRemoteArray(paramParcel1.readInt(), paramParcel1.createTypedArray(QubeRemoteData.CREATOR));
      paramParcel2.writeNoException();
      paramParcel2.writeInt(bool2 ? 1 : 0);
      break;
    }
    case 3:
    {
      paramParcel1.enforceInterface("com.tencent.remote.RemoteCallback");
      byte[] arrayOfByte = getPayload(paramParcel1.readInt());
      paramParcel2.writeNoException();
      // A null result is written as a null array and comes back as null from createByteArray.
      paramParcel2.writeByteArray(arrayOfByte);
      break;
    }
    // IBinder.INTERFACE_TRANSACTION: replies with the interface descriptor.
    case 1598968902:
      paramParcel2.writeString("com.tencent.remote.RemoteCallback");
      break;
    default:
      bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      break;
    }
    return bool;
  }
}
