/*
 * Acts as the download engine's ThreadLimiter, keeping a thread budget sized from the CPU core
 * count. requestOneThread admits a task while fewer than 4 are running; when the budget is spent
 * it suspends a running task whose priority is above 1. requestThreads grants extra threads to a
 * running task only while enough stay reserved for waiting tasks that could still start. The
 * counts mUsedTaskCnt and mAvailableTaskCnt start over whenever no task is running.
 */
package qrom.component.download;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import qrom.component.download.engine.DownloadTaskRunner;
import qrom.component.download.engine.ThreadLimiter;
import qrom.component.download.util.DownloadLog;

final class TaskCounter implements ThreadLimiter {
	/**
	 * mAvailableTaskCnt = mMaxThreads - mUsedTaskCnt
	 **/
	private int mAvailableTaskCnt;
	/**
	 * Threads handed out since the last reset; consumeCounter keeps it at or below mMaxThreads.
	 */
	private int mUsedTaskCnt;
	private int mMaxThreads;

	/**
	 * Held by consumeCounter and releaseCounter while they update both counters together.
	 */
	private final Object mTaskCountLock;
	final QRomDownloadManagerBase manager;

	public TaskCounter(QRomDownloadManagerBase downloadManagerBase) {
		manager = downloadManagerBase;

		mAvailableTaskCnt = 0;
		mUsedTaskCnt = 0;
		mTaskCountLock = new Object();
		initMaxThreads();
		// resetCounter reads mMaxThreads, so initMaxThreads has to run first.
		resetCounter();
	}

	private void initMaxThreads() {
		// Maps the core count to a thread cap: 1 gives 4, 2 gives 6, 4 gives 8, and 8 or more
		// gives 10.
		int nProcessCnt = Runtime.getRuntime().availableProcessors();

		// Any other core count, such as 3 or 6, uses the value of the next lower listed count.
		switch (nProcessCnt) {
		case 1:
			mMaxThreads = 4;
			break;
		case 2:
			mMaxThreads = 6;
			break;
		case 4:
			mMaxThreads = 8;
			break;
		case 8:
			mMaxThreads = 10;
			break;
		default:
			if (nProcessCnt > 8) {
				mMaxThreads = 10;
			} else if (nProcessCnt > 4) {
				mMaxThreads = 8;
			} else if (nProcessCnt > 2) {
				mMaxThreads = 6;
			} else {
				mMaxThreads = 4;
			}
			break;
		}
	}

	private void resetCounter() {
		mAvailableTaskCnt = mMaxThreads;
		mUsedTaskCnt = 0;

		DownloadLog.log("QRomDownloadManagerBase", "kytag resetCounter,  mAvailableTaskCnt=" + mAvailableTaskCnt);
	}

	public final boolean requestOneThread() {
		// At most 4 tasks run at once whatever mMaxThreads is, and a fifth request is refused
		// before any counter changes.
		if (manager.ongoingTaskMap.size() >= 4) {
			return false;
		}

		// With nothing running, counts left over from earlier tasks are dropped so the full budget
		// is available again.
		if (manager.ongoingTaskMap.size() == 0) {
			resetCounter();
		}

		// 1. mAvailableTaskCnt >0,  return true
		if (mAvailableTaskCnt > 0) {
			consumeCounter(1);
			DownloadLog.log("QRomDownloadManagerBase", "kytag requestOneTaskThread ok 0,  mAvailableTaskCnt=" + mAvailableTaskCnt);

			return true;
		}

		// 2. mAvailableTaskCnt = 0
		// 2.1 尝试挂起一个低优先级的任务
		DownloadTaskRunner taskToSuspend = findTaskToSuspend();

		// A successful suspend frees a running slot for the new task, so no counter is consumed on
		// this path.
		if (taskToSuspend != null && taskToSuspend.trySuspend()) {
			// 2.1.1 挂起成功,  return true
			DownloadLog.log("QRomDownloadManagerBase",
					"kytag requestOneTaskThread ok 1,  mAvailableTaskCnt=" + mAvailableTaskCnt);
			return true;
		}

		// 2.1.2 挂起失败,  考虑到并发,先更新为当前使用线程数,然后返回true
		mAvailableTaskCnt = mMaxThreads - manager.ongoingTaskMap.size();
		DownloadLog.log("QRomDownloadManagerBase", "kytag requestOneTaskThread restore mAvailableTaskCnt="
				+ mAvailableTaskCnt + " mOngoingTaskList.size=" + manager.ongoingTaskMap.size());

		consumeCounter(1);
		DownloadLog.log("QRomDownloadManagerBase", "kytag requestOneTaskThread ok 2,  mAvailableTaskCnt="
				+ mAvailableTaskCnt);
		
		return true;
	}

	/**
	 * @param taskCount 需要的线程数
	 * @return 返回申请到的线程数(0-taskCount)
	 */
	@Override
	public final int requestThreads(int taskCount) {
		if (taskCount <= 0) {
			return 0;
		}

		// The reserve for waiting tasks is the smaller of the free run slots (4 minus running) and
		// the number of waiting tasks. With 8 available, 2 running and 5 waiting, 2 are reserved:
		// a request for 4 is granted because 8-2 >= 4, and a request for 7 recurses down to 6.
		int notRunningTaskCnt = 4 - manager.ongoingTaskMap.size();
		int pendingTaskCnt = countPendingTasks();
		int newTaskCnt = notRunningTaskCnt <= pendingTaskCnt ? notRunningTaskCnt : pendingTaskCnt;

		if (mAvailableTaskCnt - newTaskCnt >= taskCount) {
			consumeCounter(taskCount);
		} else {
			// Each recursion lowers the request by one until it fits or reaches 0, so the result
			// is the largest count that leaves the reserve untouched.
			taskCount = requestThreads(taskCount - 1);
		}

		// Only a grant of exactly one is logged as ok; any other count, larger grants included,
		// uses the failed message.
		if (taskCount == 1) {
			DownloadLog.log("QRomDownloadManagerBase", "kytag requestThread ok,  mAvailableTaskCnt="
					+ mAvailableTaskCnt);
		} else {
			DownloadLog.log("QRomDownloadManagerBase", "kytag requestThread failed, mAvailableTaskCnt="
					+ mAvailableTaskCnt + " mNotCompletedTaskDataList.size=" + manager.notCompletedTaskList.size()
					+ " mOngoingTaskMap.size=" + manager.ongoingTaskMap.size());
		}

		return taskCount;
	}

	@Override
	public final void recycleThreadOnError() {
		// Gives one thread back to the budget before the manager resets its tasks and handles the
		// error message.
		releaseCounter(1);

		manager.resetTasks();

		// 发送错误消息
		manager.handleMessage(19, 0, null);
	}

	@Override
	public final int getMaxThreads() {
		return mMaxThreads;
	}

	/** 消耗自己的线程 **/
	private void consumeCounter(int delta) {
		synchronized (mTaskCountLock) {
			mUsedTaskCnt = mUsedTaskCnt + delta;
			mAvailableTaskCnt = mMaxThreads - mUsedTaskCnt;

			DownloadLog.log("QRomDownloadManagerBase", "kytag decreastCounter, mAvailableTaskCnt=" + mAvailableTaskCnt);

			// Asking for more than remains pins available at 0 and used at mMaxThreads: with a cap
			// of 4 and 3 used, consuming 2 leaves 4 used and 0 available.
			if (mAvailableTaskCnt < 0) {
				mAvailableTaskCnt = 0;
				mUsedTaskCnt = mMaxThreads - mAvailableTaskCnt;
				DownloadLog.log("QRomDownloadManagerBase", "kytag decreastCounter, limit to mAvailableTaskCnt=" + mAvailableTaskCnt);
			}
		}
	}

	/** 释放自己占用的线程资源 **/
	private void releaseCounter(int delta) {
		synchronized (mTaskCountLock) {
			mUsedTaskCnt = mUsedTaskCnt - delta;
			mAvailableTaskCnt = mMaxThreads - mUsedTaskCnt;

			DownloadLog.log("QRomDownloadManagerBase",
					"kytag notifyRecycleOneThread, mAvailableTaskCnt=" + mAvailableTaskCnt);

			// Releasing more than was used caps available at mMaxThreads but leaves used negative:
			// with 0 used, releasing 1 sets used to -1 and available to mMaxThreads.
			if (mAvailableTaskCnt > mMaxThreads) {
				mAvailableTaskCnt = mMaxThreads;
				DownloadLog.log("QRomDownloadManagerBase", "kytag notifyRecycleOneThread, limit to mAvailableTaskCnt="
						+ mAvailableTaskCnt);
			}
		}
	}

	/**
	 * 按优先级降序查找第一个优先级大于1的正在执行任务，用于挂起
	 **/
	private DownloadTaskRunner findTaskToSuspend() {
		// Running tasks and their priorities are copied while the map is locked, so sorting and
		// checking happen after the lock is released.
		final Map<DownloadTaskRunner, Integer> map = new HashMap<DownloadTaskRunner, Integer>();

		synchronized (manager.ongoingTaskMap) {
			for (int i : manager.ongoingTaskMap.keySet()) {
				DownloadTaskRunner task = manager.ongoingTaskMap.get(i);
				map.put(task, task.getPriority());
			}
		}

		final List<Map.Entry<DownloadTaskRunner, Integer>> list = new ArrayList<Map.Entry<DownloadTaskRunner, Integer>>(
				map.entrySet());

		Collections.sort(list, new EntryComparator(this));

		for (int i=0; i<list.size(); ++i) {
			DownloadTaskRunner task = list.get(i).getKey() ;
			// Priority is read again from the task here, so a change made since the copy is taken
			// into account.
			if (task.getPriority() > 1) {
				return task;
			}
		}
		
		return null;
	}

	/** 暂停正在执行的任务 **/
	final void pauseOngoingTask() {
		int key = 0;
		synchronized (manager.ongoingTaskMap) {
			Iterator<Integer> it = manager.ongoingTaskMap.keySet().iterator();
			while (it.hasNext()) {
				// Tries running tasks in the map's iteration order and stops at the first that
				// reports a successful pause, so at most one task is paused per call.
				key = it.next().intValue();

				DownloadTaskRunner task = manager.ongoingTaskMap.get(key);
				if (task.pause()) {
					break;
				}
			}
		}
	}

	/** 取得在等待中任务数量 **/
	private int countPendingTasks() {
		int pendingCnt = 0;
		synchronized (manager.notCompletedTaskList) {
			for (DownloadTask task : manager.notCompletedTaskList) {
				// Status 0 counts as waiting; tasks in any other state are skipped, and the list
				// stays locked while they are counted.
				if (task.getStatus() == 0) {
					pendingCnt++;
				}
			}
		}

		return pendingCnt;
	}
}
