package com.tencent.root;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;

/**
 * Root helpers: whether the device has an su binary, whether the app gets root, and running shell
 * commands (as root or not) with a time limit.
 */
public final class RootUtils {
    private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su" };

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** True when su runs and reports uid 0. */
    public static boolean checkRoot(Context context) {
        if (!isRooted()) {
            return false;
        }
        String[] out = execCommand(context, true, 5000, new String[] { "id\n" });
        return out != null && out.length > 0 && out[0].contains("uid=0");
    }

    /** Runs the commands in one shell and returns its output lines, or null when it cannot run. */
    public static String[] execCommand(Context context, boolean asRoot, int timeoutMs, String[] commands) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(asRoot ? "su" : "sh");
            OutputStream in = process.getOutputStream();
            for (String command : commands) {
                in.write(command.getBytes("UTF-8"));
            }
            in.write("exit\n".getBytes("UTF-8"));
            in.flush();
            in.close();
            final Process running = process;
            java.util.Timer timer = new java.util.Timer(true);
            timer.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    running.destroy();
                }
            }, timeoutMs);
            List<String> lines = new ArrayList<String>();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            reader.close();
            timer.cancel();
            return lines.toArray(new String[lines.size()]);
        } catch (Exception e) {
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
