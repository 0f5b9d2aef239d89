package com.tencent.yiya.view;

import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.yiya.manager.YiyaManager;

public final class GreetingSpan extends ActionSpan implements CancelViewListener {

    protected String greeting = null;

    public GreetingSpan(YiyaManager paramYiyaManager, String paramString) {
        super(paramYiyaManager, paramString);
    }

    /**
     * paramBoolean1 is ignored. This constructor always sets wrapInParent.
     */
    public GreetingSpan(YiyaManager paramYiyaManager, String paramString, boolean paramBoolean1,
            String paramString2) {
        super(paramYiyaManager, paramString, true);
        greeting = paramString2;
    }

    @Override
    public final void onClick(View paramView) {
        // Unlike ActionSpan.onClick, this neither stops speech nor sends a request directly.
        if (handleClick(paramView)) {
            removeSiblingsAfter(paramView);
            if (wrapInParent) {
                StringBuilder sb = new StringBuilder(manager.context.getResources()
                        .getString(R.string.yiya_greeting_click_tip)).append(greeting);
                manager.getViewController().showVoiceMessage(sb.toString(), 0);
            }
            // Shows view 3 with this span as its listener. text is spoken only from onConfirm, and
            // cancelling does nothing.
            manager.getViewController().showCancelView(3, this);
        }
    }

    @Override
    public final void onCancel(YiyaCancelView paramYiyaCancelView) {
    }

    @Override
    public final void onConfirm(YiyaCancelView paramYiyaCancelView) {
        manager.sendSpeech(text);
    }
}
