/*
 * Lets an IX5WebChromeClient dismiss a custom view by forwarding onCustomViewHidden to the
 * platform callback that AndroidWebChromeClient received with onShowCustomView.
 */
package com.tencent.smtt.export.adapter;

import android.webkit.WebChromeClient;

import com.tencent.smtt.export.interfaces.IX5WebChromeClient$CustomViewCallback;

class CustomViewCallbackImpl implements IX5WebChromeClient$CustomViewCallback {
    WebChromeClient.CustomViewCallback mCustomViewCallback;
    final AndroidWebChromeClient webChromeClient;
        
    CustomViewCallbackImpl(AndroidWebChromeClient client, android.webkit.WebChromeClient.CustomViewCallback callback){
        webChromeClient = client;
        mCustomViewCallback = callback;
    }
    
    @Override
    public void onCustomViewHidden() {
        // Delegates directly; each call reaches the platform callback again.
        mCustomViewCallback.onCustomViewHidden();	    
    }
}
