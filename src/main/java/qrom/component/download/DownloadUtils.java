/*
 * Converts DownloadTask objects to and from Bundles under fixed string keys and broadcasts them
 * under two actions built from the download provider's authority, so a receiver can rebuild the
 * task with fromBundle. Also computes a progress fraction for display and URL-encodes runs of CJK
 * characters in a string. toBundle and fromBundle must stay in step: a key added to one needs the
 * same name and type in the other.
 */
package qrom.component.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tencent.qlauncher.db.DownloadProvider;

/**
 * 下载广播工具类
 */
public final class DownloadUtils {

    /**
     * 下载开始的广播Intent Action
     */
    public static final String ACTION_START_DOWNLOAD = DownloadProvider.downloadUri.getAuthority() + ".engine.action.START_DOWNLOAD";
    /**
     * 下载状态变更时的广播Intent Action
     */
    public static final String ACTION_DOWNLOAD_STATE = DownloadProvider.downloadUri.getAuthority() + ".engine.action.DOWNLOAD_STATE";

    /**
     * 发送下载开始的广播
     *
     * @param context           上下文对象
     * @param downloadIntentFlag   下载标识
     */
    public static void sendStartBroadcast(Context context, int downloadIntentFlag, DownloadTask info) {
        // A null task sends nothing, and the flag travels beside the bundled task under its own
        // key.
        if (info != null) {
            Intent intent = new Intent(ACTION_START_DOWNLOAD);
            intent.putExtra("KEY_INTENT_FLAG", downloadIntentFlag);
            intent.putExtra("KEY_DOWNLOAD_DATA", toBundle(info));
            context.sendBroadcast(intent);
        }
    }

    /**
     * 发送下载状态的广播
     *
     * @param context 上下文对象
     */
    public static void sendStateBroadcast(Context context, DownloadTask info) {
        if (info != null) {
            Intent intent = new Intent(ACTION_DOWNLOAD_STATE);
            intent.putExtra("KEY_DOWNLOAD_DATA", toBundle(info));
            context.sendBroadcast(intent);
        }
    }

    /**
     * 封装Bundle
     */
    public static Bundle toBundle(DownloadTask info) {
        // Null in gives null out, matching fromBundle.
        if (info == null) {
            return null;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_ID", info.getId());
        bundle.putString("KEY_URL", info.getUrl());
        bundle.putString("KEY_TITLE", info.getTitle());
        bundle.putString("KEY_FILENAME", info.getFileName());
        bundle.putString("KEY_FILEFOLDER", info.getFolder());
        bundle.putLong("KEY_TOTALSIZE", info.getTotalSize());
        // Downloaded size and patch flag come from the base class's getDownloadedBytes and
        // getPatchFlag, not from this class's getDownloadSize and isPatch.
        bundle.putLong("KEY_DOWNLOADSIZE", info.getDownloadedBytes());
        bundle.putInt("KEY_STATUS", info.getStatus());
        bundle.putInt("KEY_TASKTYPE", info.getTaskType());
        bundle.putBoolean("KEY_ISPATCH", info.getPatchFlag());
        bundle.putString("KEY_MD5", info.getMd5());
        bundle.putString("KEY_EXTRASTR", info.getExtraStr());
        bundle.putBoolean("KEY_ISCHECKEXIST", info.isCheckExist());
        bundle.putBoolean("KEY_ISAUTORENAME", info.isAutoRename());
        bundle.putBoolean("KEY_ISDELETEFILE", info.isDeleteFile());
        bundle.putInt("KEY_ERRCODE", info.getErrCode());

        return bundle;
    }

    /**
     * 封装DownloadTask
     * <p><li>为空时返回null
     */
    public static DownloadTask fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        DownloadTask info = new DownloadTask();
        // Missing keys fall back to these defaults: id -1; sizes, status, type and error code 0;
        // checkExist and autoRename true; deleteFile false. Missing strings arrive as null, which
        // setUrl, setFileName and setFolder ignore.
        info.setId(bundle.getInt("KEY_ID", -1));
        info.setUrl(bundle.getString("KEY_URL"));
        info.setTitle(bundle.getString("KEY_TITLE"));
        info.setFileName(bundle.getString("KEY_FILENAME"));
        info.setFolder(bundle.getString("KEY_FILEFOLDER"));
        info.setTotalSize(bundle.getLong("KEY_TOTALSIZE", 0));
        info.setDownloadSize(bundle.getLong("KEY_DOWNLOADSIZE", 0));
        info.setStatus(bundle.getInt("KEY_STATUS", 0));
        info.setTaskType(bundle.getInt("KEY_TASKTYPE", 0));
        info.setPatch(bundle.getBoolean("KEY_ISPATCH", false));
        info.setMd5(bundle.getString("KEY_MD5"));
        info.setExtraStr(bundle.getString("KEY_EXTRASTR"));
        info.setCheckExist(bundle.getBoolean("KEY_ISCHECKEXIST", true));
        info.setAutoRename(bundle.getBoolean("KEY_ISAUTORENAME", true));
        info.setDeleteFile(bundle.getBoolean("KEY_ISDELETEFILE", false));
        info.setErrCode(bundle.getInt("KEY_ERRCODE", 0));

        return info;
    }

    /**
     * 获取下载进度<p> 获取不到时返回0
     */
    public static float getProgress(DownloadTask info) {
        float progress = 0.0F;
        if (info != null) {
            long total = 0L;
            long current = info.getDownloadedBytes();
            total = info.getTotalSize();
            // With no known total, progress grows linearly against a fixed 3145728-byte scale and
            // is capped at 0.95, so it never shows as complete: 1572864 bytes gives 0.5, and
            // 6291456 bytes gives 0.95.
            if (total <= 0L) {
                progress = current / 3145728F;
                if (progress > 0.95F) {
                    progress = 0.95F;
                }
            } else {
                // With a known total it is the plain ratio, so 512 of 2048 bytes gives 0.25; this
                // branch does not clamp the value.
                progress = ((float) current) / total;
            }
        }

        return progress;
    }

    /**
     * 对字符串中的中文字符进行URL编码
     */
    public static String encodeChineseChars(String fileName, String inputCharset) {
        StringBuffer sb = new StringBuffer();
        try {
            // Matches runs of characters from U+4E00 to U+9FA5, the main CJK unified ideograph
            // block. Each run is replaced by its URLEncoder form in inputCharset and all other
            // text is copied unchanged, so "文件.apk" in UTF-8 becomes "%E6%96%87%E4%BB%B6.apk".
            String regExOrg = "[\u4e00-\u9fa5]+"; // 中文表达式
            Pattern pat = Pattern.compile(regExOrg);
            Matcher matcher = pat.matcher(fileName);
            while (matcher.find()) {
                // URLEncoder output holds only letters, digits, ".-*_", "+" and "%XX", so
                // appendReplacement never meets the "$" or "\" it would treat specially.
                matcher.appendReplacement(sb, URLEncoder.encode(matcher.group(0), inputCharset));
            }
            matcher.appendTail(sb);
            fileName = sb.toString();
        } catch (Exception ex) {
            // An unknown charset name makes URLEncoder throw, and the input is then returned as it
            // was; a null input makes matcher throw and comes back as null.
            return fileName;
        }
        return fileName;
    }
}
