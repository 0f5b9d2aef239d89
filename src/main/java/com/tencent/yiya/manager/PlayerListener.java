package com.tencent.yiya.manager;

/**
 * The music player as the assistant sees it (YiyaManager.setPlayerListener): its view is hidden when
 * the music stopped, and it is released with the assistant.
 */
public interface PlayerListener
{
    void hideMusicView();

    void release();
}
