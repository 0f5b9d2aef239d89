/*
 * Push message receiver. Type 6 messages go to QubeNotifyManager.onReceiveMessage2 with the
 * payload only. Every other type goes to onReceiveTRomNotifyMessage2 with the id, type, payload
 * and result flag.
 */
package com.tencent.remote;

import android.content.Context;

import qrom.component.push.TCMMsgReceiverBase;

public class TcmMessageReceiver extends TCMMsgReceiverBase
{
  public void onMessage(Context context, int msgId, int msgType, byte[] message, boolean needExecResult)
  {
    switch (msgType)
    {
    default:
      QubeNotifyManager.getInstance().onReceiveTRomNotifyMessage2(msgId, msgType, message, needExecResult);
      return;
    case 6:
    }
    QubeNotifyManager.getInstance().onReceiveMessage2(message);
  }
}
