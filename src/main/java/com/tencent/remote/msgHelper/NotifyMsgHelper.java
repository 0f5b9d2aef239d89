package com.tencent.remote.msgHelper;

import java.util.List;

/**
 * Handles the messages of one pushed message type (commands, web-app pushes, controls).
 */
public interface NotifyMsgHelper {
    void processNotifyMsgs(int msgType, List msgBases);
}
