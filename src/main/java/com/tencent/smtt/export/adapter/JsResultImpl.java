/*
 * Gives the client cancel and confirm for alert, confirm and before-unload dialogs, forwarding
 * each straight to the wrapped platform JsResult.
 */
package com.tencent.smtt.export.adapter;

import android.webkit.JsResult;

import com.tencent.smtt.export.interfaces.IJsResult;

class JsResultImpl implements IJsResult {
    JsResult mJsResult;
    final AndroidWebChromeClient webChromeClient;
        
    JsResultImpl(AndroidWebChromeClient client, JsResult result){
        webChromeClient = client;
        mJsResult = result;
    }
    
    public void cancel() {
        mJsResult.cancel();
    }

    public void confirm() {
        mJsResult.confirm();
    }
}
