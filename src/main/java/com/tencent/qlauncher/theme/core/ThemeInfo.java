/*
 * Holds the metadata of one theme as public fields, including download and patch addresses, sizes,
 * checksums, preview images and supported version ranges. copyAll and copyPartial transfer fields
 * from another instance. copyPartial also forces the download state through setDownloadState,
 * whose rules keep state 2 from changing and state 1 from returning to 0. Preview URLs move
 * between a list and a semicolon-separated string through parsePreviewUrls and joinPreviewUrls.
 * The support checks compare the stored ranges with a given theme version or with the running
 * build version.
 */
package com.tencent.qlauncher.theme.core;

import android.text.TextUtils;

import com.tencent.qrom.customized.BuildInfo;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public final class ThemeInfo {
    public String localPath;
    public String summary;
    public String author;
    public String name;
    public String packageName;
    public String patchUrl;
    public String sourceMd5;
    public String sourceUrl;
    public String thumbnailUrl;
    public String updateTime;
    public List extraList;
    public List auxiliaryList;
    public List reservedList;
    public List previewUrls;
    public List stateList;
    public boolean extraFlag = false;
    public boolean auxiliaryFlag = false;
    /**
     * When set, isUsable reports false even for a theme that isValid accepts.
     */
    public boolean patched = false;
    public ThemeUpdateInfo updateInfo;
    /**
     * Changed by setDownloadState, which treats 2 as final and blocks a move from 1 to 0; copyAll
     * assigns it directly and so bypasses those rules.
     */
    public int downloadState;
    /**
     * Range checked against the running build by isPlatformSupported; platformMin 0 makes the
     * theme unsupported, and platformMax 0 means no upper limit.
     */
    public int platformMax;
    public int platformMin;
    public int status;
    /**
     * Stays -1 until a real id is assigned or copied in.
     */
    public int themeId = -1;
    public int themeInfoVersion;
    public int themeVersion;
    public long patchSize;
    public long sourceSize;
    public String md5;
    public boolean used = false;//是否使用

    public final void copyAll(ThemeInfo themeInfo) {
        // Fields not listed here, such as packageName, the extra, auxiliary, reserved and state
        // lists and the three flags, keep their current values. previewUrls ends up referring to
        // the source's list object, so later edits through either instance show in both.
        themeId = themeInfo.themeId;
        name = themeInfo.name;
        author = themeInfo.author;
        themeVersion = themeInfo.themeVersion;
        summary = themeInfo.summary;
        themeInfoVersion = themeInfo.themeInfoVersion;
        updateTime = themeInfo.updateTime;
        status = themeInfo.status;
        downloadState = themeInfo.downloadState;
        thumbnailUrl = themeInfo.thumbnailUrl;
        sourceUrl = themeInfo.sourceUrl;
        sourceSize = themeInfo.sourceSize;
        sourceMd5 = themeInfo.sourceMd5;
        localPath = themeInfo.localPath;
        md5 = themeInfo.md5;
        patchUrl = themeInfo.patchUrl;
        patchSize = themeInfo.patchSize;
        used = themeInfo.used;
        platformMin = themeInfo.platformMin;
        platformMax = themeInfo.platformMax;
        previewUrls = themeInfo.previewUrls;
        
    }

    public final void copyPartial(ThemeInfo themeInfo) { //只复制部分主题数据，并把下载状态设为1
        themeId = themeInfo.themeId;
        name = themeInfo.name;//主题名
        author = themeInfo.author; //作者
        themeVersion = themeInfo.themeVersion;
        summary = themeInfo.summary; //概要
        themeInfoVersion = themeInfo.themeInfoVersion;
        updateTime = themeInfo.updateTime; 
        thumbnailUrl = themeInfo.thumbnailUrl; 
        localPath = themeInfo.localPath;
        platformMin = themeInfo.platformMin;
        platformMax = themeInfo.platformMax;
        previewUrls = themeInfo.previewUrls;
        md5 = themeInfo.md5;
        sourceSize = themeInfo.sourceSize;
        status = themeInfo.status;
        // The source's downloadState is ignored and state 1 is requested instead, which still
        // leaves an existing 2 unchanged.
        setDownloadState(1);
    }

    public final void setDownloadState(int state) {
        // Example: from 1, a request for 0 is dropped but 2 is accepted; from 2 nothing changes;
        // from 0 any state is taken.
        if(downloadState!=2){
            if(downloadState!=1||state!=0){
                downloadState = state;
            }
        }
    }

    public final boolean isUsable() {
        return isValid() && !patched;
    }

    public final boolean isValid() {
        // Valid needs a nonzero status and a non-empty patchUrl.
        return status != 0 && !TextUtils.isEmpty(patchUrl);
    }

    public final void parsePreviewUrls(String urls) { //解析以分号分隔的预览图地址
        if (!TextUtils.isEmpty(urls)) {
            // Empty segments are skipped, so "a;;b" yields [a, b]. A null or empty input leaves
            // the current list untouched. Any other input clears the list in place first, which
            // also affects another instance that shares this list after a copy.
            String parts[] = urls.split(";");
            if (parts != null && parts.length > 0) {
                if (previewUrls == null) {
                    previewUrls = new ArrayList();
                } else {
                    previewUrls.clear(); 
                }
                for (int i = 0; i < parts.length; i++) {
                    if (!TextUtils.isEmpty(parts[i]))
                         previewUrls.add(parts[i]);
                }
            }
        }
    }

    public final void addPreviewUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (previewUrls == null){
                previewUrls = new ArrayList();
            }
            previewUrls.add(url);
        }
    }

    /**
     * Inverse of parsePreviewUrls: [a, b] gives "a;b", and a null or empty list gives the empty
     * string.
     */
    public final String joinPreviewUrls() {
        String joined = "";
        if (previewUrls != null && previewUrls.size() > 0) {
            for (int i = 0; i < previewUrls.size(); i++) {
                if (i != 0)
                    joined = joined + ";";
                joined = joined + (String) previewUrls.get(i);
            }

        }
        return joined;
    }

    public final boolean isThemeVersionSupported(int minVersion, int maxVersion) {
        // Logs the compared values under the tag "inter" on every call.
        QRomLog.d("inter", (new StringBuilder("isThemeVersionSupported : maxThemeVersion = ")).append(maxVersion).append(" minThemeVersion = ").append(minVersion).append(" themeVersion")
                        .append(" = ").append(themeVersion).toString());
        // A themeVersion of 0 is never supported. A maxVersion of 0 means no upper bound, so
        // minVersion 2 with maxVersion 0 accepts any themeVersion of 2 or more.
        return themeVersion != 0 && themeVersion >= minVersion && (maxVersion == 0 || themeVersion <= maxVersion);
    }

    public final boolean isPlatformSupported() {
        boolean supported = false;
        QRomLog.d("inter", (new StringBuilder("isThemePlatformSupported : themePlatformMax = ")).append(platformMax).append(" themePlatformMin = ").append(platformMin)
                        .append(" BuildInfo.getAppBuildVersionInt() = ").append(BuildInfo.getAppUiBuildVersionInt()).toString());
        // Without a minimum the result is false. Example: platformMin 3, platformMax 0 and build
        // version 5 give true, while platformMax 4 with the same build gives false.
        if (platformMin != 0)
            if (platformMax == 0)
                supported = BuildInfo.getAppUiBuildVersionInt() >= platformMin;
            else
                supported = BuildInfo.getAppUiBuildVersionInt() >= platformMin && BuildInfo.getAppUiBuildVersionInt() <= platformMax;
        return supported;
    }

    public final String toDebugString() {
        StringBuilder builder = new StringBuilder();
        builder.append((new StringBuilder("themeId=")).append(themeId).toString());
        // Includes packageName, which neither copy method transfers, so it shows whatever was set
        // on this instance directly.
        builder.append((new StringBuilder(", themePackageName=")).append(packageName).toString());
        builder.append((new StringBuilder(", themeName=")).append(name).toString());
        builder.append((new StringBuilder(", themeAuthor=")).append(author).toString());
        builder.append((new StringBuilder(", themeVersion=")).append(themeVersion).toString());
        builder.append((new StringBuilder(", themeSummary=")).append(summary).toString());
        builder.append((new StringBuilder(", themeSourceSize=")).append(sourceSize).toString());
        builder.append((new StringBuilder(", themeInfoVersion=")).append(themeInfoVersion).toString());
        builder.append((new StringBuilder(", themeUpdateTime=")).append(updateTime).toString());
        builder.append((new StringBuilder(", themeStatus=")).append(status).toString());
        builder.append((new StringBuilder(", themeThumbnailUrl=")).append(thumbnailUrl).toString());
        builder.append((new StringBuilder(", themePreviewUrls=")).append(joinPreviewUrls()).toString());
        builder.append((new StringBuilder(", themeSourceUrl=")).append(sourceUrl).toString());
        builder.append((new StringBuilder(", themeSourceMd5=")).append(sourceMd5).toString());
        builder.append((new StringBuilder(", themePatchUrl=")).append(patchUrl).toString());
        builder.append((new StringBuilder(", themePatchSize=")).append(patchSize).toString());
        builder.append((new StringBuilder(", themeUsed=")).append(used).toString());
        builder.append((new StringBuilder(", themePlatformMin=")).append(platformMin).toString());
        builder.append((new StringBuilder(", themePlatformMax=")).append(platformMax).toString());
        builder.append((new StringBuilder(", themeMD5=")).append(md5).toString());
        return builder.toString();
    }
}
