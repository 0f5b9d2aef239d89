/*
 * Stores string values in one Properties file named by a directory and a file name. init must be
 * called before reads to load what is on disk. Each setString changes the in-memory map and then
 * rewrites the whole file. The int and long accessors store numbers as decimal text.
 */
package qrom.component.statistic.basic.prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * A small key/value file (java.util.Properties) in a given directory, so the ROM's stat service
 * can keep its values outside an app's data folder. init loads it; every set writes it back.
 */
final class PrefsStore {
    private final File file;
    private final Properties values = new Properties();

    PrefsStore(String dir, String name) {
        this.file = new File(dir, name);
    }

    synchronized void init() {
        if (!file.exists()) {
            return;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // If loading fails, clear drops any partly loaded values, so the store starts empty.
            values.load(in);
        } catch (IOException e) {
            values.clear();
        } finally {
            close(in);
        }
    }

    synchronized String getString(String key) {
        return values.getProperty(key);
    }

    synchronized void setString(String key, String value) {
        // A null value removes the key, because Properties does not accept null values.
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
        save();
    }

    /**
     * Gives def when the key is missing or its text does not parse; for example "12x" gives def.
     */
    long getLong(String key, long def) {
        try {
            String v = getString(key);
            return v == null ? def : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    void setLong(String key, long value) {
        setString(key, String.valueOf(value));
    }

    int getInt(String key, int def) {
        try {
            String v = getString(key);
            return v == null ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    void setInt(String key, int value) {
        setString(key, String.valueOf(value));
    }

    private void save() {
        FileOutputStream out = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // Opening the stream truncates the file; store then writes every key again, not only
            // the changed one.
            out = new FileOutputStream(file);
            values.store(out, null);
        } catch (IOException e) {
            // the values stay in memory and are written with the next change
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
