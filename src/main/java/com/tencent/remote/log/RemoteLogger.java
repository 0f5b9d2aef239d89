/*
 * Thin wrapper over QRomLog that adds a fixed prefix to messages. trace also writes a debug or
 * error entry, so each traced message or throwable is logged twice.
 */
package com.tencent.remote.log;

import qrom.component.log.QRomLog;

/**
 * 远程消息日志工具，输出带 [remote_file] 前缀的日志
 */
public final class RemoteLogger
{
    private static final String PRE_YF_CODESITE_MODE = "[remote_file]";

    public static void trace(String tag, String message)
    {
        QRomLog.trace(tag, PRE_YF_CODESITE_MODE + message);
        debug(tag, message);
    }

    public static void trace(String tag, Throwable err)
    {
        QRomLog.trace(tag, err);
        error(tag, err);
    }

    public static void debug(String tag, String message)
    {
        QRomLog.d(tag, PRE_YF_CODESITE_MODE + message);
    }

    private static void error(String tag, Throwable err)
    {
        QRomLog.e(tag, err);
    }

}
