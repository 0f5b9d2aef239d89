package com.iflytek.tts.TtsService;

import android.app.ActivityThread;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;

/**
 * Stand-in for the speech vendor's text-to-speech engine (a native library reading a voice
 * resource file). The voice resource is not read: startRead speaks through the platform's
 * TextToSpeech. Recorded answers given as an audio file are played with the platform's MediaPlayer.
 */
public class Tts {
    private MediaPlayer player;
    private String resourcePath;
    private TextToSpeech speech;

    /** Opens the engine on its voice resource file. */
    public int JniCreate(String resourcePath) {
        this.resourcePath = resourcePath;
        speech = new TextToSpeech(ActivityThread.currentApplication(), null);
        return 0;
    }

    public int JniSetParam(int param, int value) {
        return resourcePath == null ? -1 : 0;
    }

    public boolean isTtsPlaying() {
        return player != null && player.isPlaying() || speech != null && speech.isSpeaking();
    }

    public void startRead(String text) {
        if (speech != null) {
            speech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        }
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
        if (speech != null) {
            speech.stop();
        }
    }

    public void destroy() {
        resetMediaplayer();
        if (speech != null) {
            speech.shutdown();
            speech = null;
        }
        resourcePath = null;
    }
}
