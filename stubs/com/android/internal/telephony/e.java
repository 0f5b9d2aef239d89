/*
 * Stand-in for the stub class of the ROM's hidden phone service interface (ITelephony.Stub):
 * a(binder) gives the service as a d, asking the platform's own interface for each value.
 */
package com.android.internal.telephony;

import android.os.IBinder;
import android.os.RemoteException;

import java.lang.reflect.Method;

public final class e {

    private e() {
    }

    public static d a(IBinder binder) {
        if (binder == null) {
            return null;
        }
        final Object phone;
        try {
            phone = Class.forName("com.android.internal.telephony.ITelephony$Stub")
                    .getMethod("asInterface", IBinder.class).invoke(null, binder);
        } catch (Exception ex) {
            return null;
        }
        return new d() {
            @Override
            public int a() throws RemoteException {
                return call(phone, "getCallState");
            }

            @Override
            public int h() throws RemoteException {
                return call(phone, "getNetworkType");
            }
        };
    }

    static int call(Object target, String name) throws RemoteException {
        try {
            Method method = target.getClass().getMethod(name);
            return ((Integer) method.invoke(target)).intValue();
        } catch (Exception ex) {
            throw new RemoteException(name + ": " + ex);
        }
    }
}
