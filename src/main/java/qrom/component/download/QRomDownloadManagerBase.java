/*
 * Runs the download engine. Tasks are rows of DownloadProvider's download table, mirrored in two
 * in-memory lists split by whether their status is 3 (finished). Each command changes a task's
 * status and calls onTaskStateChanged, which saves the row and tells the notification, the
 * observers and other processes. scheduleTasks then starts waiting tasks on the pool while
 * TaskCounter grants threads. Each DownloadTaskRunner reports back through onProgress, onFinished,
 * onFailed and onStopped, which move the task between lists and schedule again. The statuses the
 * code uses are 0 waiting, 1 started, 2 in progress, 3 finished, 4 failed, 5 paused and 6 deleted.
 */
package qrom.component.download;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qlauncher.db.DownloadProvider;

import qrom.component.download.engine.DownloadTaskRunner;

/**
 * The download engine: keeps the tasks in the download table of DownloadProvider, runs them over
 * HTTP on a few threads (TaskCounter), and tells observers, the notification and other processes
 * each change of state. The subclass supplies the toasts, notifications, log and folder.
 */
public abstract class QRomDownloadManagerBase implements DownloadTaskRunner.Callback {
    /** Observer key that hears every task. */
    public static final int ALL_TASKS = -100;

    protected final Context context;
    /** Running tasks by id. */
    final Map<Integer, DownloadTaskRunner> ongoingTaskMap = new HashMap<Integer, DownloadTaskRunner>();
    /**
     * Tasks not yet finished, in table id order after loading and then in the order they were
     * added; each list is guarded by locking on the list itself.
     */
    final List<DownloadTask> notCompletedTaskList = new ArrayList<DownloadTask>();
    /**
     * Finished tasks (status 3); loading, onFinished, restartTask and deleteTask keep a task in at
     * most one of the two lists.
     */
    final List<DownloadTask> completedTaskList = new ArrayList<DownloadTask>();
    /**
     * One listener per key, either a task id or ALL_TASKS; adding a second listener for the same
     * key replaces the first.
     */
    private final SparseArray<TaskStateListener> observers = new SparseArray<TaskStateListener>();
    private final TaskCounter counter;
    /**
     * The cached pool sets no limit of its own; how many runners start is decided by TaskCounter
     * in scheduleTasks.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Listeners and the subclass's notification and toast hooks run on the main thread through
     * this handler.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private QRomDownloadManagerBase subclsInstance;

    protected QRomDownloadManagerBase(Context context) {
        // Prefers the application context so that the engine does not hold an activity; the given
        // context is used only when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        counter = new TaskCounter(this);
        // The lists are filled here, before any command or query can reach the engine.
        loadTasks();
    }

    protected final void registerSubclsInstance(QRomDownloadManagerBase instance) {
        subclsInstance = instance;
    }

    /* hooks of the subclass */

    public void notifyGlobalToast(int toastType, int errCode) {
    }

    public abstract void notifyUpdateNotification(DownloadTask downloadInfo);

    public abstract void notifyRemoveAllDownloadNotification();

    public abstract void notifyDownloadErrStatistic(int errCode);

    public abstract File getDownloadDir();

    public abstract void logd(String tag, String msg);

    public abstract void logi(String tag, String msg);

    public abstract void logw(String tag, String msg);

    public abstract void loge(String tag, String msg);

    /* store */

    private ContentResolver resolver() {
        return context.getContentResolver();
    }

    /**
     * Fills both lists from the table in id order; a failing query is logged and keeps the tasks
     * read so far, and the cursor is closed either way.
     */
    private void loadTasks() {
        Cursor c = null;
        try {
            c = resolver().query(DownloadProvider.downloadUri, null, null, null, "id ASC");
            while (c != null && c.moveToNext()) {
                DownloadTask task = new DownloadTask();
                task.setId(c.getInt(c.getColumnIndex("id")));
                task.setUrl(c.getString(c.getColumnIndex("url")));
                task.setTitle(c.getString(c.getColumnIndex("title")));
                task.setFileName(c.getString(c.getColumnIndex("filename")));
                task.setFolder(c.getString(c.getColumnIndex("filefolder")));
                task.setTotalSize(c.getLong(c.getColumnIndex("totalsize")));
                task.setDownloadSize(c.getLong(c.getColumnIndex("downloadsize")));
                task.setTaskType(c.getInt(c.getColumnIndex("tasktype")));
                task.setPatch(c.getInt(c.getColumnIndex("ispatch")) != 0);
                task.setMd5(c.getString(c.getColumnIndex("md5")));
                task.setExtraStr(c.getString(c.getColumnIndex("extrastr")));
                task.setErrCode(c.getInt(c.getColumnIndex("errcode")));
                int status = c.getInt(c.getColumnIndex("status"));
                // a task that was running when the process ended waits for a resume
                task.setStatus(status == 0 || status == 1 || status == 2 ? 5 : status);
                // The stored status decides the list, not the rewritten one: only a row saved as 3
                // counts as finished.
                if (status == 3) {
                    completedTaskList.add(task);
                } else {
                    notCompletedTaskList.add(task);
                }
            }
        } catch (RuntimeException e) {
            loge("QRomDownloadManagerBase", "load tasks failed: " + e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Holds every column except id, so the same values serve insert, where the provider assigns
     * the id, and update by id.
     */
    private static ContentValues toValues(DownloadTask task) {
        ContentValues values = new ContentValues();
        values.put("url", task.getUrl());
        values.put("title", task.getTitle());
        values.put("filename", task.getFileName());
        values.put("filefolder", task.getFolder());
        values.put("totalsize", task.getTotalSize());
        values.put("downloadsize", task.getDownloadedBytes());
        values.put("status", task.getStatus());
        values.put("tasktype", task.getTaskType());
        values.put("ispatch", task.getPatchFlag() ? 1 : 0);
        values.put("md5", task.getMd5());
        values.put("extrastr", task.getExtraStr());
        values.put("errcode", task.getErrCode());
        return values;
    }

    private void saveTask(DownloadTask task) {
        try {
            // A failed update is only logged, and the in-memory task keeps its new state.
            resolver().update(DownloadProvider.downloadUri, toValues(task), "id = ?",
                    new String[] { String.valueOf(task.getId()) });
        } catch (RuntimeException e) {
            loge("QRomDownloadManagerBase", "save task failed: " + e);
        }
    }

    /* queries */

    public final DownloadTask getTaskDataById(int id) {
        // Searches unfinished tasks first, then finished ones. The task returned is the live
        // object shared with the lists, so changing it changes the engine's state.
        DownloadTask task = getNotCompletedTaskDataById(id);
        if (task == null) {
            synchronized (completedTaskList) {
                for (DownloadTask t : completedTaskList) {
                    if (t.getId() == id) {
                        return t;
                    }
                }
            }
        }
        return task;
    }

    public final DownloadTask getNotCompletedTaskDataById(int id) {
        synchronized (notCompletedTaskList) {
            for (DownloadTask t : notCompletedTaskList) {
                if (t.getId() == id) {
                    return t;
                }
            }
        }
        return null;
    }

    public final DownloadTask getTaskDataByUrl(String url) {
        // Searches a snapshot of both lists, unfinished first, and returns the first task with an
        // equal URL; TextUtils.equals also treats two null URLs as equal.
        for (DownloadTask t : allTasks()) {
            if (TextUtils.equals(t.getUrl(), url)) {
                return t;
            }
        }
        return null;
    }

    public final List<DownloadTask> getTaskDataByTaskType(int taskType) {
        List<DownloadTask> list = new ArrayList<DownloadTask>();
        for (DownloadTask t : allTasks()) {
            if (t.getTaskType() == taskType) {
                list.add(t);
            }
        }
        return list;
    }

    public final List<DownloadTask> getNotCompletedTaskDataList() {
        synchronized (notCompletedTaskList) {
            // Copies the list but not the tasks, so callers can iterate without the lock while the
            // tasks themselves keep changing.
            return new ArrayList<DownloadTask>(notCompletedTaskList);
        }
    }

    public final List<DownloadTask> getCompletedTaskDataList() {
        synchronized (completedTaskList) {
            return new ArrayList<DownloadTask>(completedTaskList);
        }
    }

    private List<DownloadTask> allTasks() {
        List<DownloadTask> list = getNotCompletedTaskDataList();
        list.addAll(getCompletedTaskDataList());
        return list;
    }

    /* observers */

    public final void addTaskObserver(int taskId, TaskStateListener listener) {
        synchronized (observers) {
            observers.put(taskId, listener);
        }
    }

    public final void removeTaskObserver(int taskId) {
        synchronized (observers) {
            observers.remove(taskId);
        }
    }

    /** Tells the observer of eventId (a task id, or ALL_TASKS) on the main thread. */
    public void fireObserverEvent(int eventId, final DownloadTask task) {
        final TaskStateListener listener;
        synchronized (observers) {
            listener = observers.get(eventId);
        }
        // The listener is looked up now but called later on the main thread with the task object
        // itself, so it sees the task's state at the moment it runs.
        if (listener != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onTaskStateChanged(task);
                }
            });
        }
    }

    /** Stores the task's new state and tells everyone who follows it. */
    public void onTaskStateChanged(final DownloadTask task) {
        // A deleted task (6) no longer has a row, because deleteTask removed it, so there is
        // nothing to update.
        if (task.getStatus() != 6) {
            saveTask(task);
        }
        // The subclass's notification is posted to the main thread first. Then come the task's own
        // observer, the ALL_TASKS observer and the broadcast to other processes.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyUpdateNotification(task);
            }
        });
        fireObserverEvent(task.getId(), task);
        fireObserverEvent(ALL_TASKS, task);
        DownloadUtils.sendStateBroadcast(context, task);
    }

    /* commands */

    /** Adds the task and starts it when a thread is free (paused when not auto-start); returns its id, or -1. */
    public final int addNewTask(DownloadTask task) {
        if (task == null || TextUtils.isEmpty(task.getUrl())) {
            return -1;
        }
        // A URL that is already present and unfinished is not added again. The caller gets the
        // existing id after toast 102, and a failed (4) or paused (5) task is resumed.
        DownloadTask same = getTaskDataByUrl(task.getUrl());
        if (same != null && same.getStatus() != 3) {
            notifyGlobalToast(102, 0);
            if (same.getStatus() == 4 || same.getStatus() == 5) {
                resumeTask(same.getId());
            }
            return same.getId();
        }
        // A finished task with the same URL is dropped with its row. Because it has status 3 and
        // deleteFile is false, its file stays, and the new task may then get a numbered name
        // below.
        if (same != null) {
            deleteTask(same.getId(), false);
        }
        if (TextUtils.isEmpty(task.getFolder())) {
            task.setFolder(getDownloadDir().getAbsolutePath());
        }
        if (TextUtils.isEmpty(task.getFileName())) {
            // Uses the URL's last path segment as the file name, so a path ending in /pkg/app.apk
            // gives app.apk. File.getName keeps only the part after any separator, and an empty,
            // "." or ".." name falls back to the URL's hash code in hex.
            String name = Uri.parse(task.getUrl()).getLastPathSegment();
            name = name == null ? null : new File(name).getName();
            if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
                name = Integer.toHexString(task.getUrl().hashCode());
            }
            task.setFileName(name);
        }
        File file = new File(task.getFolder(), task.getFileName());
        // With autoRename the existing file is kept and the task gets the next free numbered name;
        // without it the task keeps the name of the existing file.
        if (file.exists() && task.isAutoRename()) {
            task.setFileName(freeName(task.getFolder(), task.getFileName()));
        }
        // A new task starts at 0 bytes: waiting (0) when auto-start is set, paused (5) otherwise.
        task.setStatus(task.isAutoStart() ? 0 : 5);
        task.setDownloadSize(0);
        try {
            Uri uri = resolver().insert(DownloadProvider.downloadUri, toValues(task));
            // The provider's insert URI carries the new row id, which becomes the task id.
            task.setId((int) ContentUris.parseId(uri));
        } catch (RuntimeException e) {
            loge("QRomDownloadManagerBase", "add task failed: " + e);
            return -1;
        }
        if (task.getId() < 0) {
            return -1;
        }
        synchronized (notCompletedTaskList) {
            notCompletedTaskList.add(task);
        }
        logd("QRomDownloadManagerBase", "add task id=" + task.getId() + " url=" + task.getUrl());
        // The task is already in the list here, so observers and scheduleTasks can find it.
        onTaskStateChanged(task);
        scheduleTasks();
        return task.getId();
    }

    /**
     * Tries base(1), base(2) and so on, with the number placed before the last dot, until no such
     * file exists in the folder: app.apk gives app(1).apk, then app(2).apk. A name with no dot, or
     * only a leading dot such as .cfg, gets the number at its end, as in .cfg(1).
     */
    private static String freeName(String folder, String name) {
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1;; i++) {
            String candidate = base + "(" + i + ")" + ext;
            if (!new File(folder, candidate).exists()) {
                return candidate;
            }
        }
    }

    /** Adds the task, follows it with the listener (may be null) and starts it now. */
    public final int startDownloadAtOnce(DownloadTask task, boolean showToast, TaskStateListener listener) {
        int id = addNewTask(task);
        // Only a positive id counts as added. The id of an existing unfinished task with the same
        // URL also passes, so the listener is attached to that task.
        if (id > 0) {
            if (listener != null) {
                addTaskObserver(id, listener);
            }
            DownloadTask added = getNotCompletedTaskDataById(id);
            // scheduleTasks inside addNewTask may already have started the task (status 1), so
            // only a task that is still waiting is started here; startTask does this without
            // asking TaskCounter for a thread.
            if (added != null && added.getStatus() == 0) {
                startTask(added);
            }
            if (showToast) {
                notifyGlobalToast(101, 0);
            }
        }
        return id;
    }

    /** Pauses the task (status 5). */
    public final void cancelTask(int id) {
        DownloadTaskRunner runner;
        synchronized (ongoingTaskMap) {
            runner = ongoingTaskMap.get(id);
        }
        // A running task is only asked to pause, and no status is set here; the runner decides
        // what follows.
        if (runner != null) {
            runner.pause();
            return;
        }
        DownloadTask task = getNotCompletedTaskDataById(id);
        // A task that is already paused is not reported again; a finished task is not in this list
        // and stays as it is.
        if (task != null && task.getStatus() != 5) {
            task.setStatus(5);
            onTaskStateChanged(task);
        }
    }

    public final void resumeTask(int id) {
        DownloadTask task = getNotCompletedTaskDataById(id);
        // Only failed (4) and paused (5) tasks resume: the error code is cleared and the task
        // waits (0) for scheduleTasks.
        if (task != null && (task.getStatus() == 4 || task.getStatus() == 5)) {
            task.setStatus(0);
            task.setErrCode(0);
            onTaskStateChanged(task);
            scheduleTasks();
        }
    }

    public final void resumeTask(DownloadTask task) {
        if (task != null) {
            resumeTask(task.getId());
        }
    }

    /** Downloads the task again from the first byte. */
    public final void restartTask(DownloadTask data) {
        if (data == null) {
            return;
        }
        DownloadTask task = getTaskDataById(data.getId());
        // An id the engine does not know is treated as a new task.
        if (task == null) {
            addNewTask(data);
            return;
        }
        // The runner is stopped before its file is deleted, and the task moves back to the
        // unfinished list whether or not it had finished.
        stopRunner(task.getId());
        new File(task.getFolder(), task.getFileName()).delete();
        synchronized (completedTaskList) {
            completedTaskList.remove(task);
        }
        synchronized (notCompletedTaskList) {
            if (!notCompletedTaskList.contains(task)) {
                notCompletedTaskList.add(task);
            }
        }
        // Both sizes go back to 0, so the download restarts from the first byte and
        // DownloadUtils.getProgress falls back to its estimate for an unknown total.
        task.setDownloadSize(0);
        task.setTotalSize(0);
        task.setErrCode(0);
        task.setStatus(0);
        onTaskStateChanged(task);
        scheduleTasks();
    }

    public final void deleteTask(int id, boolean deleteFile) {
        DownloadTask task = getTaskDataById(id);
        // A runner with this id is stopped even when no task is found.
        stopRunner(id);
        if (task == null) {
            return;
        }
        synchronized (notCompletedTaskList) {
            notCompletedTaskList.remove(task);
        }
        synchronized (completedTaskList) {
            completedTaskList.remove(task);
        }
        try {
            resolver().delete(DownloadProvider.downloadUri, "id = ?", new String[] { String.valueOf(id) });
        } catch (RuntimeException e) {
            loge("QRomDownloadManagerBase", "delete task failed: " + e);
        }
        // An unfinished task's partial file is always removed; a finished task's file is removed
        // only when deleteFile is set.
        if (deleteFile || task.getStatus() != 3) {
            new File(task.getFolder(), task.getFileName()).delete();
        }
        // Status 6 is set after the row is gone, so onTaskStateChanged skips saving but still
        // notifies everyone; scheduleTasks can then start other waiting tasks.
        task.setStatus(6);
        onTaskStateChanged(task);
        scheduleTasks();
    }

    public final void deleteAllTask(boolean deleteFile) {
        // Works on a snapshot, so deleting inside the loop does not disturb the iteration.
        for (DownloadTask t : allTasks()) {
            deleteTask(t.getId(), deleteFile);
        }
        notifyRemoveAllDownloadNotification();
    }

    private void stopRunner(int id) {
        DownloadTaskRunner runner;
        synchronized (ongoingTaskMap) {
            // The runner is removed from the map before cancel, so its later onStopped sees
            // finishRunner return false.
            runner = ongoingTaskMap.remove(id);
        }
        if (runner != null) {
            runner.cancel();
        }
    }

    /* running */

    /** Starts waiting tasks while TaskCounter gives threads. */
    final void scheduleTasks() {
        // Walks a snapshot in list order, so earlier tasks get threads first, and stops at the
        // first refused request instead of trying the rest.
        for (DownloadTask task : getNotCompletedTaskDataList()) {
            if (task.getStatus() != 0) {
                continue;
            }
            synchronized (ongoingTaskMap) {
                if (ongoingTaskMap.containsKey(task.getId())) {
                    continue;
                }
            }
            if (!counter.requestOneThread()) {
                break;
            }
            startTask(task);
        }
    }

    private void startTask(DownloadTask task) {
        File file = new File(task.getFolder(), task.getFileName());
        // Tasks of type NONE or UPDATE run at priority 1, all others at 2.
        int priority = task.getTaskType() == QRomDownloadManager.TASK_TYPE_NONE
                || task.getTaskType() == QRomDownloadManager.TASK_TYPE_UPDATE ? 1 : 2;
        DownloadTaskRunner runner = new DownloadTaskRunner(task, file, priority, this);
        // Checking and putting happen in one locked step, so two callers cannot both run the same
        // id; the caller that loses drops its runner before it ever starts.
        synchronized (ongoingTaskMap) {
            if (ongoingTaskMap.containsKey(task.getId())) {
                return;
            }
            ongoingTaskMap.put(task.getId(), runner);
        }
        // Status 1 is reported before the runner is handed to the pool.
        task.setStatus(1);
        onTaskStateChanged(task);
        executor.execute(runner);
    }

    /** Puts every task that is not running and was started back to waiting. */
    final void resetTasks() {
        for (DownloadTask task : getNotCompletedTaskDataList()) {
            boolean running;
            synchronized (ongoingTaskMap) {
                running = ongoingTaskMap.containsKey(task.getId());
            }
            // Started tasks (1 or 2) with no runner go back to waiting and are saved, but nobody
            // is notified and nothing is scheduled here.
            if (!running && (task.getStatus() == 1 || task.getStatus() == 2)) {
                task.setStatus(0);
                saveTask(task);
            }
        }
    }

    /** Messages of the engine: 19 is a failed download thread (arg the error code). */
    final void handleMessage(final int what, final int arg, Object obj) {
        // Only message 19 is handled; the toast 103 carries the error code and is shown on the
        // main thread.
        if (what == 19) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyGlobalToast(103, arg);
                }
            });
        }
    }

    private DownloadTask taskOf(DownloadTaskRunner runner) {
        return (DownloadTask) runner.getTask();
    }

    /**
     * Removes the entry only if the map still holds this very runner for its task id; returns
     * false when stopRunner has removed it or another runner has taken its place.
     */
    private boolean finishRunner(DownloadTaskRunner runner) {
        synchronized (ongoingTaskMap) {
            if (ongoingTaskMap.get(taskOf(runner).getId()) == runner) {
                ongoingTaskMap.remove(taskOf(runner).getId());
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onProgress(DownloadTaskRunner runner) {
        DownloadTask task = taskOf(runner);
        // Every progress report sets status 2, saves the row and notifies all followers.
        task.setStatus(2);
        onTaskStateChanged(task);
    }

    @Override
    public final void onFinished(DownloadTaskRunner runner) {
        DownloadTask task = taskOf(runner);
        finishRunner(runner);
        task.setStatus(3);
        // The task moves between the lists under each list's own lock, one lock after the other.
        synchronized (notCompletedTaskList) {
            notCompletedTaskList.remove(task);
        }
        synchronized (completedTaskList) {
            completedTaskList.add(task);
        }
        logi("QRomDownloadManagerBase", "task " + task.getId() + " finished, " + task.getDownloadedBytes() + " bytes");
        onTaskStateChanged(task);
        scheduleTasks();
    }

    @Override
    public final void onFailed(DownloadTaskRunner runner, int errCode) {
        DownloadTask task = taskOf(runner);
        finishRunner(runner);
        task.setErrCode(errCode);
        // Network errors of auto-retry tasks are retried: a retry count of 0 becomes 1, 1 becomes
        // 2, and at 2 the task fails, so a task gets at most three attempts. A retried task waits
        // (0) and scheduleTasks below picks it up.
        if (task.isAutoRetry() && task.getRetryCount() < 2 && errCode == DownloadTaskRunner.ERR_NETWORK) {
            task.setRetryCount(task.getRetryCount() + 1);
            task.setStatus(0);
        } else {
            // Any other failure marks the task failed (4), reports the error code to statistics,
            // gives a thread back to TaskCounter and shows toast 103 with the code.
            task.setStatus(4);
            notifyDownloadErrStatistic(errCode);
            counter.recycleThreadOnError();
            handleMessage(19, errCode, task);
        }
        logw("QRomDownloadManagerBase", "task " + task.getId() + " failed, err=" + errCode);
        onTaskStateChanged(task);
        scheduleTasks();
    }

    @Override
    public final void onStopped(DownloadTaskRunner runner) {
        DownloadTask task = taskOf(runner);
        // A runner no longer in the map is ignored unless its stop status is 6. Only a runner that
        // is still mapped and has another stop status sets the task to that status; with stop
        // status 6, only scheduleTasks runs.
        if (!finishRunner(runner) && runner.getStopStatus() != 6) {
            return;
        }
        if (runner.getStopStatus() != 6) {
            task.setStatus(runner.getStopStatus());
            onTaskStateChanged(task);
        }
        scheduleTasks();
    }
}
