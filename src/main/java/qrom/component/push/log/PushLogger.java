/*
 * Sends time-stamped text lines to a static Handler as Message objects and does nothing while that
 * handler is null. logMessage and logHighlight build the same string; highlights differ only in a
 * fixed arg1 value.
 */
package qrom.component.push.log;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Print debug information through a handler.
 */
public final class PushLogger {
	private static Handler handler = null;

	/**
	 * Send a normal message to the handler.
	 */
	public static void logMessage(String inputText) {
		if (null == handler) {
			return;
		}

		Calendar c = Calendar.getInstance(); 
		SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss: ", Locale.getDefault());
		// At 09:05:03 the input connected becomes 09:05:03: connected followed by a newline.
		String content = fmt.format(c.getTime()) + inputText + "\n";

		if (handler != null) {
			synchronized (handler) {
				Message m = handler.obtainMessage();
				m.obj = content;
				handler.sendMessage(m);
			}
		}
	}

	/**
	 * Send an important message to the handler.
	 */
	public static void logHighlight(String inputText) {
		if (null == handler) {
			return;
		}

		Calendar c = Calendar.getInstance(); 
		SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss: ", Locale.getDefault());
		String content = fmt.format(c.getTime()) + inputText + "\n";

		if (handler != null) {
			synchronized (handler) {
				Message m = handler.obtainMessage();
				m.obj = content;
				// Normal messages leave arg1 at the zero of a freshly obtained Message, so this
				// value marks a highlight for the receiver.
				m.arg1 = 0xFF00FF00;
				handler.sendMessage(m);
			}
		}
	}
}
