/*
 * Defines a Binder call interface of eleven methods, each bound to the transaction code
 * FIRST_CALL_TRANSACTION plus its position in the declaration order. Stub runs in the service:
 * onTransact checks the interface token, reads the arguments in a fixed order, calls the matching
 * method and writes a no-exception header followed by the result. Proxy runs in the caller and
 * writes the same token and arguments in the same order, then reads the header and the result
 * back. A Bundle argument is always preceded by an int flag: 1 means a Bundle follows and 0 means
 * null. asInterface hands back the service object itself inside its own process, and a Proxy
 * anywhere else.
 */
package qrom.component.statistic.basic.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the ROM statistic service (QStatRomSysBinderService serves it; RomSysProxy
 * reaches it as the "qrom_framework_stat" system service), in the form the AIDL compiler gives.
 */
public interface IQRomStatSysService extends IInterface {
	/**
	 * Code FIRST_CALL_TRANSACTION + 0. The codes 0 to 10 follow this declaration order in both
	 * Stub and Proxy, so adding or moving a method means renumbering both sides together.
	 */
	int destroyStat(Bundle reqData) throws RemoteException;

	String getQIMEI() throws RemoteException;

	String getTmsVersion() throws RemoteException;

	int reportAllStatDatas() throws RemoteException;

	int initBeacon() throws RemoteException;

	int triggerStatisticUserData(Bundle reqData) throws RemoteException;

	int synStatisticData2Rom(int reqID, Bundle reqData) throws RemoteException;

	int saveStatCacheImmediatyly() throws RemoteException;

	int deleteRomInvalidData(Bundle reqData) throws RemoteException;

	/**
	 * The reply carries the array with writeByteArray on the service side and createByteArray on
	 * the caller side, so a null array on the service side comes back as null.
	 */
	byte[] getDatas(int keyID) throws RemoteException;

	int triggerDataByType(int keyId, Bundle reqData) throws RemoteException;

	abstract class Stub extends Binder implements IQRomStatSysService {
		/**
		 * Each Proxy call writes this token first, and onTransact checks it with enforceInterface.
		 * Both processes must use the identical string.
		 */
		private static final String DESCRIPTOR = "qrom.component.statistic.basic.aidl.IQRomStatSysService";

		public Stub() {
			// Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
			// finds it and asInterface skips parceling.
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder gives null. A binder that is local and implements this interface is
		 * returned as is; any other binder is wrapped in a Proxy.
		 */
		public static IQRomStatSysService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IQRomStatSysService) {
				return (IQRomStatSysService) local;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// Answers the framework's descriptor query without reading any arguments.
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// Codes outside the eleven method codes go to Binder's default handling before the
			// token check, so only method calls are checked against DESCRIPTOR.
			if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 10) {
				return super.onTransact(code, data, reply, flags);
			}
			// Reads the token written by writeInterfaceToken and throws SecurityException when it
			// does not match DESCRIPTOR.
			data.enforceInterface(DESCRIPTOR);
			switch (code - FIRST_CALL_TRANSACTION) {
			case 0: {
				// A nonzero flag means a Bundle follows in the parcel. It mirrors the 1/0 flag the
				// Proxy writes before the Bundle.
				int result = destroyStat(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
				// The header must come before the result, because Proxy calls readException before
				// reading the value.
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 1: {
				String result = getQIMEI();
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			case 2: {
				String result = getTmsVersion();
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			case 3: {
				int result = reportAllStatDatas();
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 4: {
				int result = initBeacon();
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 5: {
				int result = triggerStatisticUserData(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 6: {
				// The int reqID is read before the Bundle flag, the same order Proxy writes them
				// in. Swapping them would read the flag as reqID.
				int result = synStatisticData2Rom(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 7: {
				int result = saveStatCacheImmediatyly();
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 8: {
				int result = deleteRomInvalidData(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 9: {
				// The single int argument is the key; the method's array, which may be null, is
				// written as the reply.
				byte[] result = getDatas(data.readInt());
				reply.writeNoException();
				reply.writeByteArray(result);
				return true;
			}
			case 10: {
				int result = triggerDataByType(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		/**
		 * The client side of the interface. Each method takes two pooled parcels, writes the token
		 * and the arguments, makes a blocking call and reads the exception header and then the
		 * result. The parcels are recycled in finally.
		 */
		private static final class Proxy implements IQRomStatSysService {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public int destroyStat(Bundle reqData) throws RemoteException {
				// The parcels come from Parcel's pool. The finally block returns them even when
				// transact or readException throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Presence flag: 1 followed by the Bundle's contents, or just 0 for null. The
					// Stub turns 0 back into null.
					if (reqData != null) {
						data.writeInt(1);
						reqData.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// Flags 0 makes this a two-way call that blocks until the service has written
					// the reply.
					remote.transact(FIRST_CALL_TRANSACTION + 0, data, reply, 0);
					// Rethrows an exception the service wrote into the reply, instead of reading a
					// result that is not there.
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public String getQIMEI() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(FIRST_CALL_TRANSACTION + 1, data, reply, 0);
					reply.readException();
					return reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public String getTmsVersion() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(FIRST_CALL_TRANSACTION + 2, data, reply, 0);
					reply.readException();
					return reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int reportAllStatDatas() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(FIRST_CALL_TRANSACTION + 3, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int initBeacon() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(FIRST_CALL_TRANSACTION + 4, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int triggerStatisticUserData(Bundle reqData) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (reqData != null) {
						data.writeInt(1);
						reqData.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					remote.transact(FIRST_CALL_TRANSACTION + 5, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int synStatisticData2Rom(int reqID, Bundle reqData) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// reqID goes before the Bundle flag, matching the read order in onTransact
					// case 6.
					data.writeInt(reqID);
					if (reqData != null) {
						data.writeInt(1);
						reqData.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					remote.transact(FIRST_CALL_TRANSACTION + 6, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int saveStatCacheImmediatyly() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(FIRST_CALL_TRANSACTION + 7, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int deleteRomInvalidData(Bundle reqData) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (reqData != null) {
						data.writeInt(1);
						reqData.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					remote.transact(FIRST_CALL_TRANSACTION + 8, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public byte[] getDatas(int keyID) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(keyID);
					remote.transact(FIRST_CALL_TRANSACTION + 9, data, reply, 0);
					reply.readException();
					// Returns null when the service wrote a null array.
					return reply.createByteArray();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int triggerDataByType(int keyId, Bundle reqData) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// keyId precedes the Bundle flag, as case 10 of onTransact reads them.
					data.writeInt(keyId);
					if (reqData != null) {
						data.writeInt(1);
						reqData.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					remote.transact(FIRST_CALL_TRANSACTION + 10, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
