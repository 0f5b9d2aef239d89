/*
 * Decides whether the push component talks to the normal or the test network, and keeps that
 * choice in the isNormalEnv flag. The constructor fixes the path of an env.ini file under a
 * per-package net directory. switchEnv then lets a net_env value in that file override the flag
 * passed in, and clears stored IP and user data when the result differs from the value last kept
 * in UserInfo's counter. createEnvFile and deleteEnvFile only write or remove that file, so they
 * take effect at the next switchEnv call; getInstance hands out one shared instance.
 */
package qrom.component.push.core;

import android.qrom.tcm.QRomTCMService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.StorageDirUtil;
import qrom.component.push.base.utils.StringUtil;
import qrom.component.push.base.utils.TraceLog;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.log.PushLogger;

/**
 * 控制 测试环境和正式环境的网络切换
 *
 */
public class NetEnvController {

    /**
     * NetController class log tag
     */
    private static final String TAG = NetEnvController.class.getSimpleName();
    /**
     * Singleton instance
     */
    private static NetEnvController sInstance = null;
    /**
     * Net env config file path
     */
    private String envFilePath = null;
    /**
     * Current net env flag<br>
     * true=正式网络环境<br>
     * false=测试网络环境
     */
    private boolean isNormalEnv = true;

    public NetEnvController() {
        // The base directory depends on where the code runs: inside the framework the storage root
        // is used as is, otherwise an examplevendor/qrom subfolder under it, and pushDir stays
        // null when that root is null.
        File pushDir = null;
        if (QRomTCMService.isInFramework()) {
            String dirRootPath = StorageDirUtil.getRootDir();
            pushDir = new File(dirRootPath);
            if (!pushDir.exists()) {
                pushDir.mkdirs();
            }
        } else {
            String rootPath = StorageDirUtil.getRootDir();
            if (rootPath != null) {
                String pushRootPath = rootPath + File.separator + "examplevendor" + File.separator
                    + "qrom";
                pushDir = new File(pushRootPath);
                if (!pushDir.exists()) {
                    pushDir.mkdirs();
                }
            }
        }
        String netDirPath = null;
        if (pushDir != null) {
            // Dots in the package name become underscores, so a package a.b.c gets the folder
            // net/a_b_c under the base directory.
            String packageName = ContextHolder.getInstance().getContext().getPackageName();
            netDirPath = packageName.replace(".", "_");
            netDirPath = pushDir.getAbsolutePath() + File.separator + "net" + File.separator
                + netDirPath;
            File netDir = new File(netDirPath);
            if (!netDir.exists()) {
                netDir.mkdirs();
            }
        }
        // The path is fixed once here; every later read, write and delete of env.ini uses it.
        StringBuilder envFilePathBuilder = new StringBuilder();
        envFilePathBuilder.append(netDirPath).append(File.separator)
            .append("env.ini");
        envFilePath = envFilePathBuilder.toString();
    }

    public static NetEnvController getInstance() {
        // The unlocked check skips the lock once the instance exists, and the second check inside
        // the lock stops two threads that both saw null from each building one.
        if (sInstance == null) {
            synchronized (NetEnvController.class) {
                if (sInstance == null) {
                    sInstance = new NetEnvController();
                }
            }
        }
        return sInstance;
    }

    /**
     * Check current env is normal flag
     *
     * @return 当前网络环境标记值 true=正式环境
     */
    public final boolean isNormalEnv() {
        LogUtil.LogD(TAG, "cur net flag mIsNormalEnv=" + isNormalEnv);
        return isNormalEnv;
    }

    /**
     * doSwitch<br>
     * 有env.ini时以其中net_env为准（0=正式环境，其他=测试环境），否则使用传入的flag<br>
     * 网络环境变化时，清除 NetSceneIpInfo和UserInfo里保存的数据
     */
    public final void switchEnv(boolean switchNormalEnv) {
        // The passed flag is stored first so it stands whenever the file is missing, net_env is
        // empty, or its value can't be parsed.
        isNormalEnv = switchNormalEnv;

        File envFile = new File(envFilePath);
        LogUtil.LogD(TAG, "env.ini should path = " + envFilePath);

        if (envFile.isFile() && envFile.exists()) {
            // The value is trimmed and parsed as an integer: "0" or " 0 " selects the normal
            // environment, "1" or any other number the test one; a non-numeric value makes
            // Integer.valueOf throw, which the catch below logs, leaving the passed flag in place.
            try {
                //读取文件中已记录的网络环境标签 net_env
                String netEnv = (String) StorageDirUtil.readMap(envFilePath).get("net_env");
                LogUtil.LogD(TAG, "read env.ini net_env value=" + netEnv);

                //net config file content is null
                if (StringUtil.isEmpty(netEnv)) {
                    LogUtil.LogD(TAG, "read env.ini is null");
                } else {
                    //init IS_NORMAL_NET_ENV by app's env.ini, 0 means normal env, other means not normal
                    if (Integer.valueOf(netEnv.trim()).intValue() != 0) {
                        //not normal
                        isNormalEnv = false;
                        LogUtil.LogD(TAG, "env.ini set mIsNormalEnv = false");
                    } else {
                        //normal
                        isNormalEnv = true;
                        LogUtil.LogD(TAG, "env.ini set mIsNormalEnv = true");
                    }
                }
            } catch (Throwable e) {
                LogUtil.LogE(TAG, e);
            }
        } else {
            LogUtil.LogD(TAG, "env.ini file not found");
        }
        String msg = "NetEnvCtrl doSwitch...";
        PushLogger.logHighlight(msg);
        LogUtil.LogD(TAG, msg);

        // The environment is kept in UserInfo's counter as 0 for normal and 1 for test; if, say,
        // the counter holds 0 and env.ini now says net_env=1, curEnv is 1, so cached server IPs
        // and user data are cleared before the new value is saved.
        int curEnv = (isNormalEnv) ? 0 : 1;
        if (curEnv != UserInfo.getInstance().getCounter()) {
            LogUtil.LogD(TAG, "env.ini switch net, NetSceneIpInfo.getInstance().reset()");
            // A failure to clear NetSceneIpInfo is only logged and does not stop UserInfo from
            // being cleared.
            try {
                NetSceneIpInfo.getInstance().clear();
            } catch (Exception e) {
                LogUtil.LogE(TAG, e);
            }
            UserInfo.getInstance().clear();
        }
        UserInfo.getInstance().setCounter(curEnv);
        if (isNormalEnv) {
            TraceLog.log("\u5207\u6362\u5230\u6b63\u5f0f\u73af\u5883  mIsNormalEnv=true");
        } else {
            TraceLog.log("\u5207\u6362\u5230\u6d4b\u8bd5\u73af\u5883  mIsNormalEnv=false");
        }
    }

    /**
     * Create env.ini file<br>
     * and set content to<br>
     * net_env=1<br>
     * env flag net work false
     *
     * @return 创建文件结果
     */
    public final boolean createEnvFile() {
        // Writing net_env=1 means the next switchEnv call picks the test environment whatever flag
        // it is given.
        Boolean isCreateDone = false;
        File file = new File(envFilePath);
        LogUtil.LogD(TAG, "NetEnvCtrl createFile 0");
        String keyValue = "net_env=1";
        isCreateDone = createFileWithContent(file, keyValue);
        return isCreateDone;
    }

    /**
     * Delete env.ini file
     *
     * @return result of ini file deleting
     */
    public final boolean deleteEnvFile() {
        boolean isDelDone = false;
        File file = new File(envFilePath);
        // Returns false when there is no file to delete, as well as when the delete fails.
        if (file.exists()) {
            LogUtil.LogD(TAG, "NetEnvCtrl deteteConfigFile");
            isDelDone = file.delete();
        }
        return isDelDone;
    }

    /**
     * Create file and write value<br>
     *
     * @param file  file
     * @param value actual value
     * @return true=write done; false=write error
     */
    private static boolean createFileWithContent(File file, String value) {
        boolean retValue = false;
        // A null file yields false; missing parent folders are created first so createNewFile does
        // not fail on them.
        if (file != null) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            LogUtil.LogD(TAG, "NetEnvCtrl createFile 1");
            // An existing file is kept and its content is then replaced by writeToFile.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            LogUtil.LogD(TAG, "NetEnvCtrl createFile");
            retValue = writeToFile(file, value);
        }
        return retValue;
    }

    /**
     * Write value to file<br>
     *
     * @param file  file
     * @param value actual value
     * @return true=write done; false=write error
     */
    private static boolean writeToFile(File file, String value) {
        boolean retValue = false;
        FileWriter writer = null;
        try {
            // FileWriter opened without append mode truncates the file, so the value replaces
            // whatever was there; close runs in finally on both success and failure.
            writer = new FileWriter(file);
            writer.write(value);
            writer.flush();
            LogUtil.LogD(TAG, "NetEnvCtrl createFile wirtInfoToFile");
            retValue = true;
        } catch (Exception e) {
            e.printStackTrace();
            retValue = false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return retValue;
    }
}
