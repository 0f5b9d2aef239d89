/*
 * Callbacks a task uses to report a start, response bytes or an error for a TaskData, and to ask
 * for its priority.
 */
package qrom.component.wup.task;

public abstract interface TaskListener
{
  public abstract void onStart(TaskData taskData);

  public abstract void onResponse(TaskData taskData, byte[] responseData);

  public abstract void onError(boolean paramBoolean, TaskData taskData, int paramInt, String paramString);

  public abstract int getPriority(TaskData taskData);
}
