package com.tencent.qlauncher.sim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import com.tencent.qlauncher.dualsim.SimDeviceUtils;

import qrom.component.log.QRomLog;

/**
 * Dual-SIM backend using one multi-SIM manager object. Each reflective call passes the slot index
 * as an argument.
 */
public final class MSimInfo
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
  
  /**
   * Call log rows are keyed by "subscription" and SMS rows by "sub_id". The slot index is the
   * value in both.
   */
  @Override
  protected final void initConfig()
  {
    callLogKey = "subscription";
    smsKey = "sub_id";
    smsValue1 = "0";
    callLogValue1 = "0";
    smsValue2 = "1";
    callLogValue2 = "1";
  }
  
  /**
   * The same phone object is used for every slot. A failed lookup leaves null and is retried on
   * the next call.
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
        QRomLog.e("MSimSim", localThrowable.toString());
      }
    }
    return phone;
  }
  
  /**
   * Cached after the first non-null result. Null argument types select the no-argument getDefault.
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
        QRomLog.e("MSimSim", localException.toString());
      }
    }
    return smsManager;
  }
  
  /**
   * Shared by both slots, so paramInt only matters in the later calls that receive it as an
   * argument.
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
        QRomLog.e("MSimSim", localException.toString());
      }
    }
    return telephonyManager;
  }
  
  /**
   * Only SIM_STATE_READY counts as available. A reflective failure, such as a missing method or a null result, is
   * logged and returns false.
   */
  @Override
  public final boolean isAvailable(int paramInt)
  {
    Object localObject = getTelephonyManager(paramInt);
    if (localObject != null) {
      try
      {
        return ((Integer)SimDeviceUtils.invokeMethod(localObject, "getSimState", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(paramInt) })).intValue() == TelephonyManager.SIM_STATE_READY;
      }
      catch (Exception localException)
      {
        QRomLog.e("MSimSim", localException.toString());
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
        QRomLog.e("MSimSim", localException.toString());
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
        QRomLog.e("MSimSim", localException.toString());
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
        QRomLog.e("MSimSim", localException.toString());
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
        QRomLog.e("MSimSim", localException.toString());
      }
    }
    return null;
  }
  
  /**
   * The parameter types must match the target method exactly, or the reflective lookup throws and
   * 1 is returned. The final 1 selects the subscription.
   */
  @Override
  public final int sendMultipart(int paramInt, String paramString1, String paramString2, ArrayList paramArrayList1, ArrayList paramArrayList2, ArrayList paramArrayList3)
  {
    Object localObject = getSmsManager(1);
    if (localObject != null) {
      try
      {
        SimDeviceUtils.invokeMethod(localObject, "sendMultipartTextMessage", new Class[] { String.class, String.class, List.class, List.class, List.class, Integer.TYPE }, new Object[] { paramString1, "", paramArrayList1, paramArrayList2, paramArrayList3, Integer.valueOf(1) });
        return 0;
      }
      catch (Exception localException)
      {
        QRomLog.w("MSimSim", localException.toString());
      }
    }
    return 1;
  }
  
  /**
   * Slot 1 is chosen via the "subscription" extra. FLAG_ACTIVITY_NEW_TASK is needed for a
   * non-Activity context.
   */
  @Override
  public final boolean deleteContact(int paramInt, Context paramContext, String paramString)
  {
    Intent localIntent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", paramString, null));
    localIntent.putExtra("subscription", 1);
    localIntent.putExtra("Bluetooth", "true");
    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try
    {
      paramContext.startActivity(localIntent);
      return true;
    }
    catch (Throwable localThrowable)
    {
      QRomLog.w("MSimSim", localThrowable.toString());
    }
    return false;
  }
}
