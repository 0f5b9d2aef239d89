/*
 * Cuts an incoming audio stream into fixed 4800-byte frames and runs voice-activity detection on
 * each frame on its own worker thread. feedAudio runs on the producer's thread, slices data into
 * frames and posts each one as a DETECT_PROCESS message. handleMessage measures volume, runs
 * VadChecker, and reports start, end, errors and the raw frame to the VadListener from the worker
 * thread. start() must run before feedAudio, which posts through handler. reset() clears detection
 * state between sessions, and stop() ends the worker thread, after which start() builds a new one.
 */
package com.tencent.yiya.voice;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.business.inputdecode.impl.asr.impl.vad.VadChecker;
import com.tencent.remote.log.RemoteLogger;
import com.tencent.yiya.media.SpeexEncoder;

import qrom.component.log.QRomLog;

public class VoiceDetector implements Handler.Callback {

    private static final int BYTES_PER_FRAME = 4800;
    private static final int DETECT_PROCESS = 1;
    private static final int DETECT_RESET = 2;
    private static final int DETECT_RELEASE = 3;

    private static final String tag = VoiceDetector.class.getSimpleName();
    private Handler handler = null;
    private byte[] buffer = null;
    /**
     * Bytes of an incomplete frame held in buffer between feedAudio calls, from 0 up to
     * BYTES_PER_FRAME - 1.
     */
    private int hasReceived = 0;
    private VadChecker.VadData vadData;
    private VadChecker vadChecker;
    /**
     * Byte offsets reported by the checker, with -1 meaning none yet. endByte only grows within a
     * session, and both return to -1 on DETECT_RESET.
     */
    private int startByte = -1;
    private int endByte = -1;
    private VadListener listener = null;

    public VoiceDetector(VadListener listener) {
        this.listener = listener;
        this.buffer = new byte[BYTES_PER_FRAME];
    }

    public final int getStartByte() {
        return startByte;
    }

    /**
     * Example: with 3000 bytes buffered and length 4000, the first pass sees 7000 bytes and posts
     * a frame of the 3000 buffered bytes plus 1800 from source. The second pass sees 2200, less
     * than a frame, and exits, leaving those 2200 bytes in buffer. Each posted frame is a new
     * array, so the caller may reuse source.
     */
    public final void feedAudio(byte[] source, final int length) {
        RemoteLogger.trace(tag, "startDetect");
        int needByte = 0;
        int copyByte = 0;
        int received = 0;
        while(true) {
            received = hasReceived + length - copyByte;
            needByte = BYTES_PER_FRAME - hasReceived;
            //数据足够
            if (received >= BYTES_PER_FRAME) {
                byte[] data = new byte[BYTES_PER_FRAME];
                //复制之前buffer中的数据
                if (hasReceived != 0) {
                    System.arraycopy(buffer, 0, data, 0, hasReceived);
                }
                // Once hasReceived is 0, needByte is a whole frame, so later frames in the same
                // call come entirely from source.
                System.arraycopy(source, copyByte, data, hasReceived, needByte);
                copyByte += needByte;
                hasReceived = 0;
                Message msg = handler.obtainMessage(DETECT_PROCESS, data);
                msg.sendToTarget();
            } else {
                break;
            }
        }

        if (copyByte < length) {
            //数据不够
            System.arraycopy(source, copyByte, buffer, hasReceived, length - copyByte);
            hasReceived += length - copyByte;
        }
    }

    /**
     * The reset message is queued behind any pending frames, which are then removed, so the
     * checker is reset without first processing stale audio. hasReceived is cleared at once on the
     * calling thread.
     */
    public final void reset() {
        hasReceived = 0;
        if (handler != null) {
            handler.sendEmptyMessage(DETECT_RESET);
            handler.removeMessages(DETECT_PROCESS);
        }
    }

    public final void start() {
        if (handler == null) {
            HandlerThread workerThread = new HandlerThread("YiyaDetector", Thread.MAX_PRIORITY);
            workerThread.start();
            handler = new Handler(workerThread.getLooper(), this);
        }
    }

    private void initVad() {
        if (vadChecker == null) {
            vadChecker = new VadChecker();
            vadData = new VadChecker.VadData();
        }
    }

    /**
     * Pending frames are dropped, then DETECT_RELEASE frees the checker and quits the looper on
     * the worker thread. Clearing handler here lets a later start() create a fresh thread.
     */
    public final void stop() {
        if (handler != null) {
            handler.removeMessages(DETECT_PROCESS);
            handler.sendEmptyMessage(DETECT_RELEASE);
            handler = null;
        }
    }

    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case DETECT_PROCESS:
                byte[] data = (byte[]) msg.obj;
                processFrame(data);
                if(listener != null){
                    // onFrame fires after processFrame, so a frame's volume and VAD callbacks
                    // precede its delivery.
                    listener.onFrame(data, BYTES_PER_FRAME);
                }
                break;
            case DETECT_RESET:
                // Offsets are cleared even when no checker exists yet (a new session after stop).
                startByte = -1;
                endByte = -1;
                if (vadChecker != null) {
                    vadChecker.reset();
                }
                break;
            case DETECT_RELEASE:
                if (vadChecker != null) {
                    try {
                        vadChecker.release();
                    } catch (Exception e) {
                        QRomLog.e(tag, e);
                    }
                    vadChecker = null;
                    vadData = null;
                }
                Looper.myLooper().quit();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The checker is created on the first frame after construction or after a release, always on
     * the worker thread.
     */
    private void processFrame(final byte[] buffer) {
        if (listener != null) {
            int peek = SpeexEncoder.getVolumePower(buffer, 0, BYTES_PER_FRAME);
            listener.onVolume(peek);
        }

        initVad();

        vadData.reset();
        int ret = vadChecker.checkVAD(buffer, BYTES_PER_FRAME, vadData);
        // endByte keeps the largest value seen, so case 8 reports the furthest end any frame of
        // the session produced.
        if (vadData.endByte > endByte) {
            endByte = vadData.endByte;
        }
        switch (ret) {
            // 录音不正常
            case 1:
            case 2:
            case 3:
            case 4:
            case 10:
                if(listener != null){
                    listener.onError(ret);
                }
                break;
            // 检测开始
            case 5:
                startByte = vadData.startByte;
                if(listener != null){
                    listener.onSpeechStart();
                }
                break;
            // Updates the start offset without notifying the listener.
            case 7:
                startByte = vadData.startByte;
                break;
            case 8:
                if(listener != null){
                    listener.onSpeechEnd(startByte, endByte);
                }
                break;
            case 9:
                startByte = vadData.startByte;
                endByte = vadData.endByte;
                if(listener != null){
                    listener.onSpeechEnd(startByte, endByte);
                }
                break;
            default:
                break;
        }
    }
}
