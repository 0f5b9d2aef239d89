package com.tencent.qube.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qube.ThemeResources;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.utils.BitmapFileUtils;

/**
 * The float group's panel: the footer's buttons in a row over the page (back, forward, start page
 * or stop while a page loads, windows, menu). A button or a touch beside them closes it again.
 */
final class WebFloatPanel extends FrameLayout implements View.OnClickListener {
    /** Footer button types of the five buttons; the middle one is the start page or stop. */
    private static final int[] TYPES = { 0, 1, 2, 4, 5 };
    private static final String[] ICONS = { "back", "forward", "home", "windows", "menu" };

    private final QubeWebFloatGroup group;
    private final LinearLayout row;
    private final TextView[] buttons = new TextView[TYPES.length];

    WebFloatPanel(QubeWebFloatGroup group, Context context) {
        super(context);
        this.group = group;
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < TYPES.length; i++) {
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(BitmapFileUtils.getLabel(ICONS[i]));
            button.setTypeface(BitmapFileUtils.getTypeface(context));
            button.setTag(Integer.valueOf(TYPES[i]));
            button.setOnClickListener(this);
            buttons[i] = button;
            int size = context.getResources().getDimensionPixelSize(R.dimen.floatbtn_size);
            row.addView(button, new LinearLayout.LayoutParams(size, size));
        }
        addView(row, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        applySkin();
    }

    /** Shows the panel, its buttons coming in one after the other. */
    void show() {
        setVisibility(View.VISIBLE);
        applyExpandedState();
        for (int i = 0; i < buttons.length; i++) {
            View button = buttons[QubeWebFloatGroup.SEQUENCE_ASC[i]];
            button.setAlpha(0f);
            button.animate().alpha(1f).setStartDelay(40L * i).setDuration(120).start();
        }
    }

    /** A loading page (not expanded) gets stop in the middle, a loaded one the start page. */
    void applyExpandedState() {
        buttons[2].setTag(Integer.valueOf(group.expanded ? 2 : 3));
        buttons[2].setText(BitmapFileUtils.getLabel(group.expanded ? "home" : "stop"));
    }

    void applySkin() {
        int skin = BrowserEngine.getThemeIndex();
        row.setBackgroundResource(ThemeResources.panelBackgrounds[skin]);
        for (TextView b : buttons) {
            b.setBackgroundResource(ThemeResources.itemBackgroundIds[skin]);
            b.setTextColor(getResources().getColorStateList(ThemeResources.iconColorIds[skin]));
        }
    }

    /** Ends the buttons' animations, then runs the given task (if any). */
    void finishEditMode(Runnable then) {
        for (TextView b : buttons) {
            b.animate().cancel();
            b.setAlpha(1f);
        }
        if (then != null) {
            then.run();
        }
    }

    @Override
    public void onClick(View v) {
        int type = ((Integer) v.getTag()).intValue();
        group.showFloatButton();
        if (group.listener != null) {
            group.listener.onButtonClick(type);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            group.showFloatButton();
        }
        return true;
    }
}
