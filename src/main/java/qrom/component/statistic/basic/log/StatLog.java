/*
 * Thin pass-through from statistics code to QRomLog: each method sends its tag and message or
 * throwable to the matching QRomLog level, while the stat variants log under the fixed tag TCM SDK
 * with a fixed prefix added to the given tag and message.
 */
package qrom.component.statistic.basic.log;

import qrom.component.log.QRomLog;

/**
 * 统计日志代理类
 *
 */
public final class StatLog {
	
	/**
	 * 记录info信息
	 * 
	 * @param msg
	 */
	public static void info(String tag, String msg) {
		QRomLog.i(tag, msg);
	}
	
	/**
	 * 记录debug信息
	 * @param msg
	 */
	public static void debug(String tag, String msg) {
		QRomLog.d(tag, msg);
	}
	
	/**
	 * 记录Warn信息
	 * @param msg
	 */
	public static void warn(String tag, String msg) {
		QRomLog.w(tag, msg);
	}
	
	/**
	 * 记录Warn信息
	 * @param thr
	 */
	public static void warn(String tag, Throwable thr) {
		QRomLog.w(tag, thr);
	}
	
	/**
	 * 记录error信息
	 * @param msg
	 */
	public static void error(String tag, String msg) {
		QRomLog.e(tag, msg);
	}
	
	public static void verbose(String tag, String msg) {
		QRomLog.v(tag, msg);
	}

	public static void error(String tag, Throwable thr) {
		QRomLog.e(tag, thr);
	}

	/**
	 * 记录Info2信息
	 * 
	 * @param msg
	 */
	public static void info2(String tag, String msg){
		QRomLog.i(tag, msg);
	}

	/**
	 * 记录trace信息
	 * 
	 * @param thr
	 */
	public static void trace(String tag, Throwable thr) {
		QRomLog.trace(-4, tag, thr);
	}


	/**
	 * 记录crash信息
	 * 
	 * @param thr
	 */
	public static void crash(String tag, Throwable thr){
		QRomLog.crash(tag, thr);
	}
	
	
	/**
	 * Joins prefix, tag and message with no separator, e.g. statWarn("其他: ", "x") logs 统计_其他: x
	 * under TCM SDK.
	 */
	public static void statInfo(String tag, String msg){
		StatLog.info("TCM SDK", "统计_" + tag + msg);
	}
	
	public static void statWarn(String tag, String msg){
		StatLog.warn("TCM SDK", "统计_" + tag + msg);
	}
	
	public static void statError(String tag, String msg){
		StatLog.error("TCM SDK", "统计_" + tag + msg);
	}
}
