/*
 * Reads a channel id from a properties stream and builds a version string from BuildInfo values.
 * Both methods are static and share no state.
 */
package com.tencent.remote.wup.request;

import com.tencent.qrom.customized.BuildInfo;

import java.io.InputStream;
import java.util.Properties;

import qrom.component.log.QRomLog;

public final class QubeWupHelper {

    /**
     * Returns null when the stream is null, when loading fails, or when there is no CHANNEL key. A
     * non-null stream is always closed, even on failure.
     */
    public static String loadChannelId(InputStream inputStream) {
        String channelId = null;
        if (inputStream == null) {
            QRomLog.e("QubeWupHelper", "loadChannelID inputStream is null");
            return channelId;
        }
        try {
            Properties prop = new Properties();
            prop.load(inputStream);
            channelId = prop.getProperty("CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return channelId;
    }

    private static String getSnPrefix() {
        return BuildInfo.getQuaSnFlg() + BuildInfo.getAppSnVer() + "_" + BuildInfo.getAppSnPublishType();
    }

    /**
     * Format is prefix + "/" + version + day; with flag "Q", version "2", publish type "R" and day
     * "X", the result is "Q2_R/2X".
     */
    public static String buildVersionString() {
        StringBuilder builder = new StringBuilder(getSnPrefix());
        builder.append("/");
        builder.append(BuildInfo.getAppSnVer()).append(BuildInfo.getAppVnDay());
        return builder.toString();
    }
}
