/*
 * Speex-encodes audio on its own thread in blocks of 640 bytes and hands each encoded block to a
 * CompressListener. start() configures the encoder and thread, and enqueue() posts frames to that
 * thread. compress() carries any bytes short of a block over to the next frame in mGeneral.
 * release() queues a quit that destroys the encoder on the compress thread, and a start() before
 * that quit runs cancels it.
 */
package com.tencent.yiya.voice;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.yiya.media.SpeexEncoder;

/**
 * Speex压缩
 */
public final class VoiceCompressor implements Handler.Callback {
	/** 压缩的数据到达 */
	private static final int MSG_COMPRESS = 1;
	/** 关闭线程 */
	private static final int MSG_QUIT = 2;

	private SpeexEncoder mEncoder;
	/** Speex压缩的输入缓冲，攒满640字节压缩一次 */
	private byte[] mGeneral;
	/** 缓冲中尚未压缩的字节数 */
	private int mCompressedSize;

	private CompressListener mListener;

	/** 压缩线程的handler */
	private Handler mHandler = null;

	public VoiceCompressor(CompressListener listener) {
		mListener = listener;
	}

	public final boolean isCompressing() {
		return (mHandler != null) && mHandler.hasMessages(MSG_COMPRESS);
	}

	public final void enqueue(byte[] buffer, int size) {
		if (mHandler != null) {
			// compress() always receives 4800 as the length through arg2, whatever size is.
			mHandler.obtainMessage(MSG_COMPRESS, 0, 4800, buffer).sendToTarget();
		}
	}

	/**
	 * Drops queued frames and the carried bytes, so the next frame starts a fresh block.
	 */
	public final void reset() {
		mCompressedSize = 0;
		if (mHandler != null) {
			mHandler.removeMessages(MSG_COMPRESS);
		}
	}

	public final void start() {
		if (mHandler != null) {
			mHandler.removeMessages(MSG_QUIT);
		}
		if (mEncoder == null) {
			mEncoder = new SpeexEncoder(1);
			mEncoder.setOptions(12, 0);
			mEncoder.setOptions(4, 5);
			mEncoder.setOptions(16, 2);
			mEncoder.setOptions(24, 16000);
			mGeneral = new byte[640];
		}

		if (mHandler == null) {
			HandlerThread thread = new HandlerThread("compress_thread");
			thread.start();
			mHandler = new Handler(thread.getLooper(), this);
		}
	}

	public final void release() {
		reset();
		if (mHandler != null) {
			mHandler.sendEmptyMessage(MSG_QUIT);
		}
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_COMPRESS: {
				byte[] data = (byte[]) msg.obj;
				compress(data, msg.arg2);
				break;
			}
			case MSG_QUIT: {
				if (mEncoder != null) {
					mEncoder.destroy();
					mEncoder = null;
					mGeneral = null;
				}
				// Runs on the compress thread, so mHandler is cleared there and a later start()
				// builds a new thread.
				mHandler.getLooper().quit();
				mHandler = null;
				break;
			}
			default:
				break;
		}

		return true;
	}

	/**
	 * 分批压缩
	 * 
	 * @param buffer 要压缩的数据
	 * @param len    要压缩的data实际长度 (调的时候是4800)
	 */
	private void compress(byte[] buffer, int len) {
		// With 4800-byte frames and nothing carried, seven blocks are encoded and 320 bytes
		// carried. The next call fills that block with 320 bytes, encodes six more and carries
		// 640. The strict < keeps an exact full block for the next call, where unUse is 0 and the
		// block is encoded unchanged.
		int totalHave = 0;
		if (mCompressedSize > 0) {
			int unUse = 640 - mCompressedSize;
			System.arraycopy(buffer, totalHave, mGeneral, mCompressedSize, unUse);
			totalHave += unUse;
			// 压缩
			byte[] compressed = mEncoder.encode(mGeneral);
			if (compressed != null) {
				mListener.onEncoded(compressed, compressed.length);
			}
		}

		while (totalHave + 640 < len) {
			System.arraycopy(buffer, totalHave, mGeneral, 0, 640);
			totalHave += 640;
			byte[] compressed = mEncoder.encode(mGeneral);
			if (compressed != null) {
				mListener.onEncoded(compressed, compressed.length);
			}
		}
		mCompressedSize = len - totalHave;
		if (mCompressedSize > 0) {
			System.arraycopy(buffer, totalHave, mGeneral, 0, mCompressedSize);
		}
	}
}
