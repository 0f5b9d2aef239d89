/*
 * Holds one memory snapshot: total memory, available memory, and a map from process name to that
 * process's memory. toString gives a readable form for the log, and encode gives the compact form
 * that GlobalStatManager reports.
 */
package com.tencent.qlauncher.engine.stat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 内存信息
 */
public final class MemoryStat {

    public int totalMem = 0;

    public int availMem = 0;

    public Map processMemory = new HashMap();

    @Override
    public final String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("totalMem = ").append(totalMem).append(" KB");
        stringBuffer.append("\navailMem = ").append(availMem).append(" KB");
        Set set = processMemory.entrySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String name = (String) entry.getKey();
            // This local totalMem shadows the field and holds the memory of one process.
            Integer totalMem = (Integer) entry.getValue();
            stringBuffer.append("\nname = ").append(name).append("  totalMem = ").append(totalMem).append(" KB\n");
        }
        return stringBuffer.toString();
    }

    /**
     * Builds slash-separated code:value pairs and closes them with an underscore. Code 0 is total
     * memory, 1 is available memory, and each process uses its weight. For example, total 2000000,
     * available 800000 and the main process at 50000 encode as 0:2000000/1:800000/2:50000/_. A
     * process with no weight is left out, and the process pairs follow the map's iteration order.
     */
    public final String encode() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(0).append(":").append(totalMem);
        stringBuffer.append("/").append(1).append(":").append(availMem).append("/");
        Set set = processMemory.entrySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String name = (String) entry.getKey();
            Integer totalMem = (Integer) entry.getValue();
            Integer weight = (Integer) GlobalStatManager.processWeights.get(name);
            if (weight != null) {
                stringBuffer.append(weight).append(":").append(totalMem).append("/");
            }
        }
        stringBuffer.append("_");
        return stringBuffer.toString();
    }
}
