/*
 * Collects device, SDK and telephony lookups plus reflection helpers used by the SIM code. Build
 * values fall back to UNKNOWN when absent. Telephony reads go through the LauncherApp instance's
 * phone service and return a neutral value when that service is missing. The reflection helpers
 * throw their checked exceptions to the caller instead of catching them.
 */
package com.tencent.qlauncher.sim;

import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import qrom.component.log.QRomLog;

public final class SimUtils {
    public static String getManufacturer() {
        String ret = Build.MANUFACTURER;
        // UNKNOWN replaces a null build value, so callers such as SimManager can lowercase the
        // result directly; getModel does the same.
        return ret == null ? "UNKNOWN" : ret;
    }

    public static String getModel() {
        String ret = Build.MODEL;
        return ret == null ? "UNKNOWN" : ret;
    }

    public static String getHardware() {
        String ret = "UNKNOWN";
        // Devices at or below API 8 (Froyo) get UNKNOWN without the HARDWARE field being read.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            return ret;
        }
        try {
            Class buildClass = Class.forName("android.os.Build");
            Object build = buildClass.newInstance();
            Field hardwareField = build.getClass().getField("HARDWARE");
            // HARDWARE is static, so the object passed to get is ignored; any reflection failure
            // is logged and gives UNKNOWN.
            return (String) hardwareField.get(ret);
        } catch (Exception e) {
            QRomLog.e("SimUtils", e.toString());
            return ret;
        }
    }

    private static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isAboveFroyo() {
        // API 9 and above count as above Froyo, which is API 8.
        return getSdkVersion() > 8;
    }

    public static boolean isIcsOrLater() {
        return getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isJellyBeanOrLater() {
        return getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static int getNetworkType() {
        // phone is the telephony service name; a null manager yields NETWORK_TYPE_UNKNOWN here,
        // false in isSimReady and null in getDeviceId.
        TelephonyManager tm = (TelephonyManager) LauncherApp.getInstance().getSystemService("phone");
        return tm != null ? tm.getNetworkType() : TelephonyManager.NETWORK_TYPE_UNKNOWN;
    }

    public static boolean isSimReady() {
        TelephonyManager telephonyManager = (TelephonyManager) LauncherApp.getInstance().getSystemService("phone");
        return telephonyManager != null ? telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY : false;
    }

    public static String getDeviceId() {
        TelephonyManager tm = (TelephonyManager) LauncherApp.getInstance().getSystemService("phone");
        return tm != null ? tm.getDeviceId() : null;
    }

    public static IBinder getService(String service) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method m = Class.forName("android.os.ServiceManager").getMethod("getService", new Class[]{String.class});
        // ServiceManager.getService is static, so the invoke target is null, and the result is
        // cast to IBinder.
        return (IBinder) m.invoke(null, new Object[]{service});
    }

    public static Object invokeStaticMethod(String clsName, String method, Class[] cargs, Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName(clsName);
        // getDeclaredMethod finds only methods declared on that exact class, not inherited ones,
        // and setAccessible lets private methods be called.
        Method m = cls.getDeclaredMethod(method, cargs);
        m.setAccessible(true);
        return m.invoke(cls, args);
    }

    public static Object invokeMethod(Object obj, String method, Class[] cargs, Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Looks the method up on obj's runtime class, so a method declared only in a superclass
        // raises NoSuchMethodException.
        Method m = obj.getClass().getDeclaredMethod(method, cargs);
        m.setAccessible(true);
        return m.invoke(obj, args);
    }

    public static Object getStaticField(String cls, String name) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Class<?> clz = Class.forName(cls);
        Field field = clz.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    public static boolean isValidImei(String imei) {
        // Passes when the string is 15 characters long and its first character sorts above '1'
        // (for example '3'), so a string starting with '0' or '1' fails; the other characters are
        // not checked.
        return !TextUtils.isEmpty(imei) && imei.length() == 15 && imei.charAt(0) > '1';
    }
}
