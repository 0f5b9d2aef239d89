/*
 * Server side of BaseService: a service subclasses this Binder and implements the four methods.
 * onTransact decodes each incoming transaction, calls the matching method, and writes a
 * no-exception marker plus any result. asInterface turns a binder into a BaseService, giving
 * either the local object or a new BaseServiceProxy.
 */
package com.tencent.sdk.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BaseServiceStub extends Binder implements BaseService
{

	public static BaseService asInterface( IBinder obj )
	{
		if ( obj == null )
		{
			return null;
		}
		// A non-null result means the binder lives in this process with a BaseService attached, so
		// calls skip marshalling.
		IInterface iin = obj.queryLocalInterface( DESCRIPTOR );
		if ( (iin != null) && ( iin instanceof BaseService ) )
		{
			return ( (BaseService) iin );
		}
		return new BaseServiceProxy( obj );
	}

	@Override
	public boolean onTransact( int code, Parcel data, Parcel reply, int flags ) throws RemoteException
	{
		switch ( code )
		{
			// Answers the framework's descriptor query with this interface's name.
			case INTERFACE_TRANSACTION:
				reply.writeString( DESCRIPTOR );
				return true;
			case TRANSACTION_request:
				// Rejects a parcel whose interface token is not DESCRIPTOR before any argument is
				// read.
				data.enforceInterface( DESCRIPTOR );
				String reqPackage = data.readString();
				String json = data.readString();
				SdkActionCallback callback = SdkActionCallbackStub.asInterface( data.readStrongBinder() );
				int _result = request( reqPackage, json, callback );
				reply.writeNoException();
				reply.writeInt( _result );
				return true;
			case TRANSACTION_register:
				data.enforceInterface( DESCRIPTOR );
				SdkActionCallback registerCallback = SdkActionCallbackStub.asInterface( data.readStrongBinder() );
				int _result1 = register( registerCallback );
				reply.writeNoException();
				reply.writeInt( _result1 );
				return true;
			case TRANSACTION_sendForResult:
				data.enforceInterface( DESCRIPTOR );
				String resultReqPackage = data.readString();
				byte[] resultArgs = data.createByteArray();
				byte[] _result2 = sendForResult( resultReqPackage, resultArgs );
				reply.writeNoException();
				reply.writeByteArray( _result2 );
				return true;
			case TRANSACTION_send:
				data.enforceInterface( DESCRIPTOR );
				String callPackage = data.readString();
				byte[] args = data.createByteArray();
				send( callPackage, args );
				reply.writeNoException();
				return true;
		}
		// Unrecognized codes fall through to Binder's default handling.
		return super.onTransact( code, data, reply, flags );
	}

	// 定义Aidl接口里面的常数
	private static final java.lang.String DESCRIPTOR = "com.tencent.assistant.sdk.remote.BaseService";

	/**
	 * Codes count up from FIRST_CALL_TRANSACTION in declaration order and must match what
	 * BaseServiceProxy sends.
	 */
	static final int TRANSACTION_request = IBinder.FIRST_CALL_TRANSACTION;

	static final int TRANSACTION_register = ( IBinder.FIRST_CALL_TRANSACTION + 1 );

	static final int TRANSACTION_sendForResult = ( IBinder.FIRST_CALL_TRANSACTION + 2 );

	static final int TRANSACTION_send = ( IBinder.FIRST_CALL_TRANSACTION + 3 );
}
