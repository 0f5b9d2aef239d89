package com.tencent.yiya.view;

import com.tencent.yiya.manager.YiyaManager;

/** Opens a link found in a message. */
public final class UrlClickTask implements Runnable
{
    private final YiyaManager manager;
    private final String url;

    public UrlClickTask(YiyaManager manager, String url)
    {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public void run()
    {
        manager.openUrl(url.startsWith("www.") ? "http://" + url : url);
    }
}
