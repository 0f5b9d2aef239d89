/*
 * Runs doInBackground off the main thread through a FutureTask, and posts its result, progress and
 * cancellation back to a Handler on the main looper. execute queues tasks on SERIAL_EXECUTOR,
 * which hands them one at a time to the shared pool, while executeOnThreadPool gives them to the
 * pool directly. A task moves from PENDING to RUNNING when it is started. It becomes FINISHED only
 * after its result callback has run on the main thread, and it can be started just once.
 */
package com.tencent.qlauncher.compatibility;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The same background task on every platform version: {@link #execute} runs the tasks one after
 * another on a background thread, {@link #executeOnThreadPool} runs them side by side; the results
 * come back on the main thread.
 */
public abstract class CompatAsyncTask<Params, Progress, Result> {
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "CompatAsyncTask #" + count.getAndIncrement());
        }
    };

    /**
     * Five core threads, up to 128 in all, and extra threads idle for one second before they end;
     * when the queue of 10 is full and all 128 threads are busy, the pool's default policy rejects
     * further tasks with RejectedExecutionException.
     */
    private static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(10), THREAD_FACTORY);

    private static final Executor SERIAL_EXECUTOR = new Executor() {
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
        private Runnable active;

        public synchronized void execute(final Runnable r) {
            tasks.offer(new Runnable() {
                public void run() {
                    try {
                        r.run();
                    } finally {
                        // Scheduling in finally hands on the next task even when this one throws,
                        // so one failure does not stall the queue.
                        scheduleNext();
                    }
                }
            });
            // The chain is started only when nothing is running; otherwise the task that is
            // finishing picks this one up.
            if (active == null) {
                scheduleNext();
            }
        }

        private synchronized void scheduleNext() {
            if ((active = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    };

    private static Handler handler;

    private final FutureTask<Result> future;
    private Params[] params;
    private volatile TaskStatus status = TaskStatus.PENDING;
    private volatile boolean cancelled;

    public CompatAsyncTask() {
        future = new FutureTask<Result>(new Callable<Result>() {
            public Result call() {
                return doInBackground(params);
            }
        }) {
            @Override
            protected void done() {
                Result result = null;
                try {
                    // done() also runs on the worker thread after a cancel; a cancelled task lands
                    // in the CancellationException branch and posts a null result.
                    result = get();
                } catch (InterruptedException e) {
                    // the result stays null
                } catch (ExecutionException e) {
                    // An exception from doInBackground is thrown again on the worker thread, and
                    // no result is posted.
                    throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    // the result stays null
                }
                postResult(result);
            }
        };
    }

    private static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private void postResult(final Result result) {
        getHandler().post(new Runnable() {
            public void run() {
                // cancel() sets cancelled before it cancels the future, so a task cancelled after
                // its work ended but before this runs still gets onCancelled instead of
                // onPostExecute.
                if (isCancelled()) {
                    onCancelled(result);
                } else {
                    onPostExecute(result);
                }
                status = TaskStatus.FINISHED;
            }
        });
    }

    public final TaskStatus getStatus() {
        return status;
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled(Result result) {
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        return future.cancel(mayInterruptIfRunning);
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    public final CompatAsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(SERIAL_EXECUTOR, params);
    }

    public final CompatAsyncTask<Params, Progress, Result> executeOnThreadPool(Params... params) {
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    private CompatAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        if (status != TaskStatus.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is " + status);
        }
        status = TaskStatus.RUNNING;
        onPreExecute();
        // params is set before the future goes to the executor because the Callable reads it on
        // the worker thread; a second call fails the status check above.
        this.params = params;
        exec.execute(future);
        return this;
    }

    protected final void publishProgress(final Progress... values) {
        // Progress published after cancel() is dropped, but progress already posted still arrives.
        if (!isCancelled()) {
            getHandler().post(new Runnable() {
                public void run() {
                    onProgressUpdate(values);
                }
            });
        }
    }
}
