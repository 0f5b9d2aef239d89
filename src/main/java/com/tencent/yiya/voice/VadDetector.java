/*
 * Cuts recorded audio of any chunk size into 4800-byte frames and runs voice-activity detection on
 * them on a background thread. feed() cuts frames on the caller's thread, keeps any short tail in
 * mByteOut, and posts each frame to the handler that start() creates. On that thread,
 * handleMessage measures each frame's volume, checks it with the VadChecker and passes it on to
 * the VadListener. Speech start and end offsets live on the detector thread and are cleared by
 * reset(). start() must run before feed(), and stop() drops queued frames and ends the thread, so
 * a later start() builds a new one.
 */
package com.tencent.yiya.voice;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.iflytek.inputmethod.business.inputdecode.impl.asr.impl.vad.VadChecker;
import com.tencent.remote.common.RemoteLog;
import com.tencent.yiya.media.SpeexEncoder;

import qrom.component.log.QRomLog;

public class VadDetector implements Handler.Callback {
    private static final String TAG = VadDetector.class.getSimpleName();

    /**
     * Every frame handed to the checker, the volume meter and the listener is exactly this many
     * bytes.
     */
    private static final int FRAME_SIZE = 4800;

    // MSG
    private static final int MSG_VAD_AUDIO_DATA = 1;
    private static final int MSG_VAD_RESET = 2;
    private static final int MSG_VAD_STOP = 3;

    /**
     * Set by start() and cleared by stop(); non-null means a detector thread is running.
     */
    private Handler mHandler = null;

    private VadChecker vadChecker;

    /**
     * Holds the tail of earlier feed() calls that did not fill a frame; mFilledSize counts its
     * bytes and stays below FRAME_SIZE.
     */
    private byte[] mByteOut = null;
    private int mFilledSize = 0;

    /**
     * Byte offsets reported by the checker, -1 until set; written only on the detector thread.
     */
    private int mSpeechStart = -1;
    private int mSpeechEnd = -1;

    private VadChecker.VadData vadData;

    private VadListener mListener = null;

    public VadDetector(VadListener listener) {
        mListener = listener;

        mByteOut = new byte[FRAME_SIZE];
    }

    public final int getSpeechStart() {
        return mSpeechStart;
    }

    /**
     * Each loop pass builds one frame from the carried tail plus new data. With 1000 bytes carried
     * and size 9000, the first frame is 1000 carried bytes plus 3800 new ones, the second takes
     * new bytes 3800 to 8599, and the last 400 are carried. Frames go to mHandler, so start() must
     * have run.
     */
    public final void feed(byte[] data, int size) {
        RemoteLog.trace(10, TAG, "startDetect");
        byte[] buffer;
        int length;

        int finished = 0;
        while (mFilledSize + size - finished >= FRAME_SIZE) {
            // A new array per frame is needed because the message keeps it until the detector
            // thread reads it.
            buffer = new byte[FRAME_SIZE];
            length = 0;

            if (mFilledSize != 0) {
                System.arraycopy(mByteOut, 0, buffer, 0, mFilledSize);
                length = mFilledSize;
            }

            System.arraycopy(data, finished, buffer, length, FRAME_SIZE - length);
            finished += (FRAME_SIZE - length);
            mFilledSize = 0;

            mHandler.obtainMessage(MSG_VAD_AUDIO_DATA, buffer).sendToTarget();
        }

        // The loop only stops once less than a frame is left, so this tail always fits in
        // mByteOut.
        if (finished < size) {
            System.arraycopy(data, finished, mByteOut, mFilledSize, size - finished);
            mFilledSize = mFilledSize + size - finished;
        }
    }

    /**
     * Clears the carried tail here, and the offsets and checker later on the detector thread.
     * Frames still queued are removed, but the reset message itself is kept.
     */
    public final void reset() {
        mFilledSize = 0;
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_VAD_RESET);
            mHandler.removeMessages(MSG_VAD_AUDIO_DATA);
        }
    }

    /**
     * Builds a thread only when none is running, so repeat calls reuse the current one.
     */
    public final void start() {
        if (mHandler == null) {
            HandlerThread thread = new HandlerThread("YiyaDetector",
                    Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            mHandler = new Handler(thread.getLooper(), this);
        }
    }

    /**
     * Runs on the detector thread before each check and creates the checker on the first frame, or
     * on the first frame after a stop.
     */
    private void initDetector() {
        if (vadChecker == null) {
            vadChecker = new VadChecker();
            vadData = new VadChecker.VadData();
        }
    }

    /**
     * Frames not yet checked are discarded. The STOP message releases the checker on its own
     * thread and quits the looper, and clearing mHandler makes the next start() build a new
     * thread.
     */
    public final void stop() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_VAD_AUDIO_DATA);
            mHandler.sendEmptyMessage(MSG_VAD_STOP);
            mHandler = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_VAD_RESET: {
                // The checker is created lazily on the first frame, so a reset before any frame
                // only clears the offsets.
                mSpeechStart = -1;
                mSpeechEnd = -1;
                if (vadChecker != null) {
                    vadChecker.reset();
                }
                break;
            }
            case MSG_VAD_STOP: {
                if (vadChecker != null) {
                    try {
                        vadChecker.release();
                    } catch (Exception e) {
                        QRomLog.e(TAG, e);
                    }
                    vadChecker = null;
                    vadData = null;
                }
                // Ends the detector thread once the checker is released.
                msg.getTarget().getLooper().quit();
                break;
            }
            case MSG_VAD_AUDIO_DATA: {
                byte[] data = (byte[]) msg.obj;
                // Detection runs first, so the listener gets the volume and speech callbacks for a
                // frame before the frame itself.
                detect(data);
                if (mListener != null) {
                    mListener.onFrame(data, FRAME_SIZE);
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * @param data 从录音机读的数据，4800bytes
     */
    private void detect(byte[] data) {
        if (mListener != null) {
            int volume = SpeexEncoder.getVolumePower(data, 0, FRAME_SIZE);
            mListener.onVolume(volume);
        }

        initDetector();
        // Results are cleared before each frame so that offsets from the previous frame are not
        // reused.
        vadData.reset();
        int result = vadChecker.checkVAD(data, FRAME_SIZE, vadData);

        // mSpeechEnd keeps the largest end offset seen since the last reset.
        if (vadData.endByte > mSpeechEnd) {
            mSpeechEnd = vadData.endByte;
        }

        switch (result) {
            case 8:
                // 语音结束
                if (mListener != null) {
                    // If no start was reported since the last reset, mSpeechStart is still -1
                    // here.
                    mListener.onSpeechEnd(mSpeechStart, mSpeechEnd);
                }
                break;
            case 5:
                // 语音开始
                mSpeechStart = vadData.startByte;

                if (mListener != null) {
                    mListener.onSpeechStart();
                }
                break;
            // Updates the start offset without telling the listener.
            case 7:
                mSpeechStart = vadData.startByte;
                break;
            case 9:
                // 一帧内检测到完整语音段
                mSpeechStart = vadData.startByte;
                mSpeechEnd = vadData.endByte;

                if (mListener != null) {
                    mListener.onSpeechEnd(mSpeechStart, mSpeechEnd);
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 10:
                // 检测出错
                if (mListener != null) {
                    mListener.onError(result);
                }
                break;
            default:
                break;
        }
    }
}
