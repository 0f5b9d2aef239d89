/*
 * Joins recording, detection and compression into one capture session and hands the listener a
 * single packed utterance. Audio flows from VoiceRecorder into onAudioData, through VoiceDetector
 * to onFrame, then through VoiceCompressor to onEncoded, where encoded frames pile up in
 * pcmFrames. onSpeechEnd turns detector byte offsets into frame indexes, and onEncoded or
 * stopCapture packs the frames between them and passes the packet to onVoiceData. capturing gates
 * both feeding and collecting, and resetState ends a session by clearing it and the frame markers.
 */
package com.tencent.yiya.voice;

import java.util.ArrayList;
import java.util.List;

import com.tencent.remote.log.RemoteLogger;

import qrom.component.log.QRomLog;

public final class VoiceManager implements CompressListener, VadListener, RecorderListener {

    private VoiceCallback listener = null;

    private final VoiceRecorder recorder;
    private final VoiceDetector detector;
    private final VoiceCompressor compressor;

    private boolean capturing = false;

    /**
     * Encoded frames in arrival order; stopCapture and onSpeechEnd index into this list by
     * dividing detector byte offsets by 640.
     */
    private List pcmFrames = null;

    /**
     * Frame indexes of the detected speech, -1 until onSpeechEnd sets them and again after every
     * resetState.
     */
    private int voiceStartFrame = -1;
    private int voiceEndFrame = -1;

    public VoiceManager() {
        this.recorder = new VoiceRecorder(this);
        this.detector = new VoiceDetector(this);
        this.compressor = new VoiceCompressor(this);
        this.pcmFrames = new ArrayList();
    }

    public final void setListener(VoiceCallback listener) {
        this.listener = listener;
    }

    /**
     * prepare() must create the recorder's AudioRecord and threads before startRecording posts to
     * them, and the detector is started before any audio can reach feedAudio.
     */
    public final void startCapture() {
        RemoteLogger.trace("YiyaVoiceManager", "startCaptureVoice");
        capturing = true;
        recorder.prepare();
        detector.start();
        compressor.start();
        recorder.startRecording();
    }

    public final void resetState() {
        capturing = false;
        recorder.cancelStart();
        detector.reset();
        compressor.reset();

        this.voiceStartFrame = -1;
        this.voiceEndFrame = -1;
    }

    public final void stopCapture() {
        capturing = false;

        // The start offset is read before detector.reset() queues its reset. Example: startByte
        // 1920 gives startFrame 3, and every frame from index 3 to the end of pcmFrames is packed.
        final int startByte = detector.getStartByte();
        final int startFrame = startByte == -1 ? -1 : startByte / 640;
        recorder.cancelStart();
        detector.reset();
        compressor.reset();

        if(startFrame != -1 && pcmFrames.size() > 0) {
            packFrames(startFrame, pcmFrames.size() );
        }

        this.voiceStartFrame = -1;
        this.voiceEndFrame = -1;
    }

    public final void stopRecording(){
        recorder.stopRecording();
    }

    public final void destroy() {
        RemoteLogger.trace("YiyaVoiceManager", "destroy");
        capturing = false;
        recorder.release();
        detector.stop();
        compressor.release();
    }

    /**
     * 录音中的数据回调
     * @param data byte[] 对应录音中的数据
     * @param sizeInBytes 数据长度
     */
    @Override
    public final void onAudioData(final byte[] data, final int sizeInBytes) {
        // Audio reaches the detector only while capturing. A zero or negative size drops all
        // collected frames and ends the session.
        QRomLog.d("YiyaVoiceManager", "onRecording sizeInBytes : " + sizeInBytes);
        if (sizeInBytes > 0) {
            if (capturing) {
                detector.feedAudio(data, sizeInBytes);
            }
        } else {
            pcmFrames.clear();
            resetState();
            RemoteLogger.trace("YiyaVoiceManager", "onRecording but read 0 bytes");
        }
    }

    /**
     * 录音达到时间限制
     */
    @Override
    public final void onTimeout() {
        // Ends the session and reports error 12; collected frames are cleared only when a listener
        // is set.
        resetState();
        if(listener != null){
            listener.onVoiceError(12);
            pcmFrames.clear();
        }
        RemoteLogger.trace("YiyaVoiceManager", "onRecordErrorTooLong");
    }

    /**
     * 录音失败
     */
    @Override
    public final void onRecordFailed() {
        if (capturing) {
            if (listener != null) {
                listener.onVoiceError(102);
                pcmFrames.clear();
            }
        }
        resetState();
        RemoteLogger.trace("YiyaVoiceManager", "onRecordingFailed");
    }

    /**
     * 录音器创建失败
     */
    @Override
    public final void onInitFailed() {
        if(listener != null) {
            listener.onVoiceError(100);
        }
    }

    /**
     * 分包的音频数据
     * @param buffer 缓冲区
     * @param len 缓冲区长度
     */
    @Override
    public final void onFrame(final byte[] buffer, final int len) {
        // Runs on the detector's worker thread; frames that arrive after capturing turns false are
        // not compressed.
        if (capturing) {
            RemoteLogger.trace("YiyaVoiceManager", "startCompress");
            compressor.enqueue(buffer, 4800);
        }
    }

    /**
     * 音量变化
     * @param volume 音量值
     */
    @Override
    public final void onVolume(int volume) {
        if(listener != null){
            listener.onVolumeChanged(volume);
        }
    }

    /**
     * 检测错误
     * @param error 错误码
     */
    @Override
    public final void onError(int error) {
        if(listener != null) {
            listener.onVoiceError(error);
            pcmFrames.clear();
        }
        resetState();
        RemoteLogger.trace("YiyaVoiceManager", "ondetectError");
    }

    /**
     * 语音开始
     */
    @Override
    public final void onSpeechStart() {
        if(listener != null){
            listener.onVoiceStart();
        }
    }

    /**
     * 检测结束
     * @param start 起始点
     * @param end 终止点
     */
    @Override
    public final void onSpeechEnd(final int start, final int end) {
        // Example: start 1920 and end 9600 give frames 3 and 15 + 3 = 18. If the start index
        // exceeds the end index, the session is reset and error 1 is reported, and onVoiceEnd is
        // still called afterwards.
        this.voiceStartFrame = start / 640;
        // 末尾留warm
        this.voiceEndFrame = end / 640 + 3;

        if (voiceStartFrame > voiceEndFrame) {
            resetState();
            if(listener != null) {
                listener.onVoiceError(1);
                pcmFrames.clear();
            }
            RemoteLogger.trace("YiyaVoiceManager", "ondetectEnd");
        }

        if(listener != null){
            listener.onVoiceEnd();
        }
    }

    /**
     * 压缩结束
     * @param buffer 音频数据
     * @param length 数据长度
     */
    @Override
    public final void onEncoded(final byte[] buffer, int length) {
        if ((length > 0) && capturing) {
            pcmFrames.add(buffer);
            // Packs once an end frame is known and either the compressor reports isCompressing or
            // more frames have arrived than the end index. Example: with voiceEndFrame 18 and a
            // nineteenth frame just added, frames 3 through 17 are packed. min keeps the end
            // inside the list when the first condition fires early.
            if ( voiceEndFrame > 0 && compressor.isCompressing() ||
                    (voiceEndFrame != -1 && voiceEndFrame < pcmFrames.size()) ) {
                final int endFrame = Math.min(voiceEndFrame, pcmFrames.size() );
                RemoteLogger.trace("YiyaVoiceManager", "onFinishCompress");
                packFrames(voiceStartFrame, endFrame);
                // the utterance is sent: frames still coming are not packed again
                resetState();
            }
        }
    }

    /**
     * 把区间内的压缩帧拼接成数据包，每帧前加一个长度字节
     * @param start 帧区间起点
     * @param end 帧区间结束点
     */
    private synchronized void packFrames(final int start, final int end) {
        // The first pass sums each frame's length plus one, so the array is sized exactly before
        // the second pass fills it. Example: frames of 38 and 40 bytes give an 80-byte packet laid
        // out as 38, 38 bytes, 40, 40 bytes. The list is cleared after packing whether or not
        // anything was sent.
        int size = 0;
        if (!pcmFrames.isEmpty()) {

            for (int index = start; index < end; ++index) {
                byte[] data = (byte[]) pcmFrames.get(index);
                size += (data.length + 1);
            }

            byte packBuffer[] = new byte[size];
            int copyedLen = 0;
            for (int index = start; index < end; ++index) {
                byte[] data = (byte[]) pcmFrames.get(index);
                byte len = (byte) data.length;
                packBuffer[copyedLen] = len;
                ++copyedLen;
                System.arraycopy(data, 0, packBuffer, copyedLen, data.length);
                copyedLen += data.length;
            }

            // An empty range sends nothing.
            if (listener != null && size > 0) {
                listener.onVoiceData(packBuffer);
            }

            pcmFrames.clear();
        }
    }
}
