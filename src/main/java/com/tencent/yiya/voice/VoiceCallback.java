/*
 * Receives start, Speex-encoded data, end, error and volume events of a voice session.
 */
package com.tencent.yiya.voice;

/**
 * VoiceManager回调
 */
public interface VoiceCallback {

    void onVoiceStart();

    void onVoiceData(byte[] speexBuffer);

    void onVoiceEnd();

    void onVoiceError(int error);

    void onVolumeChanged(int volume);
}
