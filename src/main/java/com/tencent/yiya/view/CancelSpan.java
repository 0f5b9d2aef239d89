package com.tencent.yiya.view;

import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.yiya.manager.YiyaManager;

public final class CancelSpan extends ActionSpan {

    protected String greeting = null;

    public CancelSpan(YiyaManager paramYiyaManager, String paramString) {
        super(paramYiyaManager, paramString);
    }

    /**
     * paramBoolean1 is ignored. This constructor always sets wrapInParent.
     */
    public CancelSpan(YiyaManager paramYiyaManager, String paramString, boolean paramBoolean1,
            String paramString2) {
        super(paramYiyaManager, paramString, true);
        greeting = paramString2;
    }

    @Override
    public final void onClick(View paramView) {
        if (handleClick(paramView)) {
            if (wrapInParent) {
                StringBuilder sb = new StringBuilder(manager.context.getResources()
                        .getString(R.string.yiya_greeting_click_tip)).append(greeting);
                manager.getViewController().showVoiceMessage(sb.toString(), 0);
            }
            // Unlike ActionSpan, later views are kept and no request is sent. text goes to
            // sendSpeech instead.
            manager.stopListening();
            manager.sendSpeech(text);
        }
    }
}
