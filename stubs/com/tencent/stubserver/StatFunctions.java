// Stand-in for the maker's statistics server (servant "tromstatobj"), part of WupStubServer:
// reportTRomStatEx takes the statistics upload (a TRomStatReq, gzipped when iZipFlag is 1, DES with
// the client's all-zero key), reads the items of each module's groups (text "key=value&key=value")
// and records them as "key=value"; an upload without data is refused.
package com.tencent.stubserver;

import TRom.ModuleData;
import TRom.StatSrcData;
import TRom.TRomStatExReq;
import TRom.TRomStatReq;

import com.qq.a.a.e;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StatFunctions {
    /** The items received, "key=value", in arrival order (one server a process). */
    private static final List<String> REPORTED = new ArrayList<String>();

    private StatFunctions() {
    }

    static void registerAll(WupStubServer server) {
        synchronized (REPORTED) {
            REPORTED.clear();
        }
        server.register("tromstatobj", "reportTRomStatEx", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) throws Exception {
                TRomStatExReq req = (TRomStatExReq) request.a("req");
                if (req == null || req.vData == null || req.vData.length == 0) {
                    reply.a("", -1);
                    return;
                }
                Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
                des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(new byte[8], "DES"));
                byte[] data = des.doFinal(req.vData);
                if (req.iZipFlag == 1) {
                    data = readAll(new GZIPInputStream(new ByteArrayInputStream(data)));
                }
                TRomStatReq stat = new TRomStatReq();
                stat.readFrom(new com.qq.taf.a.e(data));
                List<String> items = new ArrayList<String>();
                if (stat.vcModuleData != null) {
                    for (ModuleData module : stat.vcModuleData) {
                        for (StatSrcData src : module.vcStatSrcData) {
                            readItems(src.vData, items);
                        }
                    }
                }
                synchronized (REPORTED) {
                    REPORTED.addAll(items);
                }
                reply.a("", 0);
            }
        });
    }

    /** The items reported so far, "key=value". */
    public static List<String> reported() {
        synchronized (REPORTED) {
            return new ArrayList<String>(REPORTED);
        }
    }

    /** A group's items as the SDK writes them: "key=value" joined by '&' (values of one key by ';'). */
    private static void readItems(byte[] text, List<String> out) {
        if (text == null) {
            return;
        }
        for (String item : new String(text, StandardCharsets.UTF_8).split("&")) {
            if (item.indexOf('=') > 0) {
                out.add(item);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
