/*
 * Runnable that checks a list of proxy addresses by opening a TCP connection to each in turn, with
 * a 3-second timeout, and stops at the first that connects. The outcome is kept for
 * getIsSocketConnectSuc. When auto-set was requested, a success also turns native WiFi login off
 * through JniUtil. Each attempt blocks for up to the timeout, so run it off the main thread.
 */
package com.tencent.smtt.export.chromium;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

/**  
 * 功能描述：   判断SOCKET是否正常使用
 *       
 */
public class SpdyProxy implements Runnable {
    private String[] proxyLists;
    

    private final int   socketTimeoutSecond = 3;
    private boolean     isSocketConnectSuc = false;
    private boolean     autoSetWifiLogin = false;
    public void setProxyList(String[] proxyLists) {
        this.proxyLists = proxyLists;
    }

    public SpdyProxy(String[] proxyLists, boolean bAutoSetWifiLogin) {
        this.proxyLists = proxyLists;
        autoSetWifiLogin = bAutoSetWifiLogin;   
    }

    public boolean getIsSocketConnectSuc() {
        return isSocketConnectSuc;
    }

    @Override
    public void run() {
        Socket socket = null;
        // Reset before trying, so a rerun never reports a success from an earlier list.
        isSocketConnectSuc = false;

        if(proxyLists == null) 
            return;

        for( int i=0;i<proxyLists.length;i++) {
            String  strProxy = proxyLists[i];
            if(proxyLists[i].indexOf("http://") >= 0)
                strProxy = proxyLists[i].substring("http://".length());
            String strHost = strProxy.substring( 0, strProxy.indexOf(":") );
            int port = Integer.parseInt(strProxy.substring(strProxy.indexOf(":")+1));
            try {
                socket = new Socket(); 
                socket.connect(new InetSocketAddress(strHost, port), socketTimeoutSecond*1000);  

                socket.close();
                isSocketConnectSuc = true;
                // stop at the first reachable proxy
                break;
            } catch (IllegalArgumentException e) {      
               // A port outside 0 to 65535 makes InetSocketAddress throw here; the entry counts as
               // failed and the loop goes on.
               isSocketConnectSuc = false;         
            } catch (SocketException e) {        
               isSocketConnectSuc = false;         
            } catch (IOException e) {       
                isSocketConnectSuc = false;
            }
        }

        //如果是连接接上了，设置wifi login
        if(isSocketConnectSuc && autoSetWifiLogin) {
            JniUtil.setUseWifiLogin(false);  
        }
    }
}
