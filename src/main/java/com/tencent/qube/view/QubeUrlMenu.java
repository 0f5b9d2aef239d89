/*
 * Hosts the browser header, a suggestion list, a dimming mask and an extended panel, and decides
 * which of them are visible in response to taps, menu and back keys. onFinishInflate finds the
 * header, list and mask by id and wires their listeners, so the other methods assume inflation has
 * already happened. The extended panel is inflated into this layout only on the first
 * toggleExtendedPanel call, which is why every other access to it checks for null. hideAll hides
 * the whole container, while hideMenu only removes the mask and list. isTouchInside tests a point
 * against whichever of these children are showing.
 */
package com.tencent.qube.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.tencent.qlauncher.R;
import com.tencent.qube.engine.web.TextFieldHandler;

public class QubeUrlMenu extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener, UrlMenuActions {

    public QubeBrowserHeader browserHeader;
    public QubeExtendedPanel extendedPanel;
    private ListView matchListView = null;
    private SuggestionAdapter adapter;
    private View maskView;

    /**
     * While true, show and toggleExtendedPanel will not bring up the suggestion list or the
     * extended panel.
     */
    public boolean suppressed = false;

    private UrlMenuCallback callback;
    private TextFieldHandler tab;

    public QubeUrlMenu(Context context) {
        this(context, null);
    }

    public QubeUrlMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Requires the inflated layout to contain these ids with matching types. bringToFront
        // keeps the header drawn above the list and the mask.
        super.onFinishInflate();
        browserHeader = (QubeBrowserHeader) findViewById(R.id.qube_browser_main_header);
        browserHeader.bringToFront();
        browserHeader.setActions(this);
        browserHeader.setMenuListener(this);
        matchListView = (ListView) findViewById(R.id.matchListView);
        adapter = new SuggestionAdapter();
        matchListView.setAdapter(adapter);
        matchListView.setOnItemClickListener(this);
        maskView = findViewById(R.id.maskView);
        maskView.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView parent, View vw, int position, long id) {
        // A search suggestion puts its text back into the input and refocuses it instead of
        // loading anything; any other suggestion loads its URL.
        Suggestion item = (Suggestion) adapter.getItem(position);
        if (item == null) {
            return;
        }
        String url = item.getUrl();
        if (item.isSearch()) {
            String text = item.getText();
            browserHeader.setText(text);
            browserHeader.focusInput();
        } else {
            browserHeader.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // A tap on the mask dismisses everything and collapses the header.
            case R.id.maskView:
                hideAll();
                browserHeader.collapse();
                break;
            default:
                break;
        }
    }

    public final void setTab(TextFieldHandler tab) {
        this.tab = tab;
    }

    public final void setCallback(final UrlMenuCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void hideMenu() {
        // Leaves this container and the extended panel as they are, unlike hideAll.
        maskView.setVisibility(View.GONE);
        matchListView.setVisibility(View.GONE);
    }

    @Override
    public final void show() {
        if (extendedPanel != null) {
            extendedPanel.setVisibility(View.GONE);
        }
        maskView.setVisibility(View.VISIBLE);
        // The list opens only when it is not already shown, and it is filtered with the header's
        // current text first so it matches what was typed.
        if (!suppressed && !matchListView.isShown() && browserHeader.canExpand()) {
            adapter.filter(browserHeader.getText());
            matchListView.setVisibility(View.VISIBLE);
        }
    }

    public final boolean isExtendedPanelShown() {
        return extendedPanel != null && extendedPanel.isShown();
    }

    public final void showMenu() {
        setVisibility(View.VISIBLE);
        browserHeader.expand();
    }

    @Override
    public final void filterSuggestions(final String key) {
        adapter.filter(key);
    }

    /**
     * Always returns false after hiding and collapsing.
     */
    public final boolean handleBack() {
        hideAll();
        browserHeader.collapse();
        return false;
    }

    public final boolean isHeaderFocused() {
        return browserHeader.isEditing();
    }

    public final void restore() {
        setVisibility(View.VISIBLE);
        browserHeader.restoreState();
        browserHeader.reset();
    }

    public final void hideAll() {
        // The list keeps its own visibility; it disappears here only because the whole container
        // is set to GONE.
        browserHeader.stopEditing();
        maskView.setVisibility(View.GONE);
        if (extendedPanel != null) {
            extendedPanel.setVisibility(View.GONE);
        }
        setVisibility(View.GONE);
    }

    public final boolean isMenuShown() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only down actions are handled here, and a repeated menu-key press is swallowed with
        // true. Menu closes the editor when the header is editing, is passed on when there is no
        // tab or the tab is loading, and otherwise toggles the panel. Back is consumed only while
        // editing or while the panel is shown.
        boolean result = true;
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MENU:
                    if (event.getRepeatCount() > 0) {
                        break;
                    }
                    if (browserHeader.isEditing()) {
                        hideAll();
                        break;
                    }
                    if (tab == null) {
                        result = super.dispatchKeyEvent(event);
                        break;
                    }
                    if (tab.isLoading()) {
                        result = super.dispatchKeyEvent(event);
                    } else {
                        // 切换额外Panel
                        toggleExtendedPanel();
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    if (browserHeader.isEditing() || (extendedPanel != null && extendedPanel.isShown())) {
                        hideAll();
                        break;
                    } else {
                        result = super.dispatchKeyEvent(event);
                        break;
                    }
                default:
                    result = super.dispatchKeyEvent(event);
                    break;
            }
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    public final void hideExtendedPanel() {
        if (extendedPanel != null) {
            extendedPanel.setVisibility(View.GONE);
        }
    }

    public final void toggleExtendedPanel() {
        // The numeric codes passed to the stat reporter tell the open and close branches apart.
        boolean visible = extendedPanel != null && extendedPanel.isShown();
        if (visible) {
            com.tencent.qlauncher.stats.report.StatReporter.getInstance().report(Integer.valueOf(2507));
            hideAll();
        } else {
            com.tencent.qlauncher.stats.report.StatReporter.getInstance().report(Integer.valueOf(2506));
            if (!suppressed && browserHeader.canExpand()) {
                browserHeader.stopEditing();
                // The first open inflates the panel into this layout and gives it the callback
                // once; the tab is refreshed on every open.
                if (extendedPanel == null && extendedPanel == null) {
                    View.inflate(getContext(), R.layout.browser_extended_panel, QubeUrlMenu.this);
                    extendedPanel = (QubeExtendedPanel) findViewById(R.id.urlmenu_extended_panel);
                    extendedPanel.setCallback(callback);
                }
                extendedPanel.setTab(tab);
                extendedPanel.setVisibility(View.VISIBLE);
                extendedPanel.bringToFront();
            }

            // The container is made visible and the header expanded even when suppressed or
            // canExpand blocked the panel.
            setVisibility(View.VISIBLE);
            browserHeader.expand();
        }
    }

    /**
     * Reused by isTouchInside for every hit test.
     */
    private Rect hitRect = new Rect();

    /**
     * getHitRect gives child bounds in this view's coordinates, so the event coordinates must be
     * relative to this layout. The list and the panel are tested only while they are showing.
     */
    public final boolean isTouchInside(final MotionEvent event) {
        boolean hit = false;
        browserHeader.getHitRect(hitRect);
        hit = hitRect.contains((int) event.getX(), (int) event.getY());
        if (!hit && matchListView.getVisibility() == View.VISIBLE) {
            matchListView.getHitRect(hitRect);
            hit = hitRect.contains((int) event.getX(), (int) event.getY());
        }
        if (!hit && extendedPanel != null && extendedPanel.isShown()) {
            extendedPanel.getHitRect(hitRect);
            hit = hitRect.contains((int) event.getX(), (int) event.getY());
        }
        return hit;
    }
}
