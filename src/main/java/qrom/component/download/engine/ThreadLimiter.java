package qrom.component.download.engine;

/**
 * Hands out the download threads: one per task start, more for a task that splits its download.
 */
public interface ThreadLimiter {
    boolean requestOneThread();

    int requestThreads(int taskCount);

    void recycleThreadOnError();

    int getMaxThreads();
}
