package com.tencent.qube.engine.download;

import android.view.View;
import android.widget.EditText;

/** Focusing the name field selects the name without its extension, ready to be typed over. */
class RenameFocusListener implements View.OnFocusChangeListener {
    private final QubeDownloadConfirmManager manager;

    RenameFocusListener(QubeDownloadConfirmManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && v instanceof EditText) {
            EditText edit = (EditText) v;
            String name = edit.getText().toString();
            int dot = name.lastIndexOf('.');
            edit.setSelection(0, dot > 0 ? dot : name.length());
        }
    }
}
