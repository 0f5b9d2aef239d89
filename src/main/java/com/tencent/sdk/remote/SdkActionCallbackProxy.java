/*
 * Sends onResult across processes as a one-way transaction. The call returns without waiting for
 * the receiver, uses no reply parcel, and gets back nothing the receiver throws.
 */
package com.tencent.sdk.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class SdkActionCallbackProxy implements SdkActionCallback
{
	/**
	 * Must match SdkActionCallbackStub's DESCRIPTOR; it is distinct from BaseService's.
	 */
	private static final java.lang.String DESCRIPTOR = "com.tencent.assistant.sdk.remote.SDKActionCallback";
	private IBinder mRemote;

	SdkActionCallbackProxy( IBinder remote )
	{
		mRemote = remote;
	}

	@Override
	public IBinder asBinder()
	{
		return mRemote;
	}

	@Override
	public void onResult( byte[] apkInfos ) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		try
		{
			_data.writeInterfaceToken( DESCRIPTOR );
			_data.writeByteArray( apkInfos );
			mRemote.transact( SdkActionCallbackStub.TRANSACTION_onResult, _data, null, IBinder.FLAG_ONEWAY );
		}
		finally
		{
			_data.recycle();
		}
	}

}
