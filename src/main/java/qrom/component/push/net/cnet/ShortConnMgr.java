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
  private int nativePtr = 0;
  
  public ShortConnMgr()
  {
    this.nativePtr = nativeInit();
  }
  
  public int doGetReq(String paramString, NetCallback paramNetCallback)
  {
    logMessage("ShortConnMgr", "http get " + paramString);
    int i;
    String str1;
    String str2;
    HashMap localHashMap;
    String[] arrayOfString;
	if (NetworkUtil.isProxyEnabled()) {
	      str1 = NetworkUtil.getProxyHost();
	      i = NetworkUtil.getProxyPort();
	      str2 = null;
	      localHashMap = new HashMap();
	      // CT proxy: keep the URL and connect through host:port; otherwise send the URL to the proxy host and pass the real host in a header
	      if (1 == NetworkUtil.getProxyType()) {
	        str2 = str1 + ":" + i;
	        PushLogger.logMessage(" use ct proxy=" + str2);
	      } else {
	        arrayOfString = UrlUtil.split(paramString);
	        if (!UrlUtil.isIpAddress(str1)) {
	          str1 = "http://" + str1;
	        }
	        paramString = str1 + arrayOfString[1];
	        PushLogger.logMessage(" use not ct proxy=" + str2);
	        localHashMap.put("x-online-host", arrayOfString[0]);
	      }
	      return doAsyncGetRequest(paramString, new ShortConnMgr$ShortConnObserverImpl(this, paramNetCallback).mNativeShortConnObserverPtr, str2, localHashMap);
	}
	    return doAsyncGetRequest(paramString, new ShortConnMgr$ShortConnObserverImpl(this, paramNetCallback).mNativeShortConnObserverPtr);
  }
  
  @Override
  public int doPostReq(String paramString, byte[] paramArrayOfByte, int paramInt, NetCallback paramNetCallback) {
	    logMessage("ShortConnMgr", "http post " + paramString);
	    int i;
	    String str2;
	    String str1;
	    HashMap localHashMap;
	    String[] arrayOfString;
	    
		if (NetworkUtil.isProxyEnabled()) {
	      str2 = null;
	      String str3 = NetworkUtil.getProxyHost();
	      i = NetworkUtil.getProxyPort();
	      str1 = str3;
	      localHashMap = new HashMap();
	      // CT proxy: keep the URL and connect through host:port; otherwise send the URL to the proxy host and pass the real host in a header
	      if (1 == NetworkUtil.getProxyType()) {
	        str2 = str1 + ":" + i;
	        PushLogger.logMessage(" use ct proxy=" + str2);
	        str3 = paramString;
	      } else {
	        arrayOfString = UrlUtil.split(paramString);
	        if (!UrlUtil.isIpAddress(str1)) {
	          str1 = "http://" + str1;
	        }
	        str1 = str1 + arrayOfString[1];
	        PushLogger.logMessage(" use not ct proxy=" + str1);
	        localHashMap.put("x-online-host", arrayOfString[0]);
	        str3 = str1;
	      }
	      return doAsyncPostRequest(str3, paramArrayOfByte, paramInt, new ShortConnMgr$ShortConnObserverImpl(this, paramNetCallback).mNativeShortConnObserverPtr, str2, localHashMap);
	    }
	    return doAsyncPostRequest(paramString, paramArrayOfByte, paramInt, new ShortConnMgr$ShortConnObserverImpl(this, paramNetCallback).mNativeShortConnObserverPtr);
	  }
  
  private static void logMessage(String paramString1, String paramString2)
  {
    PushLogger.logHighlight(paramString2);
    LogUtil.LogD(paramString1, paramString2);
  }
  
  private native void nativeDestory(int paramInt);
  
  private native int nativeDoAsyncGetRequest(int paramInt1, String paramString, int paramInt2);
  
  private native int nativeDoAsyncGetRequest2(int paramInt1, String paramString1, int paramInt2, String paramString2, Object paramObject);
  
  private native int nativeDoAsyncPostRequest1(int paramInt1, String paramString1, String paramString2, int paramInt2);
  
  private native int nativeDoAsyncPostRequest2(int paramInt1, String paramString, byte[] paramArrayOfByte, int paramInt2, int paramInt3);
  
  private native int nativeDoAsyncPostRequest3(int paramInt1, String paramString1, byte[] paramArrayOfByte, int paramInt2, int paramInt3, String paramString2, Object paramObject);
  
  private native int nativeInit();
  
  public int doAsyncGetRequest(String paramString, int paramInt)
  {
    return nativeDoAsyncGetRequest(this.nativePtr, paramString, paramInt);
  }
  
  public int doAsyncGetRequest(String paramString1, int paramInt, String paramString2, HashMap paramHashMap)
  {
    return nativeDoAsyncGetRequest2(this.nativePtr, paramString1, paramInt, paramString2, paramHashMap);
  }

  public int doAsyncPostRequest(String paramString1, String paramString2, int paramInt)
  {
    return nativeDoAsyncPostRequest1(this.nativePtr, paramString1, paramString2, paramInt);
  }
  
  public int doAsyncPostRequest(String paramString, byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    return nativeDoAsyncPostRequest2(this.nativePtr, paramString, paramArrayOfByte, paramInt1, paramInt2);
  }
  
  public int doAsyncPostRequest(String paramString1, byte[] paramArrayOfByte, int paramInt1, int paramInt2, String paramString2, HashMap paramHashMap)
  {
    return nativeDoAsyncPostRequest3(this.nativePtr, paramString1, paramArrayOfByte, paramInt1, paramInt2, paramString2, paramHashMap);
  }
  
  public void destory()
  {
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
    try
    {
      destory();
    }
    catch (Exception localException)
    {
      LogUtil.LogE("ShortConnMgr", localException);
    }
    finally
    {
      super.finalize();
    }
  }
}
