/*
 * Receives frames, volume, speech boundaries and error codes from VadDetector's detector thread.
 */
package com.tencent.yiya.voice;

/**
 * VadDetector使用
 */
public interface VadListener {

    void onFrame(byte[] buffer, int len);

    void onSpeechStart();
    void onSpeechEnd(int startSample, int endSample);
    void onVolume(int volume);
    void onError(int errorCode);

}
