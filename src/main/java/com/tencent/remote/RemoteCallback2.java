/*
 * Binder stub for RemoteCallback. Subclasses supply handleEvent, handleRemoteArray and getPayload,
 * and onTransact unpacks incoming calls and hands them to those methods. asInterface returns the
 * local object when the binder lives in this process and otherwise wraps it in
 * RemoteCallbackProxy. Transaction codes 1, 2 and 3 and their parcel layouts have to match the
 * proxy's exactly.
 */
package com.tencent.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteCallback2 extends Binder
  implements RemoteCallback
{
  public RemoteCallback2()
  {
    // Registering the descriptor lets queryLocalInterface find this object, which asInterface
    // relies on to skip the proxy in-process.
    attachInterface(this, "com.tencent.remote.RemoteCallback");
  }

  public static RemoteCallback asInterface(IBinder binder)
  {
    RemoteCallback callback;
    if (binder == null)
    {
      callback = null;
    }
    else
    {
      IInterface localInterface = binder.queryLocalInterface("com.tencent.remote.RemoteCallback");
      if ((localInterface != null) && ((localInterface instanceof RemoteCallback)))
        callback = (RemoteCallback)localInterface;
      else
        callback = new RemoteCallbackProxy(binder);
    }
    return callback;
  }

  public IBinder asBinder()
  {
    return this;
  }

  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    boolean handled = true;
    switch (code)
    {
    case 1:
    {
      data.enforceInterface("com.tencent.remote.RemoteCallback");
      // A leading int says whether a Bundle follows: non-zero reads it, and zero yields null,
      // matching how the proxy writes it.
      boolean result = handleEvent(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      break;
    }
    case 2:
    {
      data.enforceInterface("com.tencent.remote.RemoteCallback");
      boolean result = handleRemoteArray(data.readInt(), data.createTypedArray(QubeRemoteData.CREATOR));
      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      break;
    }
    case 3:
    {
      data.enforceInterface("com.tencent.remote.RemoteCallback");
      byte[] payload = getPayload(data.readInt());
      reply.writeNoException();
      reply.writeByteArray(payload);
      break;
    }
    // Replies with the interface descriptor.
    case INTERFACE_TRANSACTION:
      reply.writeString("com.tencent.remote.RemoteCallback");
      break;
    default:
      // Codes not handled here fall back to Binder, which returns false for codes it does not
      // recognise.
      handled = super.onTransact(code, data, reply, flags);
      break;
    }
    return handled;
  }
}
