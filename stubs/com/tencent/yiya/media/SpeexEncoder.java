// Stand-in for the Speex codec (a native library) the assistant packs its voice queries with. No
// Speex bit stream is made: each 20 ms frame of 16-bit PCM (320 samples) becomes 40 bytes, the
// frame's level in 40 blocks of 8 samples (mean absolute sample / 128), short enough for the
// one-byte length prefix of the packet. getVolumePower gives the 0..100 level of a PCM range.
package com.tencent.yiya.media;

public class SpeexEncoder {
    /** Options set by setOptions (quality, complexity, ...), kept by their codes. */
    private final int[] options = new int[32];
    private final int mode;
    private boolean destroyed;

    public SpeexEncoder(int mode) {
        this.mode = mode;
    }

    public void setOptions(int option, int value) {
        if (option >= 0 && option < options.length) {
            options[option] = value;
        }
    }

    public byte[] encode(byte[] pcm) {
        if (destroyed || pcm == null || pcm.length < 16) {
            return null;
        }
        int samples = pcm.length / 2;
        int blocks = Math.min(40, samples / 8);
        byte[] out = new byte[blocks];
        int per = samples / blocks;
        for (int b = 0; b < blocks; b++) {
            long sum = 0;
            for (int s = b * per; s < (b + 1) * per; s++) {
                sum += Math.abs((short) ((pcm[2 * s] & 0xff) | (pcm[2 * s + 1] << 8)));
            }
            out[b] = (byte) Math.min(255, sum / per / 128);
        }
        return out;
    }

    public void destroy() {
        destroyed = true;
    }

    /** Mean absolute level of the 16-bit samples in pcm[offset, offset + length) on 0..100. */
    public static int getVolumePower(byte[] pcm, int offset, int length) {
        int samples = length / 2;
        if (samples == 0) {
            return 0;
        }
        long sum = 0;
        for (int i = offset; i + 1 < offset + length; i += 2) {
            sum += Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)));
        }
        return (int) Math.min(100, sum / samples * 100 / 8192);
    }
}
