/*
 * Keeps a database-backed queue of downloads, mirrors it in memory as a not-completed list and a
 * completed list, and runs the downloads as QubeDownloadTask objects tracked in an ongoing list.
 * Requests enter through addTaskWithCheck or forceStartDownload. Both look up an existing record
 * by URL and file name and then restart it, resume it or toast about it, or else insert a new
 * record. startTaskAsNeed then posts MSG_RUN_TASK to a main-looper Handler, and handleMessage
 * starts the first queued record with status 0. Tasks report back through onTaskStateChanged,
 * which moves records between the lists, updates notifications, frees a slot for the next task,
 * and passes the change to the registered TaskObservers and the per-id extra observers kept in two
 * SparseArrays.
 */
package com.tencent.qube.engine.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.asset.StringUtils;
import com.tencent.qube.engine.BaseEngine;
import com.tencent.remote.wup.net.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A lazily created singleton that is also the QubeDownloadTaskObserver of each task built by
 * createDownloadTask, so those tasks' state changes all come back to onTaskStateChanged.
 */
public final class QubeDownloadManager extends BaseEngine implements Handler.Callback, QubeDownloadTaskObserver {
    public static final String TAG = "DownloadManager";
    /**
     * Message codes read by handleMessage on the main looper: start the next queued record, start
     * one given task directly, or show a toast whose string resource id travels in arg1.
     */
    private static final int MSG_RUN_TASK = 1;
    private static final int MSG_RUN_TASK_ATONCE = 2;
    private static final int EVENT_SHOW_TOAST = 3;

    /**
     * Limit checked by startTaskAsNeed: no MSG_RUN_TASK is posted while the ongoing list already
     * holds this many tasks.
     */
    public static final int MAX_TASK_THREAD = 2;

    // 通过 id 为*键*的 ExtraTaskObserver
    private SparseArray mExtraObserverMap = null;
    // restart id *键* 的 ExtraTaskObserver
    private SparseArray mReStartExtraObserverMap = null;

    /**
     * Filled on the first getDownloadManager call; the constructor is private, so callers go
     * through that method.
     */
    private static QubeDownloadManager mDownloadManager;

    /**
     * UI-side observers. On each task change, notifyUITaskChanged sends each of them the callback
     * that matches the task's status; after a delete they get onTaskCompleted(null).
     */
    protected List mTaskObserver;
    // 未完成任务
    protected List mNotCompletedTaskDataList;
    // 已完成任务
    protected List mCompletedTaskDataList;
    // 正在执行的任务
    protected List mOngoingTaskList;
    /**
     * Owns the system notifications for downloads; onTaskStateChanged, deleteTask, shutdown and
     * the delete-all path drive it.
     */
    private QubeDownloadUiManager mUiManager;
    /**
     * Every queued start and every EVENT_SHOW_TOAST toast goes through this handler, so that work
     * runs on the main thread whichever thread called in.
     */
    private Handler mHandler;

    /**
     * The database reset runs before both lists are loaded, so the loaded records already reflect
     * it. mReStartExtraObserverMap is not created here; registerObserverForNotCompleteTask creates
     * it on first use.
     */
    private QubeDownloadManager() {

        mUiManager = new QubeDownloadUiManager();
        mTaskObserver = new LinkedList();
        mOngoingTaskList = new LinkedList();

        // Binding to Looper.getMainLooper() instead of the calling thread's looper lets the
        // singleton be built on a thread that has no looper.
        mHandler = new Handler(Looper.getMainLooper(), this);

        initDownloadState();

        mNotCompletedTaskDataList = QubeDownloadProviderManager.getNotCompletedTaskDataList(0);
        mCompletedTaskDataList = QubeDownloadProviderManager.getCompletedTaskDataList(0);

        mExtraObserverMap = new SparseArray();
    }

    /**
     * Inserts in ascending id order and skips an id already present, so the list stays sorted if
     * it was sorted before. Example: ids [2, 5, 9] and a new id 7 stop the scan at 9 (i = 2),
     * giving [2, 5, 7, 9]. Id 5 is not added again. Id 12 never finds a larger id, so
     * insertPostion stays at size 3 and the record is appended.
     */
    private void addNotCompletedDownloadData(QubeDownloadData downLoadData) {
        if (downLoadData == null)
            return;

        synchronized (mNotCompletedTaskDataList) {
            int insertPostion = mNotCompletedTaskDataList.size();

            boolean doInsert = true;
            int count = mNotCompletedTaskDataList.size();
            int downLoadId = downLoadData.getId();
            for (int i = 0; i < count; i++) {
                QubeDownloadData dataInList = (QubeDownloadData)mNotCompletedTaskDataList.get(i);
                int id = dataInList.getId();
                if (id == downLoadId) {
                    doInsert = false;
                    break;
                } else if (id > downLoadId) {
                    insertPostion = i;
                    break;
                }
            }
            if (doInsert) {
                mNotCompletedTaskDataList.add(insertPostion, downLoadData);
            }
        }
    }

    /**
     * The duplicate check uses List.contains, so it depends on how QubeDownloadTask defines
     * equals.
     */
    private void addOngoingTask(QubeDownloadTask downLoadTask) {

        synchronized (mOngoingTaskList) {
            if (!mOngoingTaskList.contains(downLoadTask)) {
                mOngoingTaskList.add(downLoadTask);
            } else {
                QubeLog.info(TAG, "mOngoingTaskList is contains this task");
            }
        }
    }

    /**
     * Cancels every ongoing task and then empties the list, all under one lock. Clearing after the
     * loop, instead of removing inside it, keeps the iterator valid.
     */
    private void cancelAllRunningTask() {

        synchronized (mOngoingTaskList) {
            Iterator iterator = mOngoingTaskList.iterator();
            while (iterator.hasNext()) {
                QubeDownloadTask task = (QubeDownloadTask)iterator.next();
                task.cancelTask();
            }
            mOngoingTaskList.clear();
        }
    }

    /**
     * Cancels and removes the first ongoing task whose record has this id. The break right after
     * list.remove is needed: advancing the iterator after a structural change would throw
     * ConcurrentModificationException.
     */
    private void cancelOngoingTaskById(int id) {
        synchronized (mOngoingTaskList) {
            Iterator iterator = mOngoingTaskList.iterator();
            while (iterator.hasNext()) {
                QubeDownloadTask task = (QubeDownloadTask)iterator.next();
                int taskId = task.getDownloadData().getId();
                if (taskId == id) {
                    // cancelTask is skipped for a task that is already cancelled, but the task is
                    // still removed from the list.
                    if (!task.isCancelled()) {
                        task.cancelTask();
                    }
                    mOngoingTaskList.remove(task);
                    break;
                }
            }
        }
    }

    /**
     * Asks the provider for a record that matches the URL and either the requested name or the
     * name getUniqueFileName would pick now. Example: if "a.apk" is already on disk, "a(1).apk" is
     * passed as the third argument, so a record stored earlier under the renamed file can also be
     * found.
     */
    private QubeDownloadData checkDownloadDataExist(QubeDownloadData downloadData) {
        QubeDownloadData result = null;

        String fileDirPath = downloadData.getFileFolderPath();
        String fileName = downloadData.getFileName();
        String uniqueFileName = getUniqueFileName(fileDirPath, fileName);

        String url = downloadData.getUrl();
        result = QubeDownloadProviderManager.getDownloadTaskData(url, fileName, uniqueFileName);

        return result;
    }

    public static QubeDownloadManager getDownloadManager() {
        if (mDownloadManager == null) {
            mDownloadManager = new QubeDownloadManager();
        }
        return mDownloadManager;
    }

    private void initDownloadState() {

        // 初始化时重置数据库中进行中的下载信息
        QubeDownloadProviderManager.resetGoningDownloadInfo();
    }

    /**
     * Cancels every download notification; deleteAllTask uses it after the lists and the database
     * have been cleared.
     */
    private void notifyAllDeleteAllTask() {
        QubeDownloadUiManager uiModule = getDownlaodUiManager();
        uiModule.cancelAllNotifcation();
    }

    /**
     * Maps the record's status to one callback: 3 completed, 0 created, 4 failed (with text from
     * getErrorDesc for the task's error id), 2 progress, 1 started. Status 5, which cancelTask
     * writes, and any other value produce no callback.
     */
    private void notifyUITaskChanged(QubeDownloadTask task, TaskObserver observer) {
        if (task != null && observer != null) {
            QubeDownloadData downLoadData = task.getDownloadData();

            if (downLoadData == null)
                return;

            switch (downLoadData.getStatus()) {
                case 3:
                    observer.onTaskCompleted(downLoadData);
                    break;
                case 0:
                    observer.onTaskCreated(downLoadData);
                    break;
                case 4:
                    observer.onTaskFailed(downLoadData, getErrorDesc(task.getErrId()));
                    break;
                case 2:
                    observer.onTaskProgress(downLoadData);
                    break;
                case 1:
                    observer.onTaskStarted(downLoadData);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Decides what to do when a request matches a stored record, and returns the id the caller
     * should use. For 0, 1 or 2 it toasts and returns the existing id. For 3 it returns the new id
     * from restartTask, or -1. For 4 or 5 it resumes the record and returns its own id. Any other
     * status just returns the id.
     */
    private int processDownloadState(QubeDownloadData downloadData) {

        QubeLog.trace(TAG, "addRepeatTaskData");
        int id = -1;
        if (downloadData == null) {
            return id;
        }

        int status = downloadData.getStatus();
        id = downloadData.getId();

        QubeLog.info(TAG, "status:" + status + "id:" + id);

        switch (status) {
            case 0:
            case 2:
            case 1:
                toastOngoingDownload();
                break;
            case 3:
                // restart download
                id = restartTask(id);
                break;
            case 5:
            case 4:
                // resume download
                resumeTask(downloadData.getId());
                break;
        }
        return id;
    }

    // remove the downloadData from DataList, and delete files at same time
    private void removeAllListData(List list, boolean deleteFile) {
        synchronized (list) {
            int size = list.size();

            for (int i = size - 1; i >= 0; i--) {
                QubeDownloadData data = (QubeDownloadData)list.remove(i);
                if (deleteFile && data != null) {
                    // delete file
                    QubeFileUtil.deleteFileInDir(data.getFileFolderPath(), data.getFileName());
                }
            }
        }
    }

    // 根据downloadId删除已完成下载list中的downloadData，但这里并不会删除下载目标文件
    private QubeDownloadData removeCompleteTaskDataInfoById(int downloadId) {
        synchronized (mCompletedTaskDataList) {
            QubeDownloadData result = null;
            int count = mCompletedTaskDataList.size();

            for (int i = 0; i < count; i++) {
                if (((QubeDownloadData)mCompletedTaskDataList.get(i)).getId() == downloadId) {
                    result = (QubeDownloadData)mCompletedTaskDataList.remove(i);
                    break;
                }

            }
            return result;
        }
    }

    /**
     * Unlike the EVENT_SHOW_TOAST path, this shows the toast directly on the calling thread.
     */
    private void showTost(int resId)
    {
       Toast.makeText(LauncherApp.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on the main looper for MSG_RUN_TASK and starts at most one task, the first record with
     * status 0, so each posted message fills one slot. The lock on the not-completed list is held
     * while addOngoingTask takes the ongoing-list lock, which sets that nesting order. Records
     * that already have a task stay in this list; the task's own status change keeps them from
     * being picked again.
     */
    private void startTask() {
        synchronized (mNotCompletedTaskDataList) {
            Iterator iterator = mNotCompletedTaskDataList.iterator();
            while (iterator.hasNext()) {
                QubeDownloadData data = (QubeDownloadData)iterator.next();
                if (data.getStatus() == 0) {

                    QubeDownloadTask task = createDownloadTask(data);
                    if (task != null) {
                        task.start();
                        addOngoingTask(task);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Newest completions go to the front (index 0). A record already in the list, by equals, is
     * not added twice.
     */
    protected final void addCompletedDownloadData(QubeDownloadData downLoadData) {

        synchronized (mOngoingTaskList) {
            if (!mCompletedTaskDataList.contains(downLoadData)) {
                mCompletedTaskDataList.add(0, downLoadData);
            }
        }
    }

    /**
     * Accepts only records whose id is still ID_UNSPECIFIED, meaning not yet stored. If the
     * database already has the same URL and file name it returns -1 and inserts nothing. On
     * success the database id is written into the record before it is queued, because
     * addNotCompletedDownloadData sorts by that id. It does not start anything; callers follow
     * with startTaskAsNeed.
     */
    protected final int addNewTaskWithCheck(QubeDownloadData downloadData) {

        int id = -1;

        if (downloadData == null || downloadData.getId() != QubeDownloadData.ID_UNSPECIFIED) {
            QubeLog.info(TAG, "Add wrong task - " + downloadData);
            return id;
        }

        String url = downloadData.getUrl();
        QubeDownloadData downLoadData = QubeDownloadProviderManager.getDownloadTaskData(url,
                downloadData.getFileName());
        if (downLoadData != null) {
            QubeLog.info(TAG, "A task with same url and same fileName already existed, so just skipped.");
        } else {
            // db add
            id = QubeDownloadProviderManager.insertDownloadTaskData(downloadData);
            if (id != -1) {

                downloadData.setId(id);
                addNotCompletedDownloadData(downloadData);
                QubeLog.info(TAG, downloadData.getFileName() + " added successfully.");

            } else {
                QubeLog.warn(TAG, "db addTask fails");
            }
        }
        return id;
    }

    /**
     * Turns a completed record into a new queued download. The old row and both list entries are
     * removed while the old id is still known. The id must then be reset to ID_UNSPECIFIED, or
     * addNewTaskWithCheck rejects the record; the old row must already be gone, or its URL and
     * name match would also cause a rejection. The old file is deleted and progress set to 0, so
     * the new insert gets a fresh id and starts from byte 0.
     */
    protected final int addRestartTaskInfo(QubeDownloadData completedData) {

        int id = -1;
        if (completedData == null || completedData.getStatus() != 3) {

            QubeLog.warn(TAG, "addRestartTaskInfo - data status is not completed!!");

            return id;
        }

        // reset data id status
        QubeDownloadProviderManager.deleteTaskDataByID(completedData.getId());

        removeNotCompleteTaskDataInfoById(completedData.getId());
        removeCompleteTaskDataInfoById(completedData.getId());
        completedData.setId(QubeDownloadData.ID_UNSPECIFIED);
        completedData.setStatus(0);
        completedData.setDownloadedSize(0L);

        File oldFile = new File(completedData.getFileFolderPath(), completedData.getFileName());
        oldFile.delete();

        id = addNewTaskWithCheck(completedData);

        return id;
    }

    /**
     * Rejects null and status 2. Otherwise it writes status 0 to the database and queues the
     * record. For an id already in the not-completed list, as with resumeTask, the insert is
     * skipped and the record's new status alone makes startTask pick it.
     */
    protected final void addResumeTaskInfo(QubeDownloadData data) {

        if (data == null || data.getStatus() == 2) {
            QubeLog.warn(TAG, "addResumeTaskInfo - data status is progress or err");
            return;
        }

        data.setStatus(0);
        QubeDownloadProviderManager.updateTaskData(data);

        addNotCompletedDownloadData(data);

    }

    /**
     * Ignores an observer that is already registered, so it never gets two callbacks per change.
     */
    public final void addTaskObserver(TaskObserver observer) {
        if (!mTaskObserver.contains(observer)) {
            mTaskObserver.add(observer);
        }
    }

    /**
     * Returns -1 without touching anything when storage is not mounted or too small. A stored
     * record with the same URL and name goes to processDownloadState. Otherwise, if
     * getCheckFileAgain is set, the record is renamed to a free name (for example "a.apk" taken
     * becomes "a(1).apk") and an empty file is created to hold that name before the insert. If
     * creating it fails, the method toasts and returns -1. needCheckExist is not read here.
     */
    public final int addTaskWithCheck(QubeDownloadData downloadData, boolean needCheckExist) {

        int id = -1;
        if (downloadData == null) {
            return id;
        }

        if (isSDCardReady(downloadData.getTotalSize())){
            String url = downloadData.getUrl();

            QubeDownloadData downLoadData = QubeDownloadProviderManager.getDownloadTaskData(url,
                    downloadData.getFileName());
            if (downLoadData != null) {
                id = processDownloadState(downLoadData);
            } else {
                // Only used in the log line below; the record's file name is changed only inside
                // the getCheckFileAgain branch.
                String targetFileName = "noNeedCheckFileAgain";
                if (downloadData.getCheckFileAgain()) {

                    targetFileName = getUniqueFileName(downloadData.getFileFolderPath(),
                            downloadData.getFileName());

                    downloadData.setFileName(targetFileName);

                    File file;
                    try {
                        file = new File(downloadData.getFileFolderPath(), downloadData.getFileName());
                        file.createNewFile();
                    } catch (IOException e) {
                        showTost(R.string.create_downloadfile_error);
                        e.printStackTrace();
                        return -1;
                    }
                }

                QubeLog.info(TAG, "new task new fileName:" + targetFileName);
                id = addNewTaskWithCheck(downloadData);
                // Start task
                startTaskAsNeed();

            }
        }
        return id;
    }

    /**
     * Same as cancelTask(downloadId, true).
     */
    public final QubeDownloadData cancelTask(int downloadId) {
        return cancelTask(downloadId, true);
    }

    /**
     * Stops any running task for the id, then marks the record with status 5 and saves it. The
     * record stays in the not-completed list, where resumeTask looks it up later. The second
     * argument is not read. Returns null when the id is not in that list, but the running task is
     * cancelled either way, and startTaskAsNeed can then fill the freed slot.
     */
    public final QubeDownloadData cancelTask(int id, boolean deleteRunningTask) {
        QubeDownloadData result = null;

        cancelOngoingTaskById(id);
        result = getNotCompleteTaskDataInfoById(id);
        if (result != null) {
            result.setStatus(5);
            QubeDownloadProviderManager.updateTaskData(result);
        }
        startTaskAsNeed();

        return result;
    }

    /**
     * Always registers the manager itself, plus the extra observer that forceStartDownload stored
     * under this record's id, if there is one.
     */
    protected final QubeDownloadTask createDownloadTask(QubeDownloadData downloadData) {
        QubeDownloadTask downloadTask = new QubeDownloadTask(downloadData);
        downloadTask.addObserver(this);

        if (mExtraObserverMap.get(downloadData.getId()) != null) {
            downloadTask
                    .addObserver((QubeDownloadTaskObserver)mExtraObserverMap.get(downloadData.getId()));
        }

        return downloadTask;
    }

    /**
     * Running tasks are cancelled before their lists and files are removed. After that the
     * database rows, notifications and extra observers are cleared, and each UI observer gets
     * onTaskCompleted(null) as its signal to reload. The method always returns true.
     */
    public final boolean deleteAllTask(boolean deleteFile) {

        cancelAllRunningTask();
        removeAllListData(mNotCompletedTaskDataList, deleteFile);
        removeAllListData(mCompletedTaskDataList, deleteFile);

        QubeDownloadProviderManager.deleteAllTaskData();
        notifyAllDeleteAllTask();
        mExtraObserverMap.clear();

        QubeDownloadManager instance = getDownloadManager();
        Iterator iterator = instance.mTaskObserver.iterator();
        do {

            if (!iterator.hasNext()) {
                break;
            }
            TaskObserver taskObserver = (TaskObserver)iterator.next();
            if (taskObserver != null) {
                taskObserver.onTaskCompleted(null);
            }

        } while (true);

        return true;
    }

    /**
     * Cancels any running task, removes the id from whichever list holds it, and deletes the
     * database row. The file is deleted only when delFile is set, a row was removed and the record
     * was found in a list. It returns true only when that file deletion succeeded. A failed
     * deletion toasts on the calling thread. Observers, the notification and the queue are updated
     * in every case.
     */
    public final boolean deleteTask(int id, boolean delFile) {
        boolean fileDeleted = false;

        cancelOngoingTaskById(id);
        if (id != -1) {
            if (mExtraObserverMap != null) {
                mExtraObserverMap.remove(id);
            }
        }

        QubeDownloadData downloadData = removeNotCompleteTaskDataInfoById(id);
        if (downloadData == null) {
            downloadData = removeCompleteTaskDataInfoById(id);
        }

        int count = QubeDownloadProviderManager.deleteTaskDataByID(id);
        if (count > 0) {
            if (delFile) {
                if (downloadData != null) {
                    fileDeleted = QubeFileUtil.deleteFileInDir(downloadData.getFileFolderPath(),
                            downloadData.getFileName());
                    QubeLog.e("====", "fileDeleted: " + fileDeleted);
                    if (!fileDeleted)
                    {
                        Toast.makeText(LauncherApp.getInstance(), R.string.delete_file_failed, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    QubeLog.info(TAG, "error get this downloadData is null:" + id);
                }

            }
        } else {
            QubeLog.info(TAG, "error database should has this task:" + id);
        }

        QubeDownloadManager downManager = getDownloadManager();
        Iterator iterator = downManager.mTaskObserver.iterator();
        do {

            if (!iterator.hasNext()) {
                break;
            }
            TaskObserver taskObserver = (TaskObserver)iterator.next();
            if (taskObserver != null) {
                taskObserver.onTaskCompleted(null);
            }

        } while (true);
        mUiManager.removeDownloadNotification(id);

        startTaskAsNeed();
        return fileDeleted;
    }

    /**
     * Only tells each task to fail. The ongoing list is not changed here; onTaskStateChanged
     * removes each task when it reports status 4.
     */
    public final void failedAllRunningTask() {

        synchronized (mOngoingTaskList) {
            Iterator iterator = mOngoingTaskList.iterator();
            while (iterator.hasNext()) {
                QubeDownloadTask task = (QubeDownloadTask)iterator.next();
                task.failedTask();
            }

        }
    }

    /**
     * Matches the first ongoing task whose record has exactly this file name, and calls failedTask
     * after the lock has been released.
     */
    public final void failedTaskByFileName(String fileName) {
        QubeDownloadTask task = null;
        QubeDownloadData data = null;

        // 根据 fileName 取得下载中的任务
        synchronized (mOngoingTaskList) {
            Iterator iterator = mOngoingTaskList.iterator();
            do {

                if (!iterator.hasNext()) {
                    break;
                }
                QubeDownloadTask ongoingTask = (QubeDownloadTask)iterator.next();
                data = ongoingTask.getDownloadData();
                if (fileName.equals(data.getFileName())) {
                    task = ongoingTask;
                    break;
                }

            } while (true);
        }

        if (task != null)
            task.failedTask();
    }

    public final int forceStartDownload(QubeDownloadData downloadData,
            QubeDownloadTaskObserver downloadTaskObserver) {
        return forceStartDownload(downloadData, downloadTaskObserver, false);
    }

    /**
     * Like addTaskWithCheck, but it first searches with the unique-name variant as well. A new
     * download either gets a free file name (appendNewFileName) or overwrites by deleting any file
     * already at that path. The observer is stored under the returned id only if none is stored
     * there yet. When a completed record is restarted, that id is the new one, so the observer
     * follows the new task.
     */
    public final int forceStartDownload(QubeDownloadData downloadData,
            QubeDownloadTaskObserver downloadTaskObserver, boolean appendNewFileName) {
        int id = -1;

        QubeDownloadData downLoadData = checkDownloadDataExist(downloadData);
        if (downLoadData != null)
            id = processDownloadState(downLoadData);
        else {
            // start task directly if not exists
            if (appendNewFileName) {
                String fileName = downloadData.getFileName();
                String fileDir = downloadData.getFileFolderPath();

                String tempName = getUniqueFileName(fileDir, fileName);
                downloadData.setFileName(tempName);
            } else {

                File file = new File(downloadData.getFileFolderPath(), downloadData.getFileName());
                if (file.exists()) {
                    file.delete();
                }
            }

            id = addTaskWithCheck(downloadData, false);
        }

        if (id != -1) {
            // add extra observer
            if (((QubeDownloadTaskObserver)mExtraObserverMap.get(id)) == null) {
                mExtraObserverMap.put(id, downloadTaskObserver);

            }
        }

        return id;
    }

    // 取得已完成 task 数据
    public final QubeDownloadData getCompleteTaskDataInfoById(int downloadId) {
        QubeDownloadData result = null;
        synchronized (mCompletedTaskDataList) {
            Iterator iterator = mCompletedTaskDataList.iterator();
            QubeDownloadData data;
            do {
                if (!iterator.hasNext())
                    return result;
                data = (QubeDownloadData)iterator.next();
            } while (data.getId() != downloadId);
            return data;
        }
    }

    /**
     * Returns the manager's own list object, not a copy, so later changes by the manager show
     * through it. The lock here covers only reading the field.
     */
    public final List getCompletedTaskDataList() {
        List list = null;
        synchronized (mCompletedTaskDataList) {
            list = mCompletedTaskDataList;
        }
        return list;
    }

    public final QubeDownloadUiManager getDownlaodUiManager() {
        return mUiManager;
    }

    /**
     * Turns a QubeDownloadTask error code into a localized message for onTaskFailed; any code not
     * listed gives an empty string.
     */
    public final String getErrorDesc(int errCode) {

        String result = "";
        Context applicationContext = LauncherApp.getInstance();
        switch (errCode)
        {
            case QubeDownloadTask.ERRORCODE_NO_SDCARD:
                result = applicationContext.getResources()
                        .getString(R.string.error_code_no_sdcard);
                break;
            case QubeDownloadTask.ERRORCODE_NO_SPACE:
                result = applicationContext.getResources()
                        .getString(R.string.error_code_no_space);
                break;
            case QubeDownloadTask.ERRORCODE_NETWORK_ERROR:
                result = applicationContext.getResources()
                        .getString(R.string.error_code_network_error);
                break;
            case QubeDownloadTask.ERRORCODE_FILE_DELETED:
                result = applicationContext.getResources()
                        .getString(R.string.error_code_file_deleted);
                break;
            case QubeDownloadTask.ERRORCODE_WRITE_EXCEPTION:
                result = applicationContext.getResources()
                        .getString(R.string.error_code_write_exception);
                break;
            case QubeDownloadTask.ERRORCODE_RESPONSE_ERROR:
                result = applicationContext.getResources()
                        .getString(R.string.error_code_response_error);
                break;
            case QubeDownloadTask.ERRORCODE_SDCARD_EXCEPTION:
                result = applicationContext.getResources()
                        .getString(R.string.error_code_sdcard_exception);
                break;
            case QubeDownloadTask.ERRORCODE_UNKNOWN:
                result = applicationContext.getResources()
                        .getString(R.string.error_code_unknown);
                break;
            default:
                break;
        }
        return result;
    }

    // 根据 downloadId 返回未完成list中的 QubeDownloadData
    public final QubeDownloadData getNotCompleteTaskDataInfoById(int downloadId) {
        QubeDownloadData result = null;
        synchronized (mNotCompletedTaskDataList) {
        	Iterator iterator = mNotCompletedTaskDataList.iterator();
            QubeDownloadData data;
            do {
                if (!iterator.hasNext())
                    return result;
                data = (QubeDownloadData)iterator.next();
            } while (data.getId() != downloadId);
            return data;
        }
    }

    public final List getNotCompletedTaskDataList() {
        List result;

        synchronized (mNotCompletedTaskDataList) {
            result = mNotCompletedTaskDataList;
        }
        return result;
    }

    /**
     * MSG_RUN_TASK_ATONCE starts the task without adding it to the ongoing list, so such a task
     * does not count against MAX_TASK_THREAD and is not cancelled by shutdown or the delete
     * methods. Every message, known or not, is reported as handled.
     */
    @Override
    public final boolean handleMessage(Message msg) {

        switch (msg.what) {

            case MSG_RUN_TASK:
                startTask();
                break;

            case MSG_RUN_TASK_ATONCE:
                QubeDownloadTask task = (QubeDownloadTask)msg.obj;
                task.start();
                break;
            case EVENT_SHOW_TOAST:
                int resId = msg.arg1;
                Toast.makeText(LauncherApp.getInstance(), resId, Toast.LENGTH_SHORT).show();
                break;
        }

        return true;
    }

    /**
     * True while at least one task from startTask is tracked. Tasks started through
     * MSG_RUN_TASK_ATONCE are not counted.
     */
    public final boolean hasTaskRunning() {

        synchronized (mOngoingTaskList) {
            return mOngoingTaskList.size() > 0;
        }

    }

    /**
     * A negative requiredSize means the size is unknown, so only the mount check applies. Example:
     * requiredSize 50 MB with 30 MB free posts the no-space toast and returns false. Toasts go
     * through the handler, so this can run on any thread.
     */
    protected final boolean isSDCardReady(long requiredSize) {

        boolean result = false;
        if (!QubeFileUtil.isSdCardMounted()) {
            Message msg = mHandler.obtainMessage(EVENT_SHOW_TOAST);
            msg.arg1 = R.string.file_picker_sdcard_not_exist;
            msg.sendToTarget();
        } else {
            // requiredSize 小于0 的情况表示未知
            if (requiredSize >= 0) {
                long availableSdCardSize = QubeFileUtil.getSdcardAvailableBytes();
                if (availableSdCardSize < requiredSize) {
                    Message msg = mHandler.obtainMessage(EVENT_SHOW_TOAST);
                    msg.arg1 = R.string.no_space_on_sdcard;
                    msg.sendToTarget();
                } else {
                    result = true;
                }
            } else {
                result = true;
            }

        }

        return result;
    }

    protected final void notifyDownloadExit() {
        mUiManager.cancelAllNotifcation();
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    // QubeDownloadTaskObserver 会将 QubeDownloadData 对象 传给Ui模块
    @Override
    public final void onTaskStateChanged(QubeDownloadTask downloadTask) {

        // A null task is logged and ignored.
        if (downloadTask == null) {
            QubeLog.warn(TAG, "onTaskStateChanged downloadTask is null");
            return;
        }

        // A task with no record produces no bookkeeping and no observer callbacks.
        QubeDownloadData downloadData = downloadTask.getDownloadData();

        if (downloadData != null) {

            // complete
            if (downloadTask.mStatus == 3) {
                // On completion the task leaves the ongoing list before startTaskAsNeed runs, so
                // the freed slot counts. The record leaves the not-completed list, so startTask
                // cannot pick it again, and it is added to the front of the completed list.
                removeOngoingTaskById(downloadData.getId());
                removeNotCompleteTaskDataInfoById(downloadData.getId());
                addCompletedDownloadData(downloadData);

                // check it need to start next task
                startTaskAsNeed();

                mUiManager.notifyDownloadMessage(downloadData);
                // remove Extra
                int id = downloadData.getId();
                // The forceStartDownload observer for this id is dropped once the task has
                // completed; the restart observer is handled separately further down.
                removeExtraTaskObserver(id);

            } else {
                if (downloadTask.mStatus == 1) {

                    synchronized (mOngoingTaskList) {
                        // When a task starts while the ongoing list holds more than
                        // MAX_TASK_THREAD tasks, the notification of the task at index 0 is
                        // removed. Example: with three ongoing tasks, the first one's notification
                        // is removed before the new task's notification is shown.
                        if (mOngoingTaskList.size() > MAX_TASK_THREAD) {
                            QubeDownloadTask task = (QubeDownloadTask)mOngoingTaskList.get(0);
                            QubeDownloadData data = task.getDownloadData();
                            if (data != null) {
                                mUiManager.removeDownloadNotification(data.getId());
                            }
                        }
                    }

                    mUiManager.notifyDownloadOngoing(downloadData);
                } else {
                    if (downloadTask.mStatus == 5) {
                        // A cancelled task only loses its notification here; cancelOngoingTaskById
                        // has already taken it out of the ongoing list.
                        mUiManager.removeDownloadNotification(downloadData.getId());
                    } else {
                        if (downloadTask.mStatus == 4) {
                            // A failed task frees its slot but stays in the not-completed list
                            // with status 4, so resumeTask and onNetworkChanged can retry it. Its
                            // extra observer is kept unless the record asks for removal.
                            removeOngoingTaskById(downloadData.getId());
                            // check it need to start next task
                            startTaskAsNeed();

                            mUiManager.notifyDownloadMessage(downloadData);
                            if (downloadData.getRemoveFailedObserver()) {
                                // remove extra
                                int id = downloadData.getId();
                                removeExtraTaskObserver(id);
                            }
                        }
                    }

                }

            }

            // Runs after the bookkeeping above, so the UI observers see lists that already reflect
            // the change.
            Iterator iterator = mTaskObserver.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                TaskObserver taskObserver = (TaskObserver)iterator.next();
                notifyUITaskChanged(downloadTask, taskObserver);
            } while (true);

            // Observers added by registerObserverForNotCompleteTask hear every change for their id
            // and are dropped once the task reports status 3 or 4.
            if (mReStartExtraObserverMap != null) {
                int taskId = downloadData.getId();

                QubeDownloadTaskObserver downloadTaskObserver = (QubeDownloadTaskObserver)mReStartExtraObserverMap.get(taskId);
                if (downloadTaskObserver != null) {
                    downloadTaskObserver.onTaskStateChanged(downloadTask);

                    if (downloadTask.mStatus == 3
                            || downloadTask.mStatus == 4) {

                        mReStartExtraObserverMap.remove(taskId);
                    }
                }
            }
        }
    }

    // 为未完成的任务注册 ExtraObserver，任务已完成或失败时返回 null
    public final QubeDownloadData registerObserverForNotCompleteTask(String url, String fileName,QubeDownloadTaskObserver observer) {
        QubeDownloadData result = null;
        // Empty arguments or a null observer give null.
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(fileName) || observer == null) {
            QubeLog.warn(TAG, "registerObserverForNotCompleteTask -- param is err");
            return result;
        }

        result = QubeDownloadProviderManager.getDownloadTaskData(url, fileName);

        if (result != null) {
            int status = result.getStatus();

            // A completed (3) or failed (4) record gives null and registers nothing. For any other
            // status the record is returned. The observer is stored only when forceStartDownload
            // has not already stored one for this id.
            if (status == 3 || status == 4) {
                result = null;
            } else {
                if (mReStartExtraObserverMap == null) {
                    // Created on first use with room for two entries; onTaskStateChanged skips the
                    // lookup while it is still null.
                    mReStartExtraObserverMap = new SparseArray(2);
                }
                
                int taskId = result.getId();
                if (((QubeDownloadTaskObserver)mExtraObserverMap.get(taskId)) == null) {
                    mReStartExtraObserverMap.put(taskId, observer);
                }
            }
        }

        return result;
    }

    /**
     * Id -1, the value returned by failed adds, is ignored.
     */
    protected final void removeExtraTaskObserver(int taskId) {
        if (taskId != -1) {
            // remove extra
            if (mExtraObserverMap != null) {
                mExtraObserverMap.remove(taskId);
            }
        }
    }

    
    // 根据 downloadId 删除未完成list中的 QubeDownloadData ，并且不会删除目标文件
    protected final QubeDownloadData removeNotCompleteTaskDataInfoById(int downloadId) {
        // Leaves the target file on disk; the break after remove(i) keeps the stale count from
        // indexing past the end.
        QubeDownloadData result = null;
        synchronized (mNotCompletedTaskDataList) {
            int count = mNotCompletedTaskDataList.size();
            for (int i = 0; i < count; i++) {
                if (((QubeDownloadData)mNotCompletedTaskDataList.get(i)).getId() == downloadId) {

                    result = (QubeDownloadData)mNotCompletedTaskDataList.remove(i);
                    break;
                }
            }
            return result;
        }
    }

    /**
     * Removes and returns the first ongoing task whose record has this id, or null; unlike
     * cancelOngoingTaskById it does not cancel the task.
     */
    protected final QubeDownloadTask removeOngoingTaskById(int Id) {
        QubeDownloadTask result = null;
        
        synchronized (mOngoingTaskList) {
            int count = mOngoingTaskList.size();
            for (int i = 0; i < count; i++) {
                QubeDownloadTask task = (QubeDownloadTask)mOngoingTaskList.get(i);
                QubeDownloadData data = task.getDownloadData();
                if (data.getId() == Id) {
                    mOngoingTaskList.remove(task);
                    result = task;
                    break;
                }
            }
        }
        return result;
    }

    public final void removeTaskObserver(TaskObserver observer) {
        mTaskObserver.remove(observer);
    }

    /**
     * Finds the id only in the completed list. It returns the new id from addRestartTaskInfo, or
     * -1, and then lets the queue pick the re-added record.
     */
    public final int restartTask(int downloadId) {
        int result = -1;
        QubeDownloadData data = getCompleteTaskDataInfoById(downloadId);
        if (data == null) {
            QubeLog.warn(TAG, "restartTask, but getCompletedTaskData is null");
            return result;
        } else {

            result = addRestartTaskInfo(data);

            // start next task
            startTaskAsNeed();
        }
        return result;
    }

    /**
     * Acts only on status 5 (cancelled) or 4 (failed). Progress is reset to 0 when the partial
     * file is missing, or when it is shorter than the stored progress. Example: stored 4096 bytes
     * and a 1000-byte file means a restart from 0 with a toast. A 5000-byte file keeps 4096.
     * addResumeTaskInfo then saves status 0 and that progress.
     */
    public final void resumeTask(int downloadId) {
        QubeDownloadData downLoadData = getNotCompleteTaskDataInfoById(downloadId);
        if (downLoadData == null) {
            QubeLog.e(TAG, "resumeTask but get getNotCompletedTaskData is null");
            return;
        }

        int downloadStatus = downLoadData.getStatus();
        if (downloadStatus == 5 || downloadStatus == 4) {

            // check file path
            File file = null;
            String filePath = downLoadData.getFileFolderPath();
            String fileName = downLoadData.getFileName();
            boolean isExist = new File(filePath, fileName).exists();

            if (!isExist) {
                // 已经下载到的文件已不存在，需要重新下载
                downLoadData.setDownloadedSize(0L);

                // 弹出提示信息
                Message msg = mHandler.obtainMessage(EVENT_SHOW_TOAST);
                msg.arg1 = R.string.download_file_will_redownload;
                msg.sendToTarget();
            } else {
                file = new File(downLoadData.getFileFolderPath(), downLoadData.getFileName());
                if (file.length() < downLoadData.getDownloadedSize()) {
                    // 如果实际的文件长度比存储的进度小，继续下载会导致缺少字节，重新下载
                    downLoadData.setDownloadedSize(0L);
                    Message msg = mHandler.obtainMessage(EVENT_SHOW_TOAST);
                    msg.arg1 = R.string.download_file_will_redownload;
                    msg.sendToTarget();
                }
            }

            addResumeTaskInfo(downLoadData);

            // start next task
            startTaskAsNeed();
        }

    }

    /**
     * Saves each running record before cancelling its task, so the database keeps the latest
     * progress. The lists keep their records; the constructor's reset runs when the manager is
     * next created.
     */
    public final void shutdown()

    {
        synchronized (mOngoingTaskList) {
            Iterator iterator = mOngoingTaskList.iterator();
            do {
                if (!iterator.hasNext())
                    break;

                QubeDownloadTask task = (QubeDownloadTask)iterator.next();
                QubeDownloadData data = task.getDownloadData();

                // save current statue
                QubeDownloadProviderManager.updateTaskData(data);
                task.cancelTask();
            } while (true);
            mOngoingTaskList.clear();
        }

        mUiManager.cancelAllNotifcation();
    }

    /**
     * Starts a task outside all bookkeeping: no database row, no list entry, no manager observer,
     * and no slot limit. Only the given observer hears its changes. The start itself is posted to
     * the main looper.
     */
    public final void startNewTaskAtOnceNoCheckAndRecord(
            QubeDownloadData downloadData, QubeDownloadTaskObserver downloadTaskObserver) {

        if (downloadData != null) {
            QubeDownloadTask downloadTask = new QubeDownloadTask(downloadData);
            if (downloadTaskObserver != null) {
                downloadTask.addObserver(downloadTaskObserver);
            }

            Message msg = mHandler.obtainMessage(MSG_RUN_TASK_ATONCE, downloadTask);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The two locks are taken one after the other, not nested. A non-empty queue posts one
     * MSG_RUN_TASK even if no record has status 0; startTask then finds nothing. Example: one
     * ongoing task and three queued records post one message, which starts one task.
     */
    protected final void startTaskAsNeed() {

        synchronized (mOngoingTaskList) {
            // check if there are less than MAX tasks
            if (mOngoingTaskList.size() >= MAX_TASK_THREAD) {
                return;
            }
        }

        synchronized (mNotCompletedTaskDataList) {
            if (mNotCompletedTaskDataList.size() > 0) {
                mHandler.sendEmptyMessage(MSG_RUN_TASK);
            }
        }

    }

    @Override
    public final void startup(Context context) {
    }

    @Override
    public final void startupAsyn() {
    }

    /**
     * Toast shown when a request matches a record with status 0, 1 or 2.
     */
    public final void toastOngoingDownload() {
        Message msg = mHandler.obtainMessage(EVENT_SHOW_TOAST);
        msg.arg1 = R.string.download_task_started_already;
        msg.sendToTarget();
    }

    /**
     * The network changed and the device is connected: coming back from no network, the tasks
     * that failed meanwhile go on.
     */
    public final void onNetworkChanged(int networkType, int oldNetworkType) {
        // Acts only when the previous network type was TYPE_NONE; networkType is not read.
        if (oldNetworkType != NetworkUtil.TYPE_NONE) {
            return;
        }
        List failed = new LinkedList();
        // The failed records are copied under the lock first, so resumeTask, which locks and may
        // add to this list, runs while no iterator over it is open.
        synchronized (mNotCompletedTaskDataList) {
            for (Object o : mNotCompletedTaskDataList) {
                if (((QubeDownloadData) o).getStatus() == 4) {
                    failed.add(o);
                }
            }
        }
        for (Object o : failed) {
            resumeTask(((QubeDownloadData) o).getId());
        }
    }

    /** The name itself when no such file is in the folder, else "name(1).ext", "name(2).ext"... */
    private static String getUniqueFileName(String folder, String fileName) {
        // A null name or a free name is returned unchanged. Only names that already exist get a
        // number.
        if (fileName == null || !new File(folder, fileName).exists()) {
            return fileName;
        }
        int dot = fileName.lastIndexOf('.');
        // A dot at index 0 does not count as an extension. Example: ".bashrc" becomes
        // ".bashrc(1)", "README" becomes "README(1)", and "a.tar.gz" becomes "a.tar(1).gz".
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        String ext = dot > 0 ? fileName.substring(dot) : "";
        int copyNumber = 1;
        String name;
        // Tries (1), (2) and so on until a free name is found. Example: with "a.apk" and
        // "a(1).apk" on disk the result is "a(2).apk". Nothing is created here, so the name is not
        // reserved until a caller makes the file.
        do {
            name = base + "(" + copyNumber++ + ")" + ext;
        } while (new File(folder, name).exists());
        return name;
    }
}
