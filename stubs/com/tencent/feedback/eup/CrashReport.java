// Stand-in for the crash-report SDK (plain): keeps the crashes handed to it in memory (no upload,
// no native handler), tells the listener, and answers the counts and data from what it holds.
package com.tencent.feedback.eup;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public final class CrashReport {
    private static final List<byte[]> records = new ArrayList<byte[]>();
    private static CrashHandleListener listener;
    private static String userId;

    private CrashReport() {
    }

    public static void initCrashReport(Context context, CrashHandleListener l, Object strategy, boolean logAble,
            Object upload) {
        listener = l;
    }

    /** Native crashes need the SDK's native library, which is not here: reports false. */
    public static boolean initNativeCrashReport(Context context, String tombDir, boolean upload, Object strategy,
            File soFile) {
        return false;
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static void setLogAble(boolean log, boolean debug) {
    }

    /** Records a caught exception as a crash (its stack trace plus the extra bytes). */
    public static synchronized boolean handleCatchException(Thread thread, Throwable t, String tag, byte[] extra) {
        if (listener != null) {
            listener.onCrashHandleStart(false);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(out);
        pw.println(tag);
        t.printStackTrace(pw);
        pw.flush();
        if (extra != null) {
            out.write(extra, 0, extra.length);
        }
        records.add(out.toByteArray());
        if (listener != null) {
            listener.onCrashSaving(false, t.getClass().getName(), tag, String.valueOf(t), 0,
                    System.currentTimeMillis(), null, null, userId);
            listener.onCrashHandleEnd(false);
        }
        return true;
    }

    public static synchronized int countStoredRecord(Context context) {
        return records.size();
    }

    public static synchronized int countExceptionDatas(Context context) {
        return records.size();
    }

    /** All held records, one after the other; null when there is none. */
    public static synchronized byte[] getExceptionDatas(Context context) {
        if (records.isEmpty()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] r : records) {
            out.write(r, 0, r.length);
        }
        return out.toByteArray();
    }
}
