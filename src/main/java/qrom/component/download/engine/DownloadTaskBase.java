package qrom.component.download.engine;

/**
 * The stored data of a download task; one row of the download table.
 * status: 0 waiting, 1 started, 2 downloading, 3 finished, 4 failed, 5 paused, 6 deleted.
 */
public class DownloadTaskBase {
    protected int id = -1;
    protected String url;
    protected String title;
    protected String fileName;
    protected String fileFolder;
    protected long totalSize;
    protected long downloadSize;
    protected int status;
    protected int taskType;
    protected boolean patch;
    protected String md5;
    protected String extraStr;
    protected boolean checkExist = true;
    protected boolean autoRename = true;
    /** False: addNewTask queues the task paused, for the user to start. */
    protected boolean autoStart = true;
    protected boolean deleteFile;
    protected boolean autoRetry = true;
    protected int errCode;
    protected int retryCount;
    protected String host;
    /** Bytes per second of the running download. */
    protected float speed;
    /** False: the task is the app's own (a theme or HD icon), left out of the user's download list. */
    protected boolean visible = true;

    public final void setId(int id) {
        this.id = id;
    }

    public final void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public final void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public final long getDownloadedBytes() {
        return downloadSize;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setPatch(boolean patch) {
        this.patch = patch;
    }

    public final boolean getPatchFlag() {
        return patch;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final String getMd5() {
        return md5;
    }

    public final void setCheckExist(boolean checkExist) {
        this.checkExist = checkExist;
    }

    public final boolean isCheckExist() {
        return checkExist;
    }

    public final void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public final boolean isAutoRename() {
        return autoRename;
    }

    public final void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public final boolean isAutoStart() {
        return autoStart;
    }

    public final void setDeleteFile(boolean deleteFile) {
        this.deleteFile = deleteFile;
    }

    public final boolean isDeleteFile() {
        return deleteFile;
    }

    /** Whether a failed download is tried again by itself. */
    public final void setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
    }

    public final boolean isAutoRetry() {
        return autoRetry;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final float getSpeed() {
        return speed;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final long getRemainingBytes() {
        return totalSize > downloadSize ? totalSize - downloadSize : 0L;
    }
}
