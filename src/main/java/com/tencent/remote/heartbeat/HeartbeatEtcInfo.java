/*
 * Reads an integer environment flag from the "net_env" entry of a properties file located by
 * QubeFileUtil.getEnvIniFile. The result is kept in hbEnv, which is -1 when the file is absent, 0
 * when reading or parsing fails, and the parsed value otherwise.
 */
package com.tencent.remote.heartbeat;

import android.content.Context;

import com.tencent.qube.asset.QubeFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import qrom.component.log.QRomLog;

public final class HeartbeatEtcInfo {
    public final String key = "net_env";
    public int hbEnv = -1;

    public final void load(Context context) {
        File file = QubeFileUtil.getEnvIniFile(context);
        // A missing path, a missing file or a directory all leave the flag at -1, the
        // uninitialised value, rather than 0.
        if (file == null || !file.exists() || !file.isFile()) {
            QRomLog.d("HeartbeatEtcInfo", "load mHbEnv = HB_ENV_UNINIT");
            this.hbEnv = -1;
        } else {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                Properties props = new Properties();
                props.load(in);
                // A file holding "net_env=2" yields 2. If the key is absent, getProperty returns
                // null and Integer.valueOf throws, so the catch block applies.
                this.hbEnv = Integer.valueOf(props.getProperty(this.key)).intValue();
                QRomLog.i("HeartbeatEtcInfo", "mHbEnv = " + this.hbEnv);
            } catch (Exception e) {
                // Unreadable file or missing/invalid value falls back to 0
                this.hbEnv = 0;
                QRomLog.w("HeartbeatEtcInfo", e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }

    public final int getHbEnv() {
        return this.hbEnv;
    }
}
