package com.tencent.remote;

import android.content.Context;

import qrom.component.push.TCMMsgReceiverBase;

public class TcmMessageReceiver extends TCMMsgReceiverBase
{
  /**
   * Message type 6 goes to onReceiveMessage2 with only the payload. Every other type goes to
   * onReceiveTRomNotifyMessage2 with all arguments.
   */
  public void onMessage(Context paramContext, int paramInt1, int paramInt2, byte[] paramArrayOfByte, boolean paramBoolean)
  {
    switch (paramInt2)
    {
    default:
      QubeNotifyManager.getInstance().onReceiveTRomNotifyMessage2(paramInt1, paramInt2, paramArrayOfByte, paramBoolean);
      return;
    case 6:
    }
    QubeNotifyManager.getInstance().onReceiveMessage2(paramArrayOfByte);
  }
}
