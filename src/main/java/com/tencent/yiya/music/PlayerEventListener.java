package com.tencent.yiya.music;

/**
 * What YiyaMusicService reports about its MediaPlayer: prepared, failed, progress, buffering, done.
 */
public interface PlayerEventListener
{
    /** The track is prepared: playback may start. */
    void onStartPlay();

    /** The player reported an error. */
    void onError2();

    /** The track could not be set on the player. */
    void onException2();

    /** Percent of the track played. */
    void notifyProgressUpdate(int updateCount);

    /** Percent of the track buffered. */
    void notifyBufferUpdate(int updateCount);

    /** The track played to its end. */
    void notifyProgressOrEnd();
}
