/*
 * Queues and runs downloads of a theme package and its per-app icon files, tracks each theme's
 * state and progress, and reports changes to registered listeners. Public calls set a theme's
 * state at once on the caller's thread and post a numbered command to a lazily created worker
 * HandlerThread, where handleMessage turns it into a ThemeDownloadHandler job for one entry at a
 * time. The download library reports entry changes through onTaskStateChanged, which saves each
 * entry's status through ThemeDataWorker and then starts the theme's next entry, finishes the
 * theme or fails it. Theme states, entry lists and running jobs live in three maps, each guarded
 * by its own lock, and entry lists are also kept in the database and reloaded when the singleton
 * is built. After a command the worker quits once it has been idle for the timeout, and the
 * process may be killed once no activity is counted and no job is registered.
 */
package com.tencent.qlauncher.theme.download;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.bspatch.BsPatchManager;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.controller.ThemeDataWorker;
import com.tencent.qlauncher.theme.controller.ThemeWupManager;
import com.tencent.qlauncher.theme.core.ThemeIconUtils;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.theme.hdicons.HDIconHelper;
import com.tencent.qlauncher.theme.hdicons.HDIconUpdateService;
import com.tencent.qlauncher.theme.hdicons.HdIconInfo2;
import com.tencent.qube.asset.StringUtils;
import com.tencent.yiya.manager.NetworkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import qrom.component.download.QRomDownloadManager;
import qrom.component.download.TaskStateListener;
import qrom.component.log.QRomLog;

/**
 * Acts as the Handler.Callback for both the main-thread handler (toast message 1) and the worker
 * handler (messages 11 to 17), and implements TaskStateListener so onTaskStateChanged receives
 * entry status changes.
 */
public class ThemeDownloadManager implements Handler.Callback, TaskStateListener {
    private static ThemeDownloadManager instance;
    
    private final int timeout = 30000; // delay before the idle worker thread quits

    /**
     * workerHandler stays null until the first command and becomes null again once message 11
     * quits its looper; sendToWorker, killProcessIfNeeded and message 11 change it while holding
     * this object's lock.
     */
    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * Bound to the main looper; postToast is its only sender, so it only ever handles message 1.
     */
    private Handler mainHandler;
    
    /**
     * Maps theme id to its ThemeTaskState. Insertion order decides which waiting theme
     * startTaskAsNeed(-1) picks next, and every access synchronizes on the map itself.
     */
    private LinkedHashMap themeStates = new LinkedHashMap();
    
    @SuppressWarnings("unchecked")
    private SparseArray listeners = new SparseArray();
    
    @SuppressWarnings("unchecked")
    private SparseArray ongoingTasks = new SparseArray(2);
    
    @SuppressWarnings("unchecked")
    private SparseArray taskDataMap;
    
    private Context context = null;

    /**
     * Counts commands posted by sendToWorker and not yet handled; scheduleWorkerQuit and message
     * 11 only let the worker stop at zero.
     */
    private int pendingMessageCount = 0;
    
    /**
     * Read by message 17, which only kills the process while this is zero or below; nothing in
     * this class changes it.
     */
    public static int activityCount = 0;
    
    /**
     * ThemeDataWorker.cancelActiveDownloads runs before the saved entries are read, so
     * initThemeStates derives each theme's state from the statuses that call leaves behind.
     */
    private ThemeDownloadManager() {
        logDebug("ThemeDownloadManager", "-- ThemeDownloadManager() --");
        context = LauncherApp.getInstance().getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper(), this);

        ThemeDataWorker.cancelActiveDownloads(context);
        taskDataMap = ThemeDataWorker.loadDownloadTasks(context);
        initThemeStates();
    }
    
    /**
     * Creates the instance under the class lock on the first call; building it needs LauncherApp
     * to be available and reads the database.
     */
    public static ThemeDownloadManager getInstance() {
        if (instance == null) {
            synchronized (ThemeDownloadManager.class) {
                if (instance == null) {
                    instance = new ThemeDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilds a state for each saved theme: it starts as type 0 and state 3, becomes type 1 when
     * a type-1 entry is seen, becomes 4 when that entry has status 4, and becomes 5 at the first
     * entry whose status is neither 3 nor 4. For example, a type-1 entry with status 3 followed by
     * an icon with status 0 gives type 1 and state 5. fetchThemeDownloadData puts the type-1 entry
     * first, so it is seen before either break.
     */
    private void initThemeStates() {
        for (int i = 0; i < taskDataMap.size(); i++) {
            int themeId = taskDataMap.keyAt(i);
            ThemeTaskState status = new ThemeTaskState(this);
            status.type = 0;
            status.state = 3;
            
            List datas = (List) taskDataMap.get(themeId);
            for (Iterator iter = datas.iterator(); iter.hasNext();) {
                ThemeDownloadTask taskData = (ThemeDownloadTask) iter.next();
                if (taskData.getTaskType() == 1) {
                    status.type = 1;
                    if (taskData.getStatus() == 4) {
                        status.state = 4;
                        break;
                    }
                }
                if (taskData.getStatus() != 3 && taskData.getStatus() != 4) {
                    status.state = 5;
                    break;
                }
            }
            themeStates.put(themeId, status);
        }
    }
    
    /**
     * Each log helper writes to the matching QRomLog level and also to QRomLog.trace.
     */
    private static void logDebug(String tag, String text) {
        QRomLog.d(tag, text);
        QRomLog.trace(tag, text);
    }
    
    private static void logError(String tag, String text) {
        QRomLog.e(tag, text);
        QRomLog.trace(tag, text);
    }
    
    private static void logWarn(String tag, String text) {
        QRomLog.w(tag, text);
        QRomLog.trace(tag, text);
    }
    
    private static void logInfo(String tag, String text) {
        QRomLog.i(tag, text);
        QRomLog.trace(tag, text);
    }
    
    /**
     * Builds the entries on the caller's thread and returns false when the theme is null or has
     * neither a source URL nor icon entries. A theme left in state 5 or 4 is reset to 0 before the
     * worker sees the command, because startTaskInWorker does not start a theme in state 5 or 6.
     * For a theme with no stored state, setThemeState does nothing, and addThemeData later gives
     * it state 0 on the worker.
     */
    public final boolean startTask(ThemeInfo theme) {
        boolean started = false;
        List taskDatas = fetchThemeDownloadData(theme);
        if (taskDatas == null || taskDatas.isEmpty()) {
            logWarn("ThemeDownloadManager", "startTask: fetch task data failed");
        } else {
            byte state = getThemeState(theme.themeId);
            if (state == 5 || state == 4) {
                setThemeState(theme.themeId, (byte) 0);
            }
            logInfo("ThemeDownloadManager", "startTask: sendMsgToWorker -> theme id is " + theme.themeId);
            sendToWorker(12, theme.themeId, taskDatas);
            started = true;
        }
        return started;
    }
    
    /**
     * Runs on the worker for message 12. If the theme already has entries, the new list replaces
     * them only when the stored theme is silent: its handler is cancelled and the old rows are
     * removed before the new list is stored. A non-silent theme keeps its existing entries and the
     * new list is dropped, so starting it again continues the saved progress.
     */
    private void startTaskInWorker(int themeId, List taskDatas) {
        if (hasThemeData(themeId)) {
            logWarn("ThemeDownloadManager", "startTaskInWorker: the theme id "
                    + themeId + " task data is exist");
            if (isSilentTask(themeId)) {
                logWarn("ThemeDownloadManager", "startTaskInWorker: remove the silent task");
                ThemeDownloadHandler task = removeOngoingTask(themeId);
                if (task != null) {
                    task.cancelTask();
                }
                removeThemeData(themeId);
                addThemeData(themeId, taskDatas);
            }
        } else {
            addThemeData(themeId, taskDatas);
        }
        // cancelTask and deleteTask set state 5 or 6 on the calling thread, so if either is called
        // on an existing theme before this message runs, the theme is not started.
        int state = getThemeState(themeId);
        if (state != 5 && state != 6) {
            startTaskAsNeed(themeId);
        }
    }
    
    /**
     * Posts the text to the main looper as message 1, where handleMessage shows it as a short
     * Toast.
     */
    private void postToast(int what, int themeId, Object text) {
        Message msg = mainHandler.obtainMessage(1);
        msg.arg1 = 0;
        msg.obj = text;
        msg.sendToTarget();
    }
    
    /**
     * Any queued quit (11) or kill (17) message is removed first, so a new command keeps the
     * worker thread and the process alive. Each posted command raises pendingMessageCount, and
     * handlers 12 to 16 lower it again.
     */
    private void sendToWorker(int what, int themeId, Object obj) {
        synchronized (this) {
            if (workerHandler == null) {
                initWorkerThread();
            } else {
                workerHandler.removeMessages(11);
                workerHandler.removeMessages(17);
            }
            Message msg = workerHandler.obtainMessage(what);
            msg.arg1 = themeId;
            msg.obj = obj;
            msg.sendToTarget();
            pendingMessageCount++;
        }
    }
    
    /**
     * Only called while this object's lock is held; because the handler uses this class as its
     * callback, worker messages arrive in handleMessage.
     */
    private void initWorkerThread() {
        logDebug("ThemeDownloadManager", "-- initWorkerThread() --");
        workerThread = new HandlerThread("ThemeDownloadManager_WorkerThread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper(), this);
    }
    
    @SuppressWarnings("unchecked")
    private static List fetchThemeDownloadData(ThemeInfo theme) {
        List taskDatas = null;
        if (theme != null) {
            taskDatas = new ArrayList();
            if (!TextUtils.isEmpty(theme.sourceUrl)) {
                ThemeDownloadTask taskData = new ThemeDownloadTask();
                taskData.setThemeId(theme.themeId);
                taskData.setTaskType(1);
                taskData.setSourceType(1);
                taskData.setMd5(theme.sourceMd5);
                // When theme.isUsable(), only the patch is fetched, yet the md5 stays sourceMd5:
                // doMd5Verify checks the file produced by merging the patch, not the patch itself.
                if (theme.isUsable()) {
                    logDebug("ThemeDownloadManager", "fetchThemeDownloadData: the theme id "
                            + theme.themeId + " download patch");
                    taskData.setUrl(theme.patchUrl);
                    taskData.setTotalSize(theme.patchSize);
                } else {
                    logDebug("ThemeDownloadManager", "fetchThemeDownloadData: the theme id "
                            + theme.themeId + " download full");
                    taskData.setUrl(theme.sourceUrl);
                    taskData.setTotalSize(theme.sourceSize);
                }
                taskDatas.add(taskData);
            }
            // The icon lists are read by the same index, so extraList, auxiliaryList and
            // reservedList need at least as many items as stateList, and reservedList must hold
            // Integer values. Every icon entry gets the theme's auxiliaryFlag.
            if (theme.stateList != null && !theme.stateList.isEmpty()) {
                List stateList = theme.stateList;
                List iconPackageNames = theme.extraList;
                List iconLabels = theme.auxiliaryList;
                List iconVersions = theme.reservedList;
                int lastCount = stateList.size();
                for (int i = 0; i < lastCount; i++) {
                    ThemeDownloadTask taskData = new ThemeDownloadTask();
                    taskData.setThemeId(theme.themeId);
                    taskData.setTaskType(0);
                    taskData.setUrl((String) stateList.get(i));
                    taskData.setPackageName((String) iconPackageNames.get(i));
                    taskData.setClassName((String) iconLabels.get(i));
                    taskData.setVersion(((Integer) iconVersions.get(i)).intValue());
                    // saved where HDIconHelper reads the app's HD icon, in place of an older one
                    taskData.setAutoRename(false);
                    taskData.setFlag(theme.auxiliaryFlag);
                    taskDatas.add(taskData);
                }
            }
        }
        return taskDatas;
    }
    
    /**
     * Runs on the worker for message 13 and is skipped while the theme is in state 0. The entry
     * list and the saved rows stay in place, so a later resume can go on from where the download
     * stopped.
     */
    private void cancelTaskInWorker(int themeId) {
        if (!hasThemeData(themeId)) {
            logWarn("ThemeDownloadManager", "cancelTaskInWorker: the theme id "
                    + themeId + " task data not exist");
        } else if (getThemeState(themeId) != 0) {
            ThemeDownloadHandler task = removeOngoingTask(themeId);
            if (task != null) {
                task.cancelTask();
                // Passing -1 picks the first theme in themeStates order that is in state 0.
                startTaskAsNeed(-1); // try start next
            }
        }
    }
    
    /**
     * resumeTask has already set state 0, so this only skips the resume when a later cancelTask
     * has set 5 again. startTaskAsNeed then posts the first entry that is not done.
     */
    private void resumeTaskInWorker(int themeId) {
        if (!hasThemeData(themeId)) {
            logWarn("ThemeDownloadManager", "resumeTaskInWorker: the theme id "
                    + themeId + " task data not exist");
        } else if (getThemeState(themeId) != 5) {
            startTaskAsNeed(themeId);
        }
    }
    
    /**
     * Runs on the worker for message 15. It cancels the running handler, deletes each entry that
     * has a database id from QRomDownloadManager and removes the theme's files from disk.
     * deleteThemeFiles reads the entry list, so it must run before removeThemeData.
     */
    private void deleteTaskInWorker(int themeId) {
        if (!hasThemeData(themeId)) {
            logWarn("ThemeDownloadManager", "deleteTaskInWorker: the theme id "
                    + themeId + " task data not exist");
        } else {
            cancelTaskInWorker(themeId);
            List datas = getThemeData(themeId);
            if (datas != null) {
                for (Iterator iter = datas.iterator(); iter.hasNext();) {
                    ThemeDownloadTask taskData = (ThemeDownloadTask) iter.next();
                    if (taskData.getId() > 0) {
                        QRomDownloadManager.getInstance(LauncherApp.getInstance()).deleteTask(
                                taskData.getId(), true);
                    }
                }
            }
            deleteThemeFiles(themeId);

            // The status-6 snapshot is taken before removeThemeData because buildThemeProgress
            // reads the entry list. Without a list it returns a type-0 result, which would reach
            // only the type-0 listeners.
            IconDownloadTask result = getThemeProgressData(themeId, 6);
            removeThemeData(themeId);
            notifyListeners(themeId, result);
        }
    }
    
    /**
     * State 5 is set at once, so getThemeStateForType reports it right away and
     * needContinueDownload stops after the current entry. The worker then cancels the running
     * handler.
     */
    public final void cancelTask(int themeId) {
        setThemeState(themeId, (byte) 5);
        logInfo("ThemeDownloadManager", "cancelTask: sendMsgToWorker -> theme id is " + themeId);
        sendToWorker(13, themeId, null);
    }
    
    /**
     * State 0 is set before the command is posted, so message 14 finds the theme waiting and a
     * pending startTaskAsNeed(-1) scan may also pick it.
     */
    public final void resumeTask(int themeId) {
        setThemeState(themeId, (byte) 0);
        logInfo("ThemeDownloadManager", "resumeTask: sendMsgToWorker -> theme id is " + themeId);
        sendToWorker(14, themeId, null);
    }
    
    /**
     * State 6 makes needContinueDownload stop without notifying anyone while the worker removes
     * the rows, the files and the download records.
     */
    public final void deleteTask(int themeId) {
        setThemeState(themeId, (byte) 6);
        logInfo("ThemeDownloadManager", "deleteTask: sendMsgToWorker -> theme id is " + themeId);
        sendToWorker(15, themeId, null);
    }
    
    /**
     * With a positive id it starts that theme; with 0 or less it starts the first theme in state
     * 0. It returns true only when findNotStartAndDownload has posted message 16 for an entry, and
     * only the positive-id path checks for a running handler or the two-job limit.
     */
    private boolean startTaskAsNeed(int themeId) {
        boolean started = false;
        int startOpId = -1;
        if (themeId > 0) {
            ThemeDownloadHandler task = getOngoingTask(themeId);
            if (task != null) {
                // the special theme task is running, nothing to do
                logWarn("ThemeDownloadManager", "startTaskAsNeed: the theme id "
                        + themeId + " is running");
                started = false;
                return started;
            }
            // At the limit, listeners receive status 0 so the UI shows the theme as waiting, and a
            // toast is posted. The theme stays in themeStates, so a later startTaskAsNeed(-1) can
            // pick it once a job ends.
            if (isDownloadLimitReached()) {
                // task count limit reached
                IconDownloadTask result = getThemeProgressData(themeId, 0);
                notifyListeners(themeId, result);
                
                Resources res = LauncherApp.getInstance().getResources();
                postToast(1, 0, res.getString(R.string.theme_task_reach_limit));
                started = false;
                return started;
            }
        }
        // themeStates is a LinkedHashMap, so the scan starts at the theme added longest ago among
        // those still in the map.
        if (themeId <= 0) {
            synchronized (themeStates) {
                // find waiting theme to start
                for (Iterator iter = themeStates.keySet().iterator(); iter.hasNext();) {
                    int candidateId = ((Integer) iter.next()).intValue();
                    ThemeTaskState status = (ThemeTaskState) themeStates.get(Integer.valueOf(candidateId));
                    if (status.state == 0) {
                        startOpId = candidateId;
                        logDebug("ThemeDownloadManager", "startTaskAsNeed: find waiting theme id is "
                                + startOpId);
                        break;
                    }
                }
            }
        } else {
            startOpId = themeId;
        }
        if (startOpId > 0) {
            started = findNotStartAndDownload(startOpId);
            // A specific theme whose entries are all in their done statuses has nothing to post,
            // so it is finished here instead of staying in its current state.
            if (!started && themeId > 0 && isThemeFinished(themeId)) {
                logWarn("ThemeDownloadManager", "startTaskAsNeed: the theme id "
                        + themeId + " is finished");
                onThemeDownloadCompleted(startOpId);
            }
        }
        if (!started) {
            logDebug("ThemeDownloadManager", "startTaskAsNeed: can not find waiting theme");
        }
        return started;
    }
    
    @SuppressWarnings("unchecked")
    private void addThemeData(int themeId, List taskDatas) {
        // Null or empty lists are ignored. The new state always starts at 0, with type and silent
        // flag taken from the first entry, and replaces any earlier state. Each entry is inserted
        // into the database and takes the returned row id, narrowed to int; deleteTaskInWorker
        // only passes ids above 0 to QRomDownloadManager.
        if (taskDatas != null && !taskDatas.isEmpty()) {
            ThemeDownloadTask taskData = (ThemeDownloadTask) taskDatas.get(0);
            
            synchronized (themeStates) {
                ThemeTaskState status = new ThemeTaskState(this);
                status.type = taskData.getTaskType() == 1 ? (byte) 1
                        : (byte) 0;
                status.state = 0;
                status.silent = taskData.isSilent();
                themeStates.put(themeId, status);
            }
            
            synchronized (taskDataMap) {
                taskDataMap.put(themeId, taskDatas);
            }
            
            for (Iterator iter = taskDatas.iterator(); iter.hasNext();) {
                ThemeDownloadTask data = (ThemeDownloadTask) iter.next();
                long id = ThemeDataWorker.insertDownloadTask(context, data);
                data.setId((int) id);
            }
            logDebug("ThemeDownloadManager", "addThemeData: the theme id is " + themeId);
        }
    }
    
    /**
     * Clears the theme from both in-memory maps and deletes its rows, so later lookups return
     * state 6 and no entries.
     */
    private void removeThemeData(int themeId) {
        synchronized (themeStates) {
            themeStates.remove(Integer.valueOf(themeId));
        }
        synchronized (taskDataMap) {
            taskDataMap.remove(themeId);
        }
        ThemeDataWorker.deleteDownloadTasks(context, themeId);
        logDebug("ThemeDownloadManager", "removeThemeData: the theme id is " + themeId);
    }
    
    @SuppressWarnings("unchecked")
    private List getThemeData(int themeId) {
        List taskDatas;
        synchronized (taskDataMap) {
            taskDatas = (List) taskDataMap.get(themeId);
        }
        return taskDatas;
    }
    
    private void setThemeState(int themeId, byte state) {
        synchronized (themeStates) {
            ThemeTaskState status = (ThemeTaskState) themeStates.get(themeId);
            if (status != null) {
                status.state = state;
            }
        }
    }
    
    /**
     * Returns 6 for any theme not in themeStates, so a deleted theme and an unknown theme look the
     * same.
     */
    private byte getThemeState(int themeId) {
        byte state = 6;
        synchronized (themeStates) {
            ThemeTaskState status = (ThemeTaskState) themeStates.get(themeId);
            if (status != null) {
                state = status.state;
            }
        }
        return state;
    }
    
    /**
     * Public state lookup: returns 6 unless the stored type matches the requested type and the
     * theme is not silent, which keeps silent downloads hidden from callers.
     */
    public final byte getThemeStateForType(int themeId, byte type) {
        byte state = 6;
        synchronized (themeStates) {
            ThemeTaskState status = (ThemeTaskState) themeStates.get(themeId);
            if (status != null && status.type == type && !status.silent) {
                state = status.state;
            }
        }
        return state;
    }
    
    /**
     * Returns false for a theme with no stored state.
     */
    private boolean isSilentTask(int themeId) {
        boolean silent = false;
        synchronized (themeStates) {
            ThemeTaskState status = (ThemeTaskState) themeStates.get(themeId);
            if (status != null) {
                silent = status.silent;
            }
        }
        return silent;
    }
    
    @SuppressWarnings("unchecked")
    private void addOngoingTask(int themeId, ThemeDownloadHandler task) {
        if (task != null) {
            synchronized (ongoingTasks) {
                logDebug("ThemeDownloadManager", "addOngoingTask: the theme id is " + themeId);
                ongoingTasks.put(themeId, task);
            }
        }
    }
    
    @SuppressWarnings("unchecked")
    private ThemeDownloadHandler removeOngoingTask(int themeId) {
        ThemeDownloadHandler task = null;
        synchronized (ongoingTasks) {
            logDebug("ThemeDownloadManager", "removeOngoingTask: the theme id is " + themeId);
            task = (ThemeDownloadHandler) ongoingTasks.get(themeId);
            ongoingTasks.remove(themeId);
        }
        return task;
    }
    
    private ThemeDownloadHandler getOngoingTask(int themeId) {
        synchronized (ongoingTasks) {
            return (ThemeDownloadHandler) ongoingTasks.get(themeId);
        }
    }
    
    private boolean hasThemeData(int themeId) {
        boolean has = false;
        synchronized (taskDataMap) {
            has = taskDataMap.get(themeId) != null;
        }
        return has;
    }
    
    private boolean hasOngoingTasks() {
        boolean has = false;
        synchronized (ongoingTasks) {
            has = ongoingTasks.size() > 0;
        }
        return has;
    }
    
    /**
     * Counts registered handlers, not active downloads: a handler stays registered between entries
     * and is only removed on completion, failure, cancellation or silent replacement.
     */
    private boolean isDownloadLimitReached() {
        boolean reached = false;
        synchronized (ongoingTasks) {
            if (ongoingTasks.size() >= 2) {
                reached = true;
            }
        }
        return reached;
    }
    
    /**
     * For each entry, this deletes the finished file or, if that file is missing, the same name
     * with ".qdltmp". The hidden "." + name + ".qstmp" file is deleted as well whenever it exists.
     */
    private void deleteThemeFiles(int themeId) {
        List taskDatas = getThemeData(themeId);
        if (taskDatas != null) {
            for (Iterator iter = taskDatas.iterator(); iter.hasNext();) {
                ThemeDownloadTask data = (ThemeDownloadTask) iter.next();
                String folder = data.getFolder();
                String fileName = data.getFileName();
                File file = new File(folder, fileName);
                if (file.exists()) {
                    file.delete();
                } else {
                    file = new File(folder, fileName + ".qdltmp");
                    file.delete();
                }
                file = new File(folder, "." + fileName + ".qstmp");
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }
    
    /**
     * A theme with no entries counts as finished. The type-1 entry must have status 3, while an
     * icon entry may also have status 4, so a failed icon does not keep the theme open.
     */
    private boolean isThemeFinished(int themeId) {
        List taskDatas = getThemeData(themeId);
        if (taskDatas == null || taskDatas.isEmpty()) {
            return true;
        }
        for (Iterator iter = taskDatas.iterator(); iter.hasNext();) {
            ThemeDownloadTask data = (ThemeDownloadTask) iter.next();
            if (data.getTaskType() == 1) {
                if (data.getStatus() != 3) {
                    return false;
                }
            } else {
                if (data.getStatus() != 3
                        && data.getStatus() != 4) {
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Decides whether to continue after an entry ends. It returns true for any state other than 5
     * or 6; state 5 either finishes the theme or sends a progress snapshot carrying status 5, and
     * state 6 ends quietly.
     */
    private boolean needContinueDownload(ThemeDownloadTask taskData) {
        boolean shouldContinue = false;
        int themeId = taskData.getThemeId();
        if (taskData.isSilent()) {
            // A silent theme only continues while NetworkManager reports type 1; otherwise it is
            // closed through onThemeDownloadCompleted with whatever has finished so far.
            int type = NetworkManager.getNetworkType(LauncherApp.getInstance());
            if (type != 1) {
                logWarn("ThemeDownloadManager", "needContinueDownload: the silent task is quit because network is "
                        + type);
                onThemeDownloadCompleted(themeId);
                return shouldContinue;
            }
        }
        byte state = getThemeState(themeId);
        if (state == 5) {
            logWarn("ThemeDownloadManager", "needContinueDownload: the theme id "
                    + themeId + " is canceled");
            if (isThemeFinished(themeId)) {
                logWarn("ThemeDownloadManager", "needContinueDownload: the theme id "
                        + themeId + " is finished");
                onThemeDownloadCompleted(themeId);
            } else {
                IconDownloadTask result = getThemeProgressData(themeId, state);
                notifyListeners(themeId, result);
            }
        } else if (state == 6) {
            logWarn("ThemeDownloadManager", "needContinueDownload: the theme id "
                    + themeId + " is deleted");
        } else {
            shouldContinue = true;
        }
        return shouldContinue;
    }
    
    /**
     * Posts message 16 for the first entry with status 0 or 5, or for a type-1 entry with status 4
     * so a failed theme package is tried again. Only one entry is posted at a time;
     * onTaskStateChanged asks for the next one after each entry ends.
     */
    private boolean findNotStartAndDownload(int themeId) {
        List taskDatas = getThemeData(themeId);
        if (taskDatas != null) {
            for (Iterator iter = taskDatas.iterator(); iter.hasNext();) {
                ThemeDownloadTask data = (ThemeDownloadTask) iter.next();
                if ((data.getStatus() == 0 || data.getStatus() == 5)
                        || (data.getStatus() == 4 && data.getTaskType() == 1)) {
                    logInfo("ThemeDownloadManager", "findNotStartAndDownload: sendMsgToWorker -> theme id is "
                            + themeId);
                    sendToWorker(16, themeId, data);
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Each theme has one handler, which is reused for its later entries. A handler not marked
     * ready by onTaskStateChanged is still working, so the new entry is dropped here; it is posted
     * again once its status still matches findNotStartAndDownload.
     */
    private void createTaskAndStart(int themeId, ThemeDownloadTask taskData) {
        if (taskData != null) {
            ThemeDownloadHandler task = getOngoingTask(themeId);
            if (task == null) {
                task = new ThemeDownloadHandler(taskData);
                addOngoingTask(themeId, task);
            } else {
                if (!task.isReady()) {
                    logWarn("ThemeDownloadManager", "createTaskAndStart: the task is running -> theme id is "
                            + themeId);
                    return;
                }
                task.setTask(taskData);
            }
            task.startTask();
        }
    }
    
    @Override
    public void onTaskStateChanged(qrom.component.download.DownloadTask taskObj) {
        ThemeDownloadTask taskData = (ThemeDownloadTask) taskObj;
        if (taskData != null) {
            int state = taskData.getStatus();
            int themeId = taskData.getThemeId();
            int taskType = taskData.getTaskType();
            
            ThemeDownloadHandler task = getOngoingTask(themeId);
            if (task != null) {
                // Status 3, 4 or 6 ends the current entry, so createTaskAndStart may reuse this
                // handler for the next one.
                if (state == 3
                        || state == 4
                        || state == 6) {
                    // the task is finished
                    task.setReady(true);
                }
            }
            
            // Progress updates only write the progress columns; every other status writes the
            // whole entry.
            if (state == 2) {
                ThemeDataWorker.updateDownloadProgress(context, taskData);
            } else {
                ThemeDataWorker.updateDownloadTask(context, taskData);
            }
            
            switch (state) {
                case 1: {
                    byte themeState = getThemeState(themeId);
                    // Only the first entry that starts moves the theme into state 1. Later entries
                    // find state 1 or 2 and do not report a second start.
                    if (themeState != 1 && themeState != 2) {
                        onThemeDownloadStarted(themeId);
                    }
                    break;
                }
                case 2: {
                    // Byte progress is only reported for the theme package; icon entries move
                    // progress forward when they complete.
                    if (taskType == 1) {
                        onThemeDownloadProgressed(themeId);
                    }
                    break;
                }
                case 3: {
                    logDebug("ThemeDownloadManager", "onTaskStateChanged: completed themeId="
                            + themeId + ", url=" + taskData.getUrl());
                    if (taskType == 1) {
                        // The entry stays at status 2 while doMd5Verify merges and checks the
                        // file, and is then set to 3 or 4.
                        taskData.setStatus(2);
                        boolean valid = doMd5Verify(taskData);
                        if (!valid) {
                            taskData.setStatus(4);
                            // Error code 7 is set on the entry, and the theme's rows are then
                            // dropped, so a later startTask builds and downloads the entries
                            // again.
                            taskData.setErrCode(7);

                            // remove the task data
                            onThemeDownloadFailed(themeId, true);
                            break;
                        }
                        taskData.setStatus(3);
                    }
                    if (taskType == 0) {
                        notifyHdIconUpdate(taskData);
                    }
                    // After a completed entry the next one is posted and progress reported, or the
                    // theme completes when nothing is left.
                    if (needContinueDownload(taskData)) {
                        if (!findNotStartAndDownload(themeId)) {
                            onThemeDownloadCompleted(themeId);
                        } else {
                            onThemeDownloadProgressed(themeId);
                        }
                    }
                    break;
                }
                case 4: {
                    logError("ThemeDownloadManager", "onTaskStateChanged: failed themeId="
                            + themeId + ", url=" + taskData.getUrl());
                    // Error 8 on the theme package removes the theme's data. Any other error keeps
                    // it with state 4, and because findNotStartAndDownload accepts a type-1 entry
                    // in status 4, startTask or resumeTask can retry it.
                    if (taskType == 1) {
                        if (taskData.getErrCode() == 8) {
                            // remove the task data
                            onThemeDownloadFailed(themeId, true);
                        } else {
                            onThemeDownloadFailed(themeId, false);
                        }
                    } else {
                        // Icon error 2 or 8 ends the whole theme at once, and the remaining icons
                        // are not downloaded; other icon errors only skip that icon.
                        if (taskData.getErrCode() == 2 || taskData.getErrCode() == 8) {
                            onThemeDownloadCompleted(themeId);
                        } else if (needContinueDownload(taskData)) {
                            if (!findNotStartAndDownload(themeId)) {
                                onThemeDownloadCompleted(themeId);
                            } else {
                                onThemeDownloadProgressed(themeId);
                            }
                        }
                    }
                    break;
                }
                case 5: {
                    onThemeDownloadCanceled(themeId);
                    break;
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                logDebug("ThemeDownloadManager", "handleMessage: MSG_SHOW_TOAST -> " + msg.obj);
                Toast.makeText(LauncherApp.getInstance(), (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 11:
                logWarn("ThemeDownloadManager", "handleMessage: MSG_QUIT_WORKER");
                synchronized (this) {
                    // As in scheduleWorkerQuit: no 12-16 message queued, and no exit check either.
                    if (workerHandler != null && pendingMessageCount == 0 && !workerHandler.hasMessages(17)) {
                        workerHandler.getLooper().quit();
                        workerHandler = null;
                    }
                }
                break;
            case 12:
                logInfo("ThemeDownloadManager", "handleMessage: MSG_START_TASK_WORKER -> theme id is " + msg.arg1);
                // Each command lowers the count before doing its work, and scheduleWorkerQuit
                // queues a delayed 11 when the count reaches zero; a command posted within the
                // next 30000 ms removes that 11 again in sendToWorker.
                pendingMessageCount--;
                scheduleWorkerQuit();
                startTaskInWorker(msg.arg1, (List) msg.obj);
                break;
            case 13:
                logInfo("ThemeDownloadManager", "handleMessage: MSG_CANCEL_TASK_WORKER -> theme id is " + msg.arg1);
                pendingMessageCount--;
                scheduleWorkerQuit();
                cancelTaskInWorker(msg.arg1);
                break;
            case 14:
                logInfo("ThemeDownloadManager", "handleMessage: MSG_RESUME_TASK_WORKER -> theme id is " + msg.arg1);
                pendingMessageCount--;
                scheduleWorkerQuit();
                resumeTaskInWorker(msg.arg1);
                break;
            case 15:
                logInfo("ThemeDownloadManager", "handleMessage: MSG_DELETE_TASK_WORKER -> theme id is " + msg.arg1);
                pendingMessageCount--;
                scheduleWorkerQuit();
                deleteTaskInWorker(msg.arg1);
                break;
            case 16:
                logInfo("ThemeDownloadManager", "handleMessage: MSG_CREATE_TASK_AND_START_WORKER -> theme id is " + msg.arg1);
                pendingMessageCount--;
                scheduleWorkerQuit();
                createTaskAndStart(msg.arg1, (ThemeDownloadTask) msg.obj);
                break;
            case 17:
                // The process is killed only while activityCount is zero or below and no handler
                // is registered; services and receivers are released before killProcess.
                if (activityCount <= 0 && !hasOngoingTasks()) {
                    logWarn("ThemeDownloadManager", "handleMessage: MSG_KILL_PROCESS_IF_NEED_WORKER -> kill process");
                    stopServicesAndCleanup();
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    logWarn("ThemeDownloadManager", "handleMessage: MSG_KILL_PROCESS_IF_NEED_WORKER -> nothing to do");
                }
                break;
        }
        return true;
    }
    
    /**
     * Queues the idle quit message 11 after the timeout once no command is pending.
     */
    private void scheduleWorkerQuit() {
        if (pendingMessageCount == 0 && workerHandler != null) {
            workerHandler.sendEmptyMessageDelayed(11, timeout);
        }
    }
    
    /**
     * Closes a theme: it unregisters the handler, takes a status-3 snapshot while the entries
     * still exist, drops the data, then installs the theme or reports the icons, notifies
     * listeners and starts the next waiting theme. When no waiting theme starts, a kill check is
     * queued.
     */
    private void onThemeDownloadCompleted(int themeId) {
        logDebug("ThemeDownloadManager", "onThemeDownloadCompleted: the theme id is " + themeId);

        removeOngoingTask(themeId);
        
        IconDownloadTask result = getThemeProgressData(themeId, 3);
        removeThemeData(themeId);
        clearDefaultThemeIfNeeded(themeId);
        
        // A theme package saves its default wallpaper and installs the downloaded file, using the
        // path and md5 taken from the snapshot.
        if (result.type == 1) {
            Context context = LauncherApp.getInstance();
            ThemeLoader.saveDefaultWallpaper(context, themeId, result.localPath);
            ThemeDataManager.getInstance().installDownloadedTheme(themeId, result.localPath, result.md5);
            StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_520", String.valueOf(themeId));
        } else {
            if (!result.silent) {
                if (result.packageNames != null) {
                    showIconDownloadResult(result);
                    StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_524", String.valueOf(themeId));
                } else {
                    // No icon succeeded, so listeners receive status 4 instead of 3.
                    result.status = 4;
                }
            } else {
                if (result.packageNames != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_527", String.valueOf(themeId));
                }
            }
        }

        notifyListeners(themeId, result);
        if (!startTaskAsNeed(-1)) {
            // the download queue is empty
            killProcessIfNeeded();
        }
    }

    /**
     * removeTask is true for error 8 and for a failed md5 check, and then the theme is dropped;
     * otherwise the entries stay in place for a retry. As on completion, the next waiting theme is
     * started, or a kill check is queued.
     */
    private void onThemeDownloadFailed(int themeId, boolean removeTask) {
        logError("ThemeDownloadManager", "onThemeDownloadFailed: the theme id is " + themeId);
        
        removeOngoingTask(themeId);
        
        IconDownloadTask result = getThemeProgressData(themeId, 4);
        if (removeTask) {
            // remove the task data
            removeThemeData(themeId);
        } else {
            // The kept theme waits in state 4; startTask and startTaskInWorker turn it back into 0
            // and start it again.
            setThemeState(themeId, (byte) 4);
        }

        notifyListeners(themeId, result);
        if (!startTaskAsNeed(-1)) {
            // the download queue is empty
            killProcessIfNeeded();
        }
    }
    
    private void onThemeDownloadStarted(int themeId) {
        logDebug("ThemeDownloadManager", "onThemeDownloadStarted: the theme id is " + themeId);
        setThemeState(themeId, (byte) 1);
        IconDownloadTask result = getThemeProgressData(themeId, 1);
        notifyListeners(themeId, result);
    }
    
    /**
     * The handler stays registered in ongoingTasks here; cancelTaskInWorker is what removes it.
     */
    private void onThemeDownloadCanceled(int themeId) {
        logDebug("ThemeDownloadManager", "onThemeDownloadCanceled: the theme id is " + themeId);
        setThemeState(themeId, (byte) 5);
        IconDownloadTask result = getThemeProgressData(themeId, 5);
        notifyListeners(themeId, result);
    }
    
    /**
     * State 2 also makes onTaskStateChanged skip a repeated start report for the theme's later
     * entries.
     */
    private void onThemeDownloadProgressed(int themeId) {
        setThemeState(themeId, (byte) 2);
        IconDownloadTask result = getThemeProgressData(themeId, 2);
        notifyListeners(themeId, result);
    }
    
    /**
     * Returns true when the entry has no md5 or the finished file matches it. For a patch download
     * the patch is first merged into a ".merge" file, which then replaces the downloaded file. Any
     * exception leaves the result false.
     */
    private static boolean doMd5Verify(ThemeDownloadTask taskData) {
        boolean success = false;
        if (!TextUtils.isEmpty(taskData.getMd5())) {
            ThemeInfo theme = ThemeDataManager.getInstance().getThemeByType(0, taskData.getThemeId());
            // 0: no patch involved, 1: theme in status 2 fetched without the patch, 2: patch url fetched
            int patchState = 0;
            try {
                File file = new File(taskData.getFolder(), taskData.getFileName());
                if (theme != null) {
                    patchState = theme.status == 2 ? 1 : 0;
                    // Only a download whose URL equals the theme's patchUrl is merged;
                    // BsPatchManager.applyPatch receives the theme's localPath, the temp path and
                    // the downloaded file's path.
                    if (taskData.getUrl().equals(theme.patchUrl)) {
                        patchState = 2;
                        File tempFile = new File(taskData.getFolder(), taskData.getFileName() + ".merge");
                        BsPatchManager.applyPatch(theme.localPath, tempFile.getAbsolutePath(), file.getAbsolutePath());
                        boolean res = tempFile.renameTo(file);
                        // When the merged file cannot replace the download, both files are deleted
                        // so the next attempt starts with no files left on disk.
                        if (!res) {
                            logError("ThemeDownloadManager", "doMd5Verify: tempFile " 
                                                            + tempFile.getAbsolutePath() 
                                                            + " merge or rename failed");
                            tempFile.delete();
                            file.delete();
                            return success;
                        }
                    }
                }
                if (!file.exists()) {
                    logError("ThemeDownloadManager", "doMd5Verify: file " 
                                                    + file.getAbsolutePath() 
                                                    + " is not exist");
                    return success;
                }
                // The md5 of the whole file is compared with the expected value. On a match,
                // patchState 1 or 2 sends its own statistics event; on a mismatch the file is
                // deleted.
                String dlMd5 = StringUtils.getFileMd5(file.getAbsolutePath());
                if (taskData.getMd5().equals(dlMd5)) {
                    if (patchState == 1) {
                        StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_530",
                                String.valueOf(taskData.getThemeId()));
                    } else if (patchState == 2) {
                        StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_531",
                                String.valueOf(taskData.getThemeId()));
                    }
                    success = true;
                } else {
                    logError("ThemeDownloadManager", "doMd5Verify: correct md5=" 
                                                    + taskData.getMd5()
                                                    +", apk md5=" 
                                                    + dlMd5 
                                                    + " file=" 
                                                    + file.getAbsolutePath());
                    // delete
                    file.delete();
                    // This return still passes through the finally block, so a mismatch after
                    // merging a patch also marks the theme.
                    return success;
                }
            } catch (Exception e) {
                QRomLog.e("ThemeDownloadManager", e);
            } finally {
                // a failed verification of a patch download marks the theme
                if (patchState == 2 && !success) {
                    theme.patched = true;
                }
            }
        } else {
            logWarn("ThemeDownloadManager", "doMd5Verify: taskData.getMd5() is null");
            success = true; // if no md5, download continue
        }
        return success;
    }
    
    /**
     * Stores the icon's version through HDIconHelper. When the icon belongs to the current theme,
     * a broadcast carrying its package name tells the launcher to refresh it.
     */
    private static void notifyHdIconUpdate(ThemeDownloadTask taskData) {
        HdIconInfo2 info = new HdIconInfo2();
        info.themeId = taskData.getThemeId();
        info.packageName = taskData.getPackageName();
        info.className = taskData.getClassName();
        info.versionCode = taskData.getVersion();
        
        HDIconHelper.getInstance().saveVersionInfo(info);
        
        if (info.themeId == ThemeDataManager.getInstance().getCurrentThemeId()) {
            Context context = LauncherApp.getInstance();
            Intent data = new Intent(Launcher.ACTION_HD_ICON_DOWNLOAD_COMPLETED);
            data.putExtra("Launcher.EXTRA_PACKAGE_LIST", new String[] { info.packageName });
            context.sendBroadcast(data);
        }
    }
    
    /**
     * Only the current theme is affected; pushIconSetting(false) is called when it finishes
     * downloading.
     */
    private static void clearDefaultThemeIfNeeded(int themeId) {
        if (themeId == ThemeDataManager.getInstance().getCurrentThemeId()) {
            ThemeDataManager.getInstance().pushIconSetting(false);
        }
        
    }
    
    /**
     * Lists up to five icon labels, joined by a full-width comma, and picks the "more" string when
     * over five icons succeeded. For example, with seven icons the toast shows five labels and the
     * count 7. Labels are looked up from the package and class names, and empty ones are skipped.
     */
    private void showIconDownloadResult(IconDownloadTask result) {
        if (result.packageNames != null) {
            StringBuilder sb = new StringBuilder();
            int lastCount = Math.min(5, result.labels.size());
            for (int i = 0; i < lastCount; i++) {
                String label = ThemeIconUtils.getActivityLabel(LauncherApp.getInstance(),
                                        (String) result.packageNames.get(i),
                                        (String) result.labels.get(i));
                if (!TextUtils.isEmpty(label)) {
                    sb.append(label);
                    if (i != lastCount - 1) {
                        sb.append("\uff0c");
                    }
                }
            }
            Resources res = LauncherApp.getInstance().getResources();
            int strId = result.labels.size() > 5 ?
                                    R.string.download_app_icon_succeeded_more 
                                    : R.string.download_app_icon_succeeded_less;
            postToast(1, 0, String.format(res.getString(strId), 
                                result.labels.size(), sb.toString()));
        }
    }
    
    @SuppressWarnings("unchecked")
    public final void addListener(int themeId, byte type, ThemeTaskListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                SparseArray listenersByType = (SparseArray) listeners.get(themeId);
                if (listenersByType == null) {
                    listenersByType = new SparseArray();
                    listeners.put(themeId, listenersByType);
                }
                List typeListeners = (List) listenersByType.get(type);
                if (typeListeners == null) {
                    typeListeners = new LinkedList();
                    listenersByType.put(type, typeListeners);
                }
                if (!typeListeners.contains(listener)) {
                    typeListeners.add(listener);
                }
            }
        }
    }
    
    @SuppressWarnings("unchecked")
    public final void removeListener(int themeId, byte type, ThemeTaskListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                SparseArray listenersByType = (SparseArray) listeners.get(themeId);
                if (listenersByType != null) {
                    List typeListeners = (List) listenersByType.get(type);
                    if (typeListeners != null) {
                        typeListeners.remove(listener);
                        if (typeListeners.isEmpty()) {
                            listenersByType.remove(type);
                            if (listenersByType.size() == 0) {
                                listeners.remove(themeId);
                            }
                        }
                    }
                }
            }
        }
    }
    
    @SuppressWarnings("unchecked")
    private void notifyListeners(int themeId, IconDownloadTask result) {
        if (!result.silent) {
            synchronized (listeners) {
                SparseArray listenersByType = (SparseArray) listeners.get(themeId);
                if (listenersByType != null) {
                    List typeListeners = (List) listenersByType.get(result.type);
                    if (typeListeners != null) {
                        for (Iterator iter = typeListeners.iterator(); iter.hasNext();) {
                            ((ThemeTaskListener) iter.next()).onTaskStateChanged(themeId, result);
                        }
                    }
                }
                if (result.status != 2) {
                    // everything but progress also goes to the global listeners
                    listenersByType = (SparseArray) listeners.get(-1);
                    if (listenersByType != null) {
                        List typeListeners = (List) listenersByType.get(result.type);
                        if (typeListeners != null) {
                            for (Iterator iter = typeListeners.iterator(); iter.hasNext();) {
                                ((ThemeTaskListener) iter.next()).onTaskStateChanged(themeId, result);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Builds a fresh snapshot and overrides its status with the given value.
     */
    private IconDownloadTask getThemeProgressData(int themeId, int state) {
        IconDownloadTask result = buildThemeProgress(themeId);
        result.status = state;
        return result;
    }
    
    /**
     * Returns 0 when the theme's type differs from the requested one or the theme is silent.
     */
    public final float getThemeProgress(int themeId, byte type) {
        IconDownloadTask result = buildThemeProgress(themeId);
        return (result.type == type && !result.silent) ? result.progress : 0;
    }
    
    /**
     * Returns the theme package's share of total progress, counting each icon as 100 KiB. No icons
     * gives 1 and an unknown size gives 0.5. For example, 1,048,576 bytes with four icons gives
     * 1048576 / (1048576 + 409600), about 0.719.
     */
    private static float computeProgressWeight(long patchSize, int taskCount) {
        float weight = 0;
        if (taskCount <= 0) {
            weight = 1;
        } else {
            if (patchSize <= 0) {
                weight = 0.5f; // estimated
            } else {
                weight = patchSize / (patchSize + taskCount * 100 * 1024f);
            }
        }
        return weight;
    }
    
    /**
     * Adds up progress in list order. The theme package contributes its weight times its own
     * progress, and each finished or failed icon adds an equal share of the rest. The first icon
     * still pending ends the sum. For example, a weight of 0.719 with four icons gives 0.070 per
     * icon, so a finished package plus two finished icons gives 0.859.
     */
    private IconDownloadTask buildThemeProgress(int themeId) {
        IconDownloadTask result = new IconDownloadTask();
        result.type = 0;
        List taskDatas = getThemeData(themeId);
        if (taskDatas != null && !taskDatas.isEmpty()) {
            float iconWeight = 0;
            float wallpaperWeight = 0;
            int lastCount = taskDatas.size();
            for (int i = 0; i < lastCount; i++) {
                ThemeDownloadTask data = (ThemeDownloadTask) taskDatas.get(i);
                if (i == 0) {
                    result.silent = data.isSilent();
                }
                if (data.getTaskType() == 1) {
                    result.type = 1;
                    result.localPath = data.getFolder() + File.separator + data.getFileName();
                    result.md5 = data.getMd5();
                    int taskCount = lastCount - 1;
                    // The entry's progress field caches the computed weight, so the weight is only
                    // calculated once per entry.
                    wallpaperWeight = data.getProgress();
                    if (Float.compare(wallpaperWeight, 0f) == 0) {
                        wallpaperWeight = computeProgressWeight(data.getTotalSize(), taskCount);
                        data.setProgress(wallpaperWeight);
                    }
                    if (taskCount > 0) {
                        iconWeight = (1 - wallpaperWeight) / taskCount;
                    }
                    // Until the package is finished, its weight is scaled by
                    // DownloadUtils.getProgress; a failure records the error code and stops the
                    // loop, so no icon adds to the total.
                    if (data.getStatus() != 3) {
                        float progress = qrom.component.download.DownloadUtils.getProgress(data);
                        wallpaperWeight = wallpaperWeight * progress;
                        if (data.getStatus() == 4) {
                            result.errCode = data.getErrCode();
                            if (result.errCode == 8) {
                                result.errorDetail = data.getHost2();
                            }
                            break;
                        }
                    }
                } else {
                    // Without a theme package entry each icon gets 1 / count; three of four
                    // finished icons give 0.75.
                    if (Float.compare(iconWeight, 0f) == 0) {
                        iconWeight = 1f / lastCount;
                    }
                    if (data.getStatus() == 3) {
                        wallpaperWeight = wallpaperWeight + iconWeight;
                        if (result.packageNames == null) {
                            result.packageNames = new ArrayList();
                            result.labels = new ArrayList();
                            result.versions = new ArrayList();
                        }
                        result.packageNames.add(data.getPackageName());
                        result.labels.add(data.getClassName());
                        result.versions.add(Integer.valueOf(data.getVersion()));
                    } else if (data.getStatus() == 4) {
                        wallpaperWeight = wallpaperWeight + iconWeight;
                        result.errCode = data.getErrCode();
                        if (result.errCode == 8) {
                            result.errorDetail = data.getHost2();
                        }
                    } else {
                        // Entries run in list order, so nothing after an entry still in progress
                        // can have finished yet.
                        break;
                    }
                }
            }
            result.progress = wallpaperWeight;
        }
        return result;
    }
    
    /**
     * Shares this object's lock with sendToWorker. Removing queued 11 and 17 messages first leaves
     * exactly one kill check, and it runs as soon as the worker reaches it.
     */
    public final synchronized void killProcessIfNeeded() {
        if (workerHandler == null) {
            initWorkerThread();
        } else {
            workerHandler.removeMessages(11);
            workerHandler.removeMessages(17);
        }
        workerHandler.sendEmptyMessage(17);
    }
    
    /**
     * Stops HDIconUpdateService, unregisters ThemeDataManager's receivers and releases
     * ThemeWupManager just before message 17 kills the process.
     */
    private static void stopServicesAndCleanup() {
        Context context = LauncherApp.getInstance();
        context.stopService(new Intent(context, HDIconUpdateService.class));
        ThemeDataManager.getInstance().unregisterReceivers();
        ThemeWupManager.getInstance().release(context);
    }
}
