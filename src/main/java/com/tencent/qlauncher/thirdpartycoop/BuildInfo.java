/*
 * Returns fixed build values from static getters that hold no state: the package name, version
 * strings, default channel identifiers and feature switches that callers read at run time.
 */
package com.tencent.qlauncher.thirdpartycoop;

/**
 * 关于app 构建的信息
 */
public class BuildInfo {
    private static final String TAG = BuildInfo.class.getSimpleName();

    public static String getPackageName() {
        // Whatever getPackageNameQualify returns is appended directly to the base package, with no
        // separator added.
        return "com.tencent.qlauncher" + getPackageNameQualify();
    }
    
    public static String getPackageNameQualify() {
        return "";
    }

    /**
     * 版本名称
     */
    public static String getVerName() {
        return "3.5\u6b63\u5f0f\u7248";
    }

    /**
     * 发布日期
     */
    public static String getPublishDate() {
        return "2014-05-12";
    }

    /**
     * 6位日期,格式为 YYMMdd
     */
    public static String getAppBuild() {
        // The six digits are getPublishDate's value in YYMMdd form, so the two getters must be
        // changed together.
        return "140512";
    }

    public static String getQuaHeadVer() {
        return "ADRQBA";
    }

    public static String getQuaSubVer() {
        return "GA";
    }

    public static String getAppVer() {
        return "35";
    }
    
    /**
     * 获取父渠道号
     */
    public static String getDefaultLc() {
        return "DIZRLSH8DRG6VHI";
    }
    
    /**
     * 获取子渠道号
     */
    public static String getDefaultLcid() {
        return "1153";
    }

    /**
     * 是否显示云桌面入口
     */
    public static boolean showCloudDesktopEntry() {
        return true;
    }
    
    /**
     * 桌面动画类型
     */
    public static int getScreenAnimationType() {
        return 0;
    }
    
    /**
     * 是否显示锁屏入口
     */
    public static boolean showLockEntry() {
        return true;
    }
}
