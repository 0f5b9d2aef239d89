/*
 * Saves finished days of statistics counters. run saves only when the manager reports its last
 * save as expired, while ReportTask calls saveDays directly. saveDays flushes, walks the stats
 * directory, turns each older counter file of this source into a StatRecord, deletes that file,
 * and then stamps the save time.
 */
package com.tencent.qlauncher.engine.statistics;

import android.content.Context;

import com.tencent.qlauncher.LauncherApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * When the last save is more than 30 minutes old: writes today's counters, then turns every
 * earlier day's counter file of the manager's source into a saved record ("slot:count," for each
 * non-zero slot) and deletes the file.
 */
final class SendTask implements Runnable {
    private final StatManager manager;

    SendTask(StatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.isExpired()) {
            saveDays(manager);
        }
    }

    static void saveDays(StatManager manager) {
        manager.flush();
        Context context = LauncherApp.getInstance();
        long now = System.currentTimeMillis();
        String today = StatManager.buildFileName(manager.sourceName, StatUtils.formatDate(now));
        String suffix = "_" + manager.sourceName;
        File[] files = new File(StatManager.getStatDir(context)).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                // Takes only names that start with "1_" and end with "_" plus this source's name.
                // Today's file is skipped because it is still being counted.
                if (!name.startsWith("1_") || !name.endsWith(suffix) || name.equals(today)) {
                    continue;
                }
                byte[] data = readFile(file);
                if (data == null) {
                    continue;
                }
                StringBuilder content = new StringBuilder();
                // Each slot takes two bytes, so slot i/2 starts at byte i, and a trailing odd byte
                // is ignored. For example, a 5-byte file yields slots 0 and 1.
                for (int i = 0; i + 1 < data.length; i += 2) {
                    int count = StatUtils.bytesToInt(data[i], data[i + 1]);
                    if (count > 0) {
                        content.append(i / 2).append(':').append(count).append(',');
                    }
                }
                StatRecord record = new StatRecord();
                record.type = manager.getType();
                // The key is the name without its two-character prefix and the suffix. For
                // example, "1_X_src" with source "src" gives "X".
                record.key = name.substring(2, name.length() - suffix.length());
                // The file's last-modified time stamps the record, not the current time.
                StatManager.saveRecord(context, record, file.lastModified(), content.toString());
                file.delete();
            }
        }
        // Stamped with the time read before the loop, once every file has been handled.
        manager.setLastSaveTime(now);
    }

    private static byte[] readFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // Reads until the buffer is full or the stream ends early. On an early end, the unread
            // tail of the array stays zero.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            // A read failure returns null, so saveDays skips that file and leaves it on disk for a
            // later pass.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }
}
