/*
 * Holds one shared content URI for the sms provider, parsed once when the class loads.
 */
package com.tencent.qlauncher.sim;

import android.net.Uri;

public final class SmsUris {
    public static final Uri SMS_URI = Uri.parse("content://sms");
}
