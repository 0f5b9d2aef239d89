/*
 * Bridges Java download tasks to the native player. As the DownloadListener, each notify callback
 * passes the task's id and its arguments to a matching native method. All players share the static
 * state: a singleton listener, SparseArrays of tasks and callbacks, and a released flag. release
 * sets the flag, cancels every stored callback, then detaches and cancels every stored task, each
 * array under a lock on itself; resume only clears the flag.
 */
package com.tencent.smtt.video;

import android.util.Log;
import android.util.SparseArray;

import com.tencent.smtt.download.DownloadCallback;
import com.tencent.smtt.download.DownloadListener;
import com.tencent.smtt.download.DownloadTask;

public class WonderPlayerDownloader
  implements DownloadListener
{
  private static WonderPlayerDownloader instance = new WonderPlayerDownloader();
  private static SparseArray tasks = new SparseArray();
  private static boolean released = false;
  private static SparseArray callbacks = new SparseArray();

  /**
   * The private constructor leaves the static instance as the only listener object this class
   * creates.
   */
  private WonderPlayerDownloader() {}

  public static void resume()
  {
    released = false;
  }

  public static void release()
  {
    int i = 0;

    released = true;

    synchronized (callbacks) {
      for (i = 0; i < callbacks.size(); i++) {
        DownloadCallback callback = (DownloadCallback)callbacks.valueAt(i);
        callback.cancel();
      }
    }

    synchronized (tasks) {
      for (i = 0; i < tasks.size(); i++) {
        DownloadTask task = (DownloadTask)tasks.valueAt(i);
        // The listener is removed before cancel, so any callback that the cancel triggers cannot
        // reach this class.
        task.setListener(null);
        task.cancel();
      }
    }
  }

  public static void initDownloader()
  {
    wonderDownLoadInit();
  }

  @Override
  public final void notifyStatusChanged(DownloadTask dm, int status)
  {
    onStatusChanged(dm.getTaskId(), status);
  }

  @Override
  public final void notifyHttpStatus(DownloadTask dm, int status)
  {
    onHttpStatus(dm.getTaskId(), status);
  }

  @Override
  public final void notifyCompletion(DownloadTask dm, long tail, boolean result)
  {
    // The native side is told first, with result passed as 1 for true and 0 for false; the task
    // entry is removed afterwards, under the tasks lock.
    onCompletion(dm.getTaskId(), tail, result ? 1 : 0);

    synchronized (tasks) {
      // The size logged here is taken before the task is removed.
      Log.d("WonderPlayerDownloader.java", "----- onCompletion dm.size();=" + tasks.size());
      tasks.remove(dm.getTaskId());
    }
  }

  @Override
  public final void notifyStart(DownloadTask dm, String filename, long total)
  {
    onStart(dm.getTaskId(), filename, total);
  }

  @Override
  public final int notifyProgress(DownloadTask dm, long current, long total)
  {
    // The native return value is handed back to the DownloadTask unchanged.
    int i = onProgress(dm.getTaskId(), current, total);
    return i;
  }

  public static native void wonderDownLoadInit();

  private static native void onCompletion(int taskId, long tail, int result);

  private static native void onHttpStatus(int taskId, int status);

  private static native int onProgress(int taskId, long current, long total);

  private static native void onStart(int taskId, String filename, long total);

  private static native void onStatusChanged(int taskId, int status);
}
