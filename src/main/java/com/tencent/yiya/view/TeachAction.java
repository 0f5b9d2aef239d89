package com.tencent.yiya.view;

import com.tencent.yiya.manager.YiyaManager;

/**
 * Starts teaching the assistant a better answer to the query: the tip is shown and the query is
 * sent as a teach request.
 */
public final class TeachAction implements Runnable
{
    private final YiyaManager manager;
    private final String query;
    private final String tip;

    public TeachAction(YiyaManager manager, String query, String tip)
    {
        this.manager = manager;
        this.query = query;
        this.tip = tip;
    }

    @Override
    public void run()
    {
        manager.getViewController().showSpeakMessage(tip, tip);
        manager.sendRequest(2, com.tencent.yiya.request.RequestFactory.createTeachStartRequest(manager.getGuid(), query));
    }
}
