/*
 * Drives the hub's search field and its suggestion panel. After setHubLayout and bindViews, it
 * fades the field as the hub scrolls, lazily inflates the panel when the active field has text and
 * hides it when the text is empty, and answers back keys and taps outside the field. panelAllowed
 * gates both showing the panel and tap-outside hiding; it is cleared whenever the header is hidden
 * by a successful scroll. release hides the panel first, because hiding uses hubLayout, and then
 * drops the layout.
 */
package com.tencent.qlauncher.webhub;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.compatibility.view.ViewHelper;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.asset.StringUtils;

public class HubSearchHeader {

    /**
     * Non-null only between initSearchPanel and hideSearchPanel; null means no panel exists.
     */
    private RelativeLayout searchPanel;

	private WebHubSearchView searchView;

	private View editBackground;

	WebHubSearchContentPanel searchContentPanel;

	private WebHubLayout hubLayout;

	/**
	 * Touch-down point, compared on ACTION_UP to tell a tap from a drag.
	 */
	private int downX;

	private int downY;

	private int touchSlop;

	private boolean panelAllowed;

	/**
	 * One listener shared by the search view and every attached panel.
	 */
	private SearchEventListener listener = new SearchEventListener(this);

	public HubSearchHeader(Context context) {
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
	}

	public final void setHubLayout(WebHubLayout hubLayout) {
		this.hubLayout = hubLayout;
	}

	/**
	 * Needs setHubLayout first, since every view is found inside the hub layout.
	 */
	public final void bindViews() {
		searchView = (WebHubSearchView) hubLayout.findViewById(R.id.webhub_search);
		searchView.updateTopMargin();
		searchView.setSearchListener(listener);
		searchContentPanel = (WebHubSearchContentPanel) hubLayout.findViewById(R.id.webhub_search_panel);
		editBackground = hubLayout.findViewById(R.id.search_edit_bg);
		searchContentPanel.setController(this);
		searchView.setOnClickListener(hubLayout);

	}
	public final void updateSearchAlpha(int scrollRange, int scrollPosition) {
		// WebHubLayout passes (range, position): at the top (position 0) the field is fully opaque.
		if (scrollPosition > 0) {
			// Example: range 400, position 100 gives (400 - 100) / 400 = 0.75, so alpha 0.6; the
			// field drops from 1.0 to at most 0.8 as soon as it scrolls.
			float range = (float) scrollRange;
			float alpha = relativeDelta(range, scrollPosition);
			ViewHelper.setAlpha(searchView, 0.8f * alpha);
		} else {
			ViewHelper.setAlpha(searchView, 1.0f);
		}
	}
	public final void resetSearchView() {
		searchView.deactivate(false);
	}
	public final void focusSearch() {
		searchView.releaseFocus(true);
	}
	private boolean isSearchViewActive() {
		return searchView.isActive();
	}
	public final void release() {
		// Must run before hubLayout is cleared, because hiding the panel calls
		// hubLayout.setContentVisible.
		hideSearchPanel();
		searchView.clearHubStateListener();
		this.hubLayout = null;
	}
	public final int getSearchTopMargin() {
		// Assumes the search view's parent uses WebHubScrollView$LayoutParams; any other type
		// throws ClassCastException.
		WebHubScrollView$LayoutParams params = (WebHubScrollView$LayoutParams) searchView.getLayoutParams();
		return params.topMargin;
	}
	public final void setSearchMargins(int leftMargin, int rightMargin) {
		WebHubScrollView$LayoutParams params = (WebHubScrollView$LayoutParams) searchView.getLayoutParams();
		// Only the params object is changed; no layout is requested here.
		params.leftMargin = leftMargin;
		params.rightMargin = rightMargin;
	}

    public final boolean isSearchPanelShown() {
        return searchPanel != null && searchPanel.getVisibility() == View.VISIBLE;
    }

	public final void closeSearch(boolean update) {
		hideSearchPanel();
		searchView.deactivate(update);
	}
	/**
	 * Search is closed only if the hub actually scrolled to the bottom; otherwise panelAllowed and
	 * the field stay as they are.
	 */
	public final void hideHeader() {
		QubeLog.e("HubSearchHeader", "hideHeader");
		boolean scrolled = false;
		if (hubLayout != null) {
			scrolled = hubLayout.scrollToBottom();
		}
		if (scrolled) {
			panelAllowed = false;
			closeSearch(true);
		}
	}
	/**
	 * Same as hideHeader except that deactivate is passed false.
	 */
	private void dismissHeader() {
		boolean scrolled = false;
		if (hubLayout != null) {
			scrolled = hubLayout.scrollToBottom();
		}
		if (scrolled) {
			panelAllowed = false;
			closeSearch(false);
		}
	}
	// While the search panel is shown every key is consumed.
	public final boolean handleKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		boolean consumed = true;
		// With the panel hidden, back tries to dismiss the header and is reported consumed even if
		// the scroll fails; other keys pass through.
		if (!isSearchPanelShown()) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dismissHeader();
			} else {
				consumed = false;
			}
		}
		return consumed;
	}
	public final void handleTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_UP:
			// The result of handleTapOutside is not passed on to the caller.
			handleTapOutside(x, y);
			break;
		}
	}
	public final boolean consumeBackKey() {
		boolean handled = false;
		// An active field wins: hideHeader is tried and the key counts as handled even if nothing
		// scrolled.
		if (isSearchViewActive()) {
			hideHeader();
			handled = true;
		} else if (isSearchPanelShown()) {
			hideSearchPanel();
			QubeLog.i("HubSearchHeader", "onConsumeBackKey");
			handled = true;
		}
		return handled;
	}

	public final void setSearchEnabled(boolean enabled) {
		searchView.setEnabled(enabled);
	}
	public final void setPanelAllowed(boolean panelAllowed) {
		this.panelAllowed = panelAllowed;
	}
	public final void setDragLayerEnabled(boolean enabled) {
		// Assumes the hub layout's context is the Launcher activity.
		if (hubLayout != null)
			((Launcher) hubLayout.getContext()).getDragLayer().setDragEnabled(enabled);
	}
	final WebHubSearchView getSearchView() {
		return searchView;
	}

	private void initSearchPanel() {
		QubeLog.d("HubSearchHeader", "initSearchPanel mSearchPanel = " + searchPanel);
		// A fresh panel is inflated on each call, as hideSearchPanel drops the previous one.
		searchPanel = (RelativeLayout) View.inflate(hubLayout.getContext(), R.layout.search_content_panel_view, null);
		if (searchPanel != null) {
			QubeLog.d("HubSearchHeader", "initSearchPanel -> SET  mSearchPanel mSearchPanel = " + searchPanel);
            searchContentPanel.attachView(searchPanel, listener);
			// Hidden straight after attaching, so showSearchPanel alone decides what becomes
			// visible.
			hideSearchViews();
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) searchContentPanel.getLayoutParams();
			params.gravity = Gravity.LEFT | Gravity.TOP;
			// Places the content panel just under the field; e.g. field top 48 and height 96 gives
			// a top margin of 144.
			params.topMargin = searchView.getTop() + searchView.getHeight();
		} else {
			QubeLog.d("HubSearchHeader", "initSearchPanel -> SET  mSearchPanel mSearchPanel null ");
		}
	}
	final void setQuery(String query, boolean submit) {
		if (searchView != null && searchView.getHeaderFrame() != null)
			searchView.getHeaderFrame().setInputText(query, false);
	}
	final String getQueryText2() {
		if (searchView != null && searchView.getHeaderFrame() != null) {
			final String query = searchView.getHeaderFrame().getInputText();
			return query;
		} else {
			// An empty string here makes onWebInputStateUpdate hide the panel.
			return "";
		}
	}
	final void onWebInputStateUpdate() {
		// Only while panels are allowed and the field is active: text shows the panel, no text
		// hides it.
		if (panelAllowed) {
			if (searchView.isActive()) {
				if (StringUtils.isEmpty(getQueryText2())) {
					QubeLog.i("HubSearchHeader", "onWebInputStateUpdate -> hideSearchPanel");
					hideSearchPanel();
				} else {
					QubeLog.i("HubSearchHeader", "onWebInputStateUpdate -> showSearchPanel");
					showSearchPanel();
				}
			}
		}
	}
    private void hideSearchPanel() {
        QubeLog.i("HubSearchHeader", "hideSearchPanel -> " + searchPanel);
        // Views are hidden before the panel is released from its container; the reference is then
        // cleared so the next show inflates anew.
        if (searchPanel != null) {
            QubeLog.v("HubSearchHeader", "hideSearchPanel -> release" + searchPanel);
            hideSearchViews();
            searchContentPanel.releaseView(searchPanel);
            searchPanel = null;
            QubeLog.v("HubSearchHeader", "hideSearchPanel -> release 1 - null");
        }
        // Runs even when no panel existed, so the drag layer ends up enabled after any hide.
        setDragLayerEnabled(true);
    }

	private void hideSearchViews() {
		hubLayout.setContentVisible(true);
        if (searchPanel != null) {
            searchPanel.setVisibility(View.GONE);
        }
		searchContentPanel.setVisibility(View.GONE);
		// Both the colour and the drawable are cleared, removing the dim set by showDimBackground.
		editBackground.setBackgroundColor(Color.TRANSPARENT);
		editBackground.setBackgroundDrawable(null);
		editBackground.setVisibility(View.GONE);
	}

	private void showSearchPanel() {
		QubeLog.d("HubSearchHeader", "showSearchPanel -> mSearchPanel = " + searchPanel);
		if (searchView.isActive() && panelAllowed) {
			if (searchPanel == null) {
				// Logged only when a new panel is inflated, not on each show.
				StatManager.getInstance().logKey(220);
				initSearchPanel();
			}
			QubeLog.d("HubSearchHeader", "showSearchPanel -> 2 mSearchPanel = " + searchPanel);
			// A newly inflated panel is GONE, so the dim background is applied on first show only.
			if (!isSearchPanelShown()) {
				showDimBackground();
			}
			hubLayout.setContentVisible(false);
			searchContentPanel.setVisibility(View.VISIBLE);
			QubeLog.d("HubSearchHeader", "showSearchPanel -> end 0 mSearchPanel = " + searchPanel);
			try {
                searchPanel.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				QubeLog.w("HubSearchHeader", e);
				hideSearchViews();
			}
			// Dragging is disabled while the panel is up; hideSearchPanel turns it back on.
			setDragLayerEnabled(false);
			QubeLog.d("HubSearchHeader", "showSearchPanel -> end1 mSearchPanel = " + searchPanel);
		}
	}

	private void showDimBackground() {
		// Semi-transparent black behind the active field.
		editBackground.setBackgroundColor(Color.parseColor("#b0000000"));
		editBackground.setVisibility(View.VISIBLE);
	}

	private boolean handleTapOutside(int x, int y) {
		boolean handled = false;
		// Hides the header only for a tap within touch slop, outside the field, with no panel
		// shown and panels allowed.
		if (!isSearchPanelShown()) {
			if (!isMovedBeyondSlop(x, y)) {
				if (!searchView.containsPoint(x, y)) {
					if (panelAllowed) {
						hideHeader();
						handled = true;
					}
				}
			}
		}
		return handled;
	}
	private boolean isMovedBeyondSlop(int x, int y) {
		int deltaX = x - downX;
		int deltaY = y - downY;
		// The distance is truncated to an int first; e.g. dx 3 and dy 4 give 5, which with a slop
		// of 8 counts as a tap.
		float distance = (int) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
		return distance > touchSlop;
	}
	/**
	 * Share of the range still ahead of position; e.g. range 400 and position 300 give 0.25.
	 */
	private static float relativeDelta(float range, float position) {
		// A position past the range (over-scroll), or no range at all, gives 0.
		return range > 0 ? Math.max(0f, (range - position) / range) : 0f;
	}

}
