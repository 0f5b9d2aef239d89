/*
 * Accessors over the download fields kept in DownloadTaskBase. The setters for url, file name and
 * folder ignore null and trim their input. The title falls back to the file name when empty.
 * Completion is read from the task type, not from the status field.
 */
package qrom.component.download;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

import qrom.component.download.engine.DownloadTaskBase;

/**
 * 维护了下载信息
 * @see {@link DownloadTaskBase}
 */
public class DownloadTask extends DownloadTaskBase {
    
    public final boolean isCompleted() {
        // True only when taskType is 5; status plays no part.
        return taskType == 5;
    }
    
    public final void clearPatch(boolean flag) {
        this.patch = false;
    }

    /**
     * 是否是补丁
     */
    public final boolean isPatch() {
        return patch;
    }

    public final int getId() {
        return id;
    }

    /**
     * 获取Url
     */
    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        if(url != null)
        {
            this.url = url.trim();
        }
    }

    public final String getTitle() {
        // A null or empty title is replaced by the file name: title "" with fileName "a.apk"
        // returns "a.apk".
        if(TextUtils.isEmpty(title))
        {
            return fileName;
        } else {
            return title;
        }
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public final void setFileName(String fileName) {
        if(fileName != null)
        {
            this.fileName = fileName.trim();
        }
    }

    public String getFolder() {
        return fileFolder;
    }

    public final void setFolder(String fileFolder) {
        if(fileFolder != null)
        {
            this.fileFolder = fileFolder.trim();
        }
    }

    /**
     * 获取文件总大小
     */
    public final long getTotalSize() {
        return totalSize;
    }

    /**
     * 获取已下载的字节数
     */
    public final long getDownloadSize() {
        return downloadSize;
    }

    public final int getStatus() {
        return status;
    }

    /**
     * 获取任务类型
     */
    public final int getTaskType() {
        return taskType;
    }

    public final void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    /**
     * 获取可扩展额外的数据
     */
    public final String getExtraStr() {
        return extraStr;
    }

    public final void setExtraStr(String extraStr) {
        this.extraStr = extraStr;
    }

    public final String getHost2() {
        // Parses the host from url on first use and caches it in the host field. On a malformed
        // url the stack trace is printed and host keeps its old value, so a later call tries the
        // parse again.
        if (TextUtils.isEmpty(host)) {
            try {
                host = new URL(url).getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }                
        }

        return host;
    }

    public final int getErrCode() {
        return errCode;
    }

    public final void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public final int getRetryCount() {
        return retryCount;
    }
}
