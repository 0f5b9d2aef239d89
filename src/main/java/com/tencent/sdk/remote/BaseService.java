/*
 * Binder contract for the remote service: BaseServiceProxy marshals each call into a transaction,
 * and BaseServiceStub unpacks it on the serving side.
 */
package com.tencent.sdk.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface BaseService extends IInterface
{

	int request( String reqPackage, String json, SdkActionCallback callback ) throws RemoteException;

	int register( SdkActionCallback callback ) throws RemoteException;

	byte[] sendForResult( String reqPackage, byte[] args ) throws RemoteException;

	void send( String callPackage, byte[] args ) throws RemoteException;
}
