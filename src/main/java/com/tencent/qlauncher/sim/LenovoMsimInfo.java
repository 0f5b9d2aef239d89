/*
 * Implements the BaseSim dual-SIM contract with one multi-SIM telephony manager, one SMS manager
 * and one phone_msim interface, and each of them serves both slots. Each is fetched by reflection
 * on first use and cached once it is non-null. Per-slot queries pass the slot index as an int
 * argument to reflective methods on the shared manager. Failures are logged and mapped to 0, null,
 * false or 1. initConfig fills the inherited call-log and SMS key and value strings, and one model
 * check changes the call-log key.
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

public final class LenovoMsimInfo
  extends BaseSim
{
  /**
   * These three caches start null and are filled by their getters, and each is shared by both
   * slots.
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
    // Both keys use "0" for the first slot and "1" for the second.
    callLogKey = "sim_slot_type";
    smsKey = "sub_id";
    smsValue1 = "0";
    callLogValue1 = "0";
    smsValue2 = "1";
    callLogValue2 = "1";
    // The model name is lowercased before the search, so the match ignores case. On a matching
    // model the call log uses the same key as SMS, sub_id.
    if (SimDeviceUtils.getModel().toLowerCase().indexOf("a660e") >= 0) {
      callLogKey = "sub_id";
    }
  }
  
  /**
   * The single phone object serves both slots, so slot is not used. A failed lookup leaves
   * null, and the next call tries again.
   */
  private com.android.internal.telephony.ITelephonyMSim loadPhone(int slot)
  {
    if (phone == null) {
      try
      {
        phone = com.android.internal.telephony.TelephonyMSimStub.asInterface(SimDeviceUtils.getService("phone_msim"));
      }
      catch (Throwable e)
      {
        QRomLog.e("LenovoSim2", e.toString());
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
        // Null parameter types and arguments select the no-argument getDefault. The result is held
        // as a plain Object and reached only through reflection.
        smsManager = SimDeviceUtils.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
      }
      catch (Exception e)
      {
        // A failure leaves smsManager null, so the caller gets null and the next call tries again.
        QRomLog.e("LenovoSim2", e.toString());
      }
    }
    return smsManager;
  }
  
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
        QRomLog.e("LenovoSim2", e.toString());
      }
    }
    return telephonyManager;
  }
  
  /**
   * Only SIM_STATE_READY counts as available. Any reflective failure is logged and reported as not available,
   * including a method missing on this build or a null result during unboxing.
   */
  @Override
  public final boolean isAvailable(int slot)
  {
    Object manager = getTelephonyManager(slot);
    if (manager != null) {
      try
      {
        // The slot is boxed and passed as the int argument, so slot 0 queries getSimState(0), and
        // the unboxed result is compared with SIM_STATE_READY.
        return ((Integer)SimDeviceUtils.invokeMethod(manager, "getSimState", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(slot) })).intValue() == TelephonyManager.SIM_STATE_READY;
      }
      catch (Exception e)
      {
        QRomLog.e("LenovoSim2", e.toString());
      }
    }
    return false;
  }
  
  @Override
  public final Uri getUri(int slot)
  {
    // Returns the same contacts URI for every slot.
    return Uri.parse("content://iccmsim/adn_sub2");
  }
  
  @Override
  public final int getSimId(int slot)
  {
    // Asks slot 1 for getNetworkType whatever slot is given, and returns 0 if the manager is null
    // or the call throws.
    Object manager = getTelephonyManager(1);
    if (manager != null) {
      try
      {
        return ((Integer)SimDeviceUtils.invokeMethod(manager, "getNetworkType", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(1) })).intValue();
      }
      catch (Exception e)
      {
        QRomLog.e("LenovoSim2", e.toString());
      }
    }
    return 0;
  }
  
  @Override
  public final int getSimState(int slot)
  {
    // Also fixed to slot 1, and returns that slot's getCallState value or 0.
    Object manager = getTelephonyManager(1);
    if (manager != null) {
      try
      {
        return ((Integer)SimDeviceUtils.invokeMethod(manager, "getCallState", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(1) })).intValue();
      }
      catch (Exception e)
      {
        QRomLog.e("LenovoSim2", e.toString());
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
        // The cast to String also passes a null result through unchanged.
        return (String)SimDeviceUtils.invokeMethod(manager, "getDeviceId", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(slot) });
      }
      catch (Exception e)
      {
        QRomLog.e("LenovoSim2", e.toString());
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
        QRomLog.e("LenovoSim2", e.toString());
      }
    }
    return null;
  }
  
  @Override
  public final int sendMultipart(int slot, String destinationAddress, String scAddress, ArrayList parts, ArrayList sentIntents, ArrayList deliveryIntents)
  {
    // Uses slot 1's shared SMS manager, passes null as the service-centre address and 1 as the
    // trailing int. It returns 0 once the reflective call returns normally and 1 otherwise.
    Object manager = getSmsManager(1);
    if (manager != null) {
      try
      {
        // The Class array selects the overload that takes two Strings, three Lists and a primitive
        // int.
        SimDeviceUtils.invokeMethod(manager, "sendMultipartTextMessage", new Class[] { String.class, String.class, List.class, List.class, List.class, Integer.TYPE }, new Object[] { destinationAddress, null, parts, sentIntents, deliveryIntents, Integer.valueOf(1) });
        return 0;
      }
      catch (Exception e)
      {
        QRomLog.w("LenovoSim2", e.toString());
      }
    }
    return 1;
  }
  
  /**
   * The "subscription" and "SPECIFIED_SUB" extras both select slot 1.
   * FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity. Any throwable makes it
   * return false.
   */
  @Override
  public final boolean deleteContact(int slot, Context context, String number)
  {
    // Uri.fromParts encodes number as the scheme-specific part of a tel URI.
    Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, null));
    intent.putExtra("subscription", 1);
    intent.putExtra("SPECIFIED_SUB", 1);
    intent.putExtra("Bluetooth", "true");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try
    {
      context.startActivity(intent);
      return true;
    }
    catch (Throwable e)
    {
      QRomLog.w("LenovoSim2", e.toString());
    }
    return false;
  }
}
