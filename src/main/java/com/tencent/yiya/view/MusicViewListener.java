package com.tencent.yiya.view;

/**
 * What YiyaMusicView asks of the player behind it.
 */
public interface MusicViewListener
{
    void playNextTrack();

    /** 0 next, 1 previous. */
    void skipTrack(int step);

    void notifyPrevious();

    void notifyNext();

    void playIndexAndStart(int index);

    void onVisibilityChanged(boolean visible);

    void onStopRequest();

    void onPlaybackEnded();

    void refreshPlayState();
}
