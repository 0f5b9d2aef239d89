/*
 * Receives each Speex-encoded block from VoiceCompressor, with its byte length.
 */
package com.tencent.yiya.voice;

/**
 * 压缩监听接口，VoiceManager实现
 */
public interface CompressListener {
	void onEncoded(byte[] buffer, int len);
}
