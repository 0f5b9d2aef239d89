/*
 * Records uncaught exceptions for the app and then ends the process. The constructor installs the
 * handler as the process-wide default and keeps the previous handler. On a crash, saveCrash
 * normalises the stack trace text. When that text mentions com.tencent, writeCrashRecord appends
 * it to a log file on external storage and stores it in the crash database, tagged with a crash
 * state from getCrashState. Repeats of a window-token exception are not stored twice. Unless the
 * throwable is null, the process then sleeps one second and kills itself.
 */
package com.tencent.common.crash;

import android.content.Context;

import com.tencent.common.util.TaskUtils;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.db.CommonInfoDbUtil;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.asset.StringUtils;
import com.tencent.remote.wup.request.WupHelper;
import qrom.component.wup.QRomWupConstants;
import com.tencent.remote.wup.userinfo.WupInfoProvider;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import qrom.component.log.QRomLog;

public class BaseCrashHandler implements Thread.UncaughtExceptionHandler {

    private static String badTokenExceptionClass = "android.view.WindowManager$BadTokenException";
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    private WupInfoProvider appInfo;
    private String logFileName = "qube_crash" + BuildInfo.getAppSnPublishType() + ".log";
    public boolean enableLogging = true;

    private int crashSource = 1;

    protected String targetClassName = "";

    public BaseCrashHandler(Context aContext, int aCrashSource, String aTargetClassName) {
        crashSource = aCrashSource;
        targetClassName = aTargetClassName;

        // The previous handler is read before replacing it, so it can still be delegated to. A
        // second instance would chain onto the first one.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // saveCrash returns false only for a null throwable, so the previous handler runs only
        // then. Every other crash, and a null one when there is no previous handler, ends in the
        // kill below.
        if (!saveCrash(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // An interrupt during the one-second pause is only logged, and the kill still
                // follows.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                QRomLog.e("QubeCrashHandler", e.getMessage());
            }

            android.os.Process.killProcess(android.os.Process.myPid());
            // This exit call is reached only if killProcess returns without ending the process.
            System.exit(1);
        }
    }

    private boolean saveCrash(Throwable aThrowable) {
        boolean ret = false;
        if (aThrowable == null) {
            return ret;
        }
        aThrowable.printStackTrace();
        // A crash source of 0 is what LauncherCrashHandler passes, so only that handler counts the
        // crash in statistics.
        if (crashSource == 0) {
            StatisticsReporter.onCrash();
        }
        ret = true;
        // The QUA serial built here is used only for the duplicate lookup in hasSimilarCrash.
        writeCrashRecord(aThrowable, crashSource, null, WupHelper.buildQuaSn());
        return ret;
    }

    private void writeCrashRecord(Throwable aThrowable, final int aCrashSource, final String version, String aQuaSn) {

        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        final String mTime = mFormat.format(Calendar.getInstance().getTime());

        // Without appInfo, QRomWupConstants.WUP_DEFAULT_GUID_STR and an empty QUA are written.
        String mGuid = QRomWupConstants.WUP_DEFAULT_GUID_STR;
        String mQua = "";
        if (appInfo != null) {
            mGuid = appInfo.getGuid();
            mQua = appInfo.getQua();
        }
        String mThrowClass = aThrowable.getClass().getName();
        final Writer mWriter = new StringWriter();
        final PrintWriter mPrintWriter = new PrintWriter(mWriter);
        aThrowable.printStackTrace(mPrintWriter);
        // Strips identity-hash suffixes and source line numbers, so repeated crashes produce
        // identical text for the database match. For example, "Foo@1a2b" becomes "Foo" and
        // "(Launcher.java:123)" becomes "(Launcher.java)".
        String mMsg = mWriter.toString().replaceAll("@[a-z0-9A-Z]+", "").replaceAll(".java:[0-9]+", ".java");

        // Log only if com.tencent is contained
        if (mMsg.contains("com.tencent")) {
            try {
                mPrintWriter.close();
                mWriter.close();
            } catch (IOException e) {
                QRomLog.e("QubeCrashHandler", e.getMessage());
            }

            if (enableLogging) {
                appendToLogFile(mTime, mGuid, mQua, mThrowClass, mMsg);
                QRomLog.trace(BaseCrashHandler.class.getName(), mMsg);
            }

            // A state of 1 skips the duplicate check, so every crash in that state is saved.
            // States 2 and 3 may be dropped by hasSimilarCrash.
            int mCrashState = getCrashState();
            QRomLog.w("QubeCrashHandler", "saveCrashLog -> crashState = " + mCrashState);
            if (mCrashState != 1 && hasSimilarCrash(mThrowClass, mMsg, String.valueOf(mCrashState), aQuaSn)) {
                return;
            }
            CommonInfoDbUtil.saveCrashInfo(LauncherApp.getInstance(), mTime, mThrowClass, mMsg,
                    aCrashSource, null, String.valueOf(mCrashState), WupHelper.buildQuaSn());
        }
    }

    /**
     * Check if a BadTokenException with this message was already saved, if yes return true.
     */
    private boolean hasSimilarCrash(String aThrowClass, String aMsg, String aCrashState, String aQuaSn) {
        // The message starts with the throwable's class name, because the first line of
        // printStackTrace is the throwable's toString. So only window-token exceptions are checked
        // for duplicates, and every other type returns false.
        if (!StringUtils.isEmpty(aMsg) && aMsg.startsWith(badTokenExceptionClass)) {
            // A match needs the same source, class, normalised message, crash state and QUA
            // serial.
            ArrayList mList = CommonInfoDbUtil.findCrashInfoList(crashSource, aThrowClass, aMsg,
                    LauncherApp.getInstance(), aCrashState, aQuaSn);
            if (mList != null && !mList.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 1 when the target class is the top or base activity of the single most recent task.
     * Returns 2 when it is found among the 30 most recent tasks. Returns 3 otherwise, which
     * includes an empty target class name.
     */
    private int getCrashState() {
        int mCrashState = 3;
        if (!StringUtils.isEmpty(targetClassName)) {
            if (TaskUtils.isClassInTasks(LauncherApp.getInstance(), 1,
                    targetClassName)) {
                mCrashState = 1;
            } else if (TaskUtils.isClassInTasks(LauncherApp.getInstance(), 30,
                    targetClassName)) {
                mCrashState = 2;
            }
        }
        return mCrashState;
    }

    /**
     * Returns null when external storage is not mounted or the file cannot be created. Otherwise
     * it returns the existing or newly created empty file inside the crash log directory.
     */
    private File getCrashLogFile() {
        File mLogFile = null;
        if (QubeFileUtil.isSdCardMounted()) {
            File mLogDir = QubeFileUtil.getCrashLogDir();
            if (!mLogDir.exists()) {
                // mkdir creates only the last directory level.
                mLogDir.mkdir();
            }
            mLogFile = new File(mLogDir.getAbsolutePath() + File.separator + logFileName);
            if (!mLogFile.exists()) {
                try {
                    mLogFile.createNewFile();
                } catch (IOException e) {
                    QRomLog.e("QubeCrashHandler", e.getMessage());
                    return null;
                }
            }
        }
        return mLogFile;
    }

    /**
     * Each record has TIME, GUID, QUA, TYPE and MSG on labelled lines, followed by a blank line.
     * Null GUID or QUA values are written as empty text.
     */
    private void appendToLogFile(String aTime, String aGuid, String aQua, String aThrowClass, String aMsg) {
        FileWriter mFileWriter = null;
        // 获取日志文件
        File mLogFile = getCrashLogFile();
        if (mLogFile == null) {
            return;
        }
        try {
            // 开始写入异常信息到日志文件中
            mFileWriter = new FileWriter(mLogFile, true);

            mFileWriter.write("TIME:");
            mFileWriter.write(aTime);

            mFileWriter.write("\nGUID:");
            mFileWriter.write(aGuid == null ? "" : aGuid);

            mFileWriter.write("\nQUA:");
            mFileWriter.write(aQua == null ? "" : aQua);

            mFileWriter.write("\nTYPE:");
            mFileWriter.write(aThrowClass);

            mFileWriter.write("\nMSG:");
            mFileWriter.write(aMsg);

            mFileWriter.write("\n\n");
            mFileWriter.flush();
        } catch (Exception e) {
            QRomLog.e("QubeCrashHandler", e.getMessage());
        } finally {
            if (mFileWriter != null) {
                try {
                    mFileWriter.close();
                } catch (IOException e) {
                    QRomLog.e("QubeCrashHandler", e.getMessage());
                }
            }
        }
    }

    /**
     * Takes effect only for crashes after the call. LauncherCrashHandler calls it right after the
     * superclass constructor has already installed the handler.
     */
    public final void setLogFileName(String aFileName) {
        logFileName = aFileName;
    }
}
