/*
 * Runs the browser's address header: a URL field with a stop or refresh button, a mask, and a
 * dropdown list of matches filled by a MatchAdapter. setTab makes a WebViewHolder the current
 * page, and the header copies its getPageUrl and getUrl into pageUrl and inputText. It shows
 * pageUrl when that is non-empty and inputText otherwise. submitInput sends the field's text to
 * that tab's web view, or to BrowserLauncher when the tab has no web view, and finishInput then
 * closes the keyboard and the list. The loading state comes only from the HeaderCallback, and with
 * none set the page counts as not loading.
 */
package com.tencent.qube.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.qlauncher.R;
import com.tencent.qube.ThemeResources;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.webview.WebViewHolder;
import com.tencent.qube.utils.BitmapFileUtils;
import com.tencent.qube.utils.BrowserLauncher;
import com.tencent.qube.asset.StringUtils;

public class QubeBrowserHeader extends RelativeLayout implements
        View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener {

    public QubeBrowserHeader(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    /**
     * 从布局文件中取得设置项的组件
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up here rather than in the constructor because they exist only once
        // inflation is done; until then hasViews is false and most methods return without doing
        // anything.
        autoFocusView = findViewById(R.id.url_auto_focus);
        urlInputBar = (FrameLayout) findViewById(R.id.url_input_bar);
        // 获取网址输入框组件，并且设置相关的回调
        urlInput = (EditText) findViewById(R.id.qube_browser_header_url_input);
        // Focusing the field selects all of its text, so typing replaces the URL; clearFocus makes
        // the header start out unfocused.
        urlInput.setSelectAllOnFocus(true);
        urlInput.clearFocus();
        // One InputListener takes the field's focus, key, click and text-change events and the
        // action button's clicks; this class itself handles only the mask and the match list.
        urlInput.setOnFocusChangeListener(inputListener);
        urlInput.setOnKeyListener(inputListener);
        urlInput.setOnClickListener(inputListener);
        urlInput.addTextChangedListener(inputListener);

        actionButton = (ImageView) findViewById(R.id.qube_browser_header_action);
        actionButton.setOnClickListener(inputListener);
        maskView = findViewById(R.id.maskView);
        // Tapping the mask closes the header through onClick.
        maskView.setOnClickListener(this);

        matchListView = (ListView) findViewById(R.id.matchListView);
        matchAdapter = new MatchAdapter();
        matchListView.setAdapter(matchAdapter);
        matchListView.setOnItemClickListener(this);
    }

    /**
     * 因为可以打开多个页面，所以需要标记当前正在操作的页面
     */
    public final void setTab(WebViewHolder pagestate) {
        // A null tab is stored but leaves the old pageUrl and inputText in place; no view is
        // updated here, so show or refreshUrlText must follow.
        currentTab = pagestate;
        if (currentTab != null) {
            pageUrl = currentTab.getPageUrl();
            inputText = currentTab.getUrl();
        }
    }

    /**
     * 直接更新显示的url
     */
    public final void setUrlText(String url) {
        // pageUrl is always stored, but the field is left alone while it has focus so that text
        // the user is editing is not overwritten.
        pageUrl = url;
        if (!hasViews())
            return;
        if (!urlInput.hasFocus()) {
            urlInput.setText(pageUrl);
        }
    }

    public final void setInputText(String text) {
        // Null becomes an empty string, and the home URL, compared ignoring case, is shown as an
        // empty field while inputText keeps the real value.
        if (text == null)
            text = "";
        inputText = text;
        if (!hasViews())
            return;
        if (BitmapFileUtils.getHomeUrl().equalsIgnoreCase(text)) {
            urlInput.setText("");
        } else {
            urlInput.setText(text);
        }
    }

    void syncInputText() {
        // Pulls the tab's current URL into inputText without touching any view.
        if (currentTab != null) {
            inputText = currentTab.getUrl();
        }
    }

    public final void refresh() {
        syncInputText();
        updateActionIcon();
    }

    public final boolean isMaskShowing() {
        return hasViews() && maskView.getVisibility() == View.VISIBLE;
    }

    /**
     * 显示对应的视图
     */
    public final void show() {
        // shown is set first; the text is resynced from the tab before refreshUrlText so the field
        // shows current values, the theme is reapplied on every show, and the header then drops
        // focus and closes any list left open.
        shown = true;
        syncInputText();
        refreshUrlText();
        setVisibility(View.VISIBLE);
        applyTheme();
        resetInputState();
        hideMatches();

        // The loading icon is set only when the tab has a web view; otherwise the icon chosen in
        // resetInputState stays.
        if (currentTab != null && currentTab.webView != null) {
            setLoadingIcon(isLoading());
        }
    }

    public final void hide() {
        shown = false;
        // Before inflation only the flag and the header's own visibility change.
        if (hasViews()) {
            maskView.setVisibility(View.GONE);
        }
        setVisibility(View.GONE);
    }

    private String getInputText() {
        // Returns an empty string before inflation, so showMatches can pass the result to the
        // adapter without a null check.
        return hasViews() ? urlInput.getText().toString() : "";
    }

    private void resetInputState() {
        if (hasViews()) {
            updateActionIcon();
            actionButton.setVisibility(View.VISIBLE);
            urlInput.clearFocus();
        }
    }

    /**
     * 更新右边按钮的图标（加载或者刷新）
     */
    void updateActionIcon() {
        // Shows the stop icon while the callback reports loading and the refresh icon otherwise,
        // including when no callback is set.
        if (hasViews())
            if (isLoading()) {
                actionButton
                        .setImageResource(R.drawable.browser_main_header_stop);
            } else {
                actionButton
                        .setImageResource(R.drawable.browser_main_header_refresh);
            }
    }

    /**
     * 更新输入框里面的内容
     */
    private void replaceInputText(String text) {
        if (hasViews()) {
            // text must be non-null because its length is read; the cursor moves to the end, so
            // for "abc" it sits at index 3.
            urlInput.setText(text);
            urlInput.setSelection(text.length());
        }
    }

    /**
     * @return 输入框是否有焦点
     */
    public final boolean isInputFocused() {
        return hasViews() ? urlInput.isFocused() : false;
    }

    /**
     * 提交输入的内容，并且开始网络请求。
     */
    public final void submitInput() {
        // Unlike most methods here it reads urlInput without checking hasViews, so it must only be
        // called after inflation. Blank or whitespace-only input returns at once and leaves focus
        // unchanged.
        String input = urlInput.getText().toString();
        if (input.trim().length() == 0) {
            return;
        }

        if (currentTab != null) {
            if (currentTab.webView != null) {
                currentTab.loadUrlWithAppId(input, "");
            } else {
                // Without a web view the input goes to BrowserLauncher instead; with no tab at all
                // nothing is loaded, but finishInput still runs.
                BrowserLauncher.launch(getContext(), 9, 3, input);
            }
        }
        finishInput();
    }

    /**
     * 更新显示的url，同时失去输入框焦点
     */
    private void finishInput() {
        // The keyboard is hidden only when the field has focus; refreshUrlText then replaces the
        // typed text with the page URL again.
        if (hasViews()) {
            if (urlInput.isFocused()) {
                hideKeyboard(this);
                urlInput.clearFocus();
            }
            updateActionIcon();
            refreshUrlText();
            hideMatches();
        }
    }

    /**
     * 更新右边按钮的图标
     */
    private void setLoadingIcon(boolean isLoading) {
        // Makes the same icon choice as updateActionIcon, but from the flag passed in.
        if (hasViews())
            if (isLoading) {
                actionButton
                        .setImageResource(R.drawable.browser_main_header_stop);
            } else {
                actionButton
                        .setImageResource(R.drawable.browser_main_header_refresh);
            }
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returns false, so no key is consumed by this listener.
        return false;
    }

    /**
     * 显示候选列表（已打开网址，已浏览网址）
     */
    public final void showMatches() {
        if (!hasViews())
            return;
        // The mask is shown on every call, but the list is refilled with the field's current text
        // and shown only when it is not already showing and the header is visible. The callback is
        // told on every call, even when the list was already up.
        maskView.setVisibility(View.VISIBLE);
        if (!matchListView.isShown() && isHeaderVisible()) {
            matchAdapter.setQuery(getInputText());
            matchListView.setVisibility(View.VISIBLE);
        }
        if (callback != null)
            callback.onMatchesShown();
    }

    /**
     * 隐藏候选列表
     */
    public final void hideMatches() {
        if (hasViews()) {
            maskView.setVisibility(View.GONE);
            matchListView.setVisibility(View.GONE);
        }
    }

    /**
     * 监听输入框的回退事件，删除输入框中的信息
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyevent) {
        boolean ation;
        // A delete-key press while the field has focus goes straight to the field and is reported
        // handled, so it deletes text instead of reaching other handlers; only ACTION_DOWN is
        // routed this way, and the key-up takes the normal path.
        if (keyevent.getAction() == KeyEvent.ACTION_DOWN && keyevent.getKeyCode() == KeyEvent.KEYCODE_DEL && hasViews()
                && urlInput.isFocused()) {
            urlInput.dispatchKeyEvent(keyevent);
            ation = true;
        } else {
            ation = super.dispatchKeyEvent(keyevent);
        }
        return ation;
    }

    /**
     * 隐藏输入法面板
     */
    public final void hideKeyboard(View view) {
        // Uses the window token of the passed view; a null view or an inactive input method does
        // nothing.
        if (view != null) {
            InputMethodManager inputmethodmanager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputmethodmanager.isActive()) {
                inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 显示输入法面板
     */
    public static void showKeyboard(View view) {
        // Static, so it takes its context from the view; SHOW_IMPLICIT asks for the keyboard
        // without forcing it.
        if (view != null)
            ((InputMethodManager) view.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).showSoftInput(view,
                            InputMethodManager.SHOW_IMPLICIT);
    }

    public final void refreshUrlText() {
        // pageUrl wins when non-empty; otherwise inputText is shown. For example, an empty tab
        // page URL with getUrl equal to the home URL leaves the field empty.
        if (currentTab != null) {
            pageUrl = currentTab.getPageUrl();
        }
        if (!StringUtils.isEmpty(pageUrl)) {
            setUrlText(pageUrl);
        } else {
            setInputText(inputText);
        }
    }

    public final boolean isHeaderVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public final boolean closeHeader() {
        // Drops focus and resets the icon before hiding; it always returns false.
        resetInputState();
        hide();
        return false;
    }

    public void onClick(View view) {
        // Only the mask is handled here; any other id is ignored.
        switch (view.getId()) {
            case R.id.maskView:

                closeHeader();
                break;

            default:
                break;
        }

    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (hasViews()) {
            MatchItem set = (MatchItem) matchAdapter.getItem(position);
            if (set != null) {
                String url = set.getText();
                // A submit item copies its getUrl into the field, submits it and closes the
                // header. Any other item only puts its getText into the field with the cursor at
                // the end, leaving it for further editing.
                if (set.isSubmit()) {
                    setInputText(set.getUrl());
                    submitInput();
                    closeHeader();
                } else {
                    replaceInputText(url);
                }
            }
        }
    }

    boolean isLoading() {
        return callback != null ? callback.isPageLoading() : false;
    }

    /**
     * 设置头部事件回调（加载中，刷新，右边按钮点击事件）
     */
    public final void setCallback(HeaderCallback headercallback) {
        callback = headercallback;
    }

    /**
     * 主题切换
     */
    public final void applyTheme() {
        if (!hasViews()) {
            return;
        }
        // One theme index picks the matching entry from each ThemeResources array, so all of those
        // arrays must share indexes. The left padding is set after the background because a
        // background drawable can bring its own padding.
        int i = BrowserEngine.getThemeIndex();
        autoFocusView.setBackgroundResource(ThemeResources.headerBackgroundIds[i]);
        urlInputBar.setBackgroundResource(ThemeResources.urlInputBackgroundIds[i]);
        urlInputBar.setPadding(favorIconLeftMargin, 0, 0, 0);
        urlInput.setTextColor(getContext().getResources().getColor(ThemeResources.urlTextColorIds[i]));

        matchListView.setBackgroundResource(ThemeResources.matchListBackgroundIds[i]);
        matchListView.setDivider(getContext().getResources().getDrawable(ThemeResources.dividerIds[i]));
        matchAdapter.setTheme(i);
    }

    final boolean hasViews() {
        // urlInputBar serves as the inflation marker, since onFinishInflate sets it together with
        // the other child views.
        return urlInputBar != null;
    }

    // view
    private View maskView, autoFocusView;
    private ListView matchListView;
    MatchAdapter matchAdapter;
    private FrameLayout urlInputBar;
    EditText urlInput;
    ImageView actionButton;

    // listener
    private final InputListener inputListener = new InputListener(this);
    HeaderCallback callback;

    // data
    WebViewHolder currentTab;
    String inputText;
    private String pageUrl;
    /**
     * Set true by show and false by hide.
     */
    public boolean shown;
    /**
     * Read from BrowserEngine's resources when the header is constructed, so the engine instance
     * must already exist by then.
     */
    private int favorIconLeftMargin = BrowserEngine.getInstance().getResources()
            .getDimensionPixelSize(R.dimen.browser_url_menu_head_favor_icon_left_margin);

}
