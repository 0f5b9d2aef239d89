package com.tencent.sdk.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface. Each method travels under a fixed transaction code defined in BaseServiceStub.
 */
public interface BaseService extends IInterface
{

	/**
	 * Stub and proxy must agree on each code and on the order of its arguments.
	 */
	int request( String param, String param1, SdkActionCallback callback ) throws RemoteException;

	int register( SdkActionCallback callback ) throws RemoteException;

	byte[] sendForResult( String param, byte[] param1 ) throws RemoteException;

	void send( String param, byte[] param1 ) throws RemoteException;
}
