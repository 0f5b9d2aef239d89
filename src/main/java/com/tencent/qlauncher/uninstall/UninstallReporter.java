/*
 * Builds the uninstall report address from the package name, a DES-encrypted hex device GUID, the
 * encoded qua string and the SDK level. It stores the address in a static field, then starts and
 * binds the report service so the connection can pass it along.
 */
package com.tencent.qlauncher.uninstall;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import com.tencent.remote.wup.UserInfoHolder;

import qrom.component.wup.QRomWupCodecUtils;
import qrom.component.wup.QRomWupDataBuilder;

public final class UninstallReporter {
    /**
     * Read by ReportServiceConnection when the service connects; each call to startReport replaces
     * it.
     */
    static String reportUrl;

    /**
     * 删除后上报功能入口
     * @param context 上下文
     * @return 执行结果. 0: 成功; < 0: 操作失败
     */
    public static int startReport(Context context) {

        UserInfoHolder userInfoHolder = new UserInfoHolder();
        userInfoHolder.load();

        Context ctx = context.getApplicationContext();
        String packageName = ctx.getPackageName();

        String qua = userInfoHolder.getQua();

        // GUID 先做DES加密，再转成十六进制字符串
        byte[] guid = QRomWupDataBuilder.loadGuidFromFile(context);

        // 对qua 做base64处理
        if (qua != null) {
            // The qua is Base64-encoded without line breaks and then URI-encoded, so '+', '/' and
            // '=' survive in the query. A null qua is written into the address as the text null.
            qua = Uri.encode(Base64.encodeToString(qua.getBytes(), Base64.NO_WRAP));
        }

        // A null GUID also appears in the address as the text null.
        String url = "http://report.example/un?cmd=index" + "&package="
                + packageName + "&guid="
                + (guid != null ? QRomWupDataBuilder
                        .byteToHexString(QRomWupCodecUtils.desEncode(
                                com.tencent.remote.common.RemoteConstants.GUID_DES_KEY, guid)) : null)
                + "&qua=" + qua + "&version="
                + Build.VERSION.SDK_INT;

        // 发起进程后上报
        return startServiceWithUrl(context.getApplicationContext(), url);
    }

    private static int startServiceWithUrl(Context context, String url) {
        // Returns -1 without binding when the context or URL is missing; otherwise it returns 0
        // once binding is requested.
        if (context == null || url == null)
            return -1;

        reportUrl = url;

        bindReportService(context);

        return 0;
    }

    private static void bindReportService(Context context) {
        Intent intent = new Intent(context, UninstallReportService.class);
        // Because the service is started as well as bound, it keeps running after the connection
        // unbinds, until its own stop handling ends it.
        context.startService(intent);
        ServiceConnection conn = new ReportServiceConnection(context);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }
}
