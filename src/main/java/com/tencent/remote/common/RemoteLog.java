/*
 * Wraps QRomLog so that remote-module entries carry a "[remote_file]" prefix. trace and
 * traceThrowable log at the given level and then repeat the entry at debug or error level.
 */
package com.tencent.remote.common;

import qrom.component.log.QRomLog;

public final class RemoteLog{	
	public static void trace(int level, String tag, String msg){
		QRomLog.trace(level, tag, "[remote_file]" + msg);
		debug(tag, msg);
	}
	
	public static void traceThrowable(int level, String tag, Throwable throwable) {
		QRomLog.trace(level, tag, throwable);
		error(tag, throwable);
	}
	
	public static void debug(String tag, String msg){
		QRomLog.d(tag, "[remote_file]" + msg);
	}
	
	private static void error(String tag, Throwable throwable) {
		QRomLog.e(tag, throwable);
	}
}
