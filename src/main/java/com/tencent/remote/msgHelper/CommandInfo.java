package com.tencent.remote.msgHelper;

/**
 * What a helper read from one pushed command or control message: the message type, the command
 * or control type, its sequence and whether the server wants the result reported. It is what the
 * report row and the proxy receivers get.
 */
public final class CommandInfo {
    public int msgType;
    public int cmdType;
    public String reqSeq;
    public boolean needReport;
}
