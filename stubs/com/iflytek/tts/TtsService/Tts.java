package com.iflytek.tts.TtsService;

import android.media.MediaPlayer;

/**
 * Stand-in for the speech vendor's text-to-speech engine (a native library reading a voice
 * resource file). There is no synthesis here: startRead speaks nothing. Recorded answers given as
 * an audio file are played with the platform's MediaPlayer.
 */
public class Tts {
    private MediaPlayer player;
    private String resourcePath;

    /** Opens the engine on its voice resource file. */
    public int JniCreate(String resourcePath) {
        this.resourcePath = resourcePath;
        return 0;
    }

    public int JniSetParam(int param, int value) {
        return resourcePath == null ? -1 : 0;
    }

    public boolean isTtsPlaying() {
        return player != null && player.isPlaying();
    }

    public void startRead(String text) {
    }

    public void startReadAudio(String audioPath) {
        resetMediaplayer();
        try {
            player = new MediaPlayer();
            player.setDataSource(audioPath);
            player.prepare();
            player.start();
        } catch (Exception e) {
            resetMediaplayer();
        }
    }

    public void resetMediaplayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public void destroy() {
        resetMediaplayer();
        resourcePath = null;
    }
}
