package qrom.component.wup;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.tencent.qrom.customized.BuildInfo;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.remote.wup.request.WupHelper;

import java.io.IOException;

/**
 * Builds the QUA string that identifies this app build and device to the WUP servers, and reads
 * the build's licence code (LC), LCID and channel id (CHID).
 */
public final class QRomQuaFactory {

    private QRomQuaFactory() {
    }

    /** "key=value" pairs joined by '&': product, package, version, channel, device and OS. */
    public static String buildQua(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return "QV=1&PL=ADR&PR=QLAUNCHER&PP=" + context.getPackageName() + "&PPVN=" + versionName
                + "&CHID=" + getCurCHID(context) + "&LCID=" + getLCID(context) + "&MO=" + getPhoneModel()
                + "&RL=" + Math.min(dm.widthPixels, dm.heightPixels) + "*" + Math.max(dm.widthPixels, dm.heightPixels)
                + "&OS=" + Build.VERSION.RELEASE + "&API=" + Build.VERSION.SDK_INT;
    }

    public static String getLC(Context context) {
        String lc = BuildInfo.getDefaultLc();
        return lc != null ? lc : "";
    }

    public static String getLCID(Context context) {
        String lcid = BuildInfo.getDefaultLcid();
        return lcid != null ? lcid : "";
    }

    /** The CHANNEL of the build's channel.ini asset, or "". */
    public static String getCurCHID(Context context) {
        String chid = null;
        try {
            chid = WupHelper.readChannelId(QubeFileUtil.openAsset("channel.ini"));
        } catch (IOException e) {
            // no channel.ini in the build: no channel
        }
        return chid != null ? chid : "";
    }

    /** The model without spaces, as it goes into the QUA. */
    public static String getPhoneModel() {
        return Build.MODEL == null ? "" : Build.MODEL.replace(' ', '_');
    }
}
