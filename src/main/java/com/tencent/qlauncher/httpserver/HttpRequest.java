/*
 * Wraps a native parse of one raw request buffer. The constructor creates the native object, the
 * getters read its URL, headers and body through the int handle, and Destroy frees it. Destroy
 * leaves the handle unchanged, so it must come after the last getter call.
 */
package com.tencent.qlauncher.httpserver;

import com.tencent.smtt.core.annotation.JNINamespace;

@JNINamespace("adapter")
public class HttpRequest {
	
	int nativeHttpRequest = 0;
	public HttpRequest(byte[] requestBuf){
		nativeHttpRequest = nativeInit(requestBuf);
	}
	
	public void Destroy(){
		if( nativeHttpRequest != 0){
			nativeDestroy(nativeHttpRequest);
		}
	}
	
	private native int nativeInit(byte[] buf);
	private native void nativeDestroy(int instance);
	
	public byte[] GetContent(){
		return nativeGetContent(nativeHttpRequest);
	}
	public String GetHeader(String key){
		return nativeGetHeader(nativeHttpRequest, key);
	}
	public String GetRequestUrl(){
		return nativeGetRequestUrl(nativeHttpRequest);
	}
	
	private native byte[] nativeGetContent(int instance);
	private native String nativeGetHeader(int instance, String key);
	private native String nativeGetRequestUrl(int instance);
}
