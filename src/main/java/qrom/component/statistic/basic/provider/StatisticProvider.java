/*
 * Routes each content-provider call by the URI's last path segment to the shared StatProviderImpl.
 * Queries return the QIMEI or TMS-version cursor, inserts carry statistic items, crash data or
 * commands, updates carry init values or data forwarded from other apps, and deletes drop invalid
 * versions. Every path except init goes through impl(), which initialises the main process on
 * first use. Unknown paths give null or 0.
 */
package qrom.component.statistic.basic.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import qrom.component.statistic.basic.StatProviderImpl;

/**
 * The statistic provider (authority: package name + StatisticUris.AUTHORITY_SUFFIX). It hands the
 * calls of QStatisticImpl and of the apps that sync to the ROM to StatProviderImpl, whose engine
 * keeps, merges and reports the data. The first call of a process starts StatProviderImpl.
 */
public class StatisticProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Nothing is set up here; setup is deferred to the first call that goes through impl().
        return true;
    }

    private StatProviderImpl impl() {
        StatProviderImpl impl = StatProviderImpl.getInstance();
        // A null context means initMainProcess has not run in this process yet, so it runs now
        // with no init values.
        if (impl.getContext() == null) {
            impl.initMainProcess(getContext(), null);
        }
        return impl;
    }

    private static String path(Uri uri) {
        // A URI without path segments maps to "", which matches no path constant, so the caller
        // gets the unknown-path result.
        return uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = path(uri);
        if (StatisticUris.PATH_QIMEI.equals(path)) {
            return impl().getQimeiCursor();
        }
        if (StatisticUris.PATH_TMS_VERSION.equals(path)) {
            return impl().getTmsVerCursor();
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = path(uri);
        // A null values argument becomes an empty set, so the handlers below never receive null.
        ContentValues v = values == null ? new ContentValues() : values;
        if (StatisticUris.PATH_STAT.equals(path)) {
            // Only statistic items get the default base type 0, and only when the caller did not
            // set one.
            if (!v.containsKey("report_base_type")) {
                v.put("report_base_type", 0);
            }
            // The URI comes back only when the engine reports at least one inserted row; otherwise
            // the result is null.
            return impl().insert(v) > 0 ? uri : null;
        } else if (StatisticUris.PATH_SAVE_CACHE.equals(path)) {
            impl().requestSave();
        } else if (StatisticUris.PATH_DESTROY.equals(path)) {
            impl().requestDestroy(v);
        } else if (StatisticUris.PATH_INIT_BEACON.equals(path)) {
            impl().requestFlush();
        } else if (StatisticUris.PATH_CRASH.equals(path)) {
            impl().insertCrash(v);
        } else if (StatisticUris.PATH_REPORT.equals(path)) {
            impl().requestDataStateReport();
        } else {
            return null;
        }
        // The command paths return the URI whatever the engine did with the request.
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String path = path(uri);
        if (StatisticUris.PATH_INIT.equals(path)) {
            // This calls getInstance directly rather than impl(), so the caller's values reach
            // initMainProcess instead of null. It runs even when the process is already
            // initialised.
            StatProviderImpl.getInstance().initMainProcess(getContext(), values);
            return 1;
        }
        if (StatisticUris.PATH_TRANSLATE_STAT.equals(path)) {
            return impl().triggerStatistic(values);
        }
        if (StatisticUris.PATH_TRANSLATE_CRASH.equals(path)) {
            return impl().triggerCrash(values);
        }
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (StatisticUris.PATH_DELETE_INVALID.equals(path(uri))) {
            return impl().requestDeleteInvalidVer(selectionArgs);
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
