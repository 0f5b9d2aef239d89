/*
 * Lets the client close a JavaScript prompt by forwarding cancel and both forms of confirm to the
 * wrapped platform result.
 */
package com.tencent.smtt.export.adapter;

import android.webkit.JsPromptResult;

import com.tencent.smtt.export.interfaces.IJsPromptResult;

class JsPromptResultImpl implements IJsPromptResult {
    JsPromptResult mJsPromptResult;
    final AndroidWebChromeClient webChromeClient;
        
    JsPromptResultImpl(AndroidWebChromeClient client, JsPromptResult result){
        webChromeClient = client;
        mJsPromptResult = result;
    }
    
    @Override
    public void cancel() {
        mJsPromptResult.cancel();
    }

    @Override
    public void confirm() {
        mJsPromptResult.confirm();
    }

    @Override
    public void confirm(String value) {
        // The text becomes the value that window.prompt returns in the page.
        mJsPromptResult.confirm(value);
    }
}
