package qrom.component.log;

import java.util.ArrayList;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import qrom.component.log.impl.QRomLogController;
import qrom.component.log.impl.QRomLogReceiver;

/**
 * Log of the qrom components and the launcher, written through android.util.Log.
 * trace() lines are written only while tracing is switched on for their module (module ids are the
 * TRACE_MODULE values of QRomLogConfig; -1 stands for all modules). Tracing is switched by the
 * broadcast that notifyTraceLogOpened/notifyTraceLogClosed send and QRomLogReceiver receives.
 */
public class QRomLog {
    /** Broadcast action that QRomLogReceiver listens to. */
    public static final String ACTION_TRACE_LOG = "qrom.component.log.action.TRACE_LOG";
    /** Module of trace calls that name none. */
    public static final int TRACE_MODULE_ALL = -1;

    private static QRomLogReceiver sReceiver;
    private static Context sReceiverContext;

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, Throwable tr) {
        Log.d(tag, "", tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, Throwable tr) {
        Log.i(tag, "", tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, Throwable tr) {
        Log.w(tag, tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable tr) {
        Log.e(tag, "", tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void b(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void print(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    /** A crash record: always written, at the highest level. */
    public static void crash(String tag, Throwable tr) {
        Log.wtf(tag, tr);
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static void trace(String tag, String msg) {
        trace(TRACE_MODULE_ALL, tag, msg);
    }

    public static void trace(String tag, Throwable tr) {
        trace(TRACE_MODULE_ALL, tag, tr);
    }

    public static void trace(int module, String tag, String msg) {
        if (QRomLogController.getInstance().isTracing(module)) {
            Log.i(tag, "[trace] " + msg);
        }
    }

    public static void trace(int module, String tag, Throwable tr) {
        if (QRomLogController.getInstance().isTracing(module)) {
            Log.i(tag, "[trace]", tr);
        }
    }

    public static void log(int module, String tag, String msg) {
        trace(module, tag, msg);
    }

    public static void a(int module, String tag, String msg) {
        trace(module, tag, msg);
    }

    /** Registers the trace switch receiver on the context; null unregisters it. */
    public static synchronized void registerLogReceiver(Context context) {
        if (sReceiver != null) {
            try {
                sReceiverContext.unregisterReceiver(sReceiver);
            } catch (IllegalArgumentException e) {
                // already gone
            }
            sReceiver = null;
            sReceiverContext = null;
        }
        if (context != null) {
            sReceiver = new QRomLogReceiver();
            sReceiverContext = context;
            context.registerReceiver(sReceiver, new IntentFilter(ACTION_TRACE_LOG));
        }
    }

    /** Switches tracing on for the modules for duration ms, in every process listening. */
    public static void notifyTraceLogOpened(Context context, ArrayList<Integer> modules, long duration) {
        Intent intent = new Intent(ACTION_TRACE_LOG);
        intent.putExtra("TRACE_FLAG", true);
        intent.putIntegerArrayListExtra("TRACE_MODULES", modules);
        intent.putExtra("TRACE_EXPIRES", duration);
        context.sendBroadcast(intent);
    }

    public static void notifyTraceLogClosed(Context context) {
        Intent intent = new Intent(ACTION_TRACE_LOG);
        intent.putExtra("TRACE_FLAG", false);
        context.sendBroadcast(intent);
    }
}
