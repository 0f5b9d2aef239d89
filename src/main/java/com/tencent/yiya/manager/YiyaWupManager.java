package com.tencent.yiya.manager;

import android.content.Context;

import com.qq.a.a.e;

import qrom.component.config.QRomWupConfig;
import qrom.component.wup.QRomWupConstants;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The assistant's own channel to its server: each request packet is posted by a YiyaWupTask on
 * one worker thread, one at a time, and the answer goes to the callback with its operation type.
 */
public final class YiyaWupManager
{
    /** Told of each answer (raw packet bytes) and, when notifyOnEmpty is set, of each failure. */
    public interface Callback
    {
        void onResponse(byte[] data, int operType);

        void onError(int reqId, int operType);
    }

    final Context context;
    final String guid;
    final Callback callback;
    boolean notifyOnEmpty = true;
    volatile YiyaWupTask currentTask;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private int nextReqId;

    public YiyaWupManager(Context context, String guid, Callback callback)
    {
        this.context = context;
        this.guid = guid == null ? "" : guid;
        this.callback = callback;
    }

    /** The wup config's test proxy when the config forces the test environment, else the default WUP proxy. */
    final String getUrl()
    {
        QRomWupConfig config = new QRomWupConfig();
        return config.isRunTestForced() ? config.getTestWupProxyAddr() : QRomWupConstants.WUP_HTTP_PROXY_DEFAULT;
    }

    /** Queues the packet; returns its request id. */
    public final synchronized int send(int operType, e packet)
    {
        final int reqId = ++nextReqId;
        packet.a(reqId);
        final YiyaWupTask task = new YiyaWupTask(this, reqId, operType, packet.a());
        worker.execute(new Runnable()
        {
            @Override
            public void run()
            {
                task.execute();
            }
        });
        return reqId;
    }

    /** The answer of the request being sent now is dropped. */
    public final void cancel()
    {
        YiyaWupTask task = currentTask;
        if (task != null)
        {
            task.running = false;
        }
    }

    public final void release()
    {
        cancel();
        worker.shutdownNow();
    }
}
