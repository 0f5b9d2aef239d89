/*
 * Queries ActivityManager to tell whether this app's activities head running tasks or whether a
 * process of this app is running. isClassInTasks wraps one class name into a list for
 * isAnyClassInTasks. Both return false on a null context, an empty name or an empty system result.
 */
package com.tencent.common.util;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.qrom.customized.BuildInfo;
import com.tencent.qube.asset.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class TaskUtils {
    public static boolean isClassInTasks(Context aContext, int aTaskCount, String aClassName) {
        if (StringUtils.isEmpty(aClassName)) {
            return false;
        }

        List<String> mList = new ArrayList<String>(1);
        mList.add(aClassName);
        return isAnyClassInTasks(aContext, aTaskCount, mList);
    }

    private static boolean isAnyClassInTasks(final Context aContext, int aTaskCount, List<String> aClassList) {
        if (aContext == null || aClassList == null || aClassList.isEmpty()) {
            return false;
        }

        // Returns at most aTaskCount of the most recent tasks. On newer Android versions, only the
        // caller's own tasks are visible.
        List<ActivityManager.RunningTaskInfo> mRunTaskInfoList =
                ((ActivityManager) aContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(aTaskCount);
        if (mRunTaskInfoList == null || mRunTaskInfoList.isEmpty()) {
            return false;
        }

        for (int i = 0; i < mRunTaskInfoList.size(); i++) {
            ActivityManager.RunningTaskInfo mInfo = mRunTaskInfoList.get(i);
            // A task matches when it has running activities and either its top or its base
            // activity belongs to this package and has a class name from the list.
            if (mInfo != null
                    && mInfo.numRunning > 0
                    && ((mInfo.topActivity != null
                            && BuildInfo.getPackageName().equals(mInfo.topActivity.getPackageName())
                            && aClassList.contains(mInfo.topActivity.getClassName())) || (mInfo.baseActivity != null
                            && BuildInfo.getPackageName().equals(mInfo.baseActivity.getPackageName()) && aClassList
                            .contains(mInfo.baseActivity.getClassName())))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppProcessRunning(final Context aContext) {
        if (aContext == null) {
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> mRunningProcessInfoList =
                ((ActivityManager) aContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (mRunningProcessInfoList == null) {
            return false;
        }

        for (int i = 0; i < mRunningProcessInfoList.size(); i++) {
            ActivityManager.RunningAppProcessInfo mInfo = mRunningProcessInfoList.get(i);
            // Requires an exact match with the package name, so secondary processes named like
            // "package:name" do not count.
            if (mInfo != null && BuildInfo.getPackageName().equals(mInfo.processName)) {
                return true;
            }
        }
        return false;
    }
}
