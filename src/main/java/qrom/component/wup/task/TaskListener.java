package qrom.component.wup.task;

public abstract interface TaskListener
{
  /**
   * WupLongLinkTask calls this for each request and again for each response.
   */
  public abstract void onStart(TaskData paramTaskData);

  public abstract void onResponse(TaskData paramTaskData, byte[] paramArrayOfByte);

  public abstract void onError(boolean paramBoolean, TaskData paramTaskData, int paramInt, String paramString);

  public abstract int getPriority(TaskData paramTaskData);
}
