// Stand-in for the maker's statistics server (servant "tromstatobj"), part of WupStubServer:
// reportTRomStatEx takes the statistics upload (a TRomStatReq, gzipped when iZipFlag is 1, DES with
// the client's all-zero key), reads the items of each module (the SDK's tagged item stream: key,
// value, ... per item) and records them as "key=value"; an upload without data is refused.
package com.tencent.stubserver;

import TRom.ModuleData;
import TRom.StatSrcData;
import TRom.TRomStatExReq;
import TRom.TRomStatReq;

import com.qq.a.a.e;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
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

    /** Item stream: tag 0 and the item count, tag 1 and the field count, then per item its tagged fields. */
    private static void readItems(byte[] stream, List<String> out) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(stream));
        in.readByte();
        int count = in.readInt();
        in.readByte();
        int fields = in.readInt();
        for (int i = 0; i < count && in.available() > 0; i++) {
            Object[] values = new Object[fields];
            for (int f = 0; f < fields; f++) {
                values[f] = readValue(in);
            }
            out.add(values[0] + "=" + values[1]);
        }
    }

    private static Object readValue(DataInputStream in) throws IOException {
        int tag = in.readByte();
        switch (tag) {
            case 2:
                return in.readInt();
            case 3:
                return in.readUTF();
            case 4:
                return in.readLong();
            case 5:
                return in.readByte();
            case 6:
                byte[] b = new byte[Math.max(in.readInt(), 0)];
                in.readFully(b);
                return b;
            default:
                throw new IOException("unknown field tag " + tag);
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
