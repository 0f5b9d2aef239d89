/*
 * Builds a dialog whose content is a transparent full-screen frame holding one vertical panel. The
 * constructor reads the flag bits and adds only the requested views, in a fixed order, then adds
 * the button bar. The factory methods differ only in theme, night mode and the panel's size
 * resources. Each part's setters and getters check for null, so calls on a part that was not
 * requested do nothing or return null or false. setButtons and setButtonListeners match their
 * arguments to buttons from the left.
 */
package com.tencent.qube.window;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qlauncher.R;

/**
 * The browser's dialog, a full-screen window with a panel in its middle. The flags given to
 * create() pick the panel's parts, top to bottom: title (1), text input (2), message (4), check box
 * (8), list (16), custom content (32), and one (64) or two (128) buttons. In night mode the panel is
 * dark. Every button closes the dialog unless a listener is set for it.
 */
public class BrowserDialog extends QubeWindow {
    /**
     * Callers pass the raw values combined with |. For example, 1 | 4 | 128 = 133 gives a title, a
     * message and two buttons.
     */
    private static final int FLAG_TITLE = 1;
    private static final int FLAG_INPUT = 2;
    private static final int FLAG_MESSAGE = 4;
    private static final int FLAG_CHECKBOX = 8;
    private static final int FLAG_LIST = 16;
    private static final int FLAG_CONTENT = 32;
    private static final int FLAG_ONE_BUTTON = 64;
    private static final int FLAG_TWO_BUTTONS = 128;

    /**
     * In night mode these replace the resource colours and the drawable background.
     */
    private static final int NIGHT_PANEL_COLOR = 0xFF26282B;
    private static final int NIGHT_TEXT_COLOR = 0xFF7A7F85;

    private final LinearLayout panel;
    private TextView titleView;
    private EditText inputView;
    private TextView messageView;
    private CheckBox checkBox;
    private ListView listView;
    private FrameLayout contentFrame;
    private View contentView;
    /**
     * Its length of 0, 1 or 2 is fixed here, so the button setters loop only over buttons that
     * exist.
     */
    private final Button[] buttons;

    public static BrowserDialog create(Context context, int flags) {
        return new BrowserDialog(context, R.style.BrowserDialogTheme, flags, false, 0, 0);
    }

    public static BrowserDialog create(Context context, int flags, boolean nightMode) {
        return new BrowserDialog(context, R.style.BrowserDialogTheme, flags, nightMode, 0, 0);
    }

    /** The panel's width and height from dimension resources; 0 keeps the default size. */
    public static BrowserDialog create(Context context, int flags, int widthResId, int heightResId) {
        return new BrowserDialog(context, R.style.BrowserDialogTheme, flags, false, widthResId, heightResId);
    }

    public static BrowserDialog createStyled(Context context, int flags, int theme, int widthResId, int heightResId) {
        return new BrowserDialog(context, theme, flags, false, widthResId, heightResId);
    }

    private BrowserDialog(Context context, int theme, int flags, boolean nightMode, int widthResId, int heightResId) {
        super(context, theme);
        Resources res = context.getResources();
        int padding = res.getDimensionPixelSize(R.dimen.alertdialog_v2_padding);
        // This one colour is used for the title, message and check box text.
        int textColor = nightMode ? NIGHT_TEXT_COLOR : res.getColor(R.color.launcher_default_dialog_color_message_text);

        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        if (nightMode) {
            panel.setBackgroundColor(NIGHT_PANEL_COLOR);
        } else {
            panel.setBackgroundResource(R.drawable.launcher_theme_dialog_content_bg);
        }
        if ((flags & FLAG_TITLE) != 0) {
            titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.launcher_theme_dialog_size_title_text));
            titleView.setTextColor(textColor);
            titleView.setPadding(padding, padding, padding, padding);
            panel.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if ((flags & FLAG_INPUT) != 0) {
            inputView = new EditText(context);
            inputView.setSingleLine(true);
            panel.addView(inputView, paddedParams(padding));
        }
        if ((flags & FLAG_MESSAGE) != 0) {
            messageView = new TextView(context);
            messageView.setTextColor(textColor);
            panel.addView(messageView, paddedParams(padding));
        }
        if ((flags & FLAG_CHECKBOX) != 0) {
            checkBox = new CheckBox(context);
            checkBox.setTextColor(textColor);
            panel.addView(checkBox, paddedParams(padding));
        }
        if ((flags & FLAG_LIST) != 0) {
            listView = new ListView(context);
            listView.setCacheColorHint(0);
            panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if ((flags & FLAG_CONTENT) != 0) {
            contentFrame = new FrameLayout(context);
            panel.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // When both button bits are set, two buttons win: 64 | 128 gives 2.
        int count = (flags & FLAG_TWO_BUTTONS) != 0 ? 2 : ((flags & FLAG_ONE_BUTTON) != 0 ? 1 : 0);
        buttons = new Button[count];
        if (count > 0) {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < count; i++) {
                Button button = new Button(context);
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.alertdialog_v2_btn_textsize));
                button.setTextColor(nightMode ? NIGHT_TEXT_COLOR
                        : res.getColor(R.color.launcher_default_dialog_button_color_text_normal));
                button.setBackgroundResource(R.drawable.launcher_theme_dialog_button_bg_normal);
                // This is the default listener. setButtonListeners replaces it, and after that
                // only the new listener decides whether the dialog closes.
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                // Zero width with weight 1 makes the buttons share the bar's width equally.
                bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                buttons[i] = button;
            }
            panel.addView(bar);
        }

        // The full-screen window is transparent; the panel sits in its middle.
        getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        FrameLayout root = new FrameLayout(context);
        // The width always comes from a dimension resource, the default one when widthResId is 0.
        // A height id of 0 lets the panel wrap its content.
        int width = res.getDimensionPixelSize(widthResId != 0 ? widthResId : R.dimen.alertdialog_v2_width);
        int height = heightResId != 0 ? res.getDimensionPixelSize(heightResId) : ViewGroup.LayoutParams.WRAP_CONTENT;
        root.addView(panel, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        // This calls super directly because this class's own setContentView would, with the
        // content flag, put the root into contentFrame, which sits inside that same root.
        super.setContentView(root);
    }

    /**
     * Gives the padded parts full padding at the sides and half above and below, so padding 24
     * gives margins of 24, 12, 24, 12.
     */
    private static LinearLayout.LayoutParams paddedParams(int padding) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(padding, padding / 2, padding, padding / 2);
        return lp;
    }

    /**
     * Both setTitle overrides write only to the panel's title view, and they do nothing without
     * the title flag.
     */
    @Override
    public void setTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** The title's text view, or null without the title flag. */
    public TextView getTextView() {
        return titleView;
    }

    /**
     * Returns null unless the input flag was given.
     */
    public EditText getEditText() {
        return inputView;
    }

    public void setMessage(int resId) {
        if (messageView != null) {
            messageView.setText(resId);
        }
    }

    public void setMessage(CharSequence message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setCheckBoxText(int resId) {
        if (checkBox != null) {
            checkBox.setText(resId);
        }
    }

    /**
     * Returns false when the dialog has no check box.
     */
    public boolean isCheckBoxChecked() {
        return checkBox != null && checkBox.isChecked();
    }

    /** Texts of the buttons from the left; a dialog without buttons ignores them. */
    public void setButtons(int first, int... others) {
        for (int i = 0; i < buttons.length; i++) {
            // Index 0 takes first and index i takes others[i - 1]. A 0 id, or no argument for that
            // button, leaves its text unchanged, and extra arguments are ignored.
            int resId = i == 0 ? first : (i - 1 < others.length ? others[i - 1] : 0);
            if (resId != 0) {
                buttons[i].setText(resId);
            }
        }
    }

    public void setButtons(CharSequence first, CharSequence... others) {
        for (int i = 0; i < buttons.length; i++) {
            // Uses the same matching as the id version, with null leaving a button's text
            // unchanged.
            CharSequence text = i == 0 ? first : (i - 1 < others.length ? others[i - 1] : null);
            if (text != null) {
                buttons[i].setText(text);
            }
        }
    }

    /** Click listeners of the buttons from the left; a button without one just closes the dialog. */
    public void setButtonListeners(View.OnClickListener first, View.OnClickListener... others) {
        for (int i = 0; i < buttons.length; i++) {
            // others is checked because a caller can pass null explicitly as the varargs array. A
            // null listener keeps the button's current one, so it still just closes the dialog.
            View.OnClickListener l = i == 0 ? first : (others != null && i - 1 < others.length ? others[i - 1] : null);
            if (l != null) {
                buttons[i].setOnClickListener(l);
            }
        }
    }

    /** Fills the list part; a click on an item goes to the listener. */
    public void setAdapter(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        // Does nothing without the list flag.
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(listener);
        }
    }

    /**
     * With the content flag the view goes into the content part, between the message and the
     * buttons; otherwise it replaces the whole panel.
     */
    @Override
    public void setContentView(View view) {
        // removeAllViews keeps a single content view, and only this branch records contentView.
        if (contentFrame != null) {
            contentFrame.removeAllViews();
            contentView = view;
            contentFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            super.setContentView(view);
        }
    }

    /**
     * Returns the view last put in the content part, or null if none was or the dialog has no
     * content part.
     */
    public View getContentView() {
        return contentView;
    }
}
