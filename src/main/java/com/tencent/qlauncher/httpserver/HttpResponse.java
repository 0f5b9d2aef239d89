/*
 * Builds a response in a native object. Headers and content are set first, then Encode returns the
 * bytes to send. Destroy frees the native object but leaves the handle unchanged, so it must be
 * the last call.
 */
package com.tencent.qlauncher.httpserver;

import com.tencent.smtt.core.annotation.JNINamespace;

@JNINamespace("adapter")
public class HttpResponse {

	int nativeHttpResponse = 0;

	public HttpResponse(){
		nativeHttpResponse = nativeInit();
	}
	
	public void Destroy(){
		if( nativeHttpResponse != 0)
			nativeDestroy(nativeHttpResponse);
	}
	
	public byte[] Encode(){
		return nativeEncode(nativeHttpResponse);
	}
	
	public void SetContent(byte[] content){
		nativeSetContent(nativeHttpResponse, content);
	}
	
	public void SetHeader(String key, String value){
		nativeSetHeader(nativeHttpResponse, key, value);
	}
	
	private native int nativeInit();
	private native void nativeDestroy(int instance);
	private native byte[] nativeEncode(int instance);
	private native void nativeSetContent(int instance, byte[] value);
	private native void nativeSetHeader(int instance, String key, String value);
}
