// Stand-in for the maker's JCE codec library: field equality, ordering and hashing for structs.
package com.qq.taf.jce;

import java.util.Arrays;

public final class JceUtil {
    private JceUtil() {
    }

    public static boolean equals(boolean l, boolean r) { return l == r; }
    public static boolean equals(byte l, byte r) { return l == r; }
    public static boolean equals(char l, char r) { return l == r; }
    public static boolean equals(short l, short r) { return l == r; }
    public static boolean equals(int l, int r) { return l == r; }
    public static boolean equals(long l, long r) { return l == r; }
    public static boolean equals(float l, float r) { return l == r; }
    public static boolean equals(double l, double r) { return l == r; }

    public static boolean equals(Object l, Object r) {
        if (l instanceof byte[] && r instanceof byte[]) {
            return Arrays.equals((byte[]) l, (byte[]) r);
        }
        return l == null ? r == null : l.equals(r);
    }

    public static int compareTo(boolean l, boolean r) { return Boolean.compare(l, r); }
    public static int compareTo(byte l, byte r) { return Byte.compare(l, r); }
    public static int compareTo(char l, char r) { return Character.compare(l, r); }
    public static int compareTo(short l, short r) { return Short.compare(l, r); }
    public static int compareTo(int l, int r) { return Integer.compare(l, r); }
    public static int compareTo(long l, long r) { return Long.compare(l, r); }
    public static int compareTo(float l, float r) { return Float.compare(l, r); }
    public static int compareTo(double l, double r) { return Double.compare(l, r); }

    public static <T extends Comparable<T>> int compareTo(T l, T r) {
        return l.compareTo(r);
    }

    /**
     * These hashes use plain Java formulas; the library offsets each value by a fixed seed and
     * maps true and false to other numbers, so hash values from this stub do not match the
     * library's.
     */
    public static int hashCode(boolean o) { return o ? 1 : 0; }
    public static int hashCode(byte o) { return o; }
    public static int hashCode(short o) { return o; }
    public static int hashCode(int o) { return o; }
    public static int hashCode(long o) { return (int) (o ^ (o >>> 32)); }
    public static int hashCode(float o) { return Float.floatToIntBits(o); }
    public static int hashCode(double o) { return hashCode(Double.doubleToLongBits(o)); }

    public static int hashCode(Object o) {
        if (o instanceof byte[]) {
            return Arrays.hashCode((byte[]) o);
        }
        return o == null ? 0 : o.hashCode();
    }
}
