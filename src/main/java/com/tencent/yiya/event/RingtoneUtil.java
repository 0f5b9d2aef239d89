package com.tencent.yiya.event;

import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Turns the stored alarm ringtone setting into a playable Uri.
 */
public final class RingtoneUtil
{
    private RingtoneUtil()
    {
    }

    /**
     * A content or file Uri string, or a file path; empty gives the system's default alarm sound.
     */
    public static Uri getRingtoneUri(final String path)
    {
        if (TextUtils.isEmpty(path)) {
            return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        }
        if (path.startsWith("/")) {
            return Uri.fromFile(new File(path));
        }
        return Uri.parse(path);
    }
}
