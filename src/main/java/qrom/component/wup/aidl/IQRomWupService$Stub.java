/*
 * Server side of a binder interface. The constructor registers this object under the descriptor,
 * and asInterface gives callers either that local object or a WupServiceProxy. onTransact unpacks
 * each incoming call code, runs the matching abstract method and writes its result into the reply.
 */
package qrom.component.wup.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IQRomWupService$Stub extends Binder implements IQRomWupService {

    /**
     * Call codes shared with WupServiceProxy, which sends the same numbers as literals; changing
     * one here without changing the proxy breaks dispatch.
     */
    static final int TRANSACTION_doLogin = 3;
    static final int TRANSACTION_doSendIpList = 4;
    static final int TRANSACTION_getGuid = 1;
    static final int TRANSACTION_getWupDataByType = 2;
    private static final String DESCRIPTOR = "qrom.component.wup.aidl.IQRomWupService";
    

    public IQRomWupService$Stub() {
            attachInterface(this, DESCRIPTOR);
    }
    
    public static IQRomWupService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // A non-null local interface means the binder lives in this process, so its methods are
        // called directly with no parceling.
        IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof IQRomWupService) {
            return (IQRomWupService) iInterface;
        }
        return new WupServiceProxy(obj);
    }

    public IBinder asBinder() {
            return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            byte[] byteData;
            switch (code) {
            default:
                    return super.onTransact(code, data, reply, flags);

            // Answers with the descriptor string without reading an interface token.
            case 1598968902: 
                    reply.writeString(DESCRIPTOR);
                    return true;

            case TRANSACTION_getGuid: 
                    // Throws SecurityException when the caller's token differs from the
                    // descriptor, before any method runs.
                    data.enforceInterface(DESCRIPTOR);
                    byteData = getGuid();
                    // The no-exception header must come before the payload, since the proxy calls
                    // readException before it reads the result.
                    reply.writeNoException();
                    reply.writeByteArray(byteData);
                    return true;

            case TRANSACTION_getWupDataByType: 
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    byteData = getWupDataByType(type);
                    reply.writeNoException();
                    reply.writeByteArray(byteData);
                    return true;

            case TRANSACTION_doLogin: 
                    data.enforceInterface(DESCRIPTOR);
                    int ret = doLogin();
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
            
            case TRANSACTION_doSendIpList: 
                    data.enforceInterface(DESCRIPTOR);
                    int ret2 = doSendIpList();
                    reply.writeNoException();
                    reply.writeInt(ret2);
                    return true;
            }
    }

}
