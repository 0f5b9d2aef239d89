package com.tencent.smtt.export.chromium;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric stand-in for the X5 network stack's native library behind JniUtil (not shipped).
 * Plain: the APN type and the WAP proxy are settings of that stack, and the browser here loads
 * pages through the system WebView, which has its own network stack; so they are taken and
 * dropped. Only the natives the app reaches (QubeBrowserReceiver) are covered.
 */
@Implements(JniUtil.class)
public class ShadowJniUtil {
    @Implementation
    protected static void nativeSetAPNType(int type) {
    }

    @Implementation
    protected static void nativeSetProxyInfoForWAP(String proxyPort) {
    }
}
