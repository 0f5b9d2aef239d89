/*
 * Holds the SMS content URI, parsed once when the class loads.
 */
package com.tencent.qlauncher.dualsim;

import android.net.Uri;

public final class SmsUris {
    public static final Uri smsUri = Uri.parse("content://sms");
}
