package com.tencent.qube.asset;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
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
        illegalCharsPattern = Pattern.compile("[\\\\\\\\\\\\/\\\\:\\\\*\\\\?\\\\\\\"\\\\|\\\\<\\\\>]", 2);
        duplicateSuffixPattern = Pattern.compile("^(.*)\\\\((\\\\d+)\\\\)$", 2);
        // These are fallbacks, consulted only when MimeTypeMap has no type for an extension.
        QubeFileUtil.mimeTypes = new HashMap();
        QubeFileUtil.mimeTypes.put("flv", "video/flv");
        QubeFileUtil.mimeTypes.put("rmvb", "video/rmvb");
    }

    private static String getQubeRelativePath() {
        // The trunk package uses the shared root directly. Any other package gets its own
        // subdirectory, for example "/tencent/qube/<qualify>/", so its files stay apart from the
        // trunk's.
        if (TextUtils.equals(AppConstants.PACKAGE_NAME, BuildInfo.getTrunkOriginalPackageName())) {
            return "/tencent/qube/";
        }
        return "/tencent/qube/" + BuildInfo.getPackageNameQualify() + File.separator;
    }

    /**
     * getExternalFilesDir returns null when external storage is unavailable. The same conventional
     * Android/data path is then built by hand from the storage root.
     */
    public static File getExternalDir(Context paramContext, String paramString) {
        File localFile = paramContext.getExternalFilesDir(paramString);
        if (localFile == null) {
            if (paramString == null) {
                localFile = new File(getSdcardRoot().getAbsolutePath()
                        + "/Android/data/" + paramContext.getPackageName()
                        + "/files");
            } else {
                localFile = new File(getSdcardRoot().getAbsolutePath()
                        + "/Android/data/" + paramContext.getPackageName()
                        + "/files/" + paramString);
            }
            // The mkdirs result is ignored, so the returned directory may still not exist.
            if (!localFile.exists())
                localFile.mkdirs();
        }
        return localFile;
    }

    public static File getThemesDir(Context paramContext) {
        return getExternalDir(paramContext, "themes");
    }

    public static String getThemesPath() {
        // mkdir creates a single level, which is enough because the internal files directory
        // returned by getFilesDir already exists.
        File localFile = new File(getFilesDir2(), "themes");
        if (!localFile.exists())
            localFile.mkdir();
        return localFile.getAbsolutePath();
    }

    public static File getHdIconsDir(Context paramContext, long paramLong) {
        // Each id gets its own folder, for example id 42 maps to themes/hd_icons/42.
        return getExternalDir(paramContext, "themes/hd_icons/" + paramLong);
    }

    public static File getCrashLogDir() {
        return getSdcardSubDir("log" + File.separator + "crash");
    }

    /**
     * Returns null if either argument is empty, the directory cannot be made, or creation fails or
     * throws. If the file already exists, the existing File is returned, not null.
     */
    private static File createFileIfAbsent(String paramString1, String paramString2) {
        File localFile = null;
        if ((!TextUtils.isEmpty(paramString1)) && (!TextUtils.isEmpty(paramString2))) {
            localFile = new File(paramString1);
            if (localFile.exists() || localFile.mkdirs()) {
                localFile = new File(paramString1, paramString2);
                if (!localFile.exists())
                    try {
                        if (localFile.createNewFile())
                            return localFile;
                        localFile = null;
                    } catch (IOException localIOException) {
                        localFile = null;
                    }
            } else {
                localFile = null;
            }
        }
        return localFile;
    }

    public static boolean isSdCardMounted() {
        boolean isMounted = false;
        try {
            // Only MEDIA_MOUNTED counts as mounted. Any other state, or an exception, yields
            // false.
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

    public static File getDownloadDir() {
        return getSdcardSubDir("Download");
    }

    /** The folder of the files received from the cloud desktop. */
    public static File getCloudFileDir() {
        return getSdcardSubDir("Cloud");
    }

    public static void openFileWithViewer(Context paramContext,
            String paramString1, String paramString2) {
        if (!isSdCardMounted()) {
            Toast.makeText(paramContext, R.string.error_code_sdcard,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        File localFile = new File(paramString1, paramString2);
        if (localFile.exists()) {
            Intent localIntent = new Intent("android.intent.action.VIEW");
            // The last dot wins, so "a.tar.GZ" gives "gz" after lowercasing. A name without a dot
            // leaves the MIME type null, and that null is still passed to the intent.
            int index = paramString2.lastIndexOf('.');
            String str = null;
            if (index >= 0) {
                String ext = paramString2.substring(index + 1).toLowerCase();
                str = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                if (str == null) {
                    str = (String) mimeTypes.get(ext);
                }
            }
            QRomLog.d("QubeFileUtil", "MIME type: " + str);
            localIntent.setDataAndType(Uri.fromFile(localFile), str);
            try {
                paramContext.startActivity(localIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(paramContext, R.string.unsupport_file_type,
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                QRomLog.e("QubeFileUtil", e.toString());
            }
        } else {
            Toast.makeText(paramContext, R.string.file_to_open_not_exist,
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static File getFilesDir2() {
        return LauncherApp.getInstance().getFilesDir();
    }

    public static File getUserImportGuidFile() {
        return new File(getDataDir(), "user_import_guid.data");
    }

    public static File getQubeConfigFile() {
        return new File(getDataDir(), "qube_confi.inf");
    }

    public static File getChannelIniFile() {
        return new File(getDataDir(), "channel.ini");
    }

    public static InputStream openAsset(String paramString) throws IOException {
        return LauncherApp.getInstance().getAssets()
                .open(paramString, AssetManager.ACCESS_STREAMING);
    }

    private static File getDataDir() {
        return getOrCreateSubDir(getFilesDir2(), "data");
    }

    public static File getSdcardSubDir(String paramString) {
        // The relative path already starts with a separator. File collapses the doubled slash, so
        // the resulting path is unaffected.
        String str = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + File.separator
                + getQubeRelativePath();
        File localFile = new File(str, paramString);
        if (!localFile.exists())
            localFile.mkdirs();
        return localFile;
    }

    /**
     * Unlike getSdcardSubDir, this ignores getQubeRelativePath, so every package build resolves to
     * the same shared root.
     */
    public static File getQubeSubDir(String paramString) {
        String str = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "/tencent/qube/";
        File localFile = new File(str, paramString);
        if (!localFile.exists())
            localFile.mkdirs();
        return localFile;
    }

    public static String getBackupZipPath() {
        // Only builds the path string. No directory is created, unlike getQubeSubDir.
        String str = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "/tencent/qube/";
        return str + "backup" + File.separator + "backup.zip";
    }

    public static File getOrCreateSubDir(File paramFile, String paramString) {
        // Returns null for a null parent or an empty name. The mkdirs result is ignored.
        File localFile = null;
        if ((paramFile != null) && (paramString != null)
                && (paramString.length() != 0)) {
            localFile = new File(paramFile, paramString);
            if (!localFile.exists())
                localFile.mkdirs();
        }
        return localFile;
    }

    /**
     * The destination is overwritten. On failure, false is returned and a partly written
     * destination may remain.
     */
    public static boolean copyFile(String paramString1, String paramString2) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        boolean result = false;
        try {
            int length;
            fis = new FileInputStream(paramString1);
            fos = new FileOutputStream(paramString2);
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
     * This method takes ownership of the input stream and closes it on every path except a null
     * input. A null input returns false without creating the file.
     */
    public static boolean writeStreamToFile(InputStream paramInputStream, String paramString) {
        boolean result = false;
        if (paramInputStream != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(new File(paramString));
                int length = 0;
                byte[] buffer = new byte[1444];
                while ((length = paramInputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                }
                fos.flush();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (paramInputStream != null) {
                        paramInputStream.close();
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

    public static boolean copyAssetToFile(Context paramContext, String paramString1, String paramString2) {
        if (paramContext == null || TextUtils.isEmpty(paramString1) || TextUtils.isEmpty(paramString2)) {
            return false;
        }

        boolean result = false;
        AssetManager assets = paramContext.getAssets();
        if (assets != null) {
            InputStream is = null;
            try {
                is = assets.open(paramString1);
                if (is != null) {
                    File destFile = new File(paramString2);
                    if (!destFile.exists()) {
                        destFile.createNewFile();
                    }
                    // writeStreamToFile has already closed the stream by the time the finally
                    // below closes it again.
                    result = writeStreamToFile(is, paramString2);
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
     * Neither stream is closed here; the caller keeps ownership of both. Returns false on any read
     * or write failure.
     */
    public static boolean copyStream(InputStream paramInputStream,
            OutputStream paramOutputStream) {
        boolean result = false;
        byte[] arrayOfByte = new byte[8192];
        try {
            for (;;) {
                int i = paramInputStream.read(arrayOfByte);
                if (i == -1) {
                    break;
                }
                paramOutputStream.write(arrayOfByte, 0, i);
            }
            paramOutputStream.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Both streams, including the caller's output through the buffered wrapper, are closed on
     * success. If an IOException is thrown mid-copy, nothing is closed.
     */
    public static void copyStreamAndClose(InputStream paramInputStream,
            OutputStream paramOutputStream) throws IOException {
        byte[] arrayOfByte = new byte[4096];
        BufferedOutputStream localBufferedOutputStream = new BufferedOutputStream(paramOutputStream);
        for (;;) {
            int i = paramInputStream.read(arrayOfByte);
            if (i == -1) {
                break;
            }
            localBufferedOutputStream.write(arrayOfByte, 0, i);
        }
        paramInputStream.close();
        localBufferedOutputStream.flush();
        localBufferedOutputStream.close();
    }

    /**
     * Each close is attempted separately, so a failing input close does not skip the output close.
     */
    public static void closeStreams(InputStream paramInputStream,
            OutputStream paramOutputStream) {
        try {
            if (paramInputStream != null) {
                paramInputStream.close();
            }
        } catch (IOException localIOException1) {
            localIOException1.printStackTrace();
        }
        try {
            if (paramOutputStream != null) {
                paramOutputStream.close();
            }
        } catch (IOException localIOException2) {
            localIOException2.printStackTrace();
        }
    }

    private static FileInputStream openInputStream(File paramFile)
            throws IOException {
        if (!paramFile.exists()) {
            throw new FileNotFoundException("File '" + paramFile
                    + "' does not exist");
        }
        if (paramFile.isDirectory()) {
            throw new IOException("File '" + paramFile
                    + "' exists but is a directory");
        }
        if (!paramFile.canRead()) {
            throw new IOException("File '" + paramFile + "' cannot be read");
        }
        return new FileInputStream(paramFile);
    }

    public static FileOutputStream openOutputStream(File paramFile)
            throws IOException {
        if (paramFile.exists()) {
            if (paramFile.isDirectory())
                throw new IOException("File '" + paramFile
                        + "' exists but is a directory");
            if (!paramFile.canWrite())
                throw new IOException("File '" + paramFile
                        + "' cannot be written to");
        } else {
            // Missing parent directories are created. An existing file is truncated when
            // FileOutputStream opens it.
            File localFile = paramFile.getParentFile();
            if ((localFile != null) && (!localFile.exists())
                    && (!localFile.mkdirs()))
                throw new IOException("File '" + paramFile
                        + "' could not be created");
        }
        return new FileOutputStream(paramFile);
    }

    public static File getSdcardRoot() {
        return Environment.getExternalStorageDirectory();
    }

    public static long getSdcardAvailableBytes() {
        // The cast makes the product long before it can overflow int. For example, 4096-byte
        // blocks times 1,000,000 blocks is 4,096,000,000, which is above Integer.MAX_VALUE
        // (2,147,483,647).
        StatFs localStatFs = new StatFs(getSdcardRoot().getAbsolutePath());
        return (long) localStatFs.getBlockSize() * localStatFs.getAvailableBlocks();
    }

    public static long getSdcardTotalBytes() {
        StatFs localStatFs = new StatFs(getSdcardRoot().getAbsolutePath());
        // Casting either operand is enough, because the whole multiplication is then done in long.
        return localStatFs.getBlockSize()
                * (long) localStatFs.getBlockCount();
    }

    public static long getDataTotalBytes() {
        StatFs localStatFs = new StatFs(Environment.getDataDirectory().getPath());
        return localStatFs.getBlockSize()
                * (long) localStatFs.getBlockCount();
    }

    public static long getDataAvailableBytes() {
        StatFs localStatFs = new StatFs(Environment.getDataDirectory().getPath());
        return (long) localStatFs.getBlockSize() * localStatFs.getAvailableBlocks();
    }

    public static long getTotalBytesAtPath(String paramString) {
        StatFs localStatFs = new StatFs(paramString);
        return localStatFs.getBlockSize()
                * (long) localStatFs.getBlockCount();
    }

    public static long getAvailableBytesAtPath(String paramString) {
        StatFs localStatFs = new StatFs(paramString);
        return (long) localStatFs.getBlockSize() * localStatFs.getAvailableBlocks();
    }

    public static void deleteDirectoryContents(File paramFile) throws IOException {
        // A missing path or a plain file is only logged. As a result, deleteDirectory on a plain
        // file skips this step and removes the file with its own delete call.
        if (!paramFile.exists()) {
            QRomLog.w("QubeFileUtil", paramFile + " does not exist");
            return;
        }
        if (!paramFile.isDirectory()) {
            QRomLog.w("QubeFileUtil", paramFile + " is not a directory");
            return;
        }
        File[] files = paramFile.listFiles();
        if (files == null) {
            throw sneakyThrow(new IOException("Failed to list contents of " + paramFile));
        }
        // Deletion continues past a failing entry. Only the last failure is rethrown; earlier ones
        // are dropped.
        IOException exception = null;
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
        // This never returns normally. Because T is inferred as an unchecked type at each call
        // site, callers write "throw sneakyThrow(...)" to satisfy flow analysis without adding a
        // throws clause.
        throw (T) throwable;
    }

    private static void deleteEntry(File paramFile) throws IOException {
        if (paramFile.isDirectory()) {
            deleteDirectory(paramFile);
        } else {
            // Existence is sampled before delete so a failure can be classified. A file that was
            // already gone throws FileNotFoundException, and one that is still there throws
            // IOException.
            boolean bool = paramFile.exists();
            if (!paramFile.delete()) {
                if (!bool) {
                    throw new FileNotFoundException("File does not exist: "
                            + paramFile);
                }
                throw new IOException("Unable to delete file: " + paramFile);
            }
        }
    }

    public static void deleteDirectory(File paramFile) throws IOException {
        deleteDirectoryContents(paramFile);
        if (!paramFile.delete())
            throw new IOException("Unable to delete directory " + paramFile
                    + ".");
    }

    public static boolean deleteFileInDir(String paramString1,
            String paramString2) {
        // Returns true when the file was already absent, and false only when delete fails or
        // throws.
        boolean deleted = true;
        try {
            File file = new File(paramString1, paramString2);
            if (file.exists()) {
                deleted = file.delete();
            }
        } catch (Exception e) {
            deleted = false;
            e.printStackTrace();
        }
        return deleted;
    }

    public static boolean deleteFilePath(String paramString) {
        boolean deleted = false;
        // An empty path returns false. A path that does not exist returns true.
        if (!TextUtils.isEmpty(paramString)) {
            try {
                File file = new File(paramString);
                deleted = file.exists() ? file.delete() : true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deleted;
    }

    public static void scanMediaFile(String paramString) {
        Uri uri = Uri.parse("file://" + paramString);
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
     * Goes through openOutputStream, so parent directories are created and any existing content is
     * replaced.
     */
    private static boolean writeBytesToFile(File paramFile, byte[] paramArrayOfByte) {
        boolean suc = false;
        OutputStream localOutputStream = null;
        try {
            localOutputStream = openOutputStream(paramFile);
            localOutputStream.write(paramArrayOfByte, 0, paramArrayOfByte.length);
            suc = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (localOutputStream != null) {
                try {
                    localOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return suc;
    }

    /**
     * Returns null for a null or missing file or for any read error. An existing empty file yields
     * an empty array, not null.
     */
    private static byte[] readFileBytes(File paramFile) {
        byte[] arrayOfByte = null;
        if (paramFile == null || !paramFile.exists()) {
            return null;
        }

        InputStream localInputStream = null;
        try {
            localInputStream = openInputStream(paramFile);
            byte[] arrayOfByte2 = new byte[512];
            ByteArrayBuffer localByteArrayBuffer = new ByteArrayBuffer(512);
            int length = 0;
            while ((length = localInputStream.read(arrayOfByte2)) != -1) {
                localByteArrayBuffer.append(arrayOfByte2, 0, length);
            }
            arrayOfByte = localByteArrayBuffer.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (localInputStream != null) {
                try {
                    localInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return arrayOfByte;
    }

    public static boolean isApkFile(String paramString) {
        boolean result = false;
        if (paramString != null) {
            // The suffix check is case-insensitive, so "App.APK" matches.
            String fileName = paramString.toLowerCase();
            result = fileName.endsWith(".apk");
        }
        return result;
    }

    public static void installApkPath(String paramString) {
        installApkFile(new File(paramString));
    }

    public static void installApkFile(File paramFile) {
        if (paramFile.exists()) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(paramFile),
                    "application/vnd.android.package-archive");
            // NEW_TASK is needed here because the activity is started from the application
            // context, not from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                LauncherApp.getInstance().startActivity(intent);
            } catch (Exception e) {
                QRomLog.e("QubeFileUtil", e.toString());
            }
        }
    }

    public static void uninstallPackage(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return;
        }
        Uri packageURI = Uri.parse("package:" + paramString);
        Intent intent = new Intent("android.intent.action.DELETE", packageURI);
        // NEW_TASK is needed here because the activity is started from the application context,
        // not from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            LauncherApp.getInstance().startActivity(intent);
        } catch (Exception e) {
            QRomLog.e("QubeFileUtil", e.toString());
        }
    }

    public static boolean fileExists(String paramString) {
        boolean exists = false;
        if (TextUtils.isEmpty(paramString)) {
            exists = false;
        } else {
            File file = new File(paramString);
            exists = (file.exists() ? true : false);
        }
        return exists;
    }

    /**
     * The parts are joined with "_", so ("a_b", "c") and ("a", "b_c") hash the same input.
     */
    public static String getHashedKey(String paramString1, String paramString2) {
        return StringUtils.hashText(paramString1 + "_" + paramString2);
    }

    public static String getAppDataPath() {
        return LauncherApp.getInstance().getApplicationInfo().dataDir;
    }

    public static String getWallpaperPathFromZip(ZipFile paramZipFile) {
        String str = null;
        if (paramZipFile == null) {
            str = "wallpaper/default_wallpaper.jpg";
        } else {
            // The result is relative to the assets root. For a 1080x1920 screen, it is
            // "wallpaper/1080x1920/default_wallpaper.jpg".
            str = "wallpaper/"
                    + DisplayHelper.getInstance().getScreenWidth()
                    + "x"
                    + DisplayHelper.getInstance().getScreenHeight()
                    + "/default_wallpaper.jpg";
            // Entries inside the archive carry the "assets/" prefix, while the returned path does
            // not.
            ZipEntry localZipEntry = paramZipFile.getEntry("assets/" + str);
            if (localZipEntry == null)
                str = "wallpaper/default_wallpaper.jpg";
        }
        return str;
    }

    public static String getWallpaperPathFromAssets(Context paramContext) {
        String str = null;
        if (paramContext == null) {
            str = "wallpaper/default_wallpaper.jpg";
        } else {
            AssetManager assetManager = paramContext.getAssets();
            if (assetManager != null) {
                str = DisplayHelper.getInstance().getScreenWidth()
                        + "x" + DisplayHelper.getInstance().getScreenHeight();
                try {
                    // Only checks that the size folder is non-empty, not that
                    // default_wallpaper.jpg itself is present in it.
                    String[] fileList = assetManager.list("wallpaper/" + str);
                    if (fileList != null && fileList.length > 0) {
                        return "wallpaper/" + str + "/default_wallpaper.jpg";
                    }
                } catch (IOException localIOException) {
                    QRomLog.w("QubeFileUtil", localIOException.getMessage());
                }
            }
            str = "wallpaper/default_wallpaper.jpg";
        }
        return str;
    }

    public static void saveBackup(byte[] paramArrayOfByte) {
        try {
            File localFile = new File(getQubeSubDir("backup"), "backup.inf");
            if (!localFile.exists()) {
                localFile.createNewFile();
            }
            writeBytesToFile(localFile, paramArrayOfByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static byte[] loadBackup() {
        File localFile = new File(getQubeSubDir("backup"), "backup.inf");
        return readFileBytes(localFile);
    }

    public static SparseArray getSdcardPaths() {
        // Returns null when external storage is not mounted. Otherwise the map holds at least one
        // entry.
        SparseArray areaPaths = null;
        if (isSdCardMounted()) {
            areaPaths = new SparseArray();
            // Below API 11 only the primary root is reported, under key 1, the same key the
            // fallback uses.
            if (LauncherUtils.getSdkVersion() < 11) {
                String path = getSdcardRoot().getAbsolutePath();
                areaPaths.append(1, path);
                QRomLog.d("QubeFileUtil", "默认取sdcardPathInfo:" + path);
            } else {
                StorageManager localStorageManager = (StorageManager) LauncherApp
                        .getInstance().getSystemService("storage");
                try {
                    // getVolumePaths is not public API, so it is called by reflection.
                    String[] paths = (String[]) localStorageManager.getClass().getMethod(
                            "getVolumePaths", new Class[0]).invoke(
                            localStorageManager, new Object[0]);
                    if (paths != null && paths.length > 0) {
                        for (int index = 0; index < paths.length; index++) {
                            // Only the first two volumes are considered: index 0 maps to key 0 and
                            // index 1 to key 1. For paths {A, B, C}, the result is {0: A, 1: B}
                            // and C is ignored. A volume is skipped unless it exists and is both
                            // readable and writable.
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
                    // This runs whether or not the reflective call threw. If no volume qualified,
                    // the primary root is stored under key 1.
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
        // Traced from a missing file: the first call writes 0, the next five calls read 0 through
        // 4, and only the sixth returns true and deletes the file, so the count starts over. The
        // count is stored as a single byte, and an empty file reads as -1, which is rewritten as
        // 0.
        boolean result = false;
        File localFile = new File(getQubeSubDir("backup"), "startcount");
        try {
            if (!localFile.exists()) {
                File createdFile = createFileIfAbsent(getQubeSubDir("backup").getPath(), "startcount");
                if (createdFile != null) {
                    FileOutputStream localFileOutputStream = new FileOutputStream(
                            createdFile);
                    localFileOutputStream.write(0);
                    localFileOutputStream.close();
                }
            } else {
                FileInputStream localFileInputStream = new FileInputStream(
                        localFile);
                int result2 = 0;
                try {
                    result2 = localFileInputStream.read();
                } finally {
                    localFileInputStream.close();
                }
                if (result2 >= 4) {
                    result2 = 0;
                    result = true;
                } else {
                    result2++;
                }
                FileOutputStream localFileOutputStream = new FileOutputStream(
                        localFile);
                try {
                    localFileOutputStream.write(result2);
                } finally {
                    localFileOutputStream.close();
                }
                if (result) {
                    deleteFilePath(localFile.getAbsolutePath());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            deleteFilePath(localFile.getAbsolutePath());
            QRomLog.trace("QubeFileUtil",
                    "backup checkCanStartLauncherFromBackup exception.");
            // Any failure while reading or writing the counter deletes it and reports true.
            result = true;
        }
        return result;
    }

    private static String getNetDirPath(Context context) {
        if (context != null) {
            String packageName = context.getPackageName();
            // Dots become underscores, so "a.b.c" maps to the folder "a_b_c". The directory is not
            // created.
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

    public static File getEnvIniFile(Context paramContext) {
        File configFile = null;
        if (paramContext != null) {
            String avsNetDir = getNetDirPath(paramContext);
            // Only builds the File; the file is neither checked nor created.
            configFile = new File(avsNetDir, "env.ini");
            return configFile;
        } else {
            return null;
        }
    }

    public static boolean writeStreamToFileChannel(InputStream paramInputStream, String paramString) {
        if (paramInputStream == null || paramString == null) {
            return false;
        }

        File file = new File(paramString);
        FileOutputStream fileOutputStream = null;
        ReadableByteChannel readableByteChannel = Channels
                .newChannel(paramInputStream);
        try {
            fileOutputStream = new FileOutputStream(file);
            FileChannel channel = fileOutputStream.getChannel();
            long n = 0;
            try {
                // The stream is copied in chunks until a transfer returns no bytes, which marks
                // the end of the stream.
                long len;
                do {
                    len = channel.transferFrom(readableByteChannel,
                            n, 8192);
                    n += len;
                } while (len > 0);

                // The finally block below still runs after this return, so the flush, sync and
                // close happen before true reaches the caller.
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
                    // Flush and fd sync run before close so the written bytes are pushed to the
                    // storage device, not left in buffers. The input stream is never closed here;
                    // the caller owns it.
                    fileOutputStream.flush();
                    fileOutputStream.getFD().sync();
                    fileOutputStream.close();
                }
                // Cleared after a successful close so the inner finally does not close the stream
                // a second time.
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
        return false;
    }

}
