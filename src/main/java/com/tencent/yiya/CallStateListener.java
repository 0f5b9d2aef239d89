package com.tencent.yiya;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Silences the ringing alarm dialog when a call comes in or is taken.
 */
final class CallStateListener extends PhoneStateListener
{
    private final YiyaAlarmDialog dialog;

    CallStateListener(final YiyaAlarmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onCallStateChanged(final int state, final String incomingNumber)
    {
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            dialog.stopRingtone();
            dialog.stopVibration();
        }
    }
}
