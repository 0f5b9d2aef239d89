package com.tencent.qube.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.qlauncher.R;

/**
 * The address box and its action button. Focus opens the match list and the keyboard; typing
 * filters the matches; Enter loads the text. The button loads the typed text while the box is
 * being edited, else stops a loading page or reloads a loaded one.
 */
final class InputListener implements View.OnFocusChangeListener, View.OnKeyListener, View.OnClickListener,
        TextWatcher {
    private final QubeBrowserHeader header;

    InputListener(QubeBrowserHeader header) {
        this.header = header;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            header.showMatches();
            QubeBrowserHeader.showKeyboard(v);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                header.submitInput();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qube_browser_header_url_input) {
            header.showMatches();
        } else if (header.isInputFocused()) {
            header.submitInput();
        } else if (header.currentTab != null && header.currentTab.webView != null) {
            if (header.isLoading()) {
                header.currentTab.webView.stopLoading();
            } else {
                header.currentTab.webView.reload();
            }
            header.updateActionIcon();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (header.isInputFocused()) {
            header.matchAdapter.setQuery(s.toString());
        }
    }
}
