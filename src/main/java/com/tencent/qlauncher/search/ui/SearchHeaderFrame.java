/*
 * Search bar header that ties together an edit box, a clear button, a search engine picker and one
 * action button. The action button reads Cancel while the box is empty and Search or Visit
 * otherwise. A tap on it either finishes the search activity or asks the SearchBoxCallback to
 * submit. onTextChanged keeps the label, clear button and hint in step with the text and asks the
 * callback for suggestions after a delay. Views are looked up in onFinishInflate, so other methods
 * need inflation done first, and nothing reaches a callback until setSearchListener is called.
 */
package com.tencent.qlauncher.search.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.search.SearchBoxCallback;
import com.tencent.qlauncher.search.SearchMainActivity;
import com.tencent.qlauncher.search.SearchRecommendWordManager;
import com.tencent.qlauncher.search.util.SearchEngineConfig;

import qrom.component.log.QRomLog;

public class SearchHeaderFrame extends LinearLayout implements
		View.OnClickListener {

	protected EditText searchInput;
	/**
	 * Whether the last text seen was empty; starts true to match the Cancel state set at
	 * inflation.
	 */
	protected boolean inputEmpty;
	/**
	 * True when the last non-empty text matched Patterns.WEB_URL; lets a later non-URL text turn
	 * Visit back into Search.
	 */
	protected boolean urlMode;

	Context context;
	SearchBoxCallback searchListener;
	private EditorActionListener editorActionListener;
	private QueryTextWatcher textWatcher;

	private SearchEngineConfig engineConfig;
	ImageView engineIcon;
	private ImageView clearButton;
	private Button searchButton;

	public SearchHeaderFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		this.inputEmpty = true;
		urlMode = false;
	}

	public SearchHeaderFrame(Context context) {
		this(context, null);
	}

	@Override
	protected void onFinishInflate() {

		searchInput = (EditText) findViewById(R.id.search_src_text);
		editorActionListener = new EditorActionListener(this);
		textWatcher = new QueryTextWatcher(this);
		searchInput.addTextChangedListener(textWatcher);
		searchInput.setOnFocusChangeListener(new QueryFocusListener(this));
		searchInput.setOnClickListener(this);
		showCursor(true);

		clearButton = (ImageView) findViewById(R.id.search_input_clear);
		clearButton.setOnClickListener(this);

		// engine selector, over the engine table of the hot-word manager (loaded from its file, then from the server)
		SearchRecommendWordManager.getInstance().initSearchEngine(context);
		engineConfig = new SearchEngineConfig(context);
		engineConfig.setCallback(new HeaderIconCallback(this));

		engineIcon = (ImageView) findViewById(R.id.search_input_engine);
		engineIcon.setImageResource(engineConfig.getSelectedIcon());
		engineIcon.setOnClickListener(this);

		searchButton = (Button) findViewById(R.id.search_search_button);
		searchButton.setOnClickListener(this);

		updateButtonState(false);

		super.onFinishInflate();
	}

	public final void setSearchListener(SearchBoxCallback l) {
		searchListener = l;
	}

	public final String getInputText() {
		return searchInput.getText().toString().trim();
	}

	/**
	 * setText also fires the text watcher added in onFinishInflate; the cursor then goes to the
	 * end, so text must not be null.
	 */
	public final void setInputText(String text, boolean updateDropDown) {
		searchInput.setText(text);
		searchInput.setSelection(text.length());
	}

	/** Closes the engine picker if it is open. */
	public final void dismissPopupWindow() {
		engineConfig.dismissPopup();
	}

	/**
	 * Returns true when focusInput already gave the box focus, otherwise the result of a second
	 * requestFocus.
	 */
	public final boolean requestInputFocus() {
		focusInput();
		if (!searchInput.isFocused()) {
			return searchInput.requestFocus();
		}
		return true;
	}

	private void updateButtonState(boolean hasText) {
		if (hasText) {
			searchButton.setText(R.string.search_search);
	        clearButton.setVisibility(View.VISIBLE);
		} else {
			searchButton.setText(R.string.search_cancel);
	        clearButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Only sets the hint when the box becomes empty.
	 */
	private void updateHint(boolean inputEmpty) {
		if (inputEmpty) {
			searchInput
		            .setHint(context.getString(R.string.search_wait_widget_hint));
		}
	}

	/**
	 * The IME action listener is attached only while there is text, so the keyboard action key
	 * does nothing on an empty box; suggestions are asked for after 100 ms when empty and 500 ms
	 * otherwise.
	 */
	final void onTextChanged(String text) {
		final boolean empty = TextUtils.isEmpty(text);
		if (!empty) {
			searchInput.setOnEditorActionListener(editorActionListener);
			final boolean isURL = Patterns.WEB_URL.matcher(text).matches();
			if (isURL) {
				// On the step from empty to non-empty, updateButtonState below runs after this and
				// sets Search, so a pasted URL shows Search until the next change, though urlMode
				// is set true.
				searchButton.setText(R.string.search_visit);
			} else if (urlMode) {
				searchButton.setText(R.string.search_search);
			}
			urlMode = isURL;
		} else {
			searchInput.setOnEditorActionListener(null);
		}

		// Button and hint change only when emptiness flips, not on every keystroke.
		if (empty != inputEmpty) {
			inputEmpty = empty;
			updateHint(empty);
			updateButtonState(!empty);
		}
		final long delay = empty ? 100L : 500L;
		if (searchListener != null) {
			searchListener.requestSuggestions(1, delay);
		}
	}

	/**
	 * Trimmed text is checked, so input of only spaces submits nothing.
	 */
	final void notifySearch() {
		if (searchListener != null && !TextUtils.isEmpty(getInputText())) {
			searchListener.submitSearch();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_src_text:
			// Restores the Search label when trimmed text is non-empty, which also replaces a
			// Visit label.
			if (!TextUtils.isEmpty(getInputText())) {
				updateButtonState(true);
			}
			showCursor(true);
			break;

		case R.id.search_input_engine:
			// Each engine icon tap is counted before the picker opens.
			StatManager.recordCount("QLAUNCHER_WIFI_COUNT_398");
			engineConfig.showPopup(this);
			break;

		case R.id.search_input_clear:
			if (searchInput != null) {
				if (!TextUtils.isEmpty(getInputText())) {
					// Clears only non-blank text; setText("") goes through the text watcher like
					// typing, then focusInput restores focus and cursor.
					searchInput.requestFocus();
					searchInput.setText("");
					focusInput();
				}
			}
			break;

		case R.id.search_search_button:
			// With blank text the button acts as Cancel: a SearchMainActivity context is finished
			// and no search is sent.
			if (TextUtils.isEmpty(getInputText())) {
				if (context instanceof SearchMainActivity) {
					((SearchMainActivity) context).finish();
				}
				return;
			}
			boolean isUrl = false;
			// A matcher failure is logged and counted as a keyword search rather than a URL one.
			try {
				isUrl = Patterns.WEB_URL.matcher(getInputText()).matches();
			} catch (RuntimeException e) {
				QRomLog.e("SearchHeaderFrame", e.getMessage());
			}
			if (isUrl) {
				StatManager.recordCount("QLAUNCHER_WIFI_COUNT_573");
			} else {
				StatManager.recordCount("QLAUNCHER_WIFI_COUNT_572");
			}
			notifySearch();
			break;

		default:
			break;
		}
	}

	/**
	 * One Runnable shared by every focusInput call, posted 100 ms after the immediate focus
	 * request.
	 */
	private final Runnable deferredFocusTask = new HeaderRefreshRunnable(this);

	public final void focusInput() {
		if (searchInput != null) {
			// focus on current view
			searchInput.requestFocus();
			showCursor(true);

			searchInput.postDelayed(deferredFocusTask, 100);
		}
	}

	private void showCursor(boolean visible) {
		if (searchInput != null) {
			searchInput.setCursorVisible(true);
		}
	}

	/**
	 * Asks at once with zero delay; the listener must already be set.
	 */
	public final void refreshSearch() {
		searchListener.requestSuggestions(1, 0L);
	}

	/**
	 * Undoes the registrations made in onFinishInflate and onTextChanged; searchInput is used
	 * without a null check, so inflation must have run.
	 */
	public final void detachListeners() {
		if (textWatcher != null) {
			searchInput.removeTextChangedListener(textWatcher);
		}
		searchInput.setOnFocusChangeListener(null);
		searchInput.setOnEditorActionListener(null);
		searchInput.setOnClickListener(null);
	}

}
