/*
 * Implements the BaseSim contract with one standard TelephonyManager and one SmsManager per slot,
 * each obtained through getDefault(int) by reflection, plus a per-slot phone object from the
 * phone0 and phone1 services. Each two-entry array is created on first use and reused afterwards.
 * Once a manager is cached, queries call its platform methods directly. initConfig sets the
 * inherited call-log key phoneid, the SMS key phone_id and the values 0 and 1.
 */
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
 * is indexed 0 and 1, so slot must be 0 or 1.
 */
public final class LenovoSimInfo
  extends BaseSim
{
  /**
   * Caches indexed by slot, which stay null until the first lookup.
   */
  private com.android.internal.telephony.d[] phones = null;
  private SmsManager[] smsManagers = null;
  private TelephonyManager[] telephonyManagers = null;
  
  @Override
  public final Object getPhone(int slot)
  {
    return loadPhone(slot);
  }
  
  @Override
  public final Object getSmsManager(int slot)
  {
    return loadSmsManager(slot);
  }
  
  @Override
  public final Object getTelephonyManager(int slot)
  {
    return loadTelephonyManager(slot);
  }
  
  @Override
  protected final void initConfig()
  {
    callLogKey = "phoneid";
    smsKey = "phone_id";
    callLogValue1 = "0";
    callLogValue2 = "1";
    smsValue1 = "0";
    smsValue2 = "1";
  }
  
  private com.android.internal.telephony.d loadPhone(int slot)
  {
    if (phones == null) {
      try
      {
        // The array is assigned before the lookups. If one lookup throws, the remaining entries
        // stay null and are never retried, because phones is no longer null.
        phones = new com.android.internal.telephony.d[2];
        phones[0] = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone0"));
        phones[1] = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone1"));
      }
      catch (Throwable e)
      {
        QRomLog.e("LenovoSim", e.toString());
      }
    }
    if (phones != null) {
      // A slot outside 0..1 throws ArrayIndexOutOfBoundsException.
      return phones[slot];
    }
    return null;
  }
  
  private SmsManager loadSmsManager(int slot)
  {
    if (smsManagers == null)
    {
      // Allocated before the reflective calls, so a failure caches null for that slot permanently.
      smsManagers = new SmsManager[2];
      try
      {
        // Both assignments share one try, so a failure on slot 0 also leaves slot 1 null.
        smsManagers[0] = ((SmsManager)SimDeviceUtils.invokeStaticMethod("android.telephony.SmsManager", "getDefault", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(0) }));
        smsManagers[1] = ((SmsManager)SimDeviceUtils.invokeStaticMethod("android.telephony.SmsManager", "getDefault", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(1) }));
      }
      catch (Exception e)
      {
        QRomLog.e("LenovoSim", e.toString());
      }
    }
    return smsManagers[slot];
  }
  
  private TelephonyManager loadTelephonyManager(int slot)
  {
    if (telephonyManagers == null)
    {
      telephonyManagers = new TelephonyManager[2];
      try
      {
        // Both managers are looked up by reflection in one try. A throw is logged, and the entries
        // not yet assigned stay null for good.
        telephonyManagers[0] = ((TelephonyManager)SimDeviceUtils.invokeStaticMethod("android.telephony.TelephonyManager", "getDefault", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(0) }));
        telephonyManagers[1] = ((TelephonyManager)SimDeviceUtils.invokeStaticMethod("android.telephony.TelephonyManager", "getDefault", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(1) }));
      }
      catch (Exception e)
      {
        QRomLog.e("LenovoSim", e.toString());
      }
    }
    return telephonyManagers[slot];
  }
  
  /**
   * A manager that could not be loaded counts as not available.
   */
  @Override
  public final boolean isAvailable(int slot)
  {
    boolean available = false;
    TelephonyManager manager = loadTelephonyManager(slot);
    // getSimState takes no slot here, because each manager instance is already bound to its own
    // slot.
    if ((manager != null) && (manager.getSimState() == TelephonyManager.SIM_STATE_READY)) {
      available = true;
    }
    return available;
  }
  
  @Override
  public final Uri getUri(int slot)
  {
    // Returns a fixed URI for every slot.
    return Uri.parse("content://icc2/adn");
  }
  
  @Override
  public final int getSimId(int slot)
  {
    // Reads slot 1's manager whatever slot is given, and returns its getNetworkType value, or 0 if
    // that manager is null.
    TelephonyManager manager = loadTelephonyManager(1);
    if (manager != null) {
      return manager.getNetworkType();
    }
    return 0;
  }
  
  @Override
  public final int getSimState(int slot)
  {
    // Also fixed to slot 1, and returns its call state or 0.
    TelephonyManager manager = loadTelephonyManager(1);
    if (manager != null) {
      return manager.getCallState();
    }
    return 0;
  }
  
  @Override
  public final String getIccId(int slot)
  {
    TelephonyManager manager = loadTelephonyManager(slot);
    if (manager != null) {
      // There is no try here, so exceptions thrown by the platform manager reach the caller.
      return manager.getDeviceId();
    }
    return null;
  }
  
  @Override
  public final String getSubscriberId(int slot)
  {
    TelephonyManager manager = loadTelephonyManager(slot);
    if (manager != null) {
      return manager.getSubscriberId();
    }
    return null;
  }
  
  @Override
  public final int sendMultipart(int slot, String destinationAddress, String scAddress, ArrayList parts, ArrayList sentIntents, ArrayList deliveryIntents)
  {
    // Sends through slot 1's manager with a null service-centre address. 0 means the call
    // returned, and 1 means no manager or an exception.
    SmsManager manager = loadSmsManager(1);
    if (manager != null) {
      try
      {
        manager.sendMultipartTextMessage(destinationAddress, null, parts, sentIntents, deliveryIntents);
        return 0;
      }
      catch (Exception e)
      {
        QRomLog.w("LenovoSim", e.toString());
      }
    }
    return 1;
  }
  
  /**
   * FLAG_ACTIVITY_NEW_TASK is what startActivity needs when the context is not an Activity. The extras route the call to slot 1. Returns false instead of propagating if no
   * activity handles the intent or permission is denied.
   */
  @Override
  public final boolean deleteContact(int slot, Context context, String number)
  {
    Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, null));
    intent.putExtra("phone_id", 1);
    intent.putExtra("Bluetooth", "true");
    intent.putExtra("com.android.phone.extra.SIM_SELECTED", true);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try
    {
      context.startActivity(intent);
      return true;
    }
    catch (Throwable e)
    {
      QRomLog.w("LenovoSim", e.toString());
    }
    return false;
  }
}
