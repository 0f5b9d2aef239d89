/*
 * Builds values that identify the client to the request layer: a channel id read from a properties
 * stream, and a QUA string put together from BuildInfo fields. The two parts are independent and
 * share no state.
 */
package com.tencent.remote.wup.request;

import com.tencent.qrom.customized.BuildInfo;

import java.io.InputStream;
import java.util.Properties;

import qrom.component.log.QRomLog;

public final class WupHelper {
    /**
     * 读取输入流中的CHANNEL属性
     */
    public static String readChannelId(InputStream inputStream) {
        // Returns null when the stream is null, when loading throws or when CHANNEL is absent. The
        // stream is closed in finally in every non-null case, so callers must not reuse it.
        String channelId = null;
        if (inputStream == null) { // 判断是否为空
            QRomLog.e("QubeWupHelper", "loadChannelID inputStream is null");

        } else {
            try {
                Properties p = new Properties();
                p.load(inputStream);
                channelId = p.getProperty("CHANNEL");
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return (channelId);
    }

    /**
     * build base qua, private helper for this class.
     */
    private static String buildBaseQua() {
        // Example: with flag F, version V and publish type T, this gives FV_T.
        return BuildInfo.getQuaSnFlg() + BuildInfo.getAppSnVer() + "_" + BuildInfo.getAppSnPublishType();
    }

    /**
     * build QUA: base qua, "/", version and version day.
     */
    public static String buildQuaSn() {
        // Appends "/" plus the version and the version day to the base, so with day D the example
        // above becomes FV_T/VD.
        StringBuilder qua = new StringBuilder(buildBaseQua());
        qua.append("/").append(BuildInfo.getAppSnVer()).append(BuildInfo.getAppVnDay());

        return qua.toString();
    }
}
