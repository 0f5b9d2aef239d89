/*
 * EditText that makes sure ConfigManager is initialized and applies its status-bar compatibility
 * to the context. It does this before requestFocusCompatible takes focus and on each touch
 * release.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.tencent.qube.config.ConfigManager;
import com.tencent.qube.utils.QubeLog;

public class CompatibleStatusBarEditText extends EditText {
    public CompatibleStatusBarEditText(Context context) {
        super(context);
    }

    public CompatibleStatusBarEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void requestFocusCompatible() {
        ConfigManager.ensureInitialized();
        ConfigManager.applyStatusBarCompat(getContext());
        QubeLog.e("TEST", "requestFocusCompatible");
        requestFocus();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The mask keeps only the action code, dropping the pointer index bits. Every event still
        // reaches the parent handling.
        int action = 255 & event.getAction();
        
        if(action == MotionEvent.ACTION_UP){
            ConfigManager.ensureInitialized();
            ConfigManager.applyStatusBarCompat(getContext());
            QubeLog.e("TEST", "click msg");
        }
        return super.onTouchEvent(event);
    }
}
