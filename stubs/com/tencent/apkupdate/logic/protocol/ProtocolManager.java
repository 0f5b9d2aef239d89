// Stand-in for the maker's app-update SDK: its update query. The installed versions go as a WUP
// packet (qubemarket.getUpdateApp, GetUpdateAppReq) to the WUP address of the app's config (the
// stand-in server in tests); each AppUpdateInfo of the reply becomes a PackageUpdate.
package com.tencent.apkupdate.logic.protocol;

import OPT.AppUpdateInfo;
import OPT.GetUpdateAppReq;
import OPT.GetUpdateAppRsp;
import OPT.UserInfo;

import android.content.Context;

import com.tencent.apkupdate.logic.data.PackageUpdate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import qrom.component.config.QRomWupConfig;
import qrom.component.wup.QRomQuaFactory;
import qrom.component.wup.QRomWupDataBuilder;

public final class ProtocolManager {
    private static ProtocolManager instance;
    private Context context;

    public static synchronized ProtocolManager getInstance() {
        if (instance == null) {
            instance = new ProtocolManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Throws when the server cannot be reached or answers with an error. */
    public ArrayList checkUpdate(ArrayList apps) throws IOException {
        UserInfo user = new UserInfo();
        user.vGUID = new byte[0];
        user.sQUA = context == null ? "" : QRomQuaFactory.buildQua(context);
        user.sPackageName = context == null ? "" : context.getPackageName();
        byte[] packet = QRomWupDataBuilder.createReqUnipackage("qubemarket", "getUpdateApp", "stReq",
                new GetUpdateAppReq(user, apps)).a();
        HttpURLConnection conn = (HttpURLConnection) new URL(new QRomWupConfig().getTestWupProxyAddr()).openConnection();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            OutputStream out = conn.getOutputStream();
            out.write(packet);
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("http status " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
        } finally {
            conn.disconnect();
        }
        GetUpdateAppRsp rsp = (GetUpdateAppRsp) QRomWupDataBuilder.parseWupResponseWithResultMore0(buf.toByteArray(), "stRsp");
        if (rsp == null) {
            throw new IOException("no update reply");
        }
        ArrayList<PackageUpdate> updates = new ArrayList<PackageUpdate>();
        if (rsp.vtUpdateApp != null) {
            for (Object o : rsp.vtUpdateApp) {
                updates.add(PackageUpdate.from((AppUpdateInfo) o));
            }
        }
        return updates;
    }
}
