package com.tencent.qlauncher.sim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

import com.tencent.qlauncher.dualsim.SimDeviceUtils;

import qrom.component.log.QRomLog;

/**
 * Dual-SIM backend that reaches each slot through its own manager instance; every per-slot array
 * is indexed 0 and 1, so paramInt must be 0 or 1.
 */
public final class LenovoSimInfo
  extends BaseSim
{
  private com.android.internal.telephony.d[] phones = null;
  private SmsManager[] smsManagers = null;
  private TelephonyManager[] telephonyManagers = null;
  
  @Override
  public final Object getPhone(int paramInt)
  {
    return loadPhone(paramInt);
  }
  
  @Override
  public final Object getSmsManager(int paramInt)
  {
    return loadSmsManager(paramInt);
  }
  
  @Override
  public final Object getTelephonyManager(int paramInt)
  {
    return loadTelephonyManager(paramInt);
  }
  
  @Override
  protected final void initConfig()
  {
    // These keys and values tell the two slots apart in call log and SMS rows; here the slot index
    // is used directly as the value.
    callLogKey = "phoneid";
    smsKey = "phone_id";
    callLogValue1 = "0";
    callLogValue2 = "1";
    smsValue1 = "0";
    smsValue2 = "1";
  }
  
  private com.android.internal.telephony.d loadPhone(int paramInt)
  {
    // The array is assigned before the lookups. If either lookup throws, the nulls stay cached and
    // the lookup is never retried.
    if (phones == null) {
      try
      {
        phones = new com.android.internal.telephony.d[2];
        phones[0] = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone0"));
        phones[1] = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone1"));
      }
      catch (Throwable localThrowable)
      {
        QRomLog.e("LenovoSim", localThrowable.toString());
      }
    }
    if (phones != null) {
      // An index other than 0 or 1 throws ArrayIndexOutOfBoundsException rather than returning
      // null.
      return phones[paramInt];
    }
    return null;
  }
  
  private SmsManager loadSmsManager(int paramInt)
  {
    if (smsManagers == null)
    {
      // Allocated outside the try so the return below never sees a null array. A slot whose
      // reflective lookup failed stays null for good.
      smsManagers = new SmsManager[2];
      try
      {
        // Reflection picks the getDefault(int) overload, with the slot index as its argument.
        smsManagers[0] = ((SmsManager)SimDeviceUtils.invokeStaticMethod("android.telephony.SmsManager", "getDefault", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(0) }));
        smsManagers[1] = ((SmsManager)SimDeviceUtils.invokeStaticMethod("android.telephony.SmsManager", "getDefault", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(1) }));
      }
      catch (Exception localException)
      {
        QRomLog.e("LenovoSim", localException.toString());
      }
    }
    return smsManagers[paramInt];
  }
  
  private TelephonyManager loadTelephonyManager(int paramInt)
  {
    if (telephonyManagers == null)
    {
      telephonyManagers = new TelephonyManager[2];
      try
      {
        telephonyManagers[0] = ((TelephonyManager)SimDeviceUtils.invokeStaticMethod("android.telephony.TelephonyManager", "getDefault", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(0) }));
        telephonyManagers[1] = ((TelephonyManager)SimDeviceUtils.invokeStaticMethod("android.telephony.TelephonyManager", "getDefault", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(1) }));
      }
      catch (Exception localException)
      {
        QRomLog.e("LenovoSim", localException.toString());
      }
    }
    return telephonyManagers[paramInt];
  }
  
  /**
   * 5 is TelephonyManager.SIM_STATE_READY. A manager that could not be loaded counts as not
   * available.
   */
  @Override
  public final boolean isAvailable(int paramInt)
  {
    boolean bool = false;
    TelephonyManager localTelephonyManager = loadTelephonyManager(paramInt);
    if ((localTelephonyManager != null) && (localTelephonyManager.getSimState() == 5)) {
      bool = true;
    }
    return bool;
  }
  
  @Override
  public final Uri getUri(int paramInt)
  {
    return Uri.parse("content://icc2/adn");
  }
  
  @Override
  public final int getSimId(int paramInt)
  {
    TelephonyManager localTelephonyManager = loadTelephonyManager(1);
    if (localTelephonyManager != null) {
      return localTelephonyManager.getNetworkType();
    }
    return 0;
  }
  
  @Override
  public final int getSimState(int paramInt)
  {
    TelephonyManager localTelephonyManager = loadTelephonyManager(1);
    if (localTelephonyManager != null) {
      return localTelephonyManager.getCallState();
    }
    return 0;
  }
  
  @Override
  public final String getIccId(int paramInt)
  {
    TelephonyManager localTelephonyManager = loadTelephonyManager(paramInt);
    if (localTelephonyManager != null) {
      return localTelephonyManager.getDeviceId();
    }
    return null;
  }
  
  @Override
  public final String getSubscriberId(int paramInt)
  {
    TelephonyManager localTelephonyManager = loadTelephonyManager(paramInt);
    if (localTelephonyManager != null) {
      return localTelephonyManager.getSubscriberId();
    }
    return null;
  }
  
  /**
   * Always sends through the slot-1 manager. Returns 0 when the send call returns normally, and 1
   * when the manager is missing or the send throws.
   */
  @Override
  public final int sendMultipart(int paramInt, String paramString1, String paramString2, ArrayList paramArrayList1, ArrayList paramArrayList2, ArrayList paramArrayList3)
  {
    SmsManager localSmsManager = loadSmsManager(1);
    if (localSmsManager != null) {
      try
      {
        localSmsManager.sendMultipartTextMessage(paramString1, null, paramArrayList1, paramArrayList2, paramArrayList3);
        return 0;
      }
      catch (Exception localException)
      {
        QRomLog.w("LenovoSim", localException.toString());
      }
    }
    return 1;
  }
  
  /**
   * 268435456 is FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the context is not an
   * Activity. The extras route the call to slot 1. Returns false instead of propagating if no
   * activity handles the intent or permission is denied.
   */
  @Override
  public final boolean deleteContact(int paramInt, Context paramContext, String paramString)
  {
    Intent localIntent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", paramString, null));
    localIntent.putExtra("phone_id", 1);
    localIntent.putExtra("Bluetooth", "true");
    localIntent.putExtra("com.android.phone.extra.SIM_SELECTED", true);
    localIntent.setFlags(268435456);
    try
    {
      paramContext.startActivity(localIntent);
      return true;
    }
    catch (Throwable localThrowable)
    {
      QRomLog.w("LenovoSim", localThrowable.toString());
    }
    return false;
  }
}
