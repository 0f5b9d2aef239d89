/*
 * Builds one pop-menu entry in code: a LinearLayout holding an icon-font TextView and a label
 * TextView, colored and backed according to the theme index passed in. A click anywhere on the
 * item reports its itemId to a MenuClickListener. The two short constructors build an empty item
 * with style 0, no label, no icon and no listener, using the current theme.
 */
package com.tencent.qube.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qube.ThemeResources;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.utils.BitmapFileUtils;
import com.tencent.qube.window.MenuClickListener;

public class QubeCenterPopMenuItem extends LinearLayout implements View.OnClickListener {
    public QubeCenterPopMenuItem(Context context) {
        this(context, 0, 0, "",
                null, BrowserEngine.getThemeIndex());
    }

    public QubeCenterPopMenuItem(Context context, AttributeSet attributeset) {
        this(context, 0, 0, "", 
                null, BrowserEngine.getThemeIndex());
    }

    public QubeCenterPopMenuItem(Context context, int style, int itemId, String CharIcon, 
            MenuClickListener menuListener, int themeIndex) {
        super(context);
        this.itemId = itemId;
        this.qubeItemListener = menuListener;
        setOnClickListener(this);
        
        Resources mresources = context.getResources();
        TextView Item_IconView = new TextView(context);
        TextView Item_TextView = new TextView(context);
        // Unit 0 takes the sizes in raw pixels, matching the values getDimensionPixelSize returns.
        Item_IconView.setTextSize(0,
                mresources.getDimensionPixelSize(R.dimen.base_font_icon_text_size));
        Item_TextView.setTextSize(0,
                mresources.getDimensionPixelSize(R.dimen.center_pop_menu_textSize));
        // Both children copy the item's pressed and other states, so their color state lists
        // follow touches on the whole item.
        Item_IconView.setDuplicateParentStateEnabled(true);
        Item_TextView.setDuplicateParentStateEnabled(true);
        addView(Item_IconView);
        addView(Item_TextView);

        Item_IconView.setTextColor(BrowserEngine.getInstance().getResources().
                getColorStateList(ThemeResources.iconColorIds[themeIndex]));
        Item_TextView.setTextColor(BrowserEngine.getInstance().getResources().
                getColorStateList(ThemeResources.textColorIds[themeIndex]));
        setBackgroundResource(ThemeResources.itemBackgroundIds[themeIndex]);

        // Style 0 centers the item and puts the label below the icon, spaced from it. Any other style
        // lines up left and spaces the label to the icon's right.
        if (style == 0) {
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams msmallStyleParams;
            // The children were added without explicit params, so these are the LinearLayout
            // params that addView assigned; the margin is changed on them in place.
            msmallStyleParams = (LinearLayout.LayoutParams) Item_TextView.getLayoutParams();
            msmallStyleParams.topMargin =
                    context.getResources().
                    getDimensionPixelSize(R.dimen.center_pop_menu_drawable_padding);
            // An empty CharIcon leaves the icon view blank; otherwise the text from getLabel is
            // shown in the shared icon typeface.
            if (!CharIcon.equals("")) {
                Item_IconView.setText(BitmapFileUtils.getLabel(CharIcon));
                Item_IconView.setTypeface(BitmapFileUtils.getTypeface(context));
            }
            setPadding(0, 10, 0, 0);
        } else {
            setGravity(Gravity.LEFT | 16);
            LinearLayout.LayoutParams bigStyleParams;
            bigStyleParams = (LinearLayout.LayoutParams) Item_TextView.getLayoutParams();
            bigStyleParams.leftMargin =
                    context.getResources().
                    getDimensionPixelSize(R.dimen.center_pop_menu_drawable_padding);
            if (!CharIcon.equals("")) {
                Item_IconView.setText(BitmapFileUtils.getLabel(CharIcon));
                Item_IconView.setTypeface(BitmapFileUtils.getTypeface(context));
            }
            setPadding(context.getResources().
                    getDimensionPixelSize(R.dimen.center_pop_menu_padding_Left), 0, 0, 0);
        }

        // itemId doubles as the label's string resource. A value of 0 or less leaves the label
        // empty, and a click still reports that id.
        if (itemId > 0) {
            Item_TextView.setText(itemId);
        }
    }

    @Override
    public void onClick(View view) {
        // Without a listener, clicks are ignored.
        if (qubeItemListener != null) {
            qubeItemListener.onMenuItemClick(itemId);
        }
    }

    private int itemId = 0;
    private MenuClickListener qubeItemListener;
}
