/*
 * Receives recorded audio chunks and the timeout, recording and init failures.
 */
package com.tencent.yiya.voice;

public interface RecorderListener {
	void onAudioData(byte[] buffer, int len);
	void onTimeout();
	void onRecordFailed();
	void onInitFailed();
}
