/*
 * Owns the background HandlerThread whose looper runs the provider's queued work. bindProvider
 * records the provider and starts the thread only once, and getLooper returns null until that
 * happens. releaseThread quits the looper and clears the singleton, but only when called with the
 * provider that is currently bound.
 */
package qrom.component.statistic.basic;

import android.os.HandlerThread;
import android.os.Looper;

import qrom.component.statistic.basic.logging.StatLogger;

public final class StatisticTimer {
    private String threadName;
    private HandlerThread thread;
    private StatProviderImpl provider;

    /**
     * 单例模式
     */
    private static StatisticTimer instance;

    /*
     * 获取单例
     * */
    public static StatisticTimer getInstance() {
        if (instance == null) {
            instance = new StatisticTimer();
        }

        return instance;
    }

    /**
     * 私有化默认构造函数，禁止外部new实例
     */
    private StatisticTimer() {
        this.threadName = "QStatisticTimerEngine";
        this.provider = null;
    }

    public final synchronized void bindProvider(StatProviderImpl provider) {
        this.provider = provider;

        if (thread == null) {
            thread = new HandlerThread(threadName);
            thread.start();

            StatLogger.debug(threadName, "thread --> init:");
        }
    }

    public final Looper getLooper() {
        return thread == null? null : thread.getLooper();
    }

    /**
     * Any other provider is ignored. Once it runs, the thread, the provider and the singleton are
     * all cleared, so the next bind starts a new thread.
     */
    public final void releaseThread(StatProviderImpl provider) {
        if (thread == null || this.provider != provider) return;

        StatLogger.debug(threadName, "thread --> releaseHandlerThread:" + Thread.currentThread().getId());

        StatLogger.logInfo(threadName, "releaseHandlerThread");

        Looper looper = thread.getLooper();
        if (looper != null)
            looper.quit();

        thread = null;
        this.provider = null;

        instance = null;
    }
}
