package com.tencent.yiya.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The network changed: with songs from the net in the list and the phone now on a mobile network,
 * the scene's notice for that network is shown again.
 */
final class ConnectivityReceiver extends BroadcastReceiver
{
    private final MusicPlayLogic logic;

    ConnectivityReceiver(MusicPlayLogic logic)
    {
        this.logic = logic;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (logic.playList != null && !logic.playList.isEmpty()
                && ((MusicItem) logic.playList.get(0)).type == 1 && logic.isMobileNetwork())
        {
            logic.sendNoticeMessage();
        }
    }
}
