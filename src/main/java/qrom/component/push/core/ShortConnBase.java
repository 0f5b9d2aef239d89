/*
 * Base for one-shot HTTP POST requests that walk a list of server addresses until one answers.
 * connect builds the list. tryNextIp then takes the head, posts the subclass's packet (trying the
 * post twice) and arms a 10-second timer. ShortConnCallback updates the state when the timer
 * fires, and onStateChanged then either reports a network error or moves on to the next address. A
 * response is accepted only while state is 1; it saves the working address for later attempts and
 * passes the bytes to handleResponse.
 */
package qrom.component.push.core;

import qrom.component.wup.build.WupBuildInfo;

import java.util.ArrayList;
import java.util.LinkedList;

import qrom.component.push.base.timer.TimeoutHandler;
import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.net.NetCallback;
import qrom.component.push.net.ShortConnManager;

public abstract class ShortConnBase implements NetCallback {
    private static final String TAG = ShortConnBase.class.getSimpleName();

    private static String ip = null;
    /**
     * Port appended to the built-in host in the normal environment.
     */
    private static int port = 8080;
    /**
     * 0 sending, 1 awaiting a reply, 2 no network, 3 post failed, 4 answered, 6 timed out, 7 list
     * exhausted. ShortConnCallback also reads and writes it.
     */
    public int state;
    /**
     * host:port strings, consumed from the front by tryNextIp.
     */
    private LinkedList ipList = new LinkedList();
    private String currentIp = null;
    private ShortConnManager netConnection = null;
    private TimeoutHandler timer = null;

    public ShortConnBase(ShortConnManager netConnection) {
        this.state = 0;
        this.netConnection = null;
        this.timer = new TimeoutHandler(new ShortConnCallback(this), false); 
        this.netConnection = netConnection;
    }

    /**
     * In the normal environment the final order is: the address saved by an earlier successful
     * onResponse, then the UserInfo server list, then the built-in host. In the test environment
     * the list is emptied and only the test proxy is tried. An exception while building is logged,
     * and tryNextIp still runs on whatever was added, so an empty list ends in onAllIpsFailed.
     */
    protected final void connect()
    {
        try{
            boolean isNormal = NetEnvController.getInstance().isNormalEnv();
            String proxyIp = NetSceneIpInfo.getInstance().getIpPort(NetSceneIpInfo.eNetSceneSvrType.WUPPROXY_SC);
            ArrayList<String> serverList = UserInfo.getInstance().getServerList(UserInfo.eSvrType.WUPPROXY);
            if (serverList != null){
                for (String serverIp : serverList){
                    this.ipList.add(serverIp);
                }
            }

            if (!StringUtil.isEmpty(proxyIp)){
                this.ipList.addFirst(proxyIp);
            }

            if (isNormal){
                String realIp = "wup.example" + ":" + port;
                this.ipList.addLast(realIp);
            }else{
                this.ipList.clear();
                // the test WUP server that the host's wup config (QRomWupConfig) names
                WupBuildInfo.loadAllConfigs();
                this.ipList.addLast(WupBuildInfo.getTestProxyAddr().replace("http://", ""));
            }
            for (String ipinfo : (LinkedList<String>) ipList){
                LogUtil.LogD(TAG, "ShortConnBase mIpList ip=" + ipinfo);
            }
        }catch (Exception ex){
            LogUtil.LogE(TAG, ex);
        }

        tryNextIp();
    }

    static boolean isNetworkAvailable()
    {
        if (!NetworkUtil.isNetworkAvailable(ContextHolder.getInstance().getContext())){
            LogUtil.LogD(TAG, "ShortConnBase check sysNetModule is not work...");
            return false;
        }
        
        return true;
    }

    /**
     * Returns true only when doPostReq returns 0. A null byte array from the built request counts
     * as failure without any post.
     */
    private boolean sendRequest(String host, int port)
    {
        String netpacketUrl = "http://" + host + ":" + port;
        byte[] data = buildRequest().a();
        if (data == null){
            LogUtil.LogD(TAG, "ShortConnBase please override getReq(), it return null...");
            return false;
        }else if (this.netConnection.doPostReq(netpacketUrl, data, data.length, this) == 0){
            return true;
        }
        return false;
    }

    /**
     * States 3 and 6 move on to the next address. State 2 ends the whole attempt through
     * onNetworkError without trying the remaining addresses. Any other state does nothing.
     */
    void onStateChanged()
    {
        switch (this.state){
        case 2:
            onNetworkError();
            break;
        case 3:
        case 6:
            tryNextIp();
            break;
        default:
            break;
        }
    }

    /**
     * Each entry must be host:port; for example "host:8080" gives host "host" and port 8080. The
     * entry is removed before sending, so every address is tried once and the list shrinks toward
     * the onAllIpsFailed case.
     */
    private void tryNextIp() {
        LogUtil.LogD(TAG, "enter ShortConnBase tryNextIp");
        if (this.ipList.size() <= 0) {
            this.state = 7;
            onAllIpsFailed();
        } else {
            this.currentIp = (String) this.ipList.getFirst();
            String[] hostAndPort = this.currentIp.split(":");
            String host = hostAndPort[0];
            int port = Integer
                    .valueOf(hostAndPort[1]).intValue();
            this.ipList.removeFirst();
            LogUtil.LogD(TAG, "ShortConnBase try ip=" + host);

            this.state = 0;
            // The network is checked both before and after sending. A failed post is therefore
            // reported as a network error if the connection has dropped, and otherwise as a send
            // failure that moves to the next address.
            if (!isNetworkAvailable()) {
                this.state = 2;
                onStateChanged();
            } else if (sendRequest(host, port) || sendRequest(host, port)) {
                // If no reply has arrived when the timer fires, state is still 1 and
                // ShortConnCallback treats the attempt as timed out.
                this.timer.startDelayed(10000L);
                this.state = 1;
            } else if (!isNetworkAvailable()) {
                this.state = 2;
                onStateChanged();
            } else {
                this.state = 3;
                onStateChanged();
            }

        }
    }

    @Override
    public final void onSocketException()
    {
    }

    /**
     * Replies arriving in any state other than 1, such as after a timeout has moved on, are
     * dropped. Setting state 4 before handleResponse also makes a later timer check do nothing. If
     * saving the address fails, the error is logged and the response is still handled.
     */
    @Override
    public final void onResponse(byte[] data, int length){
        if (this.state == 1){
            try{
                NetSceneIpInfo.getInstance().saveIpPort(
                        NetSceneIpInfo.eNetSceneSvrType.WUPPROXY_SC, this.currentIp);
            }catch (Exception ex){
                LogUtil.LogE(TAG, ex);
            }

            this.state = 4;
            handleResponse(data, length);
        }
    }

    @Override
    public final void onClose(){
    }

    @Override
    public final void onTimeout(){
    }

    protected abstract void handleResponse(byte[] data, int length);

    protected abstract com.qq.a.a.e buildRequest();

    protected abstract void onNetworkError();

    protected abstract void onAllIpsFailed();
}
