/*
 * Callback through which the service hands a byte-array result back to the client.
 */
package com.tencent.sdk.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * <p>
 * Action回调
 * </p>
 */
public interface SdkActionCallback extends IInterface
{

	void onResult( byte[] param ) throws RemoteException;
}
