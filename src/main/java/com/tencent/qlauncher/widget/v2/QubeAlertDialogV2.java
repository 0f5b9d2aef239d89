/*
 * The constructor builds a vertical panel from the flag bits, and the setters fill only the parts
 * that were built; a setter for a part that was not built does nothing. show() adds the dialog to
 * a static registry keyed by its context, and every dismissal removes it again, whether it comes
 * from dismiss() or from the platform dialog. Buttons close the dialog by default until
 * setButtonListeners replaces their listener. Touching outside the dialog is handled here, using
 * isOutside and the cancelOnTouchOutside field, because the platform dialog's own outside-touch
 * cancel is turned off.
 */
package com.tencent.qlauncher.widget.v2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.theme.core.ThemeResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The launcher's alert dialog. The flags given to create() pick its parts, top to bottom: title
 * (1), text input (2), message (4), check box (8), list (16), custom content (32), and one (64) or
 * two (128) buttons. The shown dialogs are kept per activity, so an activity can close all of its
 * dialogs at once when it pauses or stops.
 */
public class QubeAlertDialogV2 {
    /**
     * The flags are bits and can be combined: 1 | 16 | 128 gives a title, a list and two buttons.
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
     * Weak keys mean an activity that is no longer referenced elsewhere drops its entry, so the
     * registry does not keep it alive.
     */
    private static final WeakHashMap<Context, Set<QubeAlertDialogV2>> sShownDialogs =
            new WeakHashMap<Context, Set<QubeAlertDialogV2>>();

    /**
     * Backed by a WeakHashMap, so being in the set does not keep a dialog alive.
     */
    private static Set<QubeAlertDialogV2> newDialogSet() {
        return Collections.newSetFromMap(new WeakHashMap<QubeAlertDialogV2, Boolean>());
    }

    final Context context;
    final boolean useDefaultTheme;
    /**
     * The outside-touch setting is kept here instead of in the platform dialog, whose own flag the
     * constructor turns off.
     */
    boolean cancelOnTouchOutside = true;
    private boolean cancelable = true;
    final int dividerTopHeight;
    final int dividerBottomHeight;

    private final int flags;
    private final Dialog dialog;
    private final LinearLayout panel;
    private TextView titleView;
    private TextView messageView;
    private TextView subMessageView;
    private EditText inputView;
    private CheckBox checkBox;
    private ListView listView;
    private FrameLayout contentFrame;
    private View contentView;
    private final Button[] buttons;
    private DialogInterface.OnDismissListener dismissListener;

    private QubeAlertDialogV2(Context context, int theme, int flags, boolean useDefaultTheme) {
        this.context = context;
        this.flags = flags;
        this.useDefaultTheme = useDefaultTheme;
        Resources res = context.getResources();
        // Divider halves are one dp each, rounded and at least 1 px: density 0.75 gives 1, 1.5
        // gives 2, 3 gives 3.
        int line = Math.max(1, Math.round(res.getDisplayMetrics().density));
        this.dividerTopHeight = line;
        this.dividerBottomHeight = line;
        this.dialog = new AlertDialogTouchDialog(this, context, theme);
        this.dialog.setCanceledOnTouchOutside(false);
        // The platform listener slot is used here, so callers set theirs with setDismissListener.
        // The dialog leaves the registry before the caller's listener runs, even when the back key
        // closes it.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                unregister();
                if (dismissListener != null) {
                    dismissListener.onDismiss(d);
                }
            }
        });

        int padding = res.getDimensionPixelSize(R.dimen.alertdialog_v2_padding);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // Only a bare custom-content dialog (32 with no title and no buttons) has no panel
        // background: flags 32 give none, but 32 | 64 get one.
        if ((flags & FLAG_CONTENT) == 0 || (flags & (FLAG_TITLE | FLAG_ONE_BUTTON | FLAG_TWO_BUTTONS)) != 0) {
            panel.setBackgroundResource(R.drawable.launcher_theme_dialog_content_bg);
        }
        int textColor = getResColor(R.color.launcher_default_dialog_color_message_text);

        if ((flags & FLAG_TITLE) != 0) {
            TitleDividerLayout titleBar = new TitleDividerLayout(this, context);
            titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.launcher_theme_dialog_size_title_text));
            titleView.setTextColor(textColor);
            titleView.setPadding(padding, padding, padding, padding);
            titleBar.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            panel.addView(titleBar);
        }
        if ((flags & FLAG_INPUT) != 0) {
            inputView = new EditText(context);
            // paddedParams gives every row of this kind the same margins.
            panel.addView(inputView, paddedParams(padding));
        }
        if ((flags & FLAG_MESSAGE) != 0) {
            messageView = new TextView(context);
            messageView.setTextColor(textColor);
            panel.addView(messageView, paddedParams(padding));
            // The sub-message stays hidden until setSubMessage fills it.
            subMessageView = new TextView(context);
            subMessageView.setTextColor(textColor);
            subMessageView.setVisibility(View.GONE);
            panel.addView(subMessageView, paddedParams(padding));
        }
        if ((flags & FLAG_CHECKBOX) != 0) {
            checkBox = new CheckBox(context);
            checkBox.setTextColor(textColor);
            panel.addView(checkBox, paddedParams(padding));
        }
        if ((flags & FLAG_LIST) != 0) {
            listView = new ListView(context);
            listView.setCacheColorHint(0);
            listView.setDivider(new DividerDrawable(this));
            // The list divider is as tall as both divider halves together.
            listView.setDividerHeight(dividerTopHeight + dividerBottomHeight);
            panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if ((flags & FLAG_CONTENT) != 0) {
            contentFrame = new FrameLayout(context);
            panel.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // If both button flags are set, two buttons win: 64 | 128 gives 2.
        int count = (flags & FLAG_TWO_BUTTONS) != 0 ? 2 : ((flags & FLAG_ONE_BUTTON) != 0 ? 1 : 0);
        buttons = new Button[count];
        if (count > 0) {
            View divider = new View(context);
            // A divider line as tall as both halves separates the content from the button bar.
            divider.setBackgroundDrawable(new DividerDrawable(this));
            panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    dividerTopHeight + dividerBottomHeight));
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < count; i++) {
                Button button = new Button(context);
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.alertdialog_v2_btn_textsize));
                button.setTextColor(getResColor(R.color.launcher_default_dialog_button_color_text_normal));
                button.setBackgroundResource(R.drawable.launcher_theme_dialog_button_bg_normal);
                // This default only closes the dialog; setButtonListeners replaces it, so a
                // replacement that should close the dialog must call dismiss itself.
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
        // A bare content dialog (content, no title, no buttons) fills the window's width; every
        // other dialog uses the fixed dialog width.
        int width = (flags & FLAG_CONTENT) != 0 && count == 0 && (flags & FLAG_TITLE) == 0
                ? ViewGroup.LayoutParams.MATCH_PARENT : res.getDimensionPixelSize(R.dimen.alertdialog_v2_width);
        dialog.setContentView(panel, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static LinearLayout.LayoutParams paddedParams(int padding) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Half margins above and below give a full padding between neighbouring rows; with integer
        // division a padding of 15 gives 7 + 7 = 14.
        lp.setMargins(padding, padding / 2, padding, padding / 2);
        return lp;
    }

    public static QubeAlertDialogV2 create(Context context, int flags) {
        // Uses the custom_dialog style and the default theme.
        return create(context, flags, true);
    }

    public static QubeAlertDialogV2 create(Context context, int flags, boolean useDefaultTheme) {
        return new QubeAlertDialogV2(context, R.style.custom_dialog, flags, useDefaultTheme);
    }

    public static QubeAlertDialogV2 createWithTheme(Context context, int theme, int flags, boolean useDefaultTheme) {
        return new QubeAlertDialogV2(context, theme, flags, useDefaultTheme);
    }

    /** Closes every dialog shown over the activity. */
    public static void dismissAll(Activity activity) {
        // Looks up by the activity itself, so dialogs created with some other context are not
        // found.
        Set<QubeAlertDialogV2> shown = sShownDialogs.get(activity);
        if (shown != null) {
            // Iterates over a copy because dismiss() removes each dialog from the live set;
            // removing during iteration over the set itself would throw
            // ConcurrentModificationException.
            for (QubeAlertDialogV2 d : new ArrayList<QubeAlertDialogV2>(shown)) {
                d.dismiss();
            }
        }
    }

    public static boolean isDialogShowing(Activity activity) {
        Set<QubeAlertDialogV2> shown = sShownDialogs.get(activity);
        return shown != null && !shown.isEmpty();
    }

    /** Starts keeping the dialogs of an activity that is not a StateCachedFragmentActivity. */
    public static void attachActivity(Activity activity) {
        // Checks for an entry first, so dialogs already registered for the activity are not lost.
        if (!sShownDialogs.containsKey(activity)) {
            sShownDialogs.put(activity, newDialogSet());
        }
    }

    private void unregister() {
        Set<QubeAlertDialogV2> shown = sShownDialogs.get(context);
        if (shown != null) {
            shown.remove(this);
        }
    }

    public void show() {
        // A finishing activity gets no dialog, and the dialog is not registered either.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // The set is created on demand, so attachActivity is not required before show().
        Set<QubeAlertDialogV2> shown = sShownDialogs.get(context);
        if (shown == null) {
            shown = newDialogSet();
            sShownDialogs.put(context, shown);
        }
        if (!shown.contains(this)) {
            shown.add(this);
        }
        dialog.show();
    }

    public void dismiss() {
        // Unregistering first removes the dialog from the registry even if it is not showing. The
        // platform dismiss then runs the dismiss listener, which removes it again, and that second
        // removal does nothing.
        unregister();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public View findViewById(int id) {
        return panel.findViewById(id);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
    }

    /** Whether the dialog is shown and not dismissed yet. */
    public boolean isAdded() {
        // This checks the registry, not the window: it is true from show() until the dialog is
        // dismissed.
        Set<QubeAlertDialogV2> shown = sShownDialogs.get(context);
        return shown != null && shown.contains(this);
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /** A dialog that is not dismissible ignores the back key and outside touches. */
    public void setDismissible(boolean dismissible) {
        cancelable = dismissible;
        // The platform's cancelable flag controls whether the back key can close the dialog.
        dialog.setCancelable(dismissible);
    }

    public void setTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setMessage(int resId) {
        if (messageView != null) {
            messageView.setText(resId);
        }
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setSubMessage(int resId) {
        if (subMessageView != null) {
            subMessageView.setText(resId);
            subMessageView.setVisibility(View.VISIBLE);
        }
    }

    /** Texts of the buttons from the left; a dialog without buttons ignores them. */
    public void setButtons(int first, int... others) {
        for (int i = 0; i < buttons.length; i++) {
            // Example with two buttons and setButtons(ok, cancel): i = 0 takes ok and i = 1 takes
            // others[0], which is cancel. A missing entry or 0 leaves that button's text as it is.
            int resId = i == 0 ? first : (i - 1 < others.length ? others[i - 1] : 0);
            if (resId != 0) {
                buttons[i].setText(resId);
            }
        }
    }

    /** Click listeners of the buttons from the left; a button without one just closes the dialog. */
    public void setButtonListeners(View.OnClickListener first, View.OnClickListener... others) {
        for (int i = 0; i < buttons.length; i++) {
            // others may be null. A null or missing entry keeps the default listener, which closes
            // the dialog.
            View.OnClickListener l = i == 0 ? first : (others != null && i - 1 < others.length ? others[i - 1] : null);
            if (l != null) {
                buttons[i].setOnClickListener(l);
            }
        }
    }

    public void setCheckBoxText(int resId) {
        if (checkBox != null) {
            checkBox.setText(resId);
        }
    }

    public boolean isCheckBoxChecked() {
        return checkBox != null && checkBox.isChecked();
    }

    public EditText getInputView() {
        return inputView;
    }

    public CharSequence getInputText() {
        return inputView == null ? null : inputView.getText();
    }

    public void setListAdapter(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(listener);
        }
    }

    public void setContentLayout(int layoutId) {
        if (contentFrame != null) {
            // Only one content view is kept. Inflating with the frame as parent but not attaching
            // it gives the layout's params, and the view is then added once.
            contentFrame.removeAllViews();
            contentView = LayoutInflater.from(context).inflate(layoutId, contentFrame, false);
            contentFrame.addView(contentView);
        }
    }

    /** Puts the view in the content area, with the dialog's padding around it when padded. */
    public void setCustomView(View view, ViewGroup.LayoutParams params, boolean padded) {
        if (contentFrame != null) {
            contentFrame.removeAllViews();
            contentView = view;
            // Only width and height are taken from params, which must not be null; the view is
            // centred in the frame.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(params.width, params.height, Gravity.CENTER);
            if (padded) {
                int padding = context.getResources().getDimensionPixelSize(R.dimen.alertdialog_v2_padding);
                lp.setMargins(padding, padding, padding, padding);
            }
            contentFrame.addView(view, lp);
        }
    }

    public View getContentView() {
        return contentView;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    public final int getThemeColor(String name, int resId) {
        ThemeResources theme = ThemeLoader.getInstance().getThemeResources(context);
        return theme.getColor2(name, resId, true);
    }

    public final boolean getThemeBoolean(String name, int resId) {
        ThemeResources theme = ThemeLoader.getInstance().getThemeResources(context);
        return theme.getBoolean2(name, resId);
    }

    final int getResColor(int resId) {
        // Reads plain app resources, unlike getThemeColor, which goes through the theme loader.
        return context.getResources().getColor(resId);
    }

    final boolean getResBoolean(int resId) {
        return context.getResources().getBoolean(resId);
    }

    /** Whether a touch falls outside the dialog's panel. */
    final boolean isOutside(Context ctx, MotionEvent event) {
        // The panel's bounds are widened by the window touch slop on every side. Example: a panel
        // at (40, 300), 400 by 500, with slop 16 counts x below 24 or above 456, or y below 284 or
        // above 816, as outside.
        int slop = android.view.ViewConfiguration.get(ctx).getScaledWindowTouchSlop();
        int[] loc = new int[2];
        panel.getLocationInWindow(loc);
        float x = event.getX();
        float y = event.getY();
        return x < loc[0] - slop || y < loc[1] - slop
                || x > loc[0] + panel.getWidth() + slop || y > loc[1] + panel.getHeight() + slop;
    }
}
