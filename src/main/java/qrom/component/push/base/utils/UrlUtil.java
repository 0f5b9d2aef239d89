package qrom.component.push.base.utils;

import java.util.regex.Pattern;

/**
 * Small helpers for the addresses the push and WUP components connect to.
 */
public final class UrlUtil {
    private static final Pattern IPV4 = Pattern.compile("^(\\d{1,3})(\\.\\d{1,3}){3}(:\\d+)?$");

    private UrlUtil() {
    }

    /**
     * Splits a URL into its host part (with port) and the rest from the first '/' after the host:
     * "http://a.b:80/x?y" gives {"a.b:80", "/x?y"}. The rest is "" when there is no path.
     */
    public static String[] split(String url) {
        String s = url == null ? "" : url;
        int scheme = s.indexOf("://");
        if (scheme >= 0) {
            s = s.substring(scheme + 3);
        }
        int slash = s.indexOf('/');
        return slash < 0 ? new String[] {s, ""} : new String[] {s.substring(0, slash), s.substring(slash)};
    }

    /** True for a dotted IPv4 address, with or without a port. */
    public static boolean isIpAddress(String host) {
        return host != null && IPV4.matcher(host).matches();
    }

    /** Trims an address and drops a trailing '/'; null or blank gives null. */
    public static String normalizeAddr(String addr) {
        if (addr == null || addr.trim().length() == 0) {
            return null;
        }
        String s = addr.trim();
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }
}
