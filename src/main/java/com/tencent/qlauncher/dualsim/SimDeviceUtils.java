/*
 * Static helpers that read device facts from Build and from the TelephonyManager of the launcher
 * application, and that wrap Java reflection for reaching hidden platform classes, methods and
 * fields. The device getters fall back to "UNKNOWN", 0, false or null when a value or the
 * telephony service is absent. The reflection helpers let their checked exceptions reach the
 * caller. No state is kept, so each call reads fresh values.
 */
package com.tencent.qlauncher.dualsim;

import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import qrom.component.log.QRomLog;

public final class SimDeviceUtils {

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // Null becomes "UNKNOWN" so callers can lowercase the result without a null check.
        return manufacturer == null ? "UNKNOWN" : manufacturer;
    }
    public static String getModel() {
        String model = Build.MODEL;
        return model == null ? "UNKNOWN" : model;
    }
    public static String getHardware() {
        String hardware = "UNKNOWN";
        // HARDWARE is read only above API level 8; at lower levels, or on any reflection failure,
        // "UNKNOWN" is kept.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            try {
                hardware = (String) ((Build)Class.forName("android.os.Build").newInstance()).getClass().getField("HARDWARE").get(hardware);
            } catch (Exception e) {
                QRomLog.e("SimUtils", e.toString());
            }
        }
        return hardware;
    }

    private static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
    public static int getNetworkType() {
        int state = 0;
        // Without the telephony service the result stays 0, the unknown network type.
        TelephonyManager tm = (TelephonyManager) LauncherApp.getInstance().getSystemService("phone");
        if (tm != null) {
            state = tm.getNetworkType();
        }
        return state;
    }
    public static boolean isSimReady() {
        TelephonyManager tm = (TelephonyManager) LauncherApp.getInstance().getSystemService("phone");
        if (tm != null) {
            // 5 is TelephonyManager.SIM_STATE_READY; any other state gives false.
            return tm.getSimState() == 5;
        }
        return false;
    }
    public static String getDeviceId() {
        String deviceId = null;
        TelephonyManager tm = (TelephonyManager) LauncherApp.getInstance().getSystemService("phone");
        if (tm != null) {
            deviceId = tm.getDeviceId();
        }
        return deviceId;
    }
    public static boolean isApiAbove8() {
        return getSdkInt() > 8;
    }
    public static boolean isApiAtLeast14() {
        return getSdkInt() >= 14;
    }
    public static boolean isApiAtLeast16() {
        return getSdkInt() >= 16;
    }
    public static IBinder getService(String serviceName) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class serviceManagerClass = Class.forName("android.os.ServiceManager");
        // ServiceManager is a hidden class, so its static getService is found by name and called
        // with a null receiver; any lookup or invocation error propagates to the caller.
        Method getServiceMethod = serviceManagerClass.getMethod("getService", new Class[]{String.class});
        return (IBinder)getServiceMethod.invoke((Object)null, new Object[]{serviceName});
    }
    public static Object invokeStaticMethod(String className, String methodName, Class[] parameterTypes, Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class targetClass = Class.forName(className);
        // getDeclaredMethod sees only methods declared on this exact class, not inherited ones;
        // setAccessible lets private ones be called.
        Method method = targetClass.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method.invoke(targetClass, args);
    }
    public static Object invokeMethod(Object target, String methodName, Class[] parameterTypes, Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The lookup uses the target's runtime class, so a method declared only in a superclass
        // raises NoSuchMethodException.
        Method method = target.getClass().getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    public static Object getStaticField(String className, String fieldName) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get((Object)null);
    }

    public static boolean isValidImei(String imei) {
        // Requires exactly 15 characters whose first character code is above 49 ('1'): "356..."
        // passes, while "012..." and "135..." fail.
        return !TextUtils.isEmpty(imei) && imei.length() == 15 && imei.charAt(0) > 49;
    }
}
