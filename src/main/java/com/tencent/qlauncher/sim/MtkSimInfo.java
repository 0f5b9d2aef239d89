package com.tencent.qlauncher.sim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.dualsim.SimDeviceUtils;
import com.tencent.qlauncher.dualsim.SimInfoUtils;

import qrom.component.log.QRomLog;

/**
 * Dual-SIM backend using one telephony service whose slot-specific methods take a slot index. SMS
 * uses two separate service interfaces, "isms" and "isms2", one per slot.
 */
public final class MtkSimInfo
  extends BaseSim
{
  private Object phone = null;
  private com.android.internal.telephony.a_2[] smsInterfaces = null;
  private Object telephonyService = null;
  
  @Override
  public final Object getSmsManager(int paramInt)
  {
    return loadSmsInterface(paramInt);
  }
  
  /**
   * Slot values come from the SIM database rather than the slot index. For example, if slot 0
   * resolves to id 3, both keys use "3". A negative result falls back to "0" for slot 0 and "1"
   * for slot 1. This runs at config time, so a SIM inserted later is not picked up.
   */
  @Override
  protected final void initConfig()
  {
    callLogKey = "simid";
    smsKey = "sim_id";
    int firstSimId = getSubscriptionId(0);
    String str;
    if (firstSimId < 0) {
      str = "0";
    } else {
      str = String.valueOf(firstSimId);
    }
    smsValue1 = str;
    callLogValue1 = str;
    int secondSimId = getSubscriptionId(1);
    String str2;
    if (secondSimId < 0) {
      str2 = "1";
    } else {
      str2 = String.valueOf(secondSimId);
    }
    smsValue2 = str2;
    callLogValue2 = str2;
  }
  
  @Override
  public final Object getPhone(int paramInt)
  {
    if (phone == null) {
      try
      {
        phone = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone"));
      }
      catch (Throwable localThrowable)
      {
        QRomLog.e("MTKSim", localThrowable.toString());
      }
    }
    return phone;
  }
  
  /**
   * The array is assigned before the lookups, so a throw leaves nulls cached without a retry.
   * paramInt must be 0 or 1.
   */
  private com.android.internal.telephony.a_2 loadSmsInterface(int paramInt)
  {
    if (smsInterfaces == null) {
      try
      {
        smsInterfaces = new com.android.internal.telephony.a_2[2];
        smsInterfaces[0] = com.android.internal.telephony.b.a(SimDeviceUtils.getService("isms"));
        smsInterfaces[1] = com.android.internal.telephony.b.a(SimDeviceUtils.getService("isms2"));
      }
      catch (Throwable localThrowable)
      {
        QRomLog.e("MTKSim", localThrowable.toString());
      }
    }
    if (smsInterfaces != null) {
      return smsInterfaces[paramInt];
    }
    return null;
  }
  
  /**
   * The "phone" system service is shared by both slots. The slot-specific methods are reached by
   * reflection, so on builds without them each caller logs the failure and returns its default.
   */
  @Override
  public final Object getTelephonyManager(int paramInt)
  {
    if (telephonyService == null) {
      try
      {
        telephonyService = LauncherApp.getInstance().getSystemService("phone");
      }
      catch (Exception localException)
      {
        QRomLog.e("MTKSim", localException.toString());
      }
    }
    return telephonyService;
  }
  
  @Override
  public final boolean isAvailable(int paramInt)
  {
    Object localObject = getTelephonyManager(paramInt);
    if (localObject != null) {
      try
      {
        return ((Integer)SimDeviceUtils.invokeMethod(localObject, "getSimStateGemini", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(paramInt) })).intValue() == TelephonyManager.SIM_STATE_READY;
      }
      catch (Exception localException)
      {
        QRomLog.e("MTKSim", localException.toString());
      }
    }
    return false;
  }
  
  /**
   * Asks the contacts helper for slot 1's URI. The fixed URI is used only when reflection throws;
   * a null result is returned as null.
   */
  @Override
  public final Uri getUri(int paramInt)
  {
    try
    {
      Uri localUri = (Uri)SimDeviceUtils.invokeStaticMethod("com.mediatek.providers.contacts.SimCardUtils", "getSimUri", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(1) });
      return localUri;
    }
    catch (Exception localException)
    {
      QRomLog.e("MTKSim", localException.toString());
    }
    return Uri.parse("content://icc/adn2");
  }
  
  @Override
  public final int getSimId(int paramInt)
  {
    Object localObject = getTelephonyManager(1);
    if (localObject != null) {
      try
      {
        return ((Integer)SimDeviceUtils.invokeMethod(localObject, "getNetworkTypeGemini", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(1) })).intValue();
      }
      catch (Exception localException)
      {
        QRomLog.e("MTKSim", localException.toString());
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
        return ((Integer)SimDeviceUtils.invokeMethod(localObject, "getCallStateGemini", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(1) })).intValue();
      }
      catch (Exception localException)
      {
        QRomLog.e("MTKSim", localException.toString());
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
        String str = (String)SimDeviceUtils.invokeMethod(localObject, "getDeviceIdGemini", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(paramInt) });
        return str;
      }
      catch (Exception localException)
      {
        QRomLog.e("MTKSim", localException.toString());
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
        String str = (String)SimDeviceUtils.invokeMethod(localObject, "getSubscriberIdGemini", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(paramInt) });
        return str;
      }
      catch (Exception localException)
      {
        QRomLog.e("MTKSim", localException.toString());
      }
    }
    return null;
  }
  
  @Override
  public final boolean deleteContact(int paramInt, Context paramContext, String paramString)
  {
    // Tries the phone app broadcast first, then the outgoing call receiver or a CALL intent.
    if (!SimDeviceUtils.isApiAtLeast14())
    {
      // On this path, success means only that the broadcast was sent, not that any receiver
      // handled it. If sending throws, control falls into the next branch, because below API 14
      // also means below API 16.
      Intent localIntent = new Intent("out_going_call_to_phone_app");
      localIntent.putExtra("number", paramString);
      localIntent.putExtra("simId", 1);
      localIntent.putExtra("com.android.phone.extra.slot", 1);
      localIntent.setFlags(268435456);
      try
      {
        paramContext.sendBroadcast(localIntent);
        return true;
      }
      catch (Exception localException)
      {
        QRomLog.d("MTKSim", localException.toString());
      }
    }
    if (!SimDeviceUtils.isApiAtLeast16())
    {
      // The explicit component means only this receiver class gets the broadcast. "force.slot" and
      // both slot extras pin it to slot 1.
      Intent localIntent = new Intent("com.android.phone.OutgoingCallReceiver");
      localIntent.putExtra("com.android.phone.extra.slot", 1);
      localIntent.putExtra("simId", 1);
      localIntent.putExtra("com.android.phone.force.slot", true);
      localIntent.setClassName("com.android.phone", "com.android.phone.OutgoingCallReceiver");
      localIntent.setData(Uri.fromParts("tel", paramString, null));
      try
      {
        paramContext.sendBroadcast(localIntent);
        return true;
      }
      catch (Exception localException)
      {
        QRomLog.e("MTKSim", localException.toString());
      }
    }
    else
    {
      // On API 16 and above, this is the only route tried.
      Intent localIntent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", paramString, null));
      localIntent.putExtra("simId", 1);
      localIntent.putExtra("com.android.phone.extra.slot", 1);
      localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try
      {
        paramContext.startActivity(localIntent);
        return true;
      }
      catch (Throwable localThrowable)
      {
        QRomLog.e("MTKSim", localThrowable.toString());
      }
    }
    return false;
  }
  
  private String getSimSerialNumber(int paramInt)
  {
    Object localObject = getTelephonyManager(paramInt);
    if (localObject != null) {
      try
      {
        String str = (String)SimDeviceUtils.invokeMethod(localObject, "getSimSerialNumberGemini", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(paramInt) });
        return str;
      }
      catch (Exception localException)
      {
        QRomLog.e("MTKSim", localException.toString());
      }
    }
    return null;
  }
  
  /**
   * Resolves the database SIM id for a slot: first by serial number, then by slot. The result can
   * still be negative, and initConfig replaces that with the slot index.
   */
  private int getSubscriptionId(int paramInt)
  {
    int i = -1;
    String str = getSimSerialNumber(paramInt);
    // A null serial, from an empty slot or a failed reflective call, skips straight to the slot
    // lookup.
    if (str != null) {
      i = SimInfoUtils.getSimIdByIccId(LauncherApp.getInstance(), str);
    }
    if (i < 0) {
      return SimInfoUtils.getSimIdBySlot(LauncherApp.getInstance(), paramInt);
    }
    return i;
  }
}
