/*
 * Presents a cropped window of a one-byte-per-pixel luminance plane to ZXing's decoder, as single
 * rows or a whole matrix, and can also draw that window as a grayscale Bitmap. Rows in the buffer
 * are dataWidth bytes apart, and the window starts at (left, top). When asked, the constructor
 * mirrors each cropped row inside the caller's array itself, so every later read sees the mirrored
 * pixels.
 */
package com.tencent.qrcode;

import com.tencent.qube.memory.MemoryEngine;
import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class PlanarYUVLuminanceSource extends LuminanceSource {
    private final byte[] data;
    private final int dataWidth;
    private final int dataHeight;
    private final int left;
    private final int top;

    public PlanarYUVLuminanceSource(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height, boolean reverseHorizontal) {
        super(width, height);
        // Only the right and bottom edges of the crop are checked against the buffer size.
        if ((left + width > dataWidth) || (top + height > dataHeight)) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
        if (reverseHorizontal) {
            flipRowsHorizontally(width, height);
        }
    }

    /**
     * Reverses each cropped row by swapping bytes from both ends toward the middle. For width 5,
     * mid is rowStart+2, so it swaps 0↔4 and 1↔3 and leaves the centre byte alone. For even widths
     * every byte moves.
     */
    private void flipRowsHorizontally(int width, int height) {
        byte[] data = this.data;
        int topOffset = top * dataWidth;
        int rowStart = left + topOffset;
        for (int row = 0; row < height; row++) {
            int mid = rowStart + width / 2;
            int rightIdx = rowStart + width - 1;
            int leftIdx = rowStart;
            while(leftIdx < mid) {
                byte tmp = data[leftIdx];
                data[leftIdx] = data[rightIdx];
                data[rightIdx] = tmp;
                leftIdx++;
                rightIdx--;
            }
            // Steps to the same column on the next buffer row, because rows are dataWidth apart
            // and not width apart.
            rowStart += dataWidth;
        }
    }

    public final Bitmap toBitmap() {
        int width = getWidth();
        int height = getHeight();
        int[] pixels = new int[width * height];
        byte[] data = this.data;
        int offset = top * dataWidth + left;
        for (int y = 0; y < height; y++) {
            int rowStart = y * width;
            for (int x = 0; x < width; x++) {
                // 65793 is 0x010101, so it copies the byte into red, green and blue. For example
                // 0x80 becomes 0x808080, and the OR adds full alpha, giving 0xFF808080. The & 0xff
                // stops Java sign-extending bytes of 0x80 and above.
                pixels[rowStart + x] = (data[offset + x] & 0xff) * 65793 | 0xff000000;
            }
            offset += dataWidth;
        }
        Bitmap bitmap = MemoryEngine.getInstance().createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // If createBitmap returns null, no pixels are written and null goes back to the caller.
        if (bitmap != null) {
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return bitmap;
    }

    @Override
    public final byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();
        byte[] matrix;
        // When the crop covers the whole buffer, the backing array itself is returned, so a caller
        // that writes into it changes this source.
        if (width == this.dataWidth && height == this.dataHeight) {
            matrix = this.data;
        } else {
            int size = width * height;
            matrix = new byte[size];
            int offset = this.top * this.dataWidth + this.left;
            // A full-width crop keeps its rows next to each other, so one copy from the window's
            // start is enough.
            if (width == this.dataWidth) {
                System.arraycopy(this.data, offset, matrix, 0, size);
            } else {
                byte[] source = this.data;
                if (source != null) {
                    for (int row = 0; row < height; row++) {
                        System.arraycopy(source, offset, matrix, row * width, width);
                        offset += this.dataWidth;
                    }
                }
            }
        }
        return matrix;
    }

    @Override
    public final byte[] getRow(int y, byte[] bytes) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        if (bytes == null || bytes.length < width) {
            bytes = new byte[width];
        }
        // The buffer index of the requested row's first byte: full rows above it times the stride,
        // plus the left offset.
        int offset = (top + y) * dataWidth + left;
        System.arraycopy(data, offset, bytes, 0, width);
        return bytes;
    }

    @Override
    public final boolean isCropSupported() { return true; }
}
