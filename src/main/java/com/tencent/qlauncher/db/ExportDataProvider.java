/*
 * Lets another caller copy this app's data out to a fixed folder on external storage by querying
 * paths instead of writing. The paths /db/launcher and /db/setting copy matching database files
 * from the app's databases directory, and /data/guid writes the GUID bytes from LauncherWupManager
 * to a file named like the user-import GUID file. Both answer with a one-column RESULT cursor
 * holding 1 on success or 0 on failure. The path /op/destory schedules a DelayedDestroyTask and
 * returns null, as does any other path, and every other provider operation throws
 * UnsupportedOperationException.
 */
package com.tencent.qlauncher.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.remote.wup.userinfo.LauncherWupManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ExportDataProvider extends ContentProvider {
    public static final String AUTHORITY = AppConstants.PACKAGE_NAME + ".db.ExportDataProvider";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Bound to the thread that constructs the provider; used only to delay the task queued for
     * /op/destory.
     */
    private final Handler handler = new Handler();

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int result = 0;
        FileInputStream in = null;
        MatrixCursor cursor = null;
        String path = uri.getPath();

        // The export directory is created on every query, whatever the path, before the path is
        // inspected.
        File dbDir = new File(getContext().getApplicationInfo().dataDir, "databases");
        File exportDir = new File(Environment.getExternalStorageDirectory(), "/tencent/qube/export/");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

        if (TextUtils.equals(path, "/op/destory")) {
            // Posted 1500 ms later; no cursor is built on this branch, so the caller receives
            // null.
            handler.postDelayed(new DelayedDestroyTask(this), 1500);
        } else if (TextUtils.equals(path, "/db/launcher") || TextUtils.equals(path, "/db/setting")) {
            String name;

            if (TextUtils.equals(path, "/db/launcher")) {
                name = "launcher.db";
            } else {
                name = "settings.db";
            }

            // DatabaseNameFilter receives the chosen base name; each accepted file is copied under
            // its own name into the export directory.
            File[] dbFileList = dbDir.listFiles(new DatabaseNameFilter(this, name));
            // When nothing matches, the copy is skipped and result stays 0, so the cursor reports
            // failure.
            if (dbFileList != null && dbFileList.length > 0) {
                try {
                    for (File file : dbFileList) {
                        in = new FileInputStream(file);

                        QubeFileUtil
                                .copyStream(in, new FileOutputStream(new File(exportDir, file.getName())));
                    }
                    // Set only after all files are copied; an exception on any file reports 0 even
                    // if earlier copies succeeded.
                    result = 1;
                } catch (Exception e) {
                    result = 0;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            cursor = new MatrixCursor(new String[]{"RESULT"});
            cursor.addRow(new Object[]{result == 0 ? 0 : 1});
        } else if (TextUtils.equals(path, "/data/guid")) {
            byte[] guidBytes = LauncherWupManager.getInstance().getGuidBytes();

            ByteArrayInputStream byteInput = new ByteArrayInputStream(guidBytes);
            File target = QubeFileUtil.getUserImportGuidFile();
            // Only the name of the user-import file is reused; the bytes land in the export
            // directory, not at that file's own location.
            String filename = target.getName();
            File outputTarget = new File(exportDir, filename);
            try {
                QubeFileUtil.copyStream(byteInput, new FileOutputStream(outputTarget));
                result = 1;
            } catch (Exception e) {
                result = 0;
            }
            cursor = new MatrixCursor(new String[]{"RESULT"});
            cursor.addRow(new Object[]{result == 0 ? 0 : 1});
        }
        return cursor;
    }

}
