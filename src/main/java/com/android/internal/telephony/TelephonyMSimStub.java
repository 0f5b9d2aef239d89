/*
 * Dispatches calls that arrive over Binder to an object implementing ITelephonyMSim, and turns a
 * raw IBinder into a usable ITelephonyMSim handle. asInterface returns the object itself when it
 * lives in this process, and otherwise wraps the binder in a TelephonyMSimProxy. onTransact picks
 * a method by transaction code, reads that method's arguments from the request Parcel in the exact
 * order the caller wrote them, and calls the abstract method a subclass provides. It then writes a
 * no-exception header followed by the result. Booleans travel as int 1 or 0.
 */
package com.android.internal.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Subclasses supply every ITelephonyMSim method; this class only unpacks requests for them and
 * packs replies.
 */
public abstract class TelephonyMSimStub extends Binder implements ITelephonyMSim {
   /**
    * A null binder gives null rather than a proxy, so callers must check the result before use.
    */
   public static ITelephonyMSim asInterface(IBinder iBinder) {
      Object tinmsinterface;
      if(iBinder == null) {
         tinmsinterface = null;
      } else {
         // A non-null result means the binder is a local object answering to this descriptor, so
         // it can be called directly without parceling.
         IInterface iInterface = iBinder.queryLocalInterface("com.android.internal.telephony.ITelephonyMSim");
         // The instanceof test also rejects a local interface registered under this descriptor
         // that is of another type; such a binder falls through to the proxy branch.
         if(iInterface != null && iInterface instanceof ITelephonyMSim) {
            tinmsinterface = (ITelephonyMSim)iInterface;
         } else {
            tinmsinterface = new TelephonyMSimProxy(iBinder);
         }
      }

      return (ITelephonyMSim)tinmsinterface;
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // handled starts as true, and cases 4 and 20 borrow it as the literal true for flag before
      // overwriting it with the call result; the method still returns true at the end whatever it
      // holds.
      boolean handled = true;
      boolean flag;
      switch(code) {
      case 1:
         // enforceInterface checks the descriptor token the caller wrote at the start of the
         // parcel and throws SecurityException on a mismatch, so no argument is read from a
         // foreign request.
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         // Java evaluates arguments left to right, so the string is read before the int; this
         // order must match the order in which the caller wrote them, or every later read is
         // shifted.
         this.addListener(data.readString(), data.readInt());
         // writeNoException must come before any result so the caller's exception check reads the
         // header first; void methods write nothing more.
         reply.writeNoException();
         break;
      case 2:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         this.removeListener(data.readString(), data.readInt());
         reply.writeNoException();
         break;
      case 3:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         boolean anyActive = this.isAnyActive();
         reply.writeNoException();
         // Booleans are sent as an int: true becomes 1, false becomes 0.
         int anyActiveValue = 0;
         if(anyActive) {
            anyActiveValue = 1;
         }

         reply.writeInt(anyActiveValue);
         break;
      case 4:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         // Any nonzero int counts as true, so 2 or -1 both give flag true and only 0 gives false.
         if(data.readInt() != 0) {
            flag = handled;
         } else {
            flag = false;
         }

         // handled now holds the value setFlag returned, and that value is what is sent back as 1
         // or 0.
         handled = this.setFlag(flag);
         reply.writeNoException();
         int active = 0;
         if(handled) {
            active = 1;
         }

         reply.writeInt(active);
         break;
      case 5:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         // The single int read here is passed straight through as the method's argument; the same
         // pattern holds for the other one-int queries below.
         boolean sub_active = this.isSubActive(data.readInt());
         reply.writeNoException();
         reply.writeInt(sub_active ? 1 : 0);
         break;
      case 6:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         this.setPreferredSub(data.readInt());
         reply.writeNoException();
         break;
      case 7:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         this.resetAll();
         reply.writeNoException();
         break;
      case 8:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         boolean sub_ready = this.isReady(data.readInt());
         reply.writeNoException();
         reply.writeInt(sub_ready ? 1 : 0);
         break;
      case 9:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         boolean sub_enabled = this.isEnabled(data.readInt());
         reply.writeNoException();
         reply.writeInt(sub_enabled ? 1 : 0);
         break;
      case 10:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         boolean sub_connected = this.isConnected(data.readInt());
         reply.writeNoException();
         reply.writeInt(sub_connected ? 1 : 0);
         break;
      case 11:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         boolean roaming = this.isRoaming(data.readInt());
         reply.writeNoException();
         int roamingValue = 0;
         if(roaming) {
            roamingValue = 1;
         }

         reply.writeInt(roamingValue);
         break;
      case 12:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         boolean voiceIdle = this.isVoiceIdle(data.readInt());
         reply.writeNoException();
         int voiceIdleValue = 0;
         if(voiceIdle) {
            voiceIdleValue = 1;
         }

         reply.writeInt(voiceIdleValue);
         break;
      case 13:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         this.selectSub(data.readInt());
         reply.writeNoException();
         break;
      case 14:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         // The package-style string is read first, then the int, matching the caller's write
         // order.
         boolean permitted = this.hasPermission(data.readString(), data.readInt());
         reply.writeNoException();
         int permittedValue = 0;
         if(permitted) {
            permittedValue = 1;
         }

         reply.writeInt(permittedValue);
         break;
      case 15:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         // Two strings then one int are consumed, in that order.
         boolean featureOk = this.checkFeature(data.readString(), data.readString(), data.readInt());
         reply.writeNoException();
         int featureValue = 0;
         if(featureOk) {
            featureValue = 1;
         }

         reply.writeInt(featureValue);
         break;
      case 16:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         int state = this.getStateFor(data.readString(), data.readInt());
         reply.writeNoException();
         reply.writeInt(state);
         break;
      case 17:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         // Same method name as case 16, but this overload takes two strings before the int, so the
         // caller for code 17 must write one more string.
         int stateFor = this.getStateFor(data.readString(), data.readString(), data.readInt());
         reply.writeNoException();
         reply.writeInt(stateFor);
         break;
      case 18:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         boolean callable = this.isCallable(data.readString(), data.readInt());
         reply.writeNoException();
         int callableValue = 0;
         if(callable) {
            callableValue = 1;
         }

         reply.writeInt(callableValue);
         break;
      case 19:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         this.setDefaultSub(data.readInt());
         reply.writeNoException();
         break;
      case 20:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         // The first int of this request is the boolean flag; it is consumed here, before the
         // second int is read below.
         if(data.readInt() != 0) {
            flag = handled;
         } else {
            flag = false;
         }

         // For a request carrying 1 then 3, flag is true and the second readInt yields 3, so the
         // call is setEnabledFor(true, 3).
         handled = this.setEnabledFor(flag, data.readInt());
         reply.writeNoException();
         int enabledValue = 0;
         if(handled) {
            enabledValue = 1;
         }

         reply.writeInt(enabledValue);
         break;
      case 21:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         this.clearSub(data.readInt());
         reply.writeNoException();
         break;
      case 22:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         // Only a string is read, and an int count is returned as is.
         int countFor = this.getCountFor(data.readString());
         reply.writeNoException();
         reply.writeInt(countFor);
         break;
      case 23:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         int indexOf = this.getIndexOf(data.readString());
         reply.writeNoException();
         reply.writeInt(indexOf);
         break;
      case 24:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         boolean on = this.isOn();
         reply.writeNoException();
         int onValue = 0;
         if(on) {
            onValue = 1;
         }

         reply.writeInt(onValue);
         break;
      case 25:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         boolean busy = this.isBusy();
         reply.writeNoException();
         // The byte widens to the same int 0 or 1 as the other boolean replies, so callers see no
         // difference on the wire.
         byte busyValue = 0;
         if(busy) {
            busyValue = 1;
         }

         reply.writeInt((int)busyValue);
         break;
      case 26:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         boolean dataOn = this.isDataOn();
         reply.writeNoException();
         byte dataOnValue = 0;
         if(dataOn) {
            dataOnValue = 1;
         }

         reply.writeInt((int)dataOnValue);
         break;
      case 27:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         int slotFor = this.getSlotFor(data.readInt());
         reply.writeNoException();
         reply.writeInt(slotFor);
         break;
      case 28:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         int count = this.getCount();
         reply.writeNoException();
         reply.writeInt(count);
         break;
      case 29:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         int counter = this.getActiveCount();
         reply.writeNoException();
         reply.writeInt(counter);
         break;
      case 30:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         int phoneType = this.getPhoneType(data.readInt());
         reply.writeNoException();
         reply.writeInt(phoneType);
         break;
      case 31:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         int networkType = this.getNetworkType(data.readInt());
         reply.writeNoException();
         reply.writeInt(networkType);
         break;
      case 32:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         int signal = this.getSignal(data.readInt());
         reply.writeNoException();
         reply.writeInt(signal);
         break;
      case 33:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         // The int argument selects whose name is fetched, and the reply carries a string instead
         // of an int.
         String name = this.getName(data.readInt());
         reply.writeNoException();
         // Parcel.writeString accepts null, so a null name reaches the caller as a null string.
         reply.writeString(name);
         break;
      case 34:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         // No argument is read; the result is a plain 1 or 0.
         boolean simPresent = this.isSimPresent();
         reply.writeNoException();
         reply.writeInt(simPresent ? 1 : 0);
         break;
      case 35:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         int callState = this.getCallState(data.readInt());
         reply.writeNoException();
         reply.writeInt(callState);
         break;
      case 36:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         int radioState = this.getRadioState(data.readInt());
         reply.writeNoException();
         reply.writeInt(radioState);
         break;
      case 37:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         boolean airplane = this.isAirplane(data.readInt());
         reply.writeNoException();
         reply.writeInt(airplane ? 1 : 0);
         break;
      case 38:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         int priority = this.getPriority(data.readInt());
         reply.writeNoException();
         reply.writeInt(priority);
         break;
      case 39:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         int level = this.getLevel(data.readInt());
         reply.writeNoException();
         reply.writeInt(level);
         break;
      case 40:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         // Cases 40 to 42 take no arguments and send back one int each.
         int mode = this.getMode();
         reply.writeNoException();
         reply.writeInt(mode);
         break;
      case 41:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         int status = this.getStatus();
         reply.writeNoException();
         reply.writeInt(status);
         break;
      case 42:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         int pending = this.getPending();
         reply.writeNoException();
         reply.writeInt(pending);
         break;
      case 43:
         // Declared before the interface check only as a local; it is assigned after the check,
         // like the other cases.
         boolean registered;
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         registered = this.isRegistered(data.readInt());
         reply.writeNoException();
         reply.writeInt(registered ? 1 : 0);
         break;
      case 44:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         boolean supported = this.isSupported(data.readInt());
         reply.writeNoException();
         reply.writeInt(supported ? 1 : 0);
         break;
      case 45:
         data.enforceInterface("com.android.internal.telephony.ITelephonyMSim");
         boolean sub_locked = this.isLocked(data.readInt());
         reply.writeNoException();
         reply.writeInt(sub_locked ? 1 : 0);
         break;
      // This is Binder.INTERFACE_TRANSACTION. It answers with the descriptor alone, with no
      // enforceInterface and no no-exception header, because callers asking for the interface name
      // expect just that string.
      case 1598968902:
         reply.writeString("com.android.internal.telephony.ITelephonyMSim");
         break;
      default:
         // Unlisted codes, including Binder's own system codes, are handled by Binder.onTransact,
         // whose result is returned unchanged.
         return super.onTransact(code, data, reply, flags);
      }

      // Reached only from a listed case, so every handled code reports true regardless of the
      // method's own result.
      return true;
   }
}
