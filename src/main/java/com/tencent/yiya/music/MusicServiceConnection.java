/*
 * Connects the bind result to MusicPlayLogic. The binder's service is stored on the logic and
 * given the logic as its event listener, and then the current track starts. Losing the connection
 * only clears the stored service.
 */
package com.tencent.yiya.music;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * MusicPlayLogic's binding to YiyaMusicService: once bound, the logic hears the player's events and
 * the current track plays.
 */
final class MusicServiceConnection implements ServiceConnection
{
    private final MusicPlayLogic logic;

    MusicServiceConnection(MusicPlayLogic logic)
    {
        this.logic = logic;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder)
    {
        // Any other binder leaves musicService unset, and nothing plays.
        if (binder instanceof YiyaMusicService.MusicBinder)
        {
            logic.musicService = ((YiyaMusicService.MusicBinder) binder).service;
            logic.musicService.setProgressListener(logic);
            logic.playMusic2();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        logic.musicService = null;
    }
}
