package qrom.component.wup.build;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Facts about the running process that WupBuildInfo uses to pick the process mode.
 */
final class ProcessUtil {
    private static String mainProcessName = "";

    private ProcessUtil() {
    }

    /** This process's name from the activity manager; also records the app's main process name. */
    static String getProcessName(Context context) {
        mainProcessName = context.getApplicationInfo().processName;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am != null ? am.getRunningAppProcesses() : null;
        if (list != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return mainProcessName;
    }

    /** The app's main process name, known once getProcessName has run. */
    static String getMainProcessName() {
        return mainProcessName == null ? "" : mainProcessName;
    }

    /** The IPv4 addresses this process can use; empty in a process without network access. */
    static List getIpList(Context context) {
        List<String> ips = new ArrayList<String>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (addr instanceof Inet4Address && !addr.isLoopbackAddress()) {
                        ips.add(addr.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ips;
    }
}
