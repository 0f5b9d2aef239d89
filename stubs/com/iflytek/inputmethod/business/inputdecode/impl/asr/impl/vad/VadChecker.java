// Stand-in for the speech vendor's voice activity detector (a native library): an energy detector
// over 16 kHz mono 16-bit PCM with the vendor's result codes. 0 nothing new, 5 speech started,
// 8 speech ended, 9 a whole utterance inside one call, 1 no speech within the first 5 seconds.
// VadData gets the byte offsets, counted from the last reset, of the speech start and end.
package com.iflytek.inputmethod.business.inputdecode.impl.asr.impl.vad;

public class VadChecker {
    /** Mean absolute sample level above which a 20 ms block counts as voiced. */
    static final int VOICE_LEVEL = 600;
    /** Voiced blocks in a row that start speech, silent blocks in a row that end it. */
    static final int START_BLOCKS = 3;
    static final int END_BLOCKS = 35;
    /** Bytes of a 20 ms block and of the 5 s given to start speaking. */
    static final int BLOCK = 640;
    static final int NO_SPEECH_BYTES = 16000 * 2 * 5;

    public static class VadData {
        public int startByte = -1;
        public int endByte = -1;

        public void reset() {
            startByte = -1;
            endByte = -1;
        }
    }

    private int offset;
    private int voiced;
    private int silent;
    private int start = -1;
    private boolean ended;

    public int checkVAD(byte[] pcm, int length, VadData data) {
        int startedAt = -1;
        int endedAt = -1;
        for (int pos = 0; pos + BLOCK <= length; pos += BLOCK) {
            long sum = 0;
            for (int i = pos; i + 1 < pos + BLOCK; i += 2) {
                sum += Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)));
            }
            boolean isVoiced = sum / (BLOCK / 2) > VOICE_LEVEL;
            int blockStart = offset + pos;
            if (ended) {
                continue;
            }
            if (start < 0) {
                voiced = isVoiced ? voiced + 1 : 0;
                if (voiced >= START_BLOCKS) {
                    start = blockStart - (START_BLOCKS - 1) * BLOCK;
                    startedAt = start;
                    silent = 0;
                }
            } else {
                silent = isVoiced ? 0 : silent + 1;
                if (silent >= END_BLOCKS) {
                    endedAt = blockStart - (END_BLOCKS - 1) * BLOCK;
                    ended = true;
                }
            }
        }
        offset += length;
        if (start >= 0) {
            data.startByte = start;
        }
        if (endedAt >= 0) {
            data.endByte = endedAt;
            return startedAt >= 0 ? 9 : 8;
        }
        if (startedAt >= 0) {
            return 5;
        }
        if (start < 0 && offset >= NO_SPEECH_BYTES) {
            return 1;
        }
        return 0;
    }

    public void reset() {
        offset = 0;
        voiced = 0;
        silent = 0;
        start = -1;
        ended = false;
    }

    public void release() {
        reset();
    }
}
