/*
 * Keeps per-day usage counters for one module type as a byte buffer of two-byte slots, and routes
 * other statistics to preferences, a database and tasks run on the main thread. A single instance
 * is created by init and fetched with getInstance. logKey and logHourly bump a slot in the buffer
 * for today's date, and loadData swaps that buffer in from and out to a file under files/stat
 * whenever the formatted date changes. flush writes the current buffer, while the log and enqueue
 * methods wrap events in runnables that post hands to a main-looper Handler; a broadcast with the
 * clear action zeroes the buffer in memory.
 */
package com.tencent.qlauncher.engine.statistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.db.StatDatabase;
import com.tencent.settings.SettingsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Calendar;

import qrom.component.log.QRomLog;

public class StatManager extends BroadcastReceiver {
    /**
     * Declared volatile so the double-checked test in init sees a fully built instance from other
     * threads.
     */
    private static volatile StatManager instance;
    static final String CLEAR_STAT_ACTION = AppConstants.PACKAGE_NAME + ".action.ACTION_CLEAR_STAT_DATA";
    /**
     * Today's counter buffer, two bytes per slot; null until loadData first runs, and shared by
     * countKey, flush and onReceive.
     */
    byte[] data;
    private Context context;
    long time;
    private int type = -1;
    String sourceName = "unknown";
    /**
     * Date string that the buffer in data belongs to; null until the first count, so loadData
     * skips the write-back on that first load.
     */
    String key = null;
    /**
     * Byte length that every buffer and stat file must have, set from toIndex; a file of any other
     * length is discarded on read.
     */
    private int dataSize = -1;
    long startTime = System.currentTimeMillis();
    long lastTime = System.currentTimeMillis();

    private static Handler handler;

    /**
     * sourceName and dataSize are both fixed here from type, and nothing in this class assigns
     * them afterwards.
     */
    private StatManager(Context context, int type) {
        this.context = context;
        this.type = type;
        updateSourceName(type);
        this.dataSize = toIndex(type);
    }

    public static StatManager getInstance() {
        return instance;
    }

    /**
     * The receiver is registered only when the first check saw no instance, so later calls with
     * another context or type have no effect and the instance keeps the context it was built with.
     */
    public static void init(Context context, int type) {
        if (instance == null) {
            synchronized (StatManager.class) {
                if (instance == null)
                    instance = new StatManager(context, type);
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(CLEAR_STAT_ACTION);
            context.registerReceiver(instance, intentFilter);
        }
    }

    public final int getType() {
        return this.type;
    }

    /**
     * Returns the buffer size in bytes: the slot count for the type times two, because each
     * counter takes two bytes. For example, type 1 gives 407 slots and 814 bytes, and any unlisted
     * type, such as 5, gives 0.
     */
    private static int toIndex(int type) {
        int index = 0;
        switch (type) {
            case 1:
                index = 407;
                break;
            case 2:
                index = 26;
                break;
            case 3:
                index = 28;
                break;
            case 4:
                index = 3;
                break;
            case 6:
                index = 1;
                break;
            case 7:
                index = 4;
                break;

        }
        if (index >= 0) index *= 2;
        return index;
    }

	/**
	 * Uses a different numbering from toIndex; for example, convertKey(0) returns 407, the same
	 * count toIndex uses for type 1 before doubling. Unlisted inputs return 0.
	 */
	public static int convertKey(int type) {
		int index = 0;
		switch (type) {
		case 0:
			index = 407;
			break;
		case 1:
			index = 26;
			break;
		case 2:
			index = 28;
			break;
		case 4:
			index = 23;
			break;
		case 5:
			index = 3;
			break;
		case 9:
			index = 4;
			break;
		}

		return index;
	}

    /**
     * Unlisted types keep the default "unknown", and writeFile refuses any file name containing
     * that word, so such a manager never saves its buffer.
     */
    private void updateSourceName(int type) {
        switch (type) {
            case 1:
                this.sourceName = "launcher";
                break;
            case 2:
                this.sourceName = "browser";
                break;
            case 3:
                this.sourceName = "wallpaper";
                break;
            case 4:
                this.sourceName = "screenLock";
                break;
            case 6:
                this.sourceName = "theme";
                break;
            case 7:
                this.sourceName = "appbox";
                break;
        }
    }

    /**
     * Holds one day's buffer at a time. When the requested key differs from the cached one, the
     * old buffer is written under the old key before the new day's file is read. If readDataFile
     * returns null because it deleted a file of the wrong size, a zeroed buffer of dataSize is
     * used instead.
     */
    private byte[] loadData(String key) {
        if (!key.equals(this.key)) {
            // Skipped on the first load, when this.key is still null, since there is no earlier
            // day to save.
            if (!TextUtils.isEmpty(this.key)) {
                writeData(buildFileName(sourceName, this.key), data);
            }
            data = readDataFile(context, buildFileName(sourceName, key));
            this.key = key;
        }
        if (data == null) {
            data = new byte[dataSize];
        }

        return data;
    }

    /**
     * Has three outcomes. A file whose length differs from dataSize is deleted and null is
     * returned. A missing file yields a zeroed buffer. Otherwise the buffer is filled by one read
     * call; a read error is printed, and the buffer is still returned.
     */
    private byte[] readDataFile(Context context, String fileName) {
        byte[] buf = null;
        File file = new File(getStatDir(context) + File.separator + fileName);
        if (file.exists() && file.length() != dataSize) {
            file.delete();
        } else {
            buf = new byte[dataSize];
            if (file.exists()) {
                InputStream is = null;
                try {
                    is = new FileInputStream(file);
                    is.read(buf);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (is != null)
                        	is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return buf;
    }

    /**
     * 在index下累加一次计数
     *
     * @param index
     */
    public synchronized final void logKey(int index) {
        QRomLog.b("StatManager", "key = " + index);
        countKey(index, 1);
    }

    public synchronized static void logFixedEvent() {
        // Records the fixed pair "4:19" with value "1" under category 0, without going through the
        // main-thread queue.
        StatDatabase.insertStatValue(0, String.valueOf(4) + ":"
                + String.valueOf(19), String.valueOf(1));
    }

    /**
     * Keeps one crash count per formatted date in the "stat_crash_prefs" file. commit writes
     * synchronously, and on any failure the message is logged and the increment is lost.
     */
    public static void countCrash() {
        Context context = LauncherApp.getInstance();
        try {
            SharedPreferences sp = context.getSharedPreferences(
                    "stat_crash_prefs", Context.MODE_PRIVATE);
            String key = StatUtils.formatDate(System.currentTimeMillis());

            int value = sp.getInt(key, 0);
            value++;
            sp.edit().putInt(key, value).commit();
        } catch (Exception e) {
            QRomLog.d("StatManager", e.getMessage());
        }
    }

    /**
     * Uses the same per-date counting as countCrash but in "stat_boot_prefs", so boot and crash
     * counts never share a key space.
     */
    public static void countBoot() {
        Context context = LauncherApp.getInstance();
        try {
            SharedPreferences sp = context.getSharedPreferences(
                    "stat_boot_prefs", Context.MODE_PRIVATE);
            String key = StatUtils.formatDate(System.currentTimeMillis());
            int value = sp.getInt(key, 0);
            value++;
            sp.edit().putInt(key, value).commit();
        } catch (Exception e) {
            QRomLog.d("StatManager", e.getMessage());
        }
    }

    /**
     * Runs later on the main thread via post, so the pair has not been recorded yet when this
     * returns.
     */
    public final void logPair(String key, String value) {
        post(new OperaTask(this, key, value));
    }

    /**
     * Maps the current hour to one of twelve two-hour buckets with event ids 246 to 257. For
     * example, 15:40 gives 15 / 2 = 7 and event 253. HOUR_OF_DAY runs from 0 to 23, so every hour
     * lands in a case.
     */
    public final synchronized void logHourly() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int eventId = -1;
        switch (hour / 2) {
            case 0:
                eventId = 246;
                break;
            case 1:
                eventId = 247;
                break;
            case 2:
                eventId = 248;
                break;
            case 3:
                eventId = 249;
                break;
            case 4:
                eventId = 250;
                break;
            case 5:
                eventId = 251;
                break;
            case 6:
                eventId = 252;
                break;
            case 7:
                eventId = 253;
                break;
            case 8:
                eventId = 254;
                break;
            case 9:
                eventId = 255;
                break;
            case 10:
                eventId = 256;
                break;
            case 11:
                eventId = 257;
                break;
        }
        if (eventId > 0) {
            // Counts through the singleton from getInstance rather than through this, so the slot
            // lands in whichever instance init created.
            StatManager.getInstance().logKey(eventId);
        }
    }

    /**
     * Slot key occupies bytes key*2 and key*2+1 of today's buffer. For example, key 253 reads
     * bytes 506 and 507, which fits the 814-byte type-1 buffer; in a 2-byte buffer the count is
     * skipped. Negative keys, and slots whose stored value decodes as negative, are left
     * unchanged.
     */
    private synchronized void countKey(int key, int score) {
        if (key >= 0) {
            byte[] data = loadData(StatUtils.formatDate(System.currentTimeMillis()));
            if (data.length > key * 2 + 1) {
                int value = StatUtils.bytesToInt(data[key * 2], data[key * 2 + 1]);
                if (value >= 0) {
                    value += 1;
                    // Narrowed to short because the slot is two bytes, so a count past 32767 wraps
                    // to a negative value.
                    short total = (short) value;
                    QRomLog.b("StatManager", "key=" + key + ", count=1"
                            + ", total times=" + total);
                    byte[] buf = StatUtils.shortToBytes(total);
                    data[key * 2] = buf[0];
                    data[key * 2 + 1] = buf[1];
                }
            }
        }
    }

    /**
     * 保存到本地文件中
     */
    public synchronized final void flush() {
        // Writes whatever buffer and key are current. Before any count, data is null and writeFile
        // returns false without writing anything.
        writeData(buildFileName(sourceName, key), data);
    }

    /**
     * Produces "1_<key>_<name>"; for example, key "K" and name "launcher" give "1_K_launcher", so
     * each day and module gets its own file.
     */
    static String buildFileName(String name, String key) {
        StringBuffer sb = new StringBuffer();

        return sb.append(1).append("_").append(key).append("_").append(name)
                .toString();
    }

    /**
     * Unlike flush, this only queues a FlushTask for the main thread.
     */
    public synchronized final void flushAll() {
        post(new FlushTask(this));
    }

    /**
     * Returns false when no stat directory could be resolved.
     */
    private boolean writeData(String fileName, byte[] data) {
        String dir = getStatDir(context);
        if (!TextUtils.isEmpty(dir))
            return writeFile(dir, fileName, data, "DATA WRITE:");
        return false;
    }

    /**
     * An empty directory, name or data, or a name containing "unknown", returns false before any
     * file is touched.
     */
    private static boolean writeFile(String dir, String fileName, byte[] data,
                                     String prefix) {
        boolean ret = false;
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName) || data == null
                || data.length == 0) {
            return ret;
        }
		if (fileName.contains("unknown"))
			return ret;

		// Data goes to a sibling "_tmp" file first, and the existing target is deleted only after
		// that write has completed.
		String fileName_tmp = dir + File.separator + fileName + "_tmp";
		String absPathName = dir + File.separator + fileName;

		File file_tmp = new File(fileName_tmp);
		File file = new File(absPathName);
		OutputStream os = null;
		try {
			os = new FileOutputStream(file_tmp);
			os.write(data);
			if (file.exists()) {
				if (file.delete()) {
					file_tmp.renameTo(file);
				}
			} else {
				file_tmp.renameTo(file);
			}
			ret = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
    }

    /**
     * Builds files/stat under the app's files directory and makes sure it exists. Returns "" when
     * the context or its files directory is missing, which writeData treats as unable to write.
     */
    static String getStatDir(Context context) {
        String dir;
        if (context != null && context.getFilesDir() != null
                && context.getFilesDir().getAbsolutePath() != null) {
            dir = context.getFilesDir().getAbsolutePath() + File.separator
                    + "stat";
            StatUtils.ensureDir(dir);
        } else {
            dir = "";
        }
        return dir;
    }

    /**
     * Same as getStatDir, but for the time_sensitive subfolder inside stat.
     */
    static String getTimeSensitiveDir(Context context) {
        String dir;
        if (context != null && context.getFilesDir() != null
                && context.getFilesDir().getAbsolutePath() != null) {
            dir = context.getFilesDir().getAbsolutePath()
                    + File.separator
                    + "stat/time_sensitive";
            StatUtils.ensureDir(dir);
        } else {
            dir = "";
        }
        return dir;
    }

    /**
     * True when no save time is stored (0 or less) or when more than 1,800,000 ms, thirty minutes,
     * have passed since it. For example, a save 31 minutes ago counts as expired.
     */
    final boolean isExpired() {
        long lastTime = getLastSaveTime();
        return lastTime <= 0
                || System.currentTimeMillis() - lastTime > 1800000L;
    }

    /**
     * Only types 1 and 2 have a stored time. Every other type reads 0, so isExpired is always true
     * for them.
     */
    public final long getLastSaveTime() {
        long lastTime = 0;
        switch (type) {
            case 1:
                lastTime = SettingsManager.getInstance().launcherModule.getLong(
                        "last_save_launcher_stat_time");
                break;
            case 2:
                lastTime = SettingsManager.getInstance().launcherModule.getLong(
                        "last_save_browser_stat_time");
                break;
        }
        return lastTime;
    }

    /**
     * Stores under the same keys that getLastSaveTime reads; for other types the call does
     * nothing.
     */
    final void setLastSaveTime(long time) {
        switch (type) {
            case 1:
                SettingsManager.getInstance().launcherModule.putLong(
                        "last_save_launcher_stat_time", time);
                break;
            case 2:
                SettingsManager.getInstance().launcherModule.putLong(
                        "last_save_browser_stat_time", time);
                break;
        }
    }

    public final void sendStat() {
        post(new SendTask(this));
    }

    public final void reportStat() {
        post(new ReportTask(this));
    }


    /**
     * Overwrites the record's timestamp and content in place, then updates its existing database
     * row.
     */
    static void saveRecord(Context context, StatRecord record,
                                   long timestamp, String buf) {
        record.timestamp = timestamp;
        record.content = buf;
        StatDatabase.updateRecord(context, record);
    }

    /**
     * Sets only the timestamp and inserts a new row, leaving content as the caller set it.
     */
    static void saveTimeRecord(Context context, StatRecord record,
                                       long timestamp) {
        record.timestamp = timestamp;
        StatDatabase.insertRecord(context, record);
    }

    /**
     * Accepts durations strictly between 0 and 3,600,000 ms, one hour; both 0 and exactly
     * 3,600,000 are rejected.
     */
    static boolean isValidDuration(long duration) {
        return duration > 0 && duration < 1000 * 60 * 60;
    }

    /**
     * Each flush method here only queues its task with post; the tasks run later on the main
     * thread in the order they were posted.
     */
    public final void flushBoot() {
        post(new FlushBootTask(this));
    }

    public final void flushLaunch() {
        post(new FlushLaunchTask(this));
    }

    public final void flushBrowser() {
        post(new FlushBrowserTask(this));
    }

    public final void flushWallpaper() {
        post(new FlushWallpaperTask(this));
    }

    public final void logDuration(long duration) {
        post(new DurationTask(this, duration));
    }

    /**
     * Static, so callers need no instance; the event is queued the same way as the task-based
     * methods.
     */
    public static void enqueueStat(int flag, int eventType, String key,
                                   String value) {
        post(new StatEvent(flag, eventType, key, value));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        QRomLog.a(-4, "StatManager",
                "onReceive() action = " + intent.getAction());
        // Only the in-memory buffer is cleared, and the cached day key stays the same. The day's
        // file keeps its old counts until the next write overwrites it with this zeroed buffer. If
        // data is still null, nothing happens.
        if (CLEAR_STAT_ACTION.equals(intent.getAction())) {
            if (data != null)
                Arrays.fill(data, (byte) 0);
        }
    }

    /**
     * Queued with flag 0 and event type 1, using the opera as key and the wallpaper type as value.
     */
    public synchronized final void logWallpaperOpera(int opera,
                                                     int wallpaperType) {
        QRomLog.b("StatManager", "logWallPaperOpera key = " + opera
                + ", operaId = " + wallpaperType);
        enqueueStat(0, 1, String.valueOf(opera),
                String.valueOf(wallpaperType));
    }

    public synchronized static void logThemeOpera(int operaX, int operaY) {
        QRomLog.b("StatManager", "logThemeOpera key = " + operaX
                + ", operaId = " + operaY);
        // Operations 3 and 9 skip the queue and go straight to the database under category 6; all
        // others are queued with event type 6.
        if (operaX == 3 || operaX == 9) {
            StatDatabase.insertOperaRecord(6, String.valueOf(operaX),
                    String.valueOf(operaY));
        } else {
            enqueueStat(0, 6, String.valueOf(operaX),
                    String.valueOf(operaY));
        }
    }

    public synchronized static void logOperationOpera(int type, int key,
                                                      String str, int operaId) {
        if (str == null)
            str = "";
        // For example, key 2, a null str and operaId 5 give "2::5".
        String value = key + ":" + str + ":" + operaId;
        QRomLog.b("StatManager", "logOperationOpera key = " + type
                + ", val = " + value);
        enqueueStat(0, 3, String.valueOf(type), value);
    }

    public synchronized static void logAppBoxOpera(int key,
                                                   String action, String extra) {
        // Key 0 always drops extra. Any other key needs a non-empty extra, or the event is
        // discarded without logging.
        if (key == 0) {
            extra = "";
        } else if (TextUtils.isEmpty(extra)) {
            return;
        }
        if (action == null)
            action = "";

        QRomLog.b("StatManager", "logAppBoxOpera key = " + key
                + ", column = " + action + ", pkgName = " + extra);
        String value = action + ":" + extra;
        enqueueStat(0, 7, String.valueOf(key), value);
    }

    /**
     * The Handler is created lazily on the main looper. Every posted runnable, wrapped in
     * MainThreadTask, runs on the main thread in posting order, whatever thread the caller is on.
     */
    public static void post(Runnable r) {
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());
        handler.post(new MainThreadTask(r));
    }

    /**
     * Maps 0 through 7 to 207 through 214; any other value gives -1.
     */
    public static int toEventId(int type) {
        int eventId = -1;
        switch (type) {
            case 0:
                eventId = 207;
                break;
            case 1:
                eventId = 208;
                break;
            case 2:
                eventId = 209;
                break;
            case 3:
                eventId = 210;
                break;
            case 4:
                eventId = 211;
                break;
            case 5:
                eventId = 212;
                break;
            case 6:
                eventId = 213;
                break;
            case 7:
                eventId = 214;
                break;
        }
        return eventId;
    }
}
