package com.tencent.qrcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.detector.Detector;

import java.nio.charset.Charset;

/**
 * Stand-in for the maker's native QR decoder library (static decode/detect over a luminance
 * plane). Both work with zxing's QR reader on the width x height luminance bytes; the last two
 * arguments (the maker's mode and key) are not used. decode returns the code's text as UTF-8
 * bytes (the caller guesses the charset), or null when the plane holds no readable code.
 */
public final class QrcodeDecoder {

    private QrcodeDecoder() {
    }

    public static byte[] decode(byte[] luminance, int width, int height, int mode, String key) {
        try {
            String text = new QRCodeReader().decode(bitmapOf(luminance, width, height)).getText();
            return text == null ? null : text.getBytes(Charset.forName("UTF-8"));
        } catch (NotFoundException e) {
            return null;
        } catch (ChecksumException e) {
            return null;
        } catch (FormatException e) {
            return null;
        }
    }

    /** True when the plane holds the finder patterns of a QR code, readable or not. */
    public static boolean detect(byte[] luminance, int width, int height, int mode, String key) {
        try {
            new Detector(bitmapOf(luminance, width, height).getBlackMatrix()).detect();
            return true;
        } catch (NotFoundException e) {
            return false;
        } catch (FormatException e) {
            return false;
        }
    }

    private static BinaryBitmap bitmapOf(byte[] luminance, int width, int height) {
        return new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)));
    }
}
