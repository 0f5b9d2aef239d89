/*
 * Span that, after handleClick passes, optionally shows the greeting tip followed by the greeting
 * as a voice message, stops listening, and speaks its text through sendSpeech instead of sending a
 * text request.
 */
package com.tencent.yiya.view;

import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.yiya.manager.YiyaManager;

public final class CancelSpan extends ActionSpan {

    protected String greeting = null;

    public CancelSpan(YiyaManager yiyaManager, String spanText) {
        super(yiyaManager, spanText);
    }

    /**
     * wrap is ignored. This constructor always sets wrapInParent.
     */
    public CancelSpan(YiyaManager yiyaManager, String spanText, boolean wrap,
            String greeting) {
        super(yiyaManager, spanText, true);
        this.greeting = greeting;
    }

    @Override
    public final void onClick(View widget) {
        if (handleClick(widget)) {
            // wrapInParent is true only after the four-argument constructor, the only one that
            // sets greeting; unlike ActionSpan, no sibling views are removed.
            if (wrapInParent) {
                StringBuilder sb = new StringBuilder(manager.context.getResources()
                        .getString(R.string.yiya_greeting_click_tip)).append(greeting);
                manager.getViewController().showVoiceMessage(sb.toString(), 0);
            }
            manager.stopListening();
            manager.sendSpeech(text);
        }
    }
}
