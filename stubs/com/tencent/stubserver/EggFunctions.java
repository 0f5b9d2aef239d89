// Stand-in for the maker's easter-egg server (servant "qubeegg"), part of WupStubServer: its own
// small campaign, each egg with its time window (hours from today's midnight, so the campaign runs
// on any date and an egg's window, which stands as its version, moves on each day), how many times
// and how likely it plays, for how many seconds, and the plug-in file it serves under
// /apk/egg_<id>.zip (the stand-in plug-in built from stubs/egg, egg.zip on the class path) with that
// file's md5. getEggList sends the eggs a device lacks or keeps in another version, and has it
// delete the eggs the campaign does not run.
package com.tencent.stubserver;

import OPT.EggInfo;
import OPT.ExecuteInfo;
import OPT.GetEggReq;
import OPT.GetEggRsp;
import OPT.TimeSection;
import OPT.TriggerByTime;
import OPT.TriggerEvent;
import OPT.TriggerType;

import com.qq.a.a.e;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public final class EggFunctions {
    /** The campaign: id, title, window start and end (hours from today's midnight), plays, probability (%), seconds. */
    static final Object[][] EGGS = {
        {1, "\u65b0\u6625\u5f69\u86cb", 0, 24, 1, 100, 3},
        {2, "\u4e0b\u5468\u5f69\u86cb", 120, 168, 2, 50, 5},
    };

    private EggFunctions() {
    }

    static void registerAll(WupStubServer server, final int port) {
        server.register("qubeegg", "getEggList", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) throws Exception {
                GetEggReq req = (GetEggReq) request.a("stReq");
                Map<?, ?> local = req == null ? null : req.mLocalApkInfo;
                Calendar midnight = Calendar.getInstance();
                midnight.set(Calendar.HOUR_OF_DAY, 0);
                midnight.set(Calendar.MINUTE, 0);
                midnight.set(Calendar.SECOND, 0);
                long today = midnight.getTimeInMillis() / 1000;
                String md5 = WupStubServer.hex(MessageDigest.getInstance("MD5").digest(plugin()));
                ArrayList<EggInfo> eggs = new ArrayList<EggInfo>();
                for (Object[] egg : EGGS) {
                    long start = today + 3600L * (Integer) egg[2];
                    Object kept = local == null ? null : local.get(egg[0]);
                    if (!(kept instanceof Number) || ((Number) kept).longValue() != start) {
                        ArrayList<TimeSection> window = new ArrayList<TimeSection>();
                        window.add(new TimeSection(start, today + 3600L * (Integer) egg[3]));
                        ExecuteInfo execute = new ExecuteInfo((Integer) egg[6], (Integer) egg[4], (Integer) egg[5]);
                        TriggerEvent trigger = new TriggerEvent(TriggerType.BUSINESS.value(), new TriggerByTime(window, execute), null, null);
                        String url = "http://127.0.0.1:" + port + "/apk/egg_" + egg[0] + ".zip";
                        eggs.add(new EggInfo((Integer) egg[0], (String) egg[1], url, trigger, start, md5));
                    }
                }
                ArrayList<Integer> delete = new ArrayList<Integer>();
                if (local != null) {
                    for (Object id : local.keySet()) {
                        if (!runs(id)) {
                            delete.add((Integer) id);
                        }
                    }
                }
                reply.a("", 0);
                reply.a("stRsp", new GetEggRsp(eggs, delete));
            }
        });
    }

    private static boolean runs(Object id) {
        for (Object[] egg : EGGS) {
            if (egg[0].equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** The plug-in file of a campaign egg (egg_<id>.zip); null for any other name. */
    static byte[] fileBytes(String name) {
        for (Object[] egg : EGGS) {
            if (name.equals("egg_" + egg[0] + ".zip")) {
                try {
                    return plugin();
                } catch (IOException ex) {
                    return null;
                }
            }
        }
        return null;
    }

    private static byte[] plugin() throws IOException {
        InputStream in = EggFunctions.class.getResourceAsStream("egg.zip");
        if (in == null) {
            throw new IOException("egg.zip not built (stubs/egg, process-classes)");
        }
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }
}
