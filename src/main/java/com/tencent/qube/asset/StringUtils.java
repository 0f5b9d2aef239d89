package com.tencent.qube.asset;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * String helpers shared by the browser and the launcher: empty checks, hex and MD5 digests of text
 * and files, and readable byte sizes.
 */
public final class StringUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(CharSequence text) {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (!Character.isWhitespace(text.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static String trim(String text) {
        return text == null ? null : text.trim();
    }

    /** Text read from a config file: surrounding whitespace removed, null stays null. */
    public static String normalize(String text) {
        return trim(text);
    }

    public static String toHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = HEX[(data[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[data[i] & 0xf];
        }
        return new String(out);
    }

    /** Lower-case hex MD5 of the UTF-8 text; null for null. */
    public static String hashText(String text) {
        if (text == null) {
            return null;
        }
        try {
            return toHexString(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Lower-case hex MD5 of the file's content; null when it cannot be read. */
    public static String getFileMd5(String path) {
        if (isEmpty(path)) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
            return toHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** Last path segment of the url, without query or fragment; null when there is none. */
    public static String getFileNameFromUrl(String url) {
        if (isEmpty(url)) {
            return null;
        }
        int end = url.length();
        int q = url.indexOf('?');
        if (q >= 0) {
            end = q;
        }
        int h = url.indexOf('#');
        if (h >= 0 && h < end) {
            end = h;
        }
        String path = url.substring(0, end);
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.length() == 0 ? null : name;
    }

    /** Byte count as text: "512B", "1.5KB", "2.31MB", "1.02GB". */
    public static String formatSize(float bytes) {
        if (bytes < 1024) {
            return (int) bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024);
        }
        if (bytes < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / (1024 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", bytes / (1024 * 1024 * 1024));
    }

    /** Bytes per second as text, e.g. "120.5KB/s". */
    public static String formatSpeed(float bytesPerSecond) {
        return formatSize(bytesPerSecond) + "/s";
    }
}
