/*
 * Receiving side of SdkActionCallback: a client subclasses this Binder and passes it through
 * BaseService.request or register. onTransact then hands each delivered byte array to onResult.
 * asInterface returns the local object, or wraps a foreign binder in SdkActionCallbackProxy.
 */
package com.tencent.sdk.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SdkActionCallbackStub extends Binder implements SdkActionCallback
{

	public static SdkActionCallback asInterface( IBinder obj )
	{
		if ( obj == null )
		{
			return null;
		}
		IInterface iin = obj.queryLocalInterface( DESCRIPTOR );
		if ( ( iin != null ) && ( iin instanceof SdkActionCallback ) )
		{
			return ( (SdkActionCallback) iin );
		}
		return new SdkActionCallbackProxy( obj );
	}

	@Override
	public boolean onTransact( int code, Parcel data, Parcel reply, int flags ) throws RemoteException
	{
		switch ( code )
		{
			case INTERFACE_TRANSACTION:
				reply.writeString( DESCRIPTOR );
				return true;
			case TRANSACTION_onResult:
				data.enforceInterface( DESCRIPTOR );
				byte[] _arg0 = data.createByteArray();
				// Nothing is written to reply, because the proxy sends this code one-way without a
				// reply parcel.
				onResult( _arg0 );
				return true;

		}
		return super.onTransact( code, data, reply, flags );
	}

	// 定义Aidl接口里面的常数
	private static final java.lang.String DESCRIPTOR = "com.tencent.assistant.sdk.remote.SDKActionCallback";

	static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;
}
