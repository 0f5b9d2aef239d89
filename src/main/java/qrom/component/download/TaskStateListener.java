package qrom.component.download;

/**
 * 下载状态监听器
 */
public interface TaskStateListener {
    /**
     * 状态变更
     */
    public abstract void onTaskStateChanged(DownloadTask task);
}
