package com.tencent.qlauncher.sim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import com.tencent.qlauncher.dualsim.SimDeviceUtils;

import qrom.component.log.QRomLog;

/**
 * Dual-SIM backend built on one multi-SIM manager object. Each reflective call passes the slot as
 * an int argument instead of choosing a per-slot instance.
 */
public final class LenovoMsimInfo
  extends BaseSim
{
  private com.android.internal.telephony.ITelephonyMSim phone = null;
  private Object smsManager = null;
  private Object telephonyManager = null;
  
  @Override
  public final Object getPhone(int paramInt)
  {
    return loadPhone(paramInt);
  }
  
  @Override
  protected final void initConfig()
  {
    callLogKey = "sim_slot_type";
    smsKey = "sub_id";
    smsValue1 = "0";
    callLogValue1 = "0";
    smsValue2 = "1";
    callLogValue2 = "1";
    // On models whose name contains "a660e" (any case), call log rows are keyed by "sub_id" as
    // well.
    if (SimDeviceUtils.getModel().toLowerCase().indexOf("a660e") >= 0) {
      callLogKey = "sub_id";
    }
  }
  
  /**
   * The single phone object serves both slots, so paramInt is not used. A failed lookup leaves
   * null, and the next call tries again.
   */
  private com.android.internal.telephony.ITelephonyMSim loadPhone(int paramInt)
  {
    if (phone == null) {
      try
      {
        phone = com.android.internal.telephony.TelephonyMSimStub.asInterface(SimDeviceUtils.getService("phone_msim"));
      }
      catch (Throwable localThrowable)
      {
        QRomLog.e("LenovoSim2", localThrowable.toString());
      }
    }
    return phone;
  }
  
  /**
   * Cached once non-null, and retried while null. Passing null argument types selects the
   * no-argument getDefault.
   */
  @Override
  public final Object getSmsManager(int paramInt)
  {
    if (smsManager == null) {
      try
      {
        smsManager = SimDeviceUtils.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
      }
      catch (Exception localException)
      {
        QRomLog.e("LenovoSim2", localException.toString());
      }
    }
    return smsManager;
  }
  
  /**
   * One shared instance for both slots, loaded the same way as the SMS manager.
   */
  @Override
  public final Object getTelephonyManager(int paramInt)
  {
    if (telephonyManager == null) {
      try
      {
        telephonyManager = SimDeviceUtils.invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
      }
      catch (Exception localException)
      {
        QRomLog.e("LenovoSim2", localException.toString());
      }
    }
    return telephonyManager;
  }
  
  /**
   * 5 is SIM_STATE_READY. Any reflective failure is logged and reported as not available,
   * including a method missing on this build or a null result during unboxing.
   */
  @Override
  public final boolean isAvailable(int paramInt)
  {
    Object localObject = getTelephonyManager(paramInt);
    if (localObject != null) {
      try
      {
        return ((Integer)SimDeviceUtils.invokeMethod(localObject, "getSimState", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(paramInt) })).intValue() == 5;
      }
      catch (Exception localException)
      {
        QRomLog.e("LenovoSim2", localException.toString());
      }
    }
    return false;
  }
  
  @Override
  public final Uri getUri(int paramInt)
  {
    return Uri.parse("content://iccmsim/adn_sub2");
  }
  
  @Override
  public final int getSimId(int paramInt)
  {
    Object localObject = getTelephonyManager(1);
    if (localObject != null) {
      try
      {
        return ((Integer)SimDeviceUtils.invokeMethod(localObject, "getNetworkType", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(1) })).intValue();
      }
      catch (Exception localException)
      {
        QRomLog.e("LenovoSim2", localException.toString());
      }
    }
    return 0;
  }
  
  @Override
  public final int getSimState(int paramInt)
  {
    Object localObject = getTelephonyManager(1);
    if (localObject != null) {
      try
      {
        return ((Integer)SimDeviceUtils.invokeMethod(localObject, "getCallState", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(1) })).intValue();
      }
      catch (Exception localException)
      {
        QRomLog.e("LenovoSim2", localException.toString());
      }
    }
    return 0;
  }
  
  @Override
  public final String getIccId(int paramInt)
  {
    Object localObject = getTelephonyManager(paramInt);
    if (localObject != null) {
      try
      {
        String str = (String)SimDeviceUtils.invokeMethod(localObject, "getDeviceId", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(paramInt) });
        return str;
      }
      catch (Exception localException)
      {
        QRomLog.e("LenovoSim2", localException.toString());
      }
    }
    return null;
  }
  
  @Override
  public final String getSubscriberId(int paramInt)
  {
    Object localObject = getTelephonyManager(paramInt);
    if (localObject != null) {
      try
      {
        String str = (String)SimDeviceUtils.invokeMethod(localObject, "getSubscriberId", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(paramInt) });
        return str;
      }
      catch (Exception localException)
      {
        QRomLog.e("LenovoSim2", localException.toString());
      }
    }
    return null;
  }
  
  @Override
  public final int sendMultipart(int paramInt, String paramString1, String paramString2, ArrayList paramArrayList1, ArrayList paramArrayList2, ArrayList paramArrayList3)
  {
    Object localObject = getSmsManager(1);
    if (localObject != null) {
      try
      {
        // The argument types must match the target signature exactly for the reflective lookup to
        // succeed. The trailing 1 is the subscription to send on. Returns 0 on a normal return, 1
        // otherwise.
        SimDeviceUtils.invokeMethod(localObject, "sendMultipartTextMessage", new Class[] { String.class, String.class, List.class, List.class, List.class, Integer.TYPE }, new Object[] { paramString1, null, paramArrayList1, paramArrayList2, paramArrayList3, Integer.valueOf(1) });
        return 0;
      }
      catch (Exception localException)
      {
        QRomLog.w("LenovoSim2", localException.toString());
      }
    }
    return 1;
  }
  
  /**
   * The "subscription" and "SPECIFIED_SUB" extras both select slot 1. 268435456 is
   * FLAG_ACTIVITY_NEW_TASK, required when the context is not an Activity. Any throwable makes it
   * return false.
   */
  @Override
  public final boolean deleteContact(int paramInt, Context paramContext, String paramString)
  {
    Intent localIntent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", paramString, null));
    localIntent.putExtra("subscription", 1);
    localIntent.putExtra("SPECIFIED_SUB", 1);
    localIntent.putExtra("Bluetooth", "true");
    localIntent.setFlags(268435456);
    try
    {
      paramContext.startActivity(localIntent);
      return true;
    }
    catch (Throwable localThrowable)
    {
      QRomLog.w("LenovoSim2", localThrowable.toString());
    }
    return false;
  }
}
