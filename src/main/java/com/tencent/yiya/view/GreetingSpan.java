/*
 * Span that asks for confirmation before speaking its text. A passing click clears later sibling
 * views, optionally shows the greeting tip, and opens a cancel view with this span as its
 * listener. onConfirm then sends the text via sendSpeech, while onCancel does nothing.
 */
package com.tencent.yiya.view;

import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.yiya.manager.YiyaManager;

public final class GreetingSpan extends ActionSpan implements CancelViewListener {

    protected String greeting = null;

    public GreetingSpan(YiyaManager yiyaManager, String spanText) {
        super(yiyaManager, spanText);
    }

    /**
     * wrap is ignored. This constructor always sets wrapInParent.
     */
    public GreetingSpan(YiyaManager yiyaManager, String spanText, boolean wrap,
            String greeting) {
        super(yiyaManager, spanText, true);
        this.greeting = greeting;
    }

    @Override
    public final void onClick(View widget) {
        if (handleClick(widget)) {
            removeSiblingsAfter(widget);
            if (wrapInParent) {
                StringBuilder sb = new StringBuilder(manager.context.getResources()
                        .getString(R.string.yiya_greeting_click_tip)).append(greeting);
                manager.getViewController().showVoiceMessage(sb.toString(), 0);
            }
            // Speech is deferred to onConfirm, so cancelling leaves only the cleared views and the
            // tip.
            manager.getViewController().showCancelView(3, this);
        }
    }

    @Override
    public final void onCancel(YiyaCancelView cancelView) {
    }

    @Override
    public final void onConfirm(YiyaCancelView cancelView) {
        manager.sendSpeech(text);
    }
}
