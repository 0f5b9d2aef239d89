/*
 * Keeps one process-wide instance, built lazily from the application object, that owns three
 * SettingsModule objects for the tables "launcher", "yiya" and "misc". getValue queries and
 * setValue inserts through the ContentResolver, at SettingsProvider.CONTENT_URI plus the module
 * name. putValue with async sends the same write to SettingsService instead. A receiver registered
 * once in the constructor for the action SettingsProvider.AUTHORITY turns each broadcast's module,
 * name and value extras into onSettingsChange calls. The listener list is guarded by its own lock,
 * and suspendListeners/resumeListeners let a caller silence it and restore it later.
 */
package com.tencent.settings;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.tencent.qlauncher.LauncherApp;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

/**
 * The program's settings: name/value pairs kept per module by SettingsProvider. Reads query the
 * provider, writes insert into it; the provider's change broadcast is passed on to the
 * SettingsChangeListeners on the main thread.
 */
public final class SettingsManager {

    private static SettingsManager sInstance;

    private final Context context;
    private final List<SettingsChangeListener> listeners = new ArrayList<SettingsChangeListener>();

    /** 桌面配置项 */
    public final SettingsModule launcherModule;
    /** 易呀配置项 */
    public final SettingsModule yiyaModule;
    /** 升级与推送配置项（"misc"） */
    public final SettingsModule updateModule;

    /**
     * Synchronized so that concurrent first calls build only one instance, and so only one
     * receiver is registered.
     */
    public static synchronized SettingsManager getInstance() {
        if (sInstance == null) {
            sInstance = new SettingsManager(LauncherApp.getInstance());
        }
        return sInstance;
    }

    private SettingsManager(Context context) {
        // Holding the application context keeps the singleton and its receiver from holding an
        // activity. The fallback covers a null application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Each module is an anonymous subclass bound to this manager under its table name.
        launcherModule = new SettingsModule(this, this, "launcher") { };
        yiyaModule = new SettingsModule(this, this, "yiya") { };
        updateModule = new SettingsModule(this, this, "misc") { };
        IntentFilter filter = new IntentFilter(SettingsProvider.AUTHORITY);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                notifyListeners(intent.getStringExtra("param_module"), intent.getStringExtra("name"),
                        intent.getStringExtra("value"));
            }
        };
        // The three-argument overload with RECEIVER_NOT_EXPORTED exists from API 33. With it, only
        // broadcasts sent by this app reach the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, filter);
        }
    }

    private static Uri moduleUri(String module) {
        return Uri.withAppendedPath(SettingsProvider.CONTENT_URI, module);
    }

    /** The stored string of key in module, or null when there is none. */
    String getValue(String module, String key) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // A null projection returns all columns, and column 1 is read as the value. Only the
            // first matching row counts.
            cursor = resolver.query(moduleUri(module), null, "name=?", new String[]{key}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(1);
            }
        } catch (Exception e) {
            QRomLog.e("SettingsManager", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Stores value under key in module and tells the listeners. With ignoreIfExists an existing
     * value is kept.
     */
    void setValue(String module, String key, String value, boolean ignoreIfExists) {
        ContentValues values = new ContentValues();
        values.put("name", key);
        values.put("value", value);
        values.put("param_need_notify", true);
        // 4 is SQLiteDatabase.CONFLICT_IGNORE, 5 CONFLICT_REPLACE.
        values.put("param_conflict_mode", ignoreIfExists ? 4 : 5);
        try {
            // A failure is only logged; the caller gets no sign that the write was lost.
            context.getContentResolver().insert(moduleUri(module), values);
        } catch (Exception e) {
            QRomLog.e("SettingsManager", e);
        }
    }

    /**
     * Like setValue; with async the write is handed to SettingsService and done off the calling
     * thread.
     */
    void putValue(String module, String key, String value, boolean ignoreIfExists, boolean async) {
        if (!async) {
            setValue(module, key, value, ignoreIfExists);
            return;
        }
        // startService returns without waiting for the service, so whether the write has happened
        // is not known here.
        Intent intent = new Intent(context, SettingsService.class);
        intent.putExtra("SettingsService.EXTRA_MODULE", module);
        intent.putExtra("SettingsService.EXTRA_NAME", key);
        intent.putExtra("SettingsService.EXTRA_VALUE", value);
        intent.putExtra("SettingsService.EXTRA_IGNORE_IF_EXISTS", ignoreIfExists);
        context.startService(intent);
    }

    public void addListener(SettingsChangeListener listener) {
        synchronized (listeners) {
            // Null and duplicate listeners are ignored, so each listener is told at most once per
            // change.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(SettingsChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** A copy of the listeners registered now. */
    List<SettingsChangeListener> getListeners() {
        synchronized (listeners) {
            return new ArrayList<SettingsChangeListener>(listeners);
        }
    }

    /** Stops telling anyone of changes until resumeListeners gives the listeners back. */
    void suspendListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    void resumeListeners(List<SettingsChangeListener> saved) {
        // Listeners added while suspended are kept, and saved ones that are already back are not
        // added twice.
        synchronized (listeners) {
            for (SettingsChangeListener listener : saved) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    private void notifyListeners(String module, String key, String value) {
        // Iterates a copy taken under the lock, so a listener may add or remove listeners from its
        // callback, and the callbacks run without holding the lock.
        for (SettingsChangeListener listener : getListeners()) {
            listener.onSettingsChange(module, key, value);
        }
    }
}
