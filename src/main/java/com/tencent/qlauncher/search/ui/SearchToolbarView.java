/*
 * Provides the toolbar below the search box, with a clear-history button and a no-history toggle
 * whose text color follows the "searching_privacy_switch" setting. onFinishInflate finds both
 * buttons, sets the toggle's color from the stored setting and attaches click listeners that each
 * receive this view. showClearDialog hides the keyboard, builds and shows a custom dialog, then
 * attaches the one shared clickListener to the dialog's OK and cancel buttons. noHistoryButton is
 * assigned in onFinishInflate, so updateNoHistoryColor works only after inflation.
 */
package com.tencent.qlauncher.search.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.search.SearchBoxCallback;
import com.tencent.qlauncher.search.util.SearchUtils;
import com.tencent.settings.SettingsManager;

/**
 * This view is for toolbar.
 */
public class SearchToolbarView extends RelativeLayout {

	private Context context;
    private Button noHistoryButton;
    private Toast toast;
    SearchBoxCallback searchController;
    /**
     * Holds the dialog most recently built by showClearDialog; each call replaces it with a new
     * instance.
     */
    Dialog dialog = null;
    private LinearLayout okButton = null;
    private LinearLayout cancelButton = null;

    public SearchToolbarView(Context context) {
        super(context);
        this.context = context;
    }

    public SearchToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SearchToolbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The width becomes an AT_MOST limit and the height becomes UNSPECIFIED, so the toolbar
        // may be as tall as its content needs. For example, a parent spec of EXACTLY 720 x EXACTLY
        // 100 becomes AT_MOST 720 x UNSPECIFIED 100.
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED);
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ((Button) findViewById(R.id.search_clear_history)).setOnClickListener(new ClearHistoryClickListener(this));

        // This must be assigned before updateNoHistoryColor runs, because that method dereferences
        // noHistoryButton.
        noHistoryButton = (Button) findViewById(R.id.search_no_history);

        // The stored switch sets the first color, so the toggle matches the saved state as soon as
        // it is shown.
        boolean switchOn = SettingsManager.getInstance().launcherModule.getBoolean("searching_privacy_switch");
        updateNoHistoryColor(switchOn);
        noHistoryButton.setOnClickListener(new NoHistoryClickListener(this));
	}

    /**
     * Changes the button color when switching the no-history mode.
     */
    void updateNoHistoryColor(boolean switchOn) {
        if (switchOn) {
            noHistoryButton.setTextColor(getResources().getColor(R.color.privacy_traceless_open));
        } else {
            noHistoryButton.setTextColor(getResources().getColor(R.color.privacy_traceless_close));
        }
    }

    /**
     * Shows a toast, reusing the previous one if present.
     *
     * @param resId text resource to show
     */
    private void showToast(int resId) {
        // Only one Toast is kept, and later calls change its text, so quick repeated calls update
        // a single toast instead of queueing several. It uses the LauncherApp instance as its
        // context, not the view's context.
        if (toast == null) {
            toast = Toast.makeText(LauncherApp.getInstance(), resId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(resId);
        }
        toast.show();
    }

	final void showClearDialog() {

		// The keyboard is hidden first, so it is not left over the dialog.
		if(SearchUtils.isKeyboardActive(this.context)) {
		    SearchUtils.hideKeyboard(context, this);
		}
		
        dialog = new Dialog(context, R.style.customDialog);
        dialog.setContentView(R.layout.customdialog);
		   
		dialog.show();
		
		// The buttons are looked up in the dialog's own content view. Both share clickListener,
		// which must tell them apart by the clicked view.
		okButton = (LinearLayout)dialog.findViewById(R.id.customdialog_okbtn);
		okButton.setOnClickListener(clickListener);
		cancelButton = (LinearLayout)dialog.findViewById(R.id.customdialog_cancelbtn);
		cancelButton.setOnClickListener(clickListener);

	}

	/**
	 * Runs as a field initializer, so the listener exists before any constructor body finishes and
	 * before showClearDialog can use it.
	 */
	View.OnClickListener clickListener = new ToolbarDialogClickListener(this); 
}
