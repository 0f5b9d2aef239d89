/*
 * Backs up and restores the launcher's databases directory through a single backup.zip kept in the
 * Qube "backup" subdirectory. backupAll checks that the sd card is mounted and has room for the
 * directory's size, then rebuilds the zip. restoreAll first renames the current database files to
 * .bak and unzips the archive over the app data directory. It keeps the result only when the
 * archive's marker names this device model and a version no higher than the running app; otherwise
 * it deletes the restored databases and renames the .bak files back. Each public run resets
 * errorType, which getErrorType then reports.
 */
package com.tencent.qlauncher.backup;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.utils.ZipUtil;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.qube.asset.QubeFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public final class BackupRecoveryManager {
    private static final String TAG = "BackupRecoveryManager";
    private static final int ERROR_SDCARD_FULL = -101;  // sd  card 空间不够
    private static final int ERROR_SDCARD_IOFAIL = -102; // sd  card IO失败
    private static final int ERROR_SDCARD_READ = -100; // sdcard不可读，可读失败
    private static final int ERROR_ZIP_NOTEXSIST = -103; //zip文件不存在
    private static final int ERROR_BACKUPVERISON_GREATER = -104; //备份版本比包配置新
    
    private static BackupRecoveryManager instance = null;
    
    private int errorType;

    private BackupRecoveryManager() {
    }
    
    /**
     * Creates the single instance lazily on first call, with no locking; later calls return the
     * same object, so errorType is shared by all callers.
     */
    public static BackupRecoveryManager getInstance() {
        if (instance == null) {
            instance = new BackupRecoveryManager();
        }
        return instance;
    }
    
    
    /**
     * @return 只处理数据库相关的备份
     */
    public final boolean backupAll() {
        boolean result = false;
        QRomLog.e(TAG, "backupall data");
        QRomLog.trace(TAG, "backupAllData start.");
        errorType = 0;
        // When the card is not mounted (errorType -100) or lacks room (-101), the method returns
        // false and the zip is not touched.
        if (isStorageReady()) {
            result = backupData();
            QRomLog.trace(TAG, "backupAllData end. result=" + result + 
                    ",errortype=" + errorType);
            QRomLog.e(TAG, "backupAllData:result=" + result + ",errortype=" + errorType);
        }
        return result;
    }

    
    /**
     * @return 只处理数据库的恢复
     */
    public final boolean restoreAll() {
        boolean result = false;
        QRomLog.trace(TAG, "restoreAllData start.");
        QRomLog.e(TAG, "restoreAll data");
        errorType = 0;
        QRomLog.trace(TAG, "restoreAllData backupBeforRestore.");

        // Must run before the unzip: it moves the live db files aside as .bak so that
        // restoreToBeforeBackup can put them back if the restore is refused.
        backupBeforeRestore(); //先把当前的备份一下
        
        String dbPath = LauncherApp.getInstance().getApplicationInfo().dataDir;
        try {
            File backupPath = QubeFileUtil.getQubeSubDir("backup");
            File zipFile = new File(backupPath, "backup.zip");
            if (!zipFile.exists()) {
                errorType = ERROR_ZIP_NOTEXSIST;
                QRomLog.trace(TAG, "restoreAllData zipfile not exsist");
                result = false;
                // The .bak files made just above are renamed back even on this early exit.
                restoreToBeforeBackup();
                return result;
            }
            
            File dir = new File(dbPath + File.separator + "databases");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            
            if (zipFile.exists()) {
                // Unzips into the data directory, the parent of databases, so entries stored under
                // databases/ land in place; the returned string is the archive's model and version
                // marker, or null.
                String modelAndVersion = ZipUtil.unzip(zipFile, dir.getParent());
                
                String model = "";
                String versionNum = "";
                if (modelAndVersion != null) {
                    
                    //不含"version:"的是旧格式，只有机型
                    if (!modelAndVersion.contains("version:")) { //旧的版本
                        model = modelAndVersion;
                        versionNum = "0"; //这里的数据暂无法获取
                        
                    } else if (modelAndVersion != null) {
                        int indexVNStart = modelAndVersion.indexOf("version:");
                        int indexVNEnd = modelAndVersion.indexOf(",");
                        // Without a comma both values stay empty, so the model check below fails
                        // and the restore is rolled back.
                        if (indexVNEnd != -1) {
                            versionNum = modelAndVersion.substring(indexVNStart +
                                    "version:".length(),
                                    indexVNEnd);
                            model = modelAndVersion.substring(indexVNEnd + ",model:".length(),
                                    modelAndVersion.length());
                        }
                    }
                    
                    QRomLog.trace(TAG, "restoreAllData mark model=" + model + 
                            ",versionnum=" + versionNum);
                } else {
                    QRomLog.trace(TAG, "restoreAllData mark model=null");
                }
                
                String phoneModel = Build.MODEL;
                phoneModel = phoneModel.trim().toLowerCase();
                
                if (phoneModel != null) {
                    QRomLog.trace(TAG, "restoreAllData device model=" + phoneModel);
                } else {
                    QRomLog.trace(TAG, "restoreAllData device model=null");
                }
                
                // The marker model must equal Build.MODEL, trimmed and lower-cased, exactly; a
                // null or empty marker fails here.
                result = !TextUtils.isEmpty(model) && !TextUtils.isEmpty(phoneModel)
                        && model.equals(phoneModel);
                if (!result) {
                    QRomLog.trace(TAG, "restoreAllData check imei--different imei");
                } else {
                    QRomLog.trace(TAG, "restoreAllData check imei--same imei");
                    //检查版本号是否要恢复
                    int currVersionNum = Integer.valueOf(BuildInfo.getAppVn());
                    int backupVersionNum = Integer.valueOf(versionNum);
                    if (backupVersionNum > currVersionNum) {
                        result = false;
                        QRomLog.trace(TAG, "restoreAllData check version--new zip to old package.");
                        errorType = ERROR_BACKUPVERISON_GREATER;
                    } else {
                        result = true;
                    }
                }
            } else {
                result = true;
            }
        } catch (Exception e) {
            QRomLog.trace(TAG, "restoreAllData exception.");
            e.printStackTrace();
            result = false;
            errorType = ERROR_SDCARD_IOFAIL;
        }

        QRomLog.trace(TAG, "restoreAllData end result=" + result);
        // On success the .bak copies stay in the databases directory; nothing here deletes them.
        if (!result) {
            restoreToBeforeBackup(); //恢复失败，退回原来
        }
        return result;
    }

    /**
     * Extracts only the databases/launcher.db entry from the same archive, with no model or
     * version check and no .bak step; returns false when the zip is missing or extraction throws.
     */
    public static boolean restoreLauncherDb() {
        boolean result = false;
        File backupPath = QubeFileUtil.getQubeSubDir("backup");
        File zipFile = new File(backupPath, "backup.zip");
        if (zipFile.exists()) {
            try {
                result = ZipUtil.unzipEntry(zipFile, "databases" +
                        File.separator + "launcher.db");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Undoes a restore: it deletes launcher.db and settings.db through the app context, then
     * renames each file BakFileFilter accepts by dropping its last four characters, e.g.
     * launcher.db.bak becomes launcher.db. The renameTo results are ignored.
     */
    private void restoreToBeforeBackup() {
        QRomLog.trace(TAG, "retoreToBeforeBackup.");
        String dbPath = LauncherApp.getInstance().getApplicationInfo().dataDir;
        File databasePath = new File(dbPath, "databases");

        LauncherApp.getInstance().deleteDatabase("launcher.db");
        LauncherApp.getInstance().deleteDatabase("settings.db");

        //恢复bak的文件
        File[] dbs = databasePath.listFiles(new BakFileFilter(this));
        if (dbs != null && dbs.length > 0) {
            for (File file : dbs) {
                String path = file.getName();
                String realPath = path.substring(0, path.length() - ".bak".length());
                File validFile = new File(databasePath, realPath);
                file.renameTo(validFile);
            }
        }
    }

    /**
     * Renames each file DbFileFilter accepts in the databases directory to its name plus ".bak",
     * moving the live copies aside until the restore is kept or rolled back.
     */
    private void backupBeforeRestore() {
        QRomLog.trace(TAG, "backupBeforRestore.");
        String dbPath = LauncherApp.getInstance().getApplicationInfo().dataDir;
        File dir = new File(dbPath, "databases");
        File[] files = dir.listFiles(new DbFileFilter(this));
        if (files != null && files.length > 0) {
            for (File file : files) {
                File bakFile = new File(dir, file.getName() + ".bak");
                file.renameTo(bakFile);
            }
        }
        QRomLog.trace(TAG, "backupBeforRestore end.");
    }

    private boolean backupData() {
        boolean result = false;
        String dbPath = LauncherApp.getInstance().getApplicationInfo().dataDir;
        
        File backupdbTemp = new File(dbPath + File.separator + "databases");
        // The size counts the whole databases directory, including files the zip leaves out.
        long size = getDataSize(backupdbTemp);
        QRomLog.d(TAG, "backup app data needsize=" + size);
        if (hasEnoughSpace(size)) {
            //备份zip包
            result = backupZipData(backupdbTemp);
        }
        return result;
    }

    private boolean backupZipData(File dirDBPath) {
        boolean ret = false;
        File backupPath = QubeFileUtil.getQubeSubDir("backup");
        try {
            if (!backupPath.exists()) {
                backupPath.mkdirs();
            }

            QRomLog.trace(TAG, "backupZipData zip begin." + backupPath.getPath());
            File zipFile = new File(backupPath, "backup.zip");
            // The previous archive is removed before zipping starts, so only the newest backup is
            // ever kept.
            if (zipFile.exists()) {
                zipFile.delete();
            }
            
            if (!zipFile.exists()) {
                zipFile.createNewFile();
            }
            
            // This list goes to ZipUtil.zip as its ignore list, so it names what stays out of the
            // archive.
            List<String> ignoreFiles = listFilesToBackup(dirDBPath.getAbsolutePath());

            ZipUtil.zip(dirDBPath.getAbsolutePath(), zipFile.getAbsolutePath(),ignoreFiles);
            QRomLog.trace(TAG, "backupZipData zip over.");
            ret = true;
        } catch (Exception e) {
            QRomLog.trace(TAG, "backupZipData exception");
            e.printStackTrace();
            ret = false;
            errorType = ERROR_SDCARD_IOFAIL;
        }
        
        return ret;
    }

    /**
     * Collects the absolute paths of every direct child of path except names that start with
     * launcher.db or settings.db and do not end in .bak. For launcher.db, launcher.db-journal,
     * launcher.db.bak and cache.db it returns launcher.db.bak and cache.db. A missing directory
     * gives an empty list.
     */
    private static List<String> listFilesToBackup(String path) {
        List<String> ignoreFiles = new ArrayList<String>();
        File pathFile = new File(path);
        if (pathFile.exists()) {
            File[] files = pathFile.listFiles();
            if (files != null) {
                for (File file: files) {
                    String name = file.getName(); 
                    if (name.startsWith("launcher.db")
                            || name.startsWith("settings.db")) {
                        if (name.endsWith(".bak")) {
                            ignoreFiles.add(file.getAbsolutePath());
                        }
                        continue;
                    }
                    ignoreFiles.add(file.getAbsolutePath()); //launcher.db、settings.db以外的文件都加入列表
                }
            }
        }
        return ignoreFiles;
    }
    /*
     * @return 数据目录或文件的大小
     */
    private long getDataSize(File path) {
        // Any exception while measuring leaves size at 0, which then passes the space check
        // whenever the card reports free bytes.
        long size = 0;
        try {
            if (path.isDirectory()) {
                size = getDirSize(path);
            } else {
                size = getFileSize(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    private static long getFileSize(File file) throws IOException {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            // The size is taken from available() on a fresh stream rather than File.length(); a
            // failure to open the file throws up to getDataSize.
            size = fis.available();
            fis.close();
        }
        return size;
    }

    private long getDirSize(File dir) {
        long size = 0;
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                // Sums File.length() over every file in the tree, recursing into subdirectories; a
                // directory whose listFiles returns null adds 0.
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        size = size + getDirSize(files[i]);
                    } else {
                        size = size + files[i].length();
                    }
                }
            }
        }
        return size;
    }

    private boolean hasEnoughSpace(long size) {
        long spaceLeft = QubeFileUtil.getSdcardAvailableBytes();
        // The size must be strictly less than the free bytes; when it is exactly equal, the method
        // returns false without setting ERROR_SDCARD_FULL.
        if (size > spaceLeft) {
            errorType = ERROR_SDCARD_FULL;
        }
        return (size < spaceLeft);
    }

    private boolean isStorageReady() { //检查sd card
        boolean ret = QubeFileUtil.isSdCardMounted();
        if (!ret) {
            errorType = ERROR_SDCARD_READ;
        }
        
        return ret;
    }

    /**
     * Reports the code left by the latest backupAll or restoreAll: 0 or one of the negative ERROR_
     * constants. A restore refused for a model mismatch also leaves 0.
     */
    public final int getErrorType() {
        return errorType;
    }
}
