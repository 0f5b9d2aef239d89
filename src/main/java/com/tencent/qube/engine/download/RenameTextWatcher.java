/*
 * Checks the name as it is typed and shows an error mark on the dialog's name field while the
 * trimmed text is empty or refused by BitmapFileUtils.isValidFileName.
 */
package com.tencent.qube.engine.download;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.tencent.qlauncher.R;
import com.tencent.qube.utils.BitmapFileUtils;
import com.tencent.qube.window.BrowserDialog;

/** Marks the name field while the typed name cannot be a file name. */
class RenameTextWatcher implements TextWatcher {
    private final QubeDownloadManagerActivity activity;
    private final BrowserDialog dialog;

    RenameTextWatcher(QubeDownloadManagerActivity activity, BrowserDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        EditText edit = (EditText) dialog.findViewById(R.id.file_name_edittext);
        String name = s.toString().trim();
        // These are the same two conditions RenameClickListener refuses on, so a name shown
        // without the mark passes its OK check. Passing null clears the mark once the name becomes
        // valid.
        edit.setError(name.length() > 0 && BitmapFileUtils.isValidFileName(name) ? null
                : activity.getString(R.string.file_name_invalid));
    }
}
