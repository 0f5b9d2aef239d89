/*
 * Span that sends its text as a text request with a code given by the caller. It follows the same
 * steps as ActionSpan.onClick but can show the greeting tip after clearing later sibling views.
 */
package com.tencent.yiya.view;

import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.request.RequestFactory;

import qrom.component.log.QRomLog;

public final class SpeechQuerySpan extends ActionSpan {

    protected String greeting = null;
    protected int code;

    public SpeechQuerySpan(YiyaManager yiyaManager, String spanText, int code) {
        super(yiyaManager, spanText);
        this.code = code;
    }

    /**
     * wrap is ignored. This constructor always sets wrapInParent.
     */
    public SpeechQuerySpan(YiyaManager yiyaManager, String spanText, int code, boolean wrap,
            String greeting) {
        super(yiyaManager, spanText, true);
        this.code = code;
        this.greeting = greeting;
    }

    @Override
    public final void onClick(View widget) {
        if (handleClick(widget)) {
            QRomLog.d("1111", "on click");
            manager.stopListening();
            removeSiblingsAfter(widget);
            // wrapInParent is true only after the five-argument constructor, which also sets
            // greeting, and it makes removeSiblingsAfter anchor on the widget's parent.
            if (wrapInParent) {
                StringBuilder sb = new StringBuilder(manager.context.getResources()
                        .getString(R.string.yiya_greeting_click_tip)).append(greeting);
                manager.getViewController().showVoiceMessage(sb.toString(), 0);
            }
            manager.setBusy(true);
            manager.resetState();
            // The stored code takes the place of the fixed 11000 used by ActionSpan.
            manager.sendRequest(5, RequestFactory.createTextRequest(text, manager.getGuid(), code, 0), 0L);
        }
    }
}
