package com.tencent.remote.msgtromhelper;

/**
 * One ROM push message queued for the worker thread of NotifyMsgProcessor: its TRom message type
 * and sub type, the packet and whether it is to be shown at once.
 */
final class PushData {
    final int romMsgType;
    final int msgType;
    final byte[] packetData;
    final boolean immediate;

    PushData(int romMsgType, int msgType, byte[] packetData, boolean immediate) {
        this.romMsgType = romMsgType;
        this.msgType = msgType;
        this.packetData = packetData;
        this.immediate = immediate;
    }
}
