// Stand-in for the maker's JCE codec library under its shrunk name: the field utility (JceUtil).
package com.qq.taf.a;

import com.qq.taf.jce.JceUtil;

public final class i {
    private i() {
    }

    public static boolean a(boolean l, boolean r) { return JceUtil.equals(l, r); }
    public static boolean a(byte l, byte r) { return JceUtil.equals(l, r); }
    public static boolean a(char l, char r) { return JceUtil.equals(l, r); }
    public static boolean a(short l, short r) { return JceUtil.equals(l, r); }
    public static boolean a(int l, int r) { return JceUtil.equals(l, r); }
    public static boolean a(long l, long r) { return JceUtil.equals(l, r); }
    public static boolean a(float l, float r) { return JceUtil.equals(l, r); }
    public static boolean a(double l, double r) { return JceUtil.equals(l, r); }
    public static boolean a(Object l, Object r) { return JceUtil.equals(l, r); }

    public static int a(Object o) { return JceUtil.hashCode(o); }
}
