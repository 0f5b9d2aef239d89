/*
 * Routes each log call to QRomLog while enabled is true, and to an optional LogProxy installed
 * with setLogProxy, so output can be mirrored elsewhere. It also formats byte arrays as hex
 * strings and logs them at debug level.
 */
package qrom.component.push.base.utils;

import qrom.component.log.QRomLog;

/**
 * 打印 TCM 运行过程中的一些信息用来调试
 */
public class LogUtil {
	private static boolean enabled = true; 
	private static LogProxy proxy = null;
	
	public static void setLogProxy(LogProxy proxy){
		LogUtil.proxy = proxy;
	}

	public static void LogD(String tag, String msg) {
		if( enabled ){
			QRomLog.d(tag, msg);
		}

		if( proxy != null ){
			proxy.LogD(tag, msg);
		}
	}
	
	public static void LogV(String tag, String msg){
		if (enabled) {
			QRomLog.v(tag, msg);
		}
		if (proxy != null) {
			proxy.LogV(tag, msg);
		}
	}
	
	public static void LogE(String tag, String msg){
		if( enabled ){
			QRomLog.e(tag, msg);
		}

		if( proxy != null ){
			proxy.LogE(tag, msg);
		}
	}
	
	/**
	 * The throwable goes to QRomLog at warning level but reaches the proxy as an error.
	 */
	public static void LogE(String tag, Throwable t){
		if( enabled ){
			QRomLog.w(tag, t);
		}

		if( proxy != null ){
			proxy.LogE(tag, t);
		}
	}
	
	public static void LogI(String tag, String msg) {
		if( enabled ){
			QRomLog.i(tag, msg);
		}

		if( proxy != null ){
			proxy.LogI(tag, msg);
		}
	}
	
	/**
	 * Warnings reach QRomLog only; the proxy is not called.
	 */
	public static void LogW(String tag, String msg) {
		if( enabled ){
			QRomLog.w(tag, msg);
		}
	}
	
	public static void LogW(String tag, Throwable t) {
		if( enabled ){
			QRomLog.w(tag, t);
		}
	}

	/**
	 * Print byte array to log
	 */
	public static void printHexStringLog(String sBuffer) {
		LogD("printHexString", sBuffer);
	}	
	
	public static void printHexString(String tag, byte[] print) {
		if (null == print) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(tag);
		for (int i = 0; i < print.length; i++) {
			// Masking with 0xFF turns the signed byte into 0 to 255, and single digits get a
			// leading zero: byte -1 gives ff and byte 10 gives 0a.
			String hex = Integer.toHexString(print[i] & 0xFF);
			if (hex.length() == 1) {
				hex = "0" + hex;
			}
			sb.append(hex);
		}
		printHexStringLog(sb.toString());
	}
	
	public static void printHexString(String tag, byte[] print, String suffix ) {
		if (null == print) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(tag);
		for (int i = 0; i < print.length; i++) {
			String hex = Integer.toHexString(print[i] & 0xFF);
			if (hex.length() == 1) {
				hex = "0" + hex;
			}
			// Digits are upper-cased and suffix follows every byte, so bytes 10 and -1 with a
			// space suffix give 0A FF followed by a space.
			sb.append((hex.toUpperCase()) + suffix );
		}
		printHexStringLog(sb.toString());
	}
}
