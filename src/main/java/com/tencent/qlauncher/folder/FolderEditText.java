package com.tencent.qlauncher.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The folder's name field. The back key, which the input method would otherwise take to only hide
 * the keyboard, ends the editing and saves the name through the folder.
 */
public class FolderEditText extends EditText {
    private Folder folder;

    public FolderEditText(Context context) {
        super(context);
    }

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setOnBackKeyListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && this.folder != null && this.folder.isNameFocused()) {
            this.folder.hideKeyboardAndSave();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
