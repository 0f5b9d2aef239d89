/*
 * Static helpers for the launcher's file work: building and creating storage folders, copying
 * streams and files, deleting folder trees, reading storage capacity, and starting the system
 * viewer, installer and uninstaller through intents. Most folder getters resolve a base (the
 * external storage root, the app's internal files folder or its external files folder), append a
 * fixed sub-path and create the folder if it is missing. Copy helpers return a success flag and
 * log failures instead of throwing. The delete helpers recurse through each other, and the backup
 * helpers keep a payload file and a start counter in the same backup folder.
 */
package com.tencent.qube.asset;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.qube.display.DisplayHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.HashMap;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.util.ByteArrayBuffer;

import qrom.component.log.QRomLog;

public final class QubeFileUtil {
    private static final Pattern illegalCharsPattern;
    private static final Pattern duplicateSuffixPattern;
    private static HashMap mimeTypes;

    static {
        illegalCharsPattern = Pattern.compile("[\\\\\\\\\\\\/\\\\:\\\\*\\\\?\\\\\\\"\\\\|\\\\<\\\\>]", Pattern.CASE_INSENSITIVE);
        duplicateSuffixPattern = Pattern.compile("^(.*)\\\\((\\\\d+)\\\\)$", Pattern.CASE_INSENSITIVE);
        QubeFileUtil.mimeTypes = new HashMap();
        QubeFileUtil.mimeTypes.put("flv", "video/flv");
        QubeFileUtil.mimeTypes.put("rmvb", "video/rmvb");
    }

    /**
     * Builds the path segment under external storage; when the running package equals the trunk
     * package it is the bare qube folder, otherwise the package qualifier is appended so that each
     * variant gets its own folder.
     */
    private static String getQubeRelativePath() {
        if (TextUtils.equals(AppConstants.PACKAGE_NAME, BuildInfo.getTrunkOriginalPackageName())) {
            return "/tencent/qube/";
        }
        return "/tencent/qube/" + BuildInfo.getPackageNameQualify() + File.separator;
    }

    /**
     * Prefers the system's app-specific external folder; when that call returns null, the same
     * Android/data/<package>/files layout is rebuilt by hand under the storage root.
     */
    public static File getExternalDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            if (type == null) {
                dir = new File(getSdcardRoot().getAbsolutePath()
                        + "/Android/data/" + context.getPackageName()
                        + "/files");
            } else {
                dir = new File(getSdcardRoot().getAbsolutePath()
                        + "/Android/data/" + context.getPackageName()
                        + "/files/" + type);
            }
            // The folder object is returned whether or not mkdirs succeeds, so callers may get a
            // path that does not exist yet.
            if (!dir.exists())
                dir.mkdirs();
        }
        return dir;
    }

    public static File getThemesDir(Context context) {
        return getExternalDir(context, "themes");
    }

    /**
     * Unlike getThemesDir, this resolves to the internal files folder and uses mkdir, which
     * creates only the last level and relies on the files folder already existing.
     */
    public static String getThemesPath() {
        File themesDir = new File(getFilesDir2(), "themes");
        if (!themesDir.exists())
            themesDir.mkdir();
        return themesDir.getAbsolutePath();
    }

    public static File getHdIconsDir(Context context, long id) {
        // Each id gets its own folder, e.g. id 42 maps to themes/hd_icons/42 under the external
        // files folder.
        return getExternalDir(context, "themes/hd_icons/" + id);
    }

    public static File getCrashLogDir() {
        return getSdcardSubDir("log" + File.separator + "crash");
    }

    /**
     * Returns null when either argument is empty, when the folder cannot be made, or when creating
     * the file fails or throws; an existing file is returned as is, and a new file only if
     * createNewFile reports it created.
     */
    private static File createFileIfAbsent(String dirPath, String fileName) {
        File file = null;
        if ((!TextUtils.isEmpty(dirPath)) && (!TextUtils.isEmpty(fileName))) {
            file = new File(dirPath);
            if (file.exists() || file.mkdirs()) {
                file = new File(dirPath, fileName);
                if (!file.exists())
                    try {
                        if (file.createNewFile())
                            return file;
                        file = null;
                    } catch (IOException e) {
                        file = null;
                    }
            } else {
                file = null;
            }
        }
        return file;
    }

    /**
     * Any exception while reading the storage state is treated as not mounted, so this returns
     * false instead of throwing.
     */
    public static boolean isSdCardMounted() {
        boolean isMounted = false;
        try {
            boolean stateMounted = TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState());
            if (stateMounted == true) {
                isMounted = true;
            }
        } catch (Exception e) {

        }
        return isMounted;
    }

    public static File getPictureDir() {
        File file = new File(getDownloadDir(), "picture");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * The folder sits under the package-qualified qube root, so each launcher variant has its own
     * Download folder.
     */
    public static File getDownloadDir() {
        return getSdcardSubDir("Download");
    }

    /** The folder of the files received from the cloud desktop. */
    public static File getCloudFileDir() {
        return getSdcardSubDir("Cloud");
    }

    /**
     * Each failure ends in a short toast: no mounted storage, a missing file, or no activity able
     * to handle the intent.
     */
    public static void openFileWithViewer(Context context,
            String dirPath, String fileName) {
        if (!isSdCardMounted()) {
            Toast.makeText(context, R.string.error_code_sdcard,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        File file = new File(dirPath, fileName);
        if (file.exists()) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The MIME type comes from the text after the last dot, lowercased, e.g. "clip.FLV"
            // gives "flv"; when the platform map has no entry for it, the static map supplies
            // "video/flv" or "video/rmvb", and a name with no dot leaves the type null.
            int index = fileName.lastIndexOf('.');
            String mimeType = null;
            if (index >= 0) {
                String ext = fileName.substring(index + 1).toLowerCase();
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                if (mimeType == null) {
                    mimeType = (String) mimeTypes.get(ext);
                }
            }
            QRomLog.d("QubeFileUtil", "MIME type: " + mimeType);
            intent.setDataAndType(Uri.fromFile(file), mimeType);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, R.string.unsupport_file_type,
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                QRomLog.e("QubeFileUtil", e.toString());
            }
        } else {
            Toast.makeText(context, R.string.file_to_open_not_exist,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves the internal files folder through the application singleton, so it works without a
     * Context argument.
     */
    public static File getFilesDir2() {
        return LauncherApp.getInstance().getFilesDir();
    }

    /**
     * Returns the file path only; the file itself is not created here, though getDataDir creates
     * the data folder.
     */
    public static File getUserImportGuidFile() {
        return new File(getDataDir(), "user_import_guid.data");
    }

    public static File getQubeConfigFile() {
        return new File(getDataDir(), "qube_confi.inf");
    }

    public static File getChannelIniFile() {
        return new File(getDataDir(), "channel.ini");
    }

    /**
     * Streaming access mode hints that the asset will be read once from start to end rather than
     * with random seeks.
     */
    public static InputStream openAsset(String fileName) throws IOException {
        return LauncherApp.getInstance().getAssets()
                .open(fileName, AssetManager.ACCESS_STREAMING);
    }

    private static File getDataDir() {
        return getOrCreateSubDir(getFilesDir2(), "data");
    }

    /**
     * The storage root and the relative path are joined with an extra separator; File collapses
     * the repeated slash, so the result is root/tencent/qube/[qualifier/]name.
     */
    public static File getSdcardSubDir(String name) {
        String rootPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + File.separator
                + getQubeRelativePath();
        File dir = new File(rootPath, name);
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }

    /**
     * Always uses the bare qube root without the package qualifier, so every variant shares these
     * folders, unlike getSdcardSubDir.
     */
    public static File getQubeSubDir(String name) {
        String rootPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "/tencent/qube/";
        File dir = new File(rootPath, name);
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }

    /**
     * Only builds the path string; neither the backup folder nor the zip file is created.
     */
    public static String getBackupZipPath() {
        String rootPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "/tencent/qube/";
        return rootPath + "backup" + File.separator + "backup.zip";
    }

    /**
     * Returns null for a null parent or a null or empty name; otherwise the folder object, created
     * if missing.
     */
    public static File getOrCreateSubDir(File parent, String name) {
        File dir = null;
        if ((parent != null) && (name != null)
                && (name.length() != 0)) {
            dir = new File(parent, name);
            if (!dir.exists())
                dir.mkdirs();
        }
        return dir;
    }

    /**
     * The destination is truncated if it exists; true only when the full copy and flush succeed,
     * and both streams are closed in every case.
     */
    public static boolean copyFile(String srcPath, String destPath) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        boolean result = false;
        try {
            int length;
            fis = new FileInputStream(srcPath);
            fos = new FileOutputStream(destPath);
            byte[] buffer = new byte[2048];
            while ((length = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
            fos.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * A null input returns false without touching the path; otherwise the caller's input stream is
     * closed here as well, whether the copy succeeded or not.
     */
    public static boolean writeStreamToFile(InputStream in, String path) {
        boolean result = false;
        if (in != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(new File(path));
                int length = 0;
                byte[] buffer = new byte[1444];
                while ((length = in.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                }
                fos.flush();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * writeStreamToFile closes the asset stream itself, and the finally block closes it again
     * before returning.
     */
    public static boolean copyAssetToFile(Context context, String assetName, String destPath) {
        if (context == null || TextUtils.isEmpty(assetName) || TextUtils.isEmpty(destPath)) {
            return false;
        }

        boolean result = false;
        AssetManager assets = context.getAssets();
        if (assets != null) {
            InputStream is = null;
            try {
                is = assets.open(assetName);
                if (is != null) {
                    File destFile = new File(destPath);
                    // FileOutputStream in writeStreamToFile would also create the file; creating
                    // it first only affects the empty-file case.
                    if (!destFile.exists()) {
                        destFile.createNewFile();
                    }
                    result = writeStreamToFile(is, destPath);
                }
            } catch (IOException e) {
                QRomLog.w("QubeFileUtil", e.getMessage());
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        QRomLog.w("QubeFileUtil", e.getMessage());
                    }
                }
            }
        }

        return result;
    }

    /**
     * Neither stream is closed, so the caller keeps ownership of both; any exception is printed
     * and turned into false.
     */
    public static boolean copyStream(InputStream in,
            OutputStream out) {
        boolean result = false;
        byte[] buffer = new byte[8192];
        try {
            for (;;) {
                int count = in.read(buffer);
                if (count == -1) {
                    break;
                }
                out.write(buffer, 0, count);
            }
            out.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Both streams are closed only after a complete copy; closing the buffered wrapper also closes
     * the given output stream, and if reading or writing throws, the exception propagates and
     * closing is left to the caller.
     */
    public static void copyStreamAndClose(InputStream in,
            OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        BufferedOutputStream bufferedOut = new BufferedOutputStream(out);
        for (;;) {
            int count = in.read(buffer);
            if (count == -1) {
                break;
            }
            bufferedOut.write(buffer, 0, count);
        }
        in.close();
        bufferedOut.flush();
        bufferedOut.close();
    }

    /**
     * Each stream is closed in its own try, so a failure closing the input still lets the output
     * be closed.
     */
    public static void closeStreams(InputStream in,
            OutputStream out) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order so the message names the first problem: missing, then a folder, then
     * unreadable.
     */
    private static FileInputStream openInputStream(File file)
            throws IOException {
        if (!file.exists()) {
            throw new FileNotFoundException("File '" + file
                    + "' does not exist");
        }
        if (file.isDirectory()) {
            throw new IOException("File '" + file
                    + "' exists but is a directory");
        }
        if (!file.canRead()) {
            throw new IOException("File '" + file + "' cannot be read");
        }
        return new FileInputStream(file);
    }

    /**
     * An existing file must be a writable regular file; for a new file, missing parent folders are
     * created first, and the returned stream truncates any existing content.
     */
    public static FileOutputStream openOutputStream(File file)
            throws IOException {
        if (file.exists()) {
            if (file.isDirectory())
                throw new IOException("File '" + file
                        + "' exists but is a directory");
            if (!file.canWrite())
                throw new IOException("File '" + file
                        + "' cannot be written to");
        } else {
            File parent = file.getParentFile();
            if ((parent != null) && (!parent.exists())
                    && (!parent.mkdirs()))
                throw new IOException("File '" + file
                        + "' could not be created");
        }
        return new FileOutputStream(file);
    }

    public static File getSdcardRoot() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * The block size is cast to long before multiplying, so large volumes do not overflow int,
     * e.g. 4096 bytes times 1,000,000 blocks is 4,096,000,000, above the int limit of
     * 2,147,483,647.
     */
    public static long getSdcardAvailableBytes() {
        StatFs statFs = new StatFs(getSdcardRoot().getAbsolutePath());
        return (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
    }

    public static long getSdcardTotalBytes() {
        StatFs statFs = new StatFs(getSdcardRoot().getAbsolutePath());
        // Casting the block count makes the whole product long, with the same overflow protection
        // as getSdcardAvailableBytes.
        return statFs.getBlockSize()
                * (long) statFs.getBlockCount();
    }

    public static long getDataTotalBytes() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getBlockSize()
                * (long) statFs.getBlockCount();
    }

    public static long getDataAvailableBytes() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
    }

    /**
     * Unlike the fixed-volume variants, the caller chooses the path, and StatFs reports on the
     * filesystem that contains it.
     */
    public static long getTotalBytesAtPath(String path) {
        StatFs statFs = new StatFs(path);
        return statFs.getBlockSize()
                * (long) statFs.getBlockCount();
    }

    public static long getAvailableBytesAtPath(String path) {
        StatFs statFs = new StatFs(path);
        return (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
    }

    /**
     * A missing path or a plain file only logs a warning and returns; the folder itself is kept,
     * and only its children are removed.
     */
    public static void deleteDirectoryContents(File dir) throws IOException {
        if (!dir.exists()) {
            QRomLog.w("QubeFileUtil", dir + " does not exist");
            return;
        }
        if (!dir.isDirectory()) {
            QRomLog.w("QubeFileUtil", dir + " is not a directory");
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null when the folder cannot be listed, which is reported as an
        // IOException rather than treated as empty.
        if (files == null) {
            throw sneakyThrow(new IOException("Failed to list contents of " + dir));
        }
        IOException exception = null;
        // Deletion goes on past a failed entry so as much as possible is removed; only the last
        // failure is rethrown at the end.
        for (File file : files) {
            try {
                deleteEntry(file);
            } catch (IOException e) {
                exception = e;
            }
        }
        if (exception != null) {
            throw sneakyThrow(exception);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Declaring a RuntimeException return type lets callers write "throw sneakyThrow(...)" so
        // the compiler sees the path end; the method itself never returns normally.
        throw (T) throwable;
    }

    /**
     * Folders recurse through deleteDirectory, which calls back into deleteDirectoryContents, so
     * whole trees are removed depth-first.
     */
    private static void deleteEntry(File file) throws IOException {
        if (file.isDirectory()) {
            deleteDirectory(file);
        } else {
            // Existence is recorded before deleting so that a failed delete can be reported as a
            // missing file rather than as a file that could not be removed.
            boolean existed = file.exists();
            if (!file.delete()) {
                if (!existed) {
                    throw new FileNotFoundException("File does not exist: "
                            + file);
                }
                throw new IOException("Unable to delete file: " + file);
            }
        }
    }

    /**
     * Contents are removed first because File.delete only removes an empty folder.
     */
    public static void deleteDirectory(File dir) throws IOException {
        deleteDirectoryContents(dir);
        if (!dir.delete())
            throw new IOException("Unable to delete directory " + dir
                    + ".");
    }

    /**
     * Returns true when the file is absent, since the goal of having no file is already met; false
     * if delete fails or throws.
     */
    public static boolean deleteFileInDir(String dirPath,
            String fileName) {
        boolean deleted = true;
        try {
            File file = new File(dirPath, fileName);
            if (file.exists()) {
                deleted = file.delete();
            }
        } catch (Exception e) {
            deleted = false;
            e.printStackTrace();
        }
        return deleted;
    }

    /**
     * An empty path gives false, a missing file gives true, and otherwise the result of delete is
     * returned.
     */
    public static boolean deleteFilePath(String path) {
        boolean deleted = false;
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                deleted = file.exists() ? file.delete() : true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deleted;
    }

    public static void scanMediaFile(String path) {
        Uri uri = Uri.parse("file://" + path);
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                uri);
        LauncherApp.getInstance().sendBroadcast(intent);
    }

    private static File getCacheDir() {
        return getSdcardSubDir("cache");
    }

    public static File getChannelCacheFile() {
        return new File(getCacheDir(), "channel.cache");
    }

    /**
     * Goes through openOutputStream, so missing parent folders are created and existing content is
     * replaced; any failure, including null data, gives false.
     */
    private static boolean writeBytesToFile(File file, byte[] data) {
        boolean written = false;
        OutputStream out = null;
        try {
            out = openOutputStream(file);
            out.write(data, 0, data.length);
            written = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return written;
    }

    /**
     * Returns null for a null or missing file and for any read failure; the growing buffer
     * collects the whole file, starting at 512 bytes.
     */
    private static byte[] readFileBytes(File file) {
        byte[] data = null;
        if (file == null || !file.exists()) {
            return null;
        }

        InputStream in = null;
        try {
            in = openInputStream(file);
            byte[] buffer = new byte[512];
            ByteArrayBuffer byteBuffer = new ByteArrayBuffer(512);
            int length = 0;
            while ((length = in.read(buffer)) != -1) {
                byteBuffer.append(buffer, 0, length);
            }
            data = byteBuffer.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * The suffix check is case-insensitive, so "Game.APK" counts; null gives false.
     */
    public static boolean isApkFile(String path) {
        boolean result = false;
        if (path != null) {
            String fileName = path.toLowerCase();
            result = fileName.endsWith(".apk");
        }
        return result;
    }

    public static void installApkPath(String path) {
        installApkFile(new File(path));
    }

    /**
     * A missing file is silently ignored; NEW_TASK is needed because the activity is started from
     * the application context rather than from an activity.
     */
    public static void installApkFile(File apkFile) {
        if (apkFile.exists()) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                LauncherApp.getInstance().startActivity(intent);
            } catch (Exception e) {
                QRomLog.e("QubeFileUtil", e.toString());
            }
        }
    }

    /**
     * An empty name returns without starting anything; the package: URI tells the system
     * uninstaller which app to remove.
     */
    public static void uninstallPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent intent = new Intent("android.intent.action.DELETE", packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            LauncherApp.getInstance().startActivity(intent);
        } catch (Exception e) {
            QRomLog.e("QubeFileUtil", e.toString());
        }
    }

    public static boolean fileExists(String path) {
        boolean exists = false;
        if (TextUtils.isEmpty(path)) {
            exists = false;
        } else {
            File file = new File(path);
            exists = (file.exists() ? true : false);
        }
        return exists;
    }

    /**
     * The two parts are joined with an underscore before hashing, e.g. ("a", "b") hashes "a_b", so
     * pairs such as ("a_b", "c") and ("a", "b_c") produce the same key.
     */
    public static String getHashedKey(String first, String second) {
        return StringUtils.hashText(first + "_" + second);
    }

    public static String getAppDataPath() {
        return LauncherApp.getInstance().getApplicationInfo().dataDir;
    }

    /**
     * The returned path is relative to the assets folder, while entries inside the package zip
     * carry an "assets/" prefix, which is why the lookup adds it.
     */
    public static String getWallpaperPathFromZip(ZipFile zipFile) {
        String path = null;
        if (zipFile == null) {
            path = "wallpaper/default_wallpaper.jpg";
        } else {
            // For a 1080 by 1920 screen this gives wallpaper/1080x1920/default_wallpaper.jpg, used
            // only if that entry exists in the zip.
            path = "wallpaper/"
                    + DisplayHelper.getInstance().getScreenWidth()
                    + "x"
                    + DisplayHelper.getInstance().getScreenHeight()
                    + "/default_wallpaper.jpg";
            ZipEntry entry = zipFile.getEntry("assets/" + path);
            if (entry == null)
                path = "wallpaper/default_wallpaper.jpg";
        }
        return path;
    }

    /**
     * A non-empty folder for the screen size is taken as holding default_wallpaper.jpg; the file
     * itself is not checked. A missing folder, an IOException or a null context falls back to the
     * generic wallpaper.
     */
    public static String getWallpaperPathFromAssets(Context context) {
        String str = null;
        if (context == null) {
            str = "wallpaper/default_wallpaper.jpg";
        } else {
            AssetManager assetManager = context.getAssets();
            if (assetManager != null) {
                str = DisplayHelper.getInstance().getScreenWidth()
                        + "x" + DisplayHelper.getInstance().getScreenHeight();
                try {
                    String[] fileList = assetManager.list("wallpaper/" + str);
                    if (fileList != null && fileList.length > 0) {
                        return "wallpaper/" + str + "/default_wallpaper.jpg";
                    }
                } catch (IOException e) {
                    QRomLog.w("QubeFileUtil", e.getMessage());
                }
            }
            str = "wallpaper/default_wallpaper.jpg";
        }
        return str;
    }

    /**
     * The backup file lives in the shared qube backup folder; a write failure is only printed, so
     * callers get no success signal.
     */
    public static void saveBackup(byte[] data) {
        try {
            File backupFile = new File(getQubeSubDir("backup"), "backup.inf");
            if (!backupFile.exists()) {
                backupFile.createNewFile();
            }
            writeBytesToFile(backupFile, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no backup has been saved or the file cannot be read.
     */
    public static byte[] loadBackup() {
        File backupFile = new File(getQubeSubDir("backup"), "backup.inf");
        return readFileBytes(backupFile);
    }

    /**
     * Returns null when external storage is not mounted; otherwise a map from area key to path in
     * which key 1 is used for the primary root whenever nothing better is found.
     */
    public static SparseArray getSdcardPaths() {
        SparseArray areaPaths = null;
        if (isSdCardMounted()) {
            areaPaths = new SparseArray();
            // Before Honeycomb there is no volume list to query, so the storage root is stored
            // under key 1.
            if (LauncherUtils.getSdkVersion() < Build.VERSION_CODES.HONEYCOMB) {
                String path = getSdcardRoot().getAbsolutePath();
                areaPaths.append(1, path);
                QRomLog.d("QubeFileUtil", "默认取sdcardPathInfo:" + path);
            } else {
                StorageManager storageManager = (StorageManager) LauncherApp
                        .getInstance().getSystemService(Context.STORAGE_SERVICE);
                try {
                    // getVolumePaths is not public API, so it is called by reflection.
                    String[] paths = (String[]) storageManager.getClass().getMethod(
                            "getVolumePaths", new Class[0]).invoke(
                            storageManager, new Object[0]);
                    if (paths != null && paths.length > 0) {
                        for (int index = 0; index < paths.length; index++) {
                            // Only the first two volumes are used: index 0 maps to key 0 and index
                            // 1 to key 1, e.g. two readable and writable volumes give {0: first,
                            // 1: second}, and later volumes are skipped.
                            int areaId = index == 1 ? 1 : 0;
                            if (index < 2) {
                                String path = paths[index];
                                if ((!TextUtils.isEmpty(path))) {
                                    File file = new File(path);
                                    if (file.exists() && file.canRead()
                                            && file.canWrite()) {
                                        QRomLog.d("QubeFileUtil",
                                                "反射 sd卡 pathInfo index:"
                                                        + index + ",path" + path);
                                        areaPaths.put(areaId, path);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // The finally block runs after a reflection failure too, so an empty map
                    // always ends up with the storage root under key 1.
                    if (areaPaths.size() == 0) {
                        String path = getSdcardRoot().getAbsolutePath();
                        areaPaths.put(1, path);
                        QRomLog.d("QubeFileUtil",
                                "反射调用失败，默认取sdcardPathInfo:" + path);
                    }
                }
            }
        }
        return areaPaths;
    }

    // Counts starts in the startcount file; once the stored count reaches 4 the file is removed and true is returned.
    public static boolean shouldStartFromBackup() {
        boolean result = false;
        // The counter is one byte in the file, written with write(int), which keeps only the low 8
        // bits.
        File countFile = new File(getQubeSubDir("backup"), "startcount");
        try {
            // The first call creates the file holding 0 and returns false; later calls read 0, 1,
            // 2 and 3 and store the value plus one, and the call that reads 4 returns true, so the
            // sixth call from creation is the first true one.
            if (!countFile.exists()) {
                File createdFile = createFileIfAbsent(getQubeSubDir("backup").getPath(), "startcount");
                if (createdFile != null) {
                    FileOutputStream out = new FileOutputStream(
                            createdFile);
                    out.write(0);
                    out.close();
                }
            } else {
                FileInputStream in = new FileInputStream(
                        countFile);
                int count = 0;
                try {
                    // An empty file makes read return -1, which the increment turns into 0,
                    // restarting the count.
                    count = in.read();
                } finally {
                    in.close();
                }
                if (count >= 4) {
                    count = 0;
                    result = true;
                } else {
                    count++;
                }
                FileOutputStream out = new FileOutputStream(
                        countFile);
                try {
                    out.write(count);
                } finally {
                    out.close();
                }
                if (result) {
                    deleteFilePath(countFile.getAbsolutePath());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            deleteFilePath(countFile.getAbsolutePath());
            QRomLog.trace("QubeFileUtil",
                    "backup checkCanStartLauncherFromBackup exception.");
            result = true;
        }
        return result;
    }

    /**
     * Dots in the package name become underscores, e.g. "com.example.app" becomes
     * "com_example_app", giving a per-app folder under tencent/qrom/net; a null context gives
     * null.
     */
    private static String getNetDirPath(Context context) {
        if (context != null) {
            String packageName = context.getPackageName();
            packageName = packageName.replace(".", "_");
            String avsNetDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + File.separator
                    + "/tencent/qrom/net"
                    + File.separator
                    + packageName;
            return avsNetDir;
        }
        return null;
    }

    /**
     * Only builds the file path; neither the folder nor env.ini is created here.
     */
    public static File getEnvIniFile(Context context) {
        File configFile = null;
        if (context != null) {
            String avsNetDir = getNetDirPath(context);
            configFile = new File(avsNetDir, "env.ini");
            return configFile;
        } else {
            return null;
        }
    }

    /**
     * The input stream is never closed here; the caller keeps ownership of it, and the destination
     * file is replaced.
     */
    public static boolean writeStreamToFileChannel(InputStream in, String path) {
        if (in == null || path == null) {
            return false;
        }

        File file = new File(path);
        FileOutputStream fileOutputStream = null;
        ReadableByteChannel readableByteChannel = Channels
                .newChannel(in);
        try {
            fileOutputStream = new FileOutputStream(file);
            FileChannel channel = fileOutputStream.getChannel();
            long position = 0;
            try {
                // The stream is copied in chunks until a transfer returns no bytes, which marks
                // the end of the stream.
                long len;
                do {
                    len = channel.transferFrom(readableByteChannel,
                            position, 8192);
                    // Each transfer moves at most 8192 bytes at the current offset, e.g. a
                    // 20000-byte stream takes 8192, 8192, 3616 and then 0, ending at position
                    // 20000.
                    position += len;
                } while (len > 0);

                // Returning true still runs the finally block, so flushing, syncing and closing
                // happen before the caller sees success.
                return true;
            } catch (IOException ioE) {
                ioE.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    // Syncing the file descriptor pushes the written data to the storage device
                    // before close, so a power loss right after return should not lose it.
                    fileOutputStream.getFD().sync();
                    fileOutputStream.close();
                }
                // Clearing the reference after a normal close keeps the inner finally from closing
                // the stream a second time.
                fileOutputStream = null;
            } catch (Exception e) {
                try {
                    fileOutputStream.close();
                } catch (IOException ioE) {
                    ioE.printStackTrace();
                }
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fileOutputStream = null;
            }
        }
        // Reached only after an IOException during the transfer, which was printed; the partly
        // written file is left in place.
        return false;
    }

}
