/*
 * Client side of BaseService over a remote IBinder. Each method writes the interface token and its
 * arguments into a pooled Parcel and runs a blocking transaction (flags 0) with the matching
 * BaseServiceStub code. It then rethrows any exception the service recorded and reads the result.
 * Argument order must match the reads in BaseServiceStub.onTransact.
 */
package com.tencent.sdk.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class BaseServiceProxy implements BaseService
{

	/**
	 * Must equal BaseServiceStub's DESCRIPTOR, because the stub's enforceInterface rejects a token
	 * that differs.
	 */
	private static final java.lang.String DESCRIPTOR = "com.tencent.assistant.sdk.remote.BaseService";
	private IBinder mRemote;

	BaseServiceProxy( IBinder remote )
	{
		mRemote = remote;
	}

	@Override
	public IBinder asBinder()
	{
		return mRemote;
	}

	@Override
	public int request( String reqPackage, String json, SdkActionCallback sdkAction ) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try
		{
			_data.writeInterfaceToken( DESCRIPTOR );
			_data.writeString( reqPackage );
			_data.writeString( json );
			// A null callback travels as a null binder, and the stub's asInterface turns it back
			// into null.
			_data.writeStrongBinder( ( sdkAction != null ) ? sdkAction.asBinder() : null );
			mRemote.transact( BaseServiceStub.TRANSACTION_request, _data, _reply, 0 );
			_reply.readException();
			_result = _reply.readInt();
		}
		finally
		{
			// Both parcels return to the pool even when transact or readException throws.
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int register( SdkActionCallback sdkAction ) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try
		{
			_data.writeInterfaceToken( DESCRIPTOR );
			_data.writeStrongBinder( ( sdkAction != null ) ? sdkAction.asBinder() : null );
			mRemote.transact( BaseServiceStub.TRANSACTION_register, _data, _reply, 0 );
			_reply.readException();
			_result = _reply.readInt();
		}
		finally
		{
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public byte[] sendForResult( String reqPackage, byte[] args ) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		byte[] _result;
		try
		{
			_data.writeInterfaceToken( DESCRIPTOR );
			_data.writeString( reqPackage );
			_data.writeByteArray( args );
			mRemote.transact( BaseServiceStub.TRANSACTION_sendForResult, _data, _reply, 0 );
			_reply.readException();
			_result = _reply.createByteArray();
		}
		finally
		{
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public void send( String callPackage, byte[] args ) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try
		{
			_data.writeInterfaceToken( DESCRIPTOR );
			_data.writeString( callPackage );
			_data.writeByteArray( args );
			mRemote.transact( BaseServiceStub.TRANSACTION_send, _data, _reply, 0 );
			// send returns nothing but still waits for the reply, so exceptions raised in the
			// service reach the caller here.
			_reply.readException();
		}
		finally
		{
			_reply.recycle();
			_data.recycle();
		}
	}

}
