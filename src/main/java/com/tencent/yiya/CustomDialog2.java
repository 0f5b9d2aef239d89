/*
 * Builds a launcher-styled dialog whose body is assembled from bit flags. The constructor creates
 * an empty vertical root and body. setComponents appends the requested pieces (title, message,
 * edit box, list, custom container, check box, button row) and keeps each in a field. onCreate
 * wraps the root in a fixed-width centered frame. Because the views exist from construction,
 * setComponents and the public setters can run before show(), which is what the create factory
 * relies on. Every public setter checks its field and does nothing when that component was not
 * requested. Buttons are told apart by view ids 1, 2 and 3: createButtonBar assigns them, and the
 * text, listener and margin helpers look them up.
 */
package com.tencent.yiya;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public class CustomDialog2 extends Dialog
{
	/**
	 * Each component flag is a single bit so callers can OR them together; setComponents builds
	 * the expected button row only when exactly one of the three button flags is set.
	 */
	public static final int COMPONENT_TITLE = 1 << 0;

	public static final int COMPONENT_EDITTEXT = 1 << 1;

	public static final int COMPONENT_MESSAGE = 1 << 2;

	public static final int COMPONENT_CHECK_BOX = 1 << 3;

	public static final int COMPONENT_LIST_VIEW = 1 << 4;

	public static final int COMPONENT_CUSTOM_VIEW = 1 << 5;

	/**
	 * A single OK button, which takes id 3 as the only button.
	 */
	public static final int COMPONENT_BUTTON_OK = 1 << 6;

	/**
	 * OK (id 1) on the left, cancel (id 3) on the right.
	 */
	public static final int COMPONENT_BUTTON_OK_CANCEL = 1 << 7;

	/**
	 * OK (id 1), ignore (id 2), cancel (id 3), left to right.
	 */
	public static final int COMPONENT_BUTTON_OK_IGNORE_CANCEL = 1 << 8;

	/**
	 * Each component field stays null unless its flag was passed to setComponents; the setters use
	 * that null to skip work.
	 */
	private TextView titleView = null;

	private EditText editText = null;

	private TextView messageView = null;

	private CheckBox checkBox = null;

	private ListView listView = null;

	private ViewGroup customContent = null;

	/**
	 * Row holding the buttons with ids 1 to 3, searched by id in setButtonText and
	 * setButtonListeners.
	 */
	private ViewGroup buttonBar = null;

	/**
	 * Outer vertical container carrying the dialog background; it is attached to the window only
	 * in onCreate.
	 */
	private LinearLayout rootLayout = null;

	/**
	 * Receives the components in setComponents order, except the title, which is inserted at index
	 * 0.
	 */
	private LinearLayout bodyLayout = null;


	/**
	 * Default click handler given to every button at creation; setButtonListeners puts it back for
	 * any slot passed null.
	 */
	private final View.OnClickListener buttonClickListener = new ButtonClickListener(this);


	/**
	 * Builds the root and body immediately so components can be added before onCreate runs.
	 */
	protected CustomDialog2(final Context context)
	{
		super(context, R.style.MttAlertDlgStyle);

		buildLayout();
	}


	/**
	 * Creates only the empty shell: the body is added to the root with full width and content
	 * height.
	 */
	private void buildLayout()
	{
        final Context context = getContext();
        final Resources resources = context.getResources();

        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.launcher_default_dialog_content_bg));

        bodyLayout = new LinearLayout(context);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLayout.addView(bodyLayout, layoutParams);
	}


    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Context context = getContext();
        final Resources resources = context.getResources();

        // set the size of popup layout
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        resources.getDimensionPixelSize(R.dimen.alertdialog_v2_width), LayoutParams.WRAP_CONTENT);
        // The width comes from the alertdialog_v2_width dimension, and the height follows the
        // components added to the body.
        layoutParams.gravity = Gravity.CENTER;
        ViewGroup container = new FrameLayout(context);
        container.addView(rootLayout, layoutParams);
        setContentView(container);
    }


	/**
	 * Constructs the dialog and then adds components from the flag mask; the dialog is not shown
	 * here.
	 */
	public static CustomDialog2 create(final Context context, final int components)
	{
		final CustomDialog2 dialog = new CustomDialog2(context);
		dialog.setComponents(components);

		return dialog;
	}


	/**
	 * Components are created in a fixed order however the flags are combined: title (inserted at
	 * index 0), message, edit text, list, custom view, check box, and finally the button row.
	 * Calling this again adds further views next to the existing ones and overwrites the field
	 * references.
	 */
	public final void setComponents(final int components)
	{
		if ( bodyLayout == null )
			return;

		// first, we insert necessary components
		if ( (components & COMPONENT_TITLE) == COMPONENT_TITLE )
			titleView = createTitleView();
		if ( (components & COMPONENT_MESSAGE) == COMPONENT_MESSAGE )
			messageView = createMessageView();
		if ( (components & COMPONENT_EDITTEXT) == COMPONENT_EDITTEXT )
			editText = createEditText();
		if ( (components & COMPONENT_LIST_VIEW) == COMPONENT_LIST_VIEW )
			listView = createListView();
		if ( (components & COMPONENT_CUSTOM_VIEW) == COMPONENT_CUSTOM_VIEW )
			customContent = createCustomView();
		if ( (components & COMPONENT_CHECK_BOX) == COMPONENT_CHECK_BOX )
			checkBox = createCheckBox();

		// Keeps only the button bits. For example, TITLE|BUTTON_OK_CANCEL (1|128) gives 128, so
		// the OK/cancel row is built. With two button bits such as 64|128, the value 192 equals
		// none of the single constants, so createButtonBar builds only an OK button with id 1.
		final int buttons = components & (COMPONENT_BUTTON_OK | COMPONENT_BUTTON_OK_CANCEL | COMPONENT_BUTTON_OK_IGNORE_CANCEL);
		if ( buttons > 0 )
			buttonBar = createButtonBar(buttons);
	}


    /**
     * Adds a horizontal row to the body and fills it in list order, so OK is leftmost, then
     * ignore, then cancel. Each button gets its own state drawable, the shared text colors, the
     * default click listener and weight-1 params, so the buttons split the row width.
     */
    private ViewGroup createButtonBar(final int buttons)
    {
        final Context context = getContext();
        final Resources resources = context.getResources();

        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.alertdialog_v2_btn_parent_height));
        layoutParams.gravity = Gravity.CENTER;
        bodyLayout.addView(buttonBar, layoutParams);

        List<Button> buttonList = new ArrayList<Button>();
        Button okButton = new Button(context);
        // A lone OK button takes id 3, the id that setButtonText and setButtonListeners treat as
        // the OK slot; with two or three buttons OK takes id 1 and cancel takes id 3.
        if ( buttons == COMPONENT_BUTTON_OK )
            okButton.setId(3);
        else
            okButton.setId(1);
        okButton.setText(android.R.string.ok);
        buttonList.add(okButton);

        if (buttons == COMPONENT_BUTTON_OK_IGNORE_CANCEL)
        {
            Button ignoreButton = new Button(context);
            ignoreButton.setText("ignore");
            ignoreButton.setId(2);
            buttonList.add(ignoreButton);
        }

        if (buttons == COMPONENT_BUTTON_OK_CANCEL || buttons == COMPONENT_BUTTON_OK_IGNORE_CANCEL)
        {
            Button cancelButton = new Button(context);
            cancelButton.setId(3);
            cancelButton.setText(android.R.string.cancel);
            buttonList.add(cancelButton);
        }

        ColorStateList buttonTextColor = createButtonColors();

        final int left = (int)resources.getDimension(R.dimen.alertdialog_v2_padding);
        final int right = (int)resources.getDimension(R.dimen.alertdialog_v2_padding);
        buttonBar.setPadding(left, 0, right, 0);
        int buttonCount = buttonList.size();
        for ( Button button : buttonList)
        {
            StateListDrawable drawable = new StateListDrawable();
            Drawable normalDrawable = resources.getDrawable(R.drawable.launcher_default_dialog_button_bg_normal);
            Drawable pressedDrawable = resources.getDrawable(R.drawable.launcher_default_dialog_button_bg_pressed);
            Drawable disabledDrawable = resources.getDrawable(R.drawable.launcher_default_dialog_button_bg_disabled);
            // The first matching state wins, so pressed is checked before disabled, and the empty
            // state set, which matches anything, comes last as the normal look.
            drawable.addState(new int[]{  android.R.attr.state_pressed }, pressedDrawable);
            drawable.addState(new int[]{ -android.R.attr.state_enabled }, disabledDrawable);
            drawable.addState(new int[]{ }, normalDrawable);

            button.setBackgroundDrawable(drawable);
            button.setGravity(Gravity.CENTER);
            // createButtonColors returns null when the color resources fail to load; the button
            // then keeps its default text color.
            if (buttonTextColor != null)
                button.setTextColor(buttonTextColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.alertdialog_v2_btn_textsize));
            button.setOnClickListener(buttonClickListener);

            // The margins depend on both the id and the total, so the button count is taken before
            // any button is added.
            LinearLayout.LayoutParams params = createButtonParams(button.getId(), buttonCount);
            buttonBar.addView(button, params);
        }

        return buttonBar;
    }

    /**
     * Lists pressed, disabled and then a fallback entry, in that order, because the first matching
     * entry wins. Any exception while reading the colors is logged and null is returned, which
     * callers treat as keeping the default color.
     */
    private ColorStateList createButtonColors()
    {
        ColorStateList buttonTextColor;
        try
        {
            final Resources resources = getContext().getResources();
            int normalColor = resources.getColor(R.color.launcher_default_dialog_button_color_text_normal);
            int pressedColor = resources.getColor(R.color.launcher_default_dialog_button_color_text_pressed);
            int disableColor = resources.getColor(R.color.launcher_default_dialog_button_color_text_disabled);
            buttonTextColor = new ColorStateList(
                    new int[][]{
                            new int[]{ android.R.attr.state_pressed},
                            new int[]{-android.R.attr.state_enabled},
                            new int[]{ 0 },
                    },
                    new int[]{pressedColor, disableColor, normalColor});
        } catch (Exception e)
        {
            QRomLog.e("YiyaDialog", e);
            buttonTextColor = null;
        }
        return buttonTextColor;
    }

    /**
     * Wraps the title in a fixed-height vertical layout inserted at body index 0, so it sits on
     * top even if other views were added earlier. The text gets zero height with weight 1, so it
     * takes all of that height except the divider appended below it.
     */
    private TextView createTitleView()
    {
        final Context context = getContext();
        final Resources resources = context.getResources();

        LinearLayout titleLayout = new LinearLayout(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout
                .LayoutParams(LayoutParams.MATCH_PARENT, (int)resources.getDimension(R.dimen.alertdialog_v2_title_height));

        titleLayout.setOrientation(LinearLayout.VERTICAL);
        bodyLayout.addView(titleLayout, 0, layoutParams);

        TextView title = new TextView(context);
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1;
        layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.alertdialog_v2_padding);
        layoutParams.rightMargin = layoutParams.leftMargin;
        title.setGravity(Gravity.CENTER);
        title.setTextColor(resources.getColor(R.color.launcher_default_dialog_color_message_text));

        final int textSize = (int)resources.getDimension(R.dimen.alertdialog_v2_btn_textsize);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        title.setSingleLine();
        titleLayout.addView(title, layoutParams);
        addDivider(titleLayout);

        return title;
    }

	/**
	 * Appended below whatever the body already holds, with top and side margins. The scrolling
	 * movement method lets a long message scroll inside the view, and the faded edge hints that
	 * more text is there.
	 */
	private TextView createMessageView()
	{
        final Context context = getContext();
        final Resources resources = context.getResources();

        TextView message = new TextView(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.yiya_dialog_top_margin);
        layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.alertdialog_v2_padding);
        layoutParams.rightMargin = layoutParams.leftMargin;
        message.setTextColor(resources.getColor(R.color.launcher_default_dialog_color_title_text));
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.launcher_theme_dialog_size_title_text));
        message.setMovementMethod(ScrollingMovementMethod.getInstance());
        message.setVerticalFadingEdgeEnabled(true);
        bodyLayout.addView(message, layoutParams);

        return message;
	}


	/**
	 * Fills its slot in both directions, uses the shared content text style, and has only 3 pixels
	 * of horizontal padding inside the edit background.
	 */
	private EditText createEditText()
	{
        final Context context = getContext();
        final Resources resources = context.getResources();

        EditText editText = new EditText(context);
        editText.setBackgroundDrawable(resources.getDrawable(R.drawable.launcher_default_dialog_edit_bg_normal));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.yiya_dialog_top_margin);
        layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.alertdialog_v2_padding);
        layoutParams.rightMargin = layoutParams.leftMargin;

        editText.setTextAppearance(context, R.style.alertdialog_content_textStyle);
        editText.setPadding(3, 0, 3, 0);
        // only display 3 lines
        editText.setMaxLines(3);

        bodyLayout.addView(editText, layoutParams);

        return editText;
	}


	/**
	 * The transparent cache hint and selector remove the default highlight colors. The overscroll
	 * effect is turned off only when the launcher flag says the platform is not below Gingerbread,
	 * since that API starts there. The params passed to addView replace the ones set with
	 * setLayoutParams.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private ListView createListView()
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                                                    LayoutParams.WRAP_CONTENT);
        ListView list = null;
        list = new ListView(getContext());
        list.setCacheColorHint(Color.TRANSPARENT);
        list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        list.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        list.setDivider(new DividerDrawable());
        list.setDividerHeight(getDividerHeight());
        if ( !LauncherApp.sLessGingerbread )
            list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        bodyLayout.addView(list, layoutParams);

        return list;
    }


	/**
	 * Empty vertical container that addContentView fills; it matches its parent in both
	 * directions, uses centered gravity and has the shared top and side margins.
	 */
	private ViewGroup createCustomView()
	{
        final Context context = getContext();
        final Resources resources = context.getResources();

        LinearLayout.LayoutParams layoutParams = new LinearLayout
                .LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.yiya_dialog_top_margin);
        layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.alertdialog_v2_padding);
        layoutParams.rightMargin = layoutParams.leftMargin;
        bodyLayout.addView(layout, layoutParams);
        return layout;
	}

	/**
	 * Check box with the launcher button drawable, padding between the box and its text, and a
	 * transparent background; its label is set later through setCheckBoxText.
	 */
	private CheckBox createCheckBox()
	{
		final Context context = getContext();
		final Resources resources = context.getResources();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.yiya_dialog_top_margin);
        layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.alertdialog_v2_padding);
        layoutParams.rightMargin = layoutParams.leftMargin;

		CheckBox checkbox = new CheckBox(context);
		checkbox.setCompoundDrawablePadding((int)resources.getDimension(R.dimen.alertdialog_v2_checkbox_text_padding_left));
		checkbox.setButtonDrawable(R.drawable.launcher_dialog_v2_checkbox_btn);
		checkbox.setGravity(Gravity.CENTER_VERTICAL);
		checkbox.setTextColor(resources.getColor(R.color.launcher_default_dialog_color_message_text));
		checkbox.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.alertdialog_v2_checkbox_text_size));
        checkbox.setBackgroundColor(Color.TRANSPARENT);

		bodyLayout.addView(checkbox, layoutParams);
		return checkbox;
	}

	/**
	 * Each button gets weight 1 and a share of one gap width G (alertdialog_v2_btn_right_margin),
	 * so each gap between neighbours is G wide. With G = 30 px and two buttons, id 1 gets a right
	 * margin of 30*1/2 = 15 and id 3 a left margin of 15, leaving a 30 px gap. With three buttons,
	 * id 1 gets right 20, id 2 gets 10 on each side and id 3 gets left 20. A lone OK (id 3, total
	 * 1) gets 30*0/1 = 0.
	 */
	private LinearLayout.LayoutParams createButtonParams(final int id, final int buttonTotal)
	{
		final Resources resources = getContext().getResources();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					resources.getDimensionPixelSize(R.dimen.alertdialog_v2_btn_height));
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		layoutParams.weight = 1;

		switch (id)
		{
		case 1:
			// The float product is divided before the int cast, so the fraction is truncated only
			// once.
			int margin = (int) ((resources.getDimension(R.dimen.alertdialog_v2_btn_right_margin) * (buttonTotal - 1)) / buttonTotal);
			layoutParams.rightMargin = margin;
			break;
		case 2:
			margin = (int) ((resources.getDimension(R.dimen.alertdialog_v2_btn_right_margin)) / buttonTotal);
			layoutParams.leftMargin = margin;
			layoutParams.rightMargin = margin;
			break;
		case 3:
			margin = (int) ((resources.getDimension(R.dimen.alertdialog_v2_btn_right_margin) * (buttonTotal - 1)) / buttonTotal);
			layoutParams.leftMargin = margin;
			break;
		}

		return layoutParams;
	}


	/**
	 * Full-width view whose height is the combined divider height; it is appended, so it lands
	 * below the views already in the parent.
	 */
	private void addDivider(final LinearLayout parent)
	{
		View divider = new View(getContext());
		divider.setBackgroundDrawable(new DividerDrawable());

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDividerHeight());
		parent.addView(divider, layoutParams);
	}


	/**
	 * Adds the two line dimensions as floats and truncates once, so 0.75 + 0.75 gives 1 px where
	 * truncating each value first would give 0.
	 */
	private int getDividerHeight()
	{
		Resources resources = getContext().getResources();
		float upline = resources.getDimension(R.dimen.alertdialog_v2_divider_upline);
		return (int)(upline + resources.getDimension(R.dimen.alertdialog_v2_divider_downline));
	}

	// set the title text
	public final void setTitleText(final int id)
	{
		if (titleView != null)
			titleView.setText(id);
	}

	// set the title with specified string
	public final void setTitleText(final String text)
	{
		// A null string is ignored, so the previous title stays.
		if ( (titleView != null) && (text != null) )
			titleView.setText(text);
	}


	public final void setDownloadHint(final int id)
	{
		// Does nothing when the dialog has no message component.
		if (messageView != null)
			messageView.setText(R.string.download_in_setttings);
	}

	// set the message
	public final void setMessageText(final String text)
	{
		// Null is ignored, keeping the current message.
		if ( (messageView != null) && (text != null) )
			messageView.setText(text);
	}


	/**
	 * Adds to the custom container rather than the window; the view is silently dropped when
	 * COMPONENT_CUSTOM_VIEW was not requested.
	 */
	public final void addContentView(final View view)
	{
		if (customContent != null)
			customContent.addView(view);
	}


	/**
	 * Takes LinearLayout params because the custom container is a vertical LinearLayout; this is
	 * also a no-op without the custom component.
	 */
	public final void addContentView(final View view, final LinearLayout.LayoutParams layoutParams)
	{
		if (customContent != null)
			customContent.addView(view, layoutParams);
	}


	/**
	 * Sets the button texts by id. The button with id 3, if present, gets okResId. With two extra
	 * ids, the id 2 button gets resIds[1] and id 1 gets resIds[0]; if id 2 is absent, id 1 gets
	 * resIds[1]. With one extra id, id 1 gets resIds[0]. With none or more than two, only id 3
	 * changes. The text colors are reapplied to each updated button.
	 */
	public final void setButtonText(final int okResId, final int ... resIds)
	{
		final Resources resources = getContext().getResources();
		if (buttonBar == null)
			return;
		// The index starts at the last extra id and steps down only after the id 2 button has used
		// it.
		int index = resIds.length - 1;

        ColorStateList buttonTextColor = createButtonColors();

		Button button = (Button)buttonBar.findViewById(3);
		if (button != null)
		{
			button.setText(resources.getString(okResId));
            if (buttonTextColor != null)
                button.setTextColor(buttonTextColor);
		}

		// Lengths other than 1 or 2 return here, after the id 3 text has already been set.
		switch (resIds.length)
		{
			case 1:
				break;
			case 2:
				button = (Button)buttonBar.findViewById(2);
				if (button != null)
				{
					button.setText(resources.getString(resIds[index]));
                    if (buttonTextColor != null)
                        button.setTextColor(buttonTextColor);
					index --;
				}
				break;
			default:
				return;
		}

		button = (Button)buttonBar.findViewById(1);
		if (button != null)
		{
			button.setText(resources.getString(resIds[index]));
            if (buttonTextColor != null)
                button.setTextColor(buttonTextColor);
		}
	}


	/**
	 * Assigns listeners by id: okListener to id 3, listeners[0] to id 1 and listeners[1] to id 2.
	 * A null or missing listener puts back the default buttonClickListener, so passing null undoes
	 * an earlier custom listener. The dialog is returned for chaining even when there is no button
	 * row.
	 */
	public final CustomDialog2 setButtonListeners(final View.OnClickListener okListener,
			View.OnClickListener ... listeners)
	{
		View.OnClickListener ignoreListener = null;
		View.OnClickListener cancelListener = null;
		// A null varargs array, as from an explicit null argument, is treated like passing no
		// extra listeners.
		if (listeners != null)
		{
			if (listeners.length > 0 && listeners[0] != null)
				cancelListener = listeners[0];
			if (listeners.length > 1 && listeners[1] != null)
				ignoreListener = listeners[1];
		}

		if (buttonBar == null)
			return this;

		Button button = (Button)buttonBar.findViewById(3);
		if (button != null)
		{
			if (okListener != null)
				button.setOnClickListener(okListener);
			else
				button.setOnClickListener(buttonClickListener);
		}

		button = (Button)buttonBar.findViewById(2);
		if (button != null)
		{
			if (ignoreListener != null)
				button.setOnClickListener(ignoreListener);
			else
				button.setOnClickListener(buttonClickListener);
		}

		button = (Button)buttonBar.findViewById(1);
		if (button != null)
		{
			if (cancelListener != null)
				button.setOnClickListener(cancelListener);
			else
				button.setOnClickListener(buttonClickListener);
		}
		return this;
	}


	/**
	 * Reapplies the divider, then sets the adapter and item click listener. It returns null when
	 * no list component exists, so callers must check the result.
	 */
	public final ListView setListAdapter(final ListAdapter adapter, final AdapterView.OnItemClickListener listener)
	{
		final ListView listView = this.listView;
		if (listView != null)
		{
			listView.setDivider(new DividerDrawable());
			listView.setDividerHeight(getDividerHeight());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(listener);
		}
		return listView;
	}


	/**
	 * Returns the check box, or null when it was not requested, in which case the text is not set.
	 */
	public final CheckBox setCheckBoxText(final int strId)
	{
		final CheckBox box = this.checkBox;
		if (box != null)
			box.setText(strId);
		return box;
	}


	public final boolean isCheckBoxChecked()
	{
		final CheckBox box = this.checkBox;
		// Reports false when the dialog has no check box.
		return box != null ? box.isChecked() : false;
	}
}
