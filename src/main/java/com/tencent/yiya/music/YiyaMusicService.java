/*
 * Owns one MediaPlayer, which is created in onCreate and released in onDestroy, and forwards its
 * callbacks to a single PlayerEventListener set through setProgressListener. play resets the
 * player and prepares the new track in the background; onPrepared or onError later reports how
 * that went. start posts the ProgressUpdater to the handler, and every path that pauses, stops,
 * resets or ends playback removes it first. The prepared flag keeps stop from calling
 * MediaPlayer.stop in a state where the player would reject it.
 */
package com.tencent.yiya.music;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import java.io.IOException;

import qrom.component.log.QRomLog;

/**
 * Plays the music scene's songs through a MediaPlayer; MusicPlayLogic binds it and hears of its
 * events (prepared, error, progress every 500 ms, buffering, end).
 */
public final class YiyaMusicService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener
{
    MediaPlayer mediaPlayer;
    /**
     * Built while the service is constructed, so it runs on the main thread and the
     * ProgressUpdater runs there too.
     */
    final Handler handler = new Handler();
    PlayerEventListener progressListener;
    private final ProgressUpdater progressUpdater = new ProgressUpdater(this);
    // stop() is only allowed once the track is prepared
    private boolean prepared;

    /** What bindService hands back: the service itself. */
    public static final class MusicBinder extends Binder
    {
        final YiyaMusicService service;

        MusicBinder(YiyaMusicService service)
        {
            this.service = service;
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Each bind gets a new binder that wraps this same service; MusicServiceConnection reads
        // its service field.
        return new MusicBinder(this);
    }

    @Override
    public void onDestroy()
    {
        handler.removeCallbacks(progressUpdater);
        mediaPlayer.release();
        super.onDestroy();
    }

    public void setProgressListener(PlayerEventListener listener)
    {
        progressListener = listener;
        if (listener == null)
        {
            // With no listener left, the progress updates are taken off the handler.
            handler.removeCallbacks(progressUpdater);
        }
    }

    /** Sets the track and prepares it; onStartPlay follows when it is ready. */
    public void play(String url, String title)
    {
        QRomLog.d("YiyaMusicService", "play " + title);
        // reset puts the player back to idle, the only state in which setDataSource is accepted,
        // and it also clears prepared and the pending progress updates.
        reset();
        try
        {
            mediaPlayer.setDataSource(url);
            // Returns at once; onPrepared or onError follows when preparation ends.
            mediaPlayer.prepareAsync();
        }
        catch (IOException | RuntimeException e)
        {
            // IllegalStateException and IllegalArgumentException from setDataSource are
            // RuntimeExceptions, so they land here as well, and the listener hears onException2
            // instead of onError2.
            QRomLog.e("YiyaMusicService", "can't play " + url + ": " + e);
            if (progressListener != null)
            {
                progressListener.onException2();
            }
        }
    }

    public void start()
    {
        mediaPlayer.start();
        // Removing before posting keeps a single updater queued even when start is called twice.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    public void pause()
    {
        // The updater is removed even when the player was not playing.
        if (mediaPlayer.isPlaying())
        {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(progressUpdater);
    }

    public void stop()
    {
        handler.removeCallbacks(progressUpdater);
        // While the track is still preparing after play, stop skips the player call.
        if (prepared)
        {
            mediaPlayer.stop();
            prepared = false;
        }
    }

    public void reset()
    {
        handler.removeCallbacks(progressUpdater);
        prepared = false;
        mediaPlayer.reset();
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        prepared = true;
        if (progressListener != null)
        {
            progressListener.onStartPlay();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        QRomLog.e("YiyaMusicService", "player error " + what + "/" + extra);
        handler.removeCallbacks(progressUpdater);
        // After an error the player needs a reset before it can be used again, so stop is no
        // longer allowed.
        prepared = false;
        if (progressListener != null)
        {
            progressListener.onError2();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // Progress updates stop at the track's end, before the listener is told.
        handler.removeCallbacks(progressUpdater);
        if (progressListener != null)
        {
            progressListener.notifyProgressOrEnd();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {
        if (progressListener != null)
        {
            progressListener.notifyBufferUpdate(percent);
        }
    }
}
