/*
 * Implements the BaseSim contract through shared multi-SIM managers: one MSimTelephonyManager, one
 * MSimSmsManager and one phone_msim interface. Each is obtained on first use and cached only once
 * it is non-null. Per-slot queries hand the slot index as an int argument to reflective methods on
 * the shared manager. Reflective failures are logged and turned into 0, null, false or 1.
 * initConfig sets the call-log key to subscription and the SMS key to sub_id, with values 0 and 1.
 */
package com.tencent.qlauncher.sim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import com.tencent.qlauncher.dualsim.SimDeviceUtils;

import qrom.component.log.QRomLog;

public final class MSimInfo
  extends BaseSim
{
  /**
   * These lazy caches serve both slots, and a failed lookup leaves null so the getter tries again
   * next time.
   */
  private com.android.internal.telephony.ITelephonyMSim phone = null;
  private Object smsManager = null;
  private Object telephonyManager = null;
  
  @Override
  public final Object getPhone(int slot)
  {
    return loadPhone(slot);
  }
  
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
   * slot is not used because the one interface serves both slots.
   */
  private com.android.internal.telephony.ITelephonyMSim loadPhone(int slot)
  {
    if (phone == null) {
      try
      {
        // Catching Throwable also covers linkage errors thrown when the stub class cannot be
        // loaded.
        phone = com.android.internal.telephony.TelephonyMSimStub.asInterface(SimDeviceUtils.getService("phone_msim"));
      }
      catch (Throwable e)
      {
        QRomLog.e("MSimSim", e.toString());
      }
    }
    return phone;
  }
  
  @Override
  public final Object getSmsManager(int slot)
  {
    if (smsManager == null) {
      try
      {
        // Null parameter types and arguments select the no-argument getDefault.
        smsManager = SimDeviceUtils.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
      }
      catch (Exception e)
      {
        QRomLog.e("MSimSim", e.toString());
      }
    }
    return smsManager;
  }
  
  /**
   * Shared by both slots, so slot only matters in the later calls that receive it as an
   * argument.
   */
  @Override
  public final Object getTelephonyManager(int slot)
  {
    if (telephonyManager == null) {
      try
      {
        telephonyManager = SimDeviceUtils.invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
      }
      catch (Exception e)
      {
        QRomLog.e("MSimSim", e.toString());
      }
    }
    return telephonyManager;
  }
  
  /**
   * Only SIM_STATE_READY counts as available. A reflective failure, such as a missing method or a null result, is
   * logged and returns false.
   */
  @Override
  public final boolean isAvailable(int slot)
  {
    Object manager = getTelephonyManager(slot);
    if (manager != null) {
      try
      {
        // The slot is boxed as the int argument, so slot 1 queries getSimState(1).
        return ((Integer)SimDeviceUtils.invokeMethod(manager, "getSimState", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(slot) })).intValue() == TelephonyManager.SIM_STATE_READY;
      }
      catch (Exception e)
      {
        QRomLog.e("MSimSim", e.toString());
      }
    }
    return false;
  }
  
  @Override
  public final Uri getUri(int slot)
  {
    // Returns the same URI for every slot.
    return Uri.parse("content://iccmsim/adn_sub2");
  }
  
  @Override
  public final int getSimId(int slot)
  {
    // Queries slot 1 whatever slot is given, and returns 0 if the manager is null or the call
    // throws.
    Object manager = getTelephonyManager(1);
    if (manager != null) {
      try
      {
        return ((Integer)SimDeviceUtils.invokeMethod(manager, "getNetworkType", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(1) })).intValue();
      }
      catch (Exception e)
      {
        QRomLog.e("MSimSim", e.toString());
      }
    }
    return 0;
  }
  
  @Override
  public final int getSimState(int slot)
  {
    Object manager = getTelephonyManager(1);
    if (manager != null) {
      try
      {
        // Returns slot 1's getCallState value, or 0 on failure.
        return ((Integer)SimDeviceUtils.invokeMethod(manager, "getCallState", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(1) })).intValue();
      }
      catch (Exception e)
      {
        QRomLog.e("MSimSim", e.toString());
      }
    }
    return 0;
  }
  
  @Override
  public final String getIccId(int slot)
  {
    Object manager = getTelephonyManager(slot);
    if (manager != null) {
      try
      {
        // Calls getDeviceId(int) by reflection for the given slot and returns null on any failure.
        return (String)SimDeviceUtils.invokeMethod(manager, "getDeviceId", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(slot) });
      }
      catch (Exception e)
      {
        QRomLog.e("MSimSim", e.toString());
      }
    }
    return null;
  }
  
  @Override
  public final String getSubscriberId(int slot)
  {
    Object manager = getTelephonyManager(slot);
    if (manager != null) {
      try
      {
        return (String)SimDeviceUtils.invokeMethod(manager, "getSubscriberId", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(slot) });
      }
      catch (Exception e)
      {
        QRomLog.e("MSimSim", e.toString());
      }
    }
    return null;
  }
  
  @Override
  public final int sendMultipart(int slot, String destinationAddress, String scAddress, ArrayList parts, ArrayList sentIntents, ArrayList deliveryIntents)
  {
    // Sends on slot 1 and passes an empty string as the service-centre address, where the other
    // multi-SIM backend passes null. It returns 0 after a normal return and 1 otherwise.
    Object manager = getSmsManager(1);
    if (manager != null) {
      try
      {
        SimDeviceUtils.invokeMethod(manager, "sendMultipartTextMessage", new Class[] { String.class, String.class, List.class, List.class, List.class, Integer.TYPE }, new Object[] { destinationAddress, "", parts, sentIntents, deliveryIntents, Integer.valueOf(1) });
        return 0;
      }
      catch (Exception e)
      {
        QRomLog.w("MSimSim", e.toString());
      }
    }
    return 1;
  }
  
  /**
   * Slot 1 is chosen via the "subscription" extra. FLAG_ACTIVITY_NEW_TASK is needed for a
   * non-Activity context.
   */
  @Override
  public final boolean deleteContact(int slot, Context context, String number)
  {
    Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, null));
    intent.putExtra("subscription", 1);
    intent.putExtra("Bluetooth", "true");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try
    {
      // Returns true as soon as startActivity returns. A missing handler or a denied permission
      // throws, which yields false.
      context.startActivity(intent);
      return true;
    }
    catch (Throwable e)
    {
      QRomLog.w("MSimSim", e.toString());
    }
    return false;
  }
}
