/*
 * Records 16 kHz mono 16-bit PCM from the microphone on a background thread and streams each read
 * to a RecorderListener. prepare() creates the AudioRecord and both handlers. startRecording posts
 * a message whose handler runs a blocking read loop until the volatile recording flag is cleared
 * by cancelStart, stopRecording or the timeout handled on the main thread. Because the loop
 * occupies the worker, stop and terminate messages wait until it ends. Stop releases the
 * AudioRecord, and release also quits the worker thread.
 */
package com.tencent.yiya.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.tencent.remote.log.RemoteLogger;

public final class VoiceRecorder implements Handler.Callback {

    private static final int MSG_START_RECORDING = 1;
    private static final int MSG_STOP_RECORDING = 2;
    private static final int MSG_STOP_RECORDING_TOO_LONG = 3;
    private static final int MSG_TERMINATE_RECORDING = 4;

    /**
     * Computed once for the class; each read in the loop asks for up to this many bytes.
     */
    private static final int minBufferSize = AudioRecord.getMinBufferSize(16000,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

    private final RecorderListener callback;
    private volatile boolean recording;
    private Handler mainHandler;
    private Handler workerHandler;
    private AudioRecord audioRecord;

    public VoiceRecorder(RecorderListener callback) {
        this.callback = callback;
    }

    public final void startRecording() {
        // Does nothing unless prepare() succeeded, since both the recorder and the worker handler
        // come from it.
        if (audioRecord != null && workerHandler != null) {
            RemoteLogger.trace("YiyaRecorder", "Send MSG_START_RECORDING");
            workerHandler.sendEmptyMessage(MSG_START_RECORDING);
        }
    }

    /**
     * Clearing recording ends a running read loop after its current read, and removing the message
     * cancels a start that has not begun yet.
     */
    public final void cancelStart() {
        recording = false;
        if (workerHandler != null) {
            RemoteLogger.trace("YiyaRecorder", "Remove MSG_START_RECORDING");
            workerHandler.removeMessages(MSG_START_RECORDING);
        }
    }

    public final void stopRecording() {
        cancelStart();
        if (workerHandler != null && audioRecord != null) {
            workerHandler.sendEmptyMessage(MSG_STOP_RECORDING);
        }
    }

    public final void prepare() {
        // A pending terminate from an earlier release() is removed so it cannot tear down the
        // recorder being prepared now. If constructing the AudioRecord throws, audioRecord stays
        // null and later startRecording calls do nothing.
        if (workerHandler != null) {
            workerHandler.removeMessages(MSG_TERMINATE_RECORDING);
        }
        if (audioRecord == null) {
            try {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
            } catch (Exception e) {
                RemoteLogger.trace("YiyaRecorder", e);
                callback.onInitFailed();
            }
        }
        if (workerHandler == null) {
            HandlerThread workerThread = new HandlerThread("YiyaRecorder", Process.THREAD_PRIORITY_BACKGROUND);
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper(), this);
        }
        if (mainHandler == null) {
            // Uses the same callback on the main looper, so the timeout message is handled on the
            // main thread while the read loop blocks the worker.
            mainHandler = new Handler(Looper.getMainLooper(), this);
        }
    }

    public final void release() {
        if (workerHandler != null) {
            workerHandler.sendEmptyMessage(MSG_TERMINATE_RECORDING);
        }
    }

    @Override
    public final boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case MSG_START_RECORDING:
                if (audioRecord == null) {
                    break;
                }
                final byte[] buffer = new byte[minBufferSize];
                recording = true;
                // The timeout fires after 30000 ms unless the finally block removes it because the
                // loop ended first.
                mainHandler.sendEmptyMessageDelayed(MSG_STOP_RECORDING_TOO_LONG, 30000L);
                RemoteLogger.trace("YiyaRecorder", "send Timout Message");
                try {
                    audioRecord.startRecording();
                    RemoteLogger.trace("YiyaRecorder", "start record");
                    // This first read of up to 1280 bytes is never passed to the callback.
                    audioRecord.read(buffer, 0, 1280);
                    while (recording) {
                        final int sizeInBytes = audioRecord.read(buffer, 0, buffer.length);
                        if (sizeInBytes == AudioRecord.ERROR_INVALID_OPERATION
                                || sizeInBytes == AudioRecord.ERROR_BAD_VALUE
                                || sizeInBytes <= 0) {
                            // A read error or empty read reports failure and queues a stop that
                            // releases the recorder; the finally block still cancels the timeout.
                            callback.onRecordFailed();
                            stopRecording();
                            // 读取失败时不再调用stop
                            return true;
                        }
                        callback.onAudioData(buffer, sizeInBytes);
                    }
                    RemoteLogger.trace("YiyaRecorder", "stop recording");
                    audioRecord.stop();
                } catch (Exception e) {
                    RemoteLogger.trace("YiyaRecorder", e);
                    callback.onRecordFailed();
                    stopRecording();
                } finally {
                    RemoteLogger.trace("YiyaRecorder", "finally");
                    mainHandler.removeMessages(MSG_STOP_RECORDING_TOO_LONG);
                }
                break;
            case MSG_STOP_RECORDING:
                if (audioRecord != null) {
                    audioRecord.release();
                    audioRecord = null;
                }
                break;
            case MSG_STOP_RECORDING_TOO_LONG:
                // Runs on the main thread: the listener hears of the timeout first, then
                // cancelStart clears recording so the worker's loop exits.
                callback.onTimeout();
                cancelStart();
                RemoteLogger.trace("YiyaRecorder", "record timeout");
                break;
            // Frees the recorder and quits the worker looper; prepare() must run again before the
            // next recording.
            case MSG_TERMINATE_RECORDING:
                if (audioRecord != null) {
                    audioRecord.release();
                    audioRecord = null;
                }
                if (workerHandler != null) {
                    workerHandler.getLooper().quit();
                    workerHandler = null;
                }
                break;
        }
        return true;
    }
}
