/*
 * Sends one blocking HTTP POST of a prebuilt request body to the manager's URL and hands the
 * outcome to the manager's callback. execute marks itself as the manager's current task, picks a
 * proxy route from the network state, adds a Q-GUID header and sends. A non-null response goes to
 * onResponse; an empty or failed one goes to onError only when notifyOnEmpty is set. Clearing
 * running before the send returns suppresses both callbacks, and running is false once execute
 * ends.
 */
package com.tencent.yiya.manager;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicHeader;

import com.tencent.qube.asset.FileNameUtils;
import com.tencent.qube.asset.StringUtils;
import com.tencent.remote.log.RemoteLogger;
import com.tencent.remote.wup.net.NetworkUtil;
import com.tencent.yiya.event.YiyaHttpHelper;

import qrom.component.log.QRomLog;

/** Wup请求任务. */
public final class YiyaWupTask
{
    /** 请求id. */
    protected int reqId;

    /** 请求数据. */
    private byte[] requestData;

    /**
     * Passed back unchanged to both onResponse and onError.
     */
    int operType;

    final YiyaWupManager manager;
    
    /**
     * Volatile so another thread can clear it while execute blocks; checked only after the
     * response arrives.
     */
    volatile boolean running;
    /**
     * Field defaults are assigned first and then overwritten by the arguments.
     */
    public YiyaWupTask(YiyaWupManager manager, int reqId, int operType, byte[] requestData)
    {
        this.manager = manager;
        this.reqId = 0;
        this.requestData = null;
        this.operType = -1;
        this.running = true;
        this.reqId = reqId;
        this.operType = operType;
        this.requestData = requestData;
    }

    public final void execute()
    {
        byte[] data = null;
        // Set before sending, so the manager can reach this task while the request is in flight.
        manager.currentTask = this;
        
        String url = manager.getUrl();
        RemoteLogger.trace("YiyaWupManager", "YIYAWupManager   :  YIYAWUPTASK -- 发送请求" + "ReqId = "
                + reqId + " operType = " + operType + "url:" + url);

        if (manager.context != null)
        {
            NetworkUtil.init(manager.context);
        }
                
        Header proxyHeader = null;
        HttpHost proxyHost = null;
        // The proxy is read only when connected; with no connection the request goes direct.
        boolean connected = NetworkUtil.isConnected();
        String proxy;
        if (connected)
        {
            proxy = NetworkUtil.getProxyHost();
        }
        else
        {
            proxy = null;
        }
        
        if (!StringUtils.isEmpty(proxy))
        {
            // Network type 1 goes through the proxy host; other types send to the proxy
            // URL and pass the real host in x-online-host.
            if (1 == NetworkUtil.getNetworkType())
            {
                int proxyPort = -1;
                if (connected)
                {
                    proxyPort = NetworkUtil.getProxyPort();
                }

                proxyHost = new HttpHost(proxy, proxyPort);
            }
            else
            {
                String[] hostAndPath = FileNameUtils.splitHostAndPath(url);
                
                if (!FileNameUtils.hasScheme(proxy))
                {
                    proxy = "http://" + proxy;
                }
                
                url = proxy + hostAndPath[1];
                proxyHeader = new BasicHeader("x-online-host", hostAndPath[0]);
            }
        }
        
        BasicHeader addHeader = new BasicHeader("Q-GUID", manager.guid);
        HttpPost httppost = proxyHeader == null ? 
        		YiyaHttpHelper.createPost(url, requestData, addHeader) : 
        			YiyaHttpHelper.createPost(url, requestData, addHeader, proxyHeader);
        
        try
        {
            // Any Throwable, including errors, is logged and leaves data null, which then counts
            // as an empty response.
            byte[] response = YiyaHttpHelper.send(httppost, proxyHost);
            RemoteLogger.trace("YiyaWupManager", "YIYAWupManager   :  YIYAWupTask -- 请求成功返回 "
                    + " ReqId = " + reqId + " " + "operType " + operType);
            data = response;
        }
        catch (Throwable e)
        {
            RemoteLogger.trace("YiyaWupManager", "YIYAWupManager   :  YIYAWupTask -- 请求返回异常 "
                    + " ReqId = " + reqId + "operType =" + operType + e);
        }

        // No callback fires after running is cleared or when the manager has none.
        if (!running || null == manager.callback)
        {
            QRomLog.i(getClass().getSimpleName(), "wup is shut down!!!");
        }
        else
        {
            if (data != null)
            {
                manager.callback.onResponse(data, operType);
            }
            else
            {
                RemoteLogger.trace("YiyaWupManager", "YIYAWupManager   :  YIYAWupTask -- 请求返回数据为空"
                        + " ReqId = " + reqId + "operType =" + operType);
                if (manager.notifyOnEmpty)
                {
                    manager.callback.onError(reqId, operType);
                }
            }
        }
        
        this.running = false;
    }
}
