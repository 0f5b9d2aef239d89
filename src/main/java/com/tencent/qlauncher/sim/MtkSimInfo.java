/*
 * Implements the BaseSim contract by calling Gemini-suffixed methods, each taking a slot index, on
 * the system phone service through reflection. The telephony service, the phone object and a
 * two-entry SMS interface array are looked up on first use and cached. initConfig resolves each
 * slot's id through getSubscriptionId, so it depends on getTelephonyManager and the LauncherApp
 * instance already working. deleteContact picks one of three call routes by API level.
 */
package com.tencent.qlauncher.sim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.dualsim.SimDeviceUtils;
import com.tencent.qlauncher.dualsim.SimInfoUtils;

import qrom.component.log.QRomLog;

public final class MtkSimInfo
  extends BaseSim
{
  /**
   * Caches filled on first use. phone and telephonyService are retried while null; smsInterfaces
   * is not.
   */
  private Object phone = null;
  private com.android.internal.telephony.a_2[] smsInterfaces = null;
  private Object telephonyService = null;
  
  @Override
  public final Object getSmsManager(int slot)
  {
    return loadSmsInterface(slot);
  }
  
  @Override
  protected final void initConfig()
  {
    callLogKey = "simid";
    smsKey = "sim_id";
    // A negative id means no id was found, so slot 0 falls back to "0" and slot 1 to "1". For
    // example, a resolved id of 3 gives "3" for both the call-log and SMS values.
    int firstSimId = getSubscriptionId(0);
    String firstSimValue;
    if (firstSimId < 0) {
      firstSimValue = "0";
    } else {
      firstSimValue = String.valueOf(firstSimId);
    }
    smsValue1 = firstSimValue;
    callLogValue1 = firstSimValue;
    int secondSimId = getSubscriptionId(1);
    String secondSimValue;
    if (secondSimId < 0) {
      secondSimValue = "1";
    } else {
      secondSimValue = String.valueOf(secondSimId);
    }
    smsValue2 = secondSimValue;
    callLogValue2 = secondSimValue;
  }
  
  @Override
  public final Object getPhone(int slot)
  {
    if (phone == null) {
      try
      {
        // Uses the single phone service rather than a per-slot one, so the same object serves both
        // slots.
        phone = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone"));
      }
      catch (Throwable e)
      {
        QRomLog.e("MTKSim", e.toString());
      }
    }
    return phone;
  }
  
  /**
   * The array is assigned before the lookups, so a throw leaves nulls cached without a retry.
   * slot must be 0 or 1.
   */
  private com.android.internal.telephony.a_2 loadSmsInterface(int slot)
  {
    if (smsInterfaces == null) {
      try
      {
        smsInterfaces = new com.android.internal.telephony.a_2[2];
        // Slot 0 reads the isms service and slot 1 reads isms2.
        smsInterfaces[0] = com.android.internal.telephony.b.a(SimDeviceUtils.getService("isms"));
        smsInterfaces[1] = com.android.internal.telephony.b.a(SimDeviceUtils.getService("isms2"));
      }
      catch (Throwable e)
      {
        QRomLog.e("MTKSim", e.toString());
      }
    }
    if (smsInterfaces != null) {
      return smsInterfaces[slot];
    }
    return null;
  }
  
  @Override
  public final Object getTelephonyManager(int slot)
  {
    if (telephonyService == null) {
      try
      {
        // getSystemService("phone") returns the platform TelephonyManager, and the Gemini methods
        // below are reached on it by reflection.
        telephonyService = LauncherApp.getInstance().getSystemService("phone");
      }
      catch (Exception e)
      {
        QRomLog.e("MTKSim", e.toString());
      }
    }
    return telephonyService;
  }
  
  @Override
  public final boolean isAvailable(int slot)
  {
    Object telephonyManager = getTelephonyManager(slot);
    if (telephonyManager != null) {
      try
      {
        // getSimStateGemini(slot) must equal SIM_STATE_READY. A missing method or a null result is
        // logged and gives false.
        return ((Integer)SimDeviceUtils.invokeMethod(telephonyManager, "getSimStateGemini", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(slot) })).intValue() == TelephonyManager.SIM_STATE_READY;
      }
      catch (Exception e)
      {
        QRomLog.e("MTKSim", e.toString());
      }
    }
    return false;
  }
  
  @Override
  public final Uri getUri(int slot)
  {
    try
    {
      // Asks getSimUri for slot 1 whatever slot is passed. If that throws, a fixed URI is returned
      // instead.
      return (Uri)SimDeviceUtils.invokeStaticMethod("com.mediatek.providers.contacts.SimCardUtils", "getSimUri", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(1) });
    }
    catch (Exception e)
    {
      QRomLog.e("MTKSim", e.toString());
    }
    return Uri.parse("content://icc/adn2");
  }
  
  @Override
  public final int getSimId(int slot)
  {
    Object telephonyManager = getTelephonyManager(1);
    if (telephonyManager != null) {
      try
      {
        // Fixed to slot 1, and returns 0 if the manager is null or the call throws.
        return ((Integer)SimDeviceUtils.invokeMethod(telephonyManager, "getNetworkTypeGemini", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(1) })).intValue();
      }
      catch (Exception e)
      {
        QRomLog.e("MTKSim", e.toString());
      }
    }
    return 0;
  }
  
  @Override
  public final int getSimState(int slot)
  {
    Object telephonyManager = getTelephonyManager(1);
    if (telephonyManager != null) {
      try
      {
        // Returns slot 1's getCallStateGemini value, or 0 on failure.
        return ((Integer)SimDeviceUtils.invokeMethod(telephonyManager, "getCallStateGemini", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(1) })).intValue();
      }
      catch (Exception e)
      {
        QRomLog.e("MTKSim", e.toString());
      }
    }
    return 0;
  }
  
  @Override
  public final String getIccId(int slot)
  {
    Object telephonyManager = getTelephonyManager(slot);
    if (telephonyManager != null) {
      try
      {
        // Returns null on failure or when the manager is null.
        return (String)SimDeviceUtils.invokeMethod(telephonyManager, "getDeviceIdGemini", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(slot) });
      }
      catch (Exception e)
      {
        QRomLog.e("MTKSim", e.toString());
      }
    }
    return null;
  }
  
  @Override
  public final String getSubscriberId(int slot)
  {
    Object telephonyManager = getTelephonyManager(slot);
    if (telephonyManager != null) {
      try
      {
        return (String)SimDeviceUtils.invokeMethod(telephonyManager, "getSubscriberIdGemini", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(slot) });
      }
      catch (Exception e)
      {
        QRomLog.e("MTKSim", e.toString());
      }
    }
    return null;
  }
  
  @Override
  public final boolean deleteContact(int slot, Context context, String number)
  {
    // Tries the phone app broadcast first, then the outgoing call receiver or a CALL intent.
    if (!SimDeviceUtils.isApiAtLeast14())
    {
      // Below API 14 a broadcast is sent. true only means sendBroadcast returned, not that any
      // receiver handled it.
      Intent intent = new Intent("out_going_call_to_phone_app");
      intent.putExtra("number", number);
      intent.putExtra("simId", 1);
      intent.putExtra("com.android.phone.extra.slot", 1);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try
      {
        context.sendBroadcast(intent);
        return true;
      }
      catch (Exception e)
      {
        QRomLog.d("MTKSim", e.toString());
      }
    }
    // If the first broadcast threw, control falls through to here. Below API 16, including below
    // 14, the explicit receiver broadcast is tried; otherwise a CALL activity is started.
    if (!SimDeviceUtils.isApiAtLeast16())
    {
      Intent intent = new Intent("com.android.phone.OutgoingCallReceiver");
      intent.putExtra("com.android.phone.extra.slot", 1);
      intent.putExtra("simId", 1);
      intent.putExtra("com.android.phone.force.slot", true);
      // setClassName makes the broadcast explicit, so only that component in com.android.phone
      // receives it.
      intent.setClassName("com.android.phone", "com.android.phone.OutgoingCallReceiver");
      intent.setData(Uri.fromParts("tel", number, null));
      try
      {
        context.sendBroadcast(intent);
        return true;
      }
      catch (Exception e)
      {
        QRomLog.e("MTKSim", e.toString());
      }
    }
    else
    {
      // On API 16 and above a CALL activity is started with slot 1 extras. Catching Throwable
      // turns a missing handler or a denied permission into false.
      Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, null));
      intent.putExtra("simId", 1);
      intent.putExtra("com.android.phone.extra.slot", 1);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try
      {
        context.startActivity(intent);
        return true;
      }
      catch (Throwable e)
      {
        QRomLog.e("MTKSim", e.toString());
      }
    }
    return false;
  }
  
  private String getSimSerialNumber(int slot)
  {
    Object telephonyManager = getTelephonyManager(slot);
    if (telephonyManager != null) {
      try
      {
        // Reads the slot's SIM serial number by reflection and returns null on failure.
        return (String)SimDeviceUtils.invokeMethod(telephonyManager, "getSimSerialNumberGemini", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(slot) });
      }
      catch (Exception e)
      {
        QRomLog.e("MTKSim", e.toString());
      }
    }
    return null;
  }
  
  /**
   * First maps the slot's SIM serial to an id. If there is no serial or that id is negative, the
   * slot-based lookup's result is returned as is, even if negative. Example: the serial lookup
   * gives -1 and the slot lookup gives 2, so 2 is returned.
   */
  private int getSubscriptionId(int slot)
  {
    int simId = -1;
    String serialNumber = getSimSerialNumber(slot);
    if (serialNumber != null) {
      simId = SimInfoUtils.getSimIdByIccId(LauncherApp.getInstance(), serialNumber);
    }
    if (simId < 0) {
      return SimInfoUtils.getSimIdBySlot(LauncherApp.getInstance(), slot);
    }
    return simId;
  }
}
