/*
 * Inflates a text-editing context menu layout into this LinearLayout and keeps package-visible
 * references to its copy, cut, paste, select-all, delete and input-method entries and two divider
 * views; it attaches no listeners itself, so whoever creates it must wire the actions through
 * these fields.
 */
package com.tencent.qube.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;

public class InputContextMenu extends LinearLayout {

    TextView copyView;
    TextView cutView;
    TextView pasteView;
    TextView selectAllView;
    TextView deleteView;
    TextView inputMethodView;
    View cutLine;
    View inputMethodLine;

    public InputContextMenu(Context context){
        this(context,null);
    }

    public InputContextMenu(Context context,AttributeSet attrs){
        super(context,attrs);
        // Inflating with this view as root attaches the layout's views as children, which is what
        // lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.browser_input_context_menu, this);
        copyView = (TextView)findViewById(R.id.address_copy);
        cutView = (TextView)findViewById(R.id.address_cut);
        pasteView = (TextView)findViewById(R.id.address_past);
        selectAllView = (TextView)findViewById(R.id.address_selectall);
        inputMethodView = (TextView)findViewById(R.id.address_inputMethod);
        cutLine = findViewById(R.id.cutLine);
        inputMethodLine = findViewById(R.id.inputMethodLine);
        deleteView = (TextView)findViewById(R.id.address_delete);
        // Lets the menu take focus while the device is in touch mode, which a plain LinearLayout
        // does not do by default.
        setFocusableInTouchMode(true);
    }
}
