/*
 * Collects device and per-process memory figures and reports them as one encoded flow record.
 * reportWifiRecord calls collectStat, which fills a MemoryStat with total and available memory
 * and, through getProcessMemory, the total PSS of each running process whose name is a key of
 * processWeights. MemoryStat.encode turns these into a string, and StatManager.recordFlow sends
 * it. processWeights is shared with MemoryStat, which writes each weight as the code that tags
 * that process's entry in the encoded string.
 */
package com.tencent.qlauncher.engine.stat;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.utils.LauncherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qrom.component.log.QRomLog;

public final class GlobalStatManager {
    public static final String mainProcessName = AppConstants.PACKAGE_NAME;

    public static final String browserProcessName = AppConstants.PACKAGE_NAME + ":browser";

    public static final String notifyProcessName = AppConstants.PACKAGE_NAME + ":notify";

    /**
     * key is the process name,and value is the weight
     */
    static Map processWeights = new HashMap();
    static {
        // getProcessMemory measures only these three process names and skips any other process.
        // encode writes the weight in place of the name, so the browser process appears as code 3.
        processWeights.put(mainProcessName, 2);
        processWeights.put(browserProcessName, 3);
        processWeights.put(notifyProcessName, 4);
    }

    private static GlobalStatManager instance = null;

    /**
     * Creates the instance lazily and without locking. The methods used in this file are all
     * static, so the instance holds no state of its own.
     */
    public static GlobalStatManager getInstance() {
        if (instance == null) {
            instance = new GlobalStatManager();
        }

        return instance;
    }

    private static MemoryStat collectStat() {
        MemoryStat stat = new MemoryStat();
        stat.totalMem = LauncherUtils.getTotalMemory();
        Context context = LauncherApp.getInstance();
        // The available memory is narrowed to int because MemoryStat stores it in an int field.
        int availMemory = (int) LauncherUtils.getAvailMemory(context);
        stat.availMem = availMemory;
        stat.processMemory = getProcessMemory(context);
        QRomLog.d("GlobalStatManager", stat.toString());
        return stat;
    }

    private static Map getProcessMemory(Context context) {
        Map processMemory = new HashMap();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
            if (procList != null) {
                SparseArray<String> pidName = new SparseArray<String>();
                List<Integer> pids = new ArrayList<Integer>();
                for (ActivityManager.RunningAppProcessInfo info : procList) {
                    String processName = info.processName;
                    // Empty names and processes that are not keys of processWeights are dropped,
                    // so pids and pidName hold only the watched processes.
                    if (!TextUtils.isEmpty(processName) && processWeights.containsKey(processName)) {
                        pids.add(info.pid);
                        pidName.put(info.pid, processName);
                    }
                }

                // getProcessMemoryInfo takes an int array, so the boxed list is copied into one.
                // The returned MemoryInfo entries follow this same pid order.
                int[] pidArray = new int[pids.size()];
                for (int i = 0; i < pids.size(); ++i) {
                    pidArray[i] = pids.get(i);
                }

                Debug.MemoryInfo[] percMem = am.getProcessMemoryInfo(pidArray);
                if (percMem != null && percMem.length > 0) {
                    for (int i = 0; i < percMem.length; ++i) {
                        int memory = percMem[i].getTotalPss();
                        // The pid at the same index maps each result back to its process name.
                        // getTotalPss is in kilobytes, which matches the KB that
                        // MemoryStat.toString prints.
                        String processName = pidName.get(pidArray[i]);
                        if (!TextUtils.isEmpty(processName)) {
                            processMemory.put(processName, memory);
                        }
                    }
                }
            }
        }

        return processMemory;
    }

    /**
     * Returns true once the record has been handed to recordFlow under the
     * QLAUNCHER_WIFI_RECORD_496 flow key.
     */
    public static boolean reportWifiRecord() {
        MemoryStat stat = collectStat();
        String value = stat.encode();
        StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_496", value);
        return true;
    }

}
