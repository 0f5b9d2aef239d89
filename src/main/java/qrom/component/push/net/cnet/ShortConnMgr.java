/*
 * Sends asynchronous HTTP GET and POST requests through a native handle created in the
 * constructor. Each caller's NetCallback is wrapped in a new observer whose native pointer goes to
 * the native call. When the system proxy is enabled, proxy type 1 keeps the URL and passes
 * "host:port" as the proxy. Any other type rewrites the URL onto the proxy host and carries the
 * original host in an "x-online-host" header. destory releases the handle once and zeroes it, and
 * finalize calls it as a fallback; requests made afterwards pass a zero handle.
 */
package qrom.component.push.net.cnet;

import java.util.HashMap;

import com.tencent.smtt.core.annotation.JNINamespace;

import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.UrlUtil;
import qrom.component.push.log.PushLogger;
import qrom.component.push.net.NetCallback;
import qrom.component.push.net.ShortConnManager;

@JNINamespace("push")
public class ShortConnMgr implements ShortConnManager
{
  /**
   * Handle returned by nativeInit, where 0 means released. Every native call except nativeInit
   * takes it as its first argument.
   */
  private int nativePtr = 0;
  
  public ShortConnMgr()
  {
    this.nativePtr = nativeInit();
  }
  
  /**
   * Returns whatever the native request call returns, and builds a fresh observer per request so
   * each request reports to its own callback.
   */
  public int doGetReq(String url, NetCallback callback)
  {
    logMessage("ShortConnMgr", "http get " + url);
    int proxyPort;
    String proxyHost;
    String proxyAddress;
    HashMap headers;
    String[] urlParts;
	if (NetworkUtil.isProxyEnabled()) {
	      proxyHost = NetworkUtil.getProxyHost();
	      proxyPort = NetworkUtil.getProxyPort();
	      // In the non-type-1 branch this stays null, so the native call gets no proxy address and
	      // reaches the proxy only through the rewritten URL.
	      proxyAddress = null;
	      headers = new HashMap();
	      // CT proxy: keep the URL and connect through host:port; otherwise send the URL to the proxy host and pass the real host in a header
	      if (1 == NetworkUtil.getProxyType()) {
	        proxyAddress = proxyHost + ":" + proxyPort;
	        PushLogger.logMessage(" use ct proxy=" + proxyAddress);
	      } else {
	        urlParts = UrlUtil.split(url);
	        if (!UrlUtil.isIpAddress(proxyHost)) {
	          proxyHost = "http://" + proxyHost;
	        }
	        url = proxyHost + urlParts[1];
	        PushLogger.logMessage(" use not ct proxy=" + proxyAddress);
	        headers.put("x-online-host", urlParts[0]);
	      }
	      // The headers map is passed in both branches and is still empty for proxy type 1.
	      return doAsyncGetRequest(url, new ShortConnMgr$ShortConnObserverImpl(this, callback).mNativeShortConnObserverPtr, proxyAddress, headers);
	}
	    // Without a proxy, the URL goes through unchanged and no proxy or header arguments are
	    // passed.
	    return doAsyncGetRequest(url, new ShortConnMgr$ShortConnObserverImpl(this, callback).mNativeShortConnObserverPtr);
  }
  
  @Override
  public int doPostReq(String url, byte[] data, int length, NetCallback callback) {
	    logMessage("ShortConnMgr", "http post " + url);
	    int proxyPort;
	    String proxyAddress;
	    String proxyHost;
	    HashMap headers;
	    String[] urlParts;
	    
		if (NetworkUtil.isProxyEnabled()) {
	      proxyAddress = null;
	      // requestUrl briefly holds the proxy host, but both branches overwrite it before it is
	      // used.
	      String requestUrl = NetworkUtil.getProxyHost();
	      proxyPort = NetworkUtil.getProxyPort();
	      proxyHost = requestUrl;
	      headers = new HashMap();
	      // CT proxy: keep the URL and connect through host:port; otherwise send the URL to the proxy host and pass the real host in a header
	      if (1 == NetworkUtil.getProxyType()) {
	        proxyAddress = proxyHost + ":" + proxyPort;
	        PushLogger.logMessage(" use ct proxy=" + proxyAddress);
	        requestUrl = url;
	      } else {
	        urlParts = UrlUtil.split(url);
	        if (!UrlUtil.isIpAddress(proxyHost)) {
	          proxyHost = "http://" + proxyHost;
	        }
	        proxyHost = proxyHost + urlParts[1];
	        PushLogger.logMessage(" use not ct proxy=" + proxyHost);
	        headers.put("x-online-host", urlParts[0]);
	        requestUrl = proxyHost;
	      }
	      return doAsyncPostRequest(requestUrl, data, length, new ShortConnMgr$ShortConnObserverImpl(this, callback).mNativeShortConnObserverPtr, proxyAddress, headers);
	    }
	    return doAsyncPostRequest(url, data, length, new ShortConnMgr$ShortConnObserverImpl(this, callback).mNativeShortConnObserverPtr);
	  }
  
  /**
   * Writes each message both as a push-logger highlight and as a debug log entry.
   */
  private static void logMessage(String tag, String message)
  {
    PushLogger.logHighlight(message);
    LogUtil.LogD(tag, message);
  }
  
  private native void nativeDestory(int ptr);
  
  private native int nativeDoAsyncGetRequest(int ptr, String url, int observerPtr);
  
  /**
   * Overloads ending in 2 or 3 add the proxy address and header map to the plain GET or byte-body
   * POST.
   */
  private native int nativeDoAsyncGetRequest2(int ptr, String url, int observerPtr, String proxy, Object headers);
  
  private native int nativeDoAsyncPostRequest1(int ptr, String url, String body, int observerPtr);
  
  private native int nativeDoAsyncPostRequest2(int ptr, String url, byte[] body, int length, int observerPtr);
  
  private native int nativeDoAsyncPostRequest3(int ptr, String url, byte[] body, int length, int observerPtr, String proxy, Object headers);
  
  private native int nativeInit();
  
  public int doAsyncGetRequest(String url, int observerPtr)
  {
    return nativeDoAsyncGetRequest(this.nativePtr, url, observerPtr);
  }
  
  public int doAsyncGetRequest(String url, int observerPtr, String proxy, HashMap headers)
  {
    return nativeDoAsyncGetRequest2(this.nativePtr, url, observerPtr, proxy, headers);
  }

  public int doAsyncPostRequest(String url, String body, int observerPtr)
  {
    return nativeDoAsyncPostRequest1(this.nativePtr, url, body, observerPtr);
  }
  
  public int doAsyncPostRequest(String url, byte[] body, int length, int observerPtr)
  {
    return nativeDoAsyncPostRequest2(this.nativePtr, url, body, length, observerPtr);
  }
  
  public int doAsyncPostRequest(String url, byte[] body, int length, int observerPtr, String proxy, HashMap headers)
  {
    return nativeDoAsyncPostRequest3(this.nativePtr, url, body, length, observerPtr, proxy, headers);
  }
  
  public void destory()
  {
    // The zero check makes repeated calls harmless: after the first release the handle is 0, so
    // the native side is never released twice.
    if (this.nativePtr != 0)
    {
      nativeDestory(this.nativePtr);
      this.nativePtr = 0;
    }
  }
  
  @Override
  protected void finalize()
    throws Throwable
  {
    // Exceptions from destory are only logged, and the finally block still runs super.finalize.
    try
    {
      destory();
    }
    catch (Exception e)
    {
      LogUtil.LogE("ShortConnMgr", e);
    }
    finally
    {
      super.finalize();
    }
  }
}
