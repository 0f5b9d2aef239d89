/*
 * Base dialog for the app's windows: both constructors set the window to the default display's
 * size, to lay out in screen coordinates and to a zero dim amount, and layout ids passed to
 * setContentView are inflated here.
 */
package com.tencent.qube.window;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.qlauncher.R;

/**
 * 窗口基类
 */
public abstract class QubeWindow extends Dialog {

    public QubeWindow(Context context) {
        super(context);
        setupWindow();
    }

    public QubeWindow(Context context, int theme) {
        super(context, R.style.BrowserDialogTheme);
        setupWindow();
    }


    /** 窗口特殊属性设置  */
    private void setupWindow() {

        Dialog dlg = this;

        Window win = dlg.getWindow();
        WindowManager.LayoutParams wmlp = win.getAttributes();
        wmlp.dimAmount = 0f;
        win.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // 设置窗口充满全屏
        win.setLayout(display.getWidth(), display.getHeight());

    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null root means the layout's own root layout attributes are not
        // applied.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, null));
    }
}
