/*
 * Runs an HTTP server through native code, bound to the device's Wi-Fi address. Start creates the
 * native instance if needed and tries ports 8080 to 8084. SendHttpResponse and closeConnect act on
 * a connection named by its key, and Stop and Destroy shut the server down. The native instance is
 * held as an int handle, with 0 meaning none. HttpClose, HttpRequestResponse and Heartbeat forward
 * to OnClose, OnHttpRequest and LocalServerHeartbeat, which do nothing unless overridden.
 */
package com.tencent.qlauncher.httpserver;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.tencent.smtt.core.annotation.JNINamespace;

@JNINamespace("adapter")
public class HttpAdapter {

	private int nativeHttpAdapter = 0;
	
	public void Destroy(){
		if(nativeHttpAdapter != 0){
			nativeDestroy(nativeHttpAdapter);
			// Zeroing the handle makes SendHttpResponse and Stop no-ops and lets a later Start
			// create a new instance.
			nativeHttpAdapter = 0;
		}
	}
	
	/**
	 * 取得本机wifi的IP地址
	 * @param context		Context上下文
	 * @return		本机IP地址
	 */
	protected String GetWifiIp(Context context){
		String ip = "";
		WifiManager wifi_service = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		if (wifi_service == null) return ip;
		
		WifiInfo wifiinfo = wifi_service.getConnectionInfo();
		if (wifiinfo == null) return ip;
		
		int address = wifiinfo.getIpAddress();
		
		if (address != 0)
		{
			ip = 	(address & 0xFF) + "." +
					((address >> 8 ) & 0xFF) + "." +
					((address >> 16 ) & 0xFF) + "." +
					((address >> 24 ) & 0xFF ) ;
		}
		
		if (ip.equals("")) return "";
		
		return ip;
	}
	
	protected void Heartbeat(){
		LocalServerHeartbeat();
	}
	
	//当Http Server中断服务时通知的函数
	protected void HttpClose(String key){
		OnClose(key);
	}
	
	//当Http Server收到请求后的响应
	protected void HttpRequestResponse(byte[] requestBuf, String key){
		OnHttpRequest(requestBuf, key);
	}
	
	protected void LocalServerHeartbeat(){
		
	}
	
	protected void OnClose(String key){
	
	}
	
	protected void OnHttpRequest(byte[] requestBuf, String key){
	
	}
	
	/**
	 * 发送响应
	 * @param response		响应内容
	 * @param key			链接描述符
	 */
	public void SendHttpResponse(byte[] response, String key){
		if(nativeHttpAdapter != 0)
			nativeSendHttpResponse(nativeHttpAdapter, response, key);
		else
			Log.e("HttpAdapter", "SendHttpResponse, HttpAdapter not initialize.");
	}
	
	/**
	 * 启动Http服务，如端口占用，遍历一个到五个端口使用
	 * @param context		Context上下文，用于获取本机IP信息
	 * @return		启动的Http Server端点信息，地址和端口。
	 */
	public String Start(Context context){
		String endPoint = "";
		
		if(nativeHttpAdapter == 0)
			nativeHttpAdapter = nativeInit();
		
		String ip = GetWifiIp(context);
		// Without a Wi-Fi address the native instance exists but no server is started, and the
		// empty string is returned.
		if(ip == null || ip.equals(""))
			return endPoint;
		for(int i = 0;i < 5;i++){
		String initPort = "tcp -h " + ip + " -p " + (i + 8080) + " -t 60000";
		endPoint = ip + ":" + (i + 8080);
			// A result of 1 moves on to the next port and any other result stops the loop, so the
			// returned endpoint is always the last port tried.
			if(nativeStart(nativeHttpAdapter, initPort) == 1) continue;
			else break;
		}
		
		return endPoint;
	}
	
	/**
	 *	注销Http Server
	 */
	public void Stop(){
		if(nativeHttpAdapter != 0)
			nativeStop(nativeHttpAdapter);
	}
	
	protected void closeConnect(String key){
		nativeDoClose(nativeHttpAdapter, key);
	}
	
	/**
	 * 获取服务状态
	 * @return		服务器当前状态
	 */
	public int isAlived(){
		return nativeIsAlive(nativeHttpAdapter); 
	}
	
    private native int  nativeInit();
    private native int  nativeStart(int instance, String config);
    private native int  nativeIsAlive(int instance);
    private native void nativeDoClose(int instance, String key);
    private native void nativeSendHttpResponse(int instance, byte[] response, String key);
    private native void nativeStop(int instance);
    private native void nativeDestroy(int instance);
}
