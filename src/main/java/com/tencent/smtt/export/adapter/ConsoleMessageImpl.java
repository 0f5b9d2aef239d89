/*
 * Wraps a platform console message as an IConsoleMessage for AndroidWebChromeClient, reading the
 * text, source and line straight from it.
 */
package com.tencent.smtt.export.adapter;

import android.webkit.ConsoleMessage;

import com.tencent.smtt.export.interfaces.IConsoleMessage;
import com.tencent.smtt.export.interfaces.IConsoleMessage.MessageLevel;

class ConsoleMessageImpl implements IConsoleMessage {
    /**
     * Package-visible and not final, so package code can replace the wrapped message after
     * construction.
     */
    ConsoleMessage mConsoleMessage;
    final AndroidWebChromeClient webChromeClient;
        
    ConsoleMessageImpl(AndroidWebChromeClient client, ConsoleMessage consoleMessage){
        webChromeClient = client;
        mConsoleMessage = consoleMessage;
    }

    @Override
    public IConsoleMessage.MessageLevel messageLevel() {
        return null;
    }

    @Override
    public String message() {
        // Each accessor reads the wrapped message on demand; nothing is copied at construction, so
        // a null message fails only on first access.
        return mConsoleMessage.message();
    }

    @Override
    public String sourceId() {
        return mConsoleMessage.sourceId();
    }

    @Override
    public int lineNumber() {
        return mConsoleMessage.lineNumber();
    }
}
