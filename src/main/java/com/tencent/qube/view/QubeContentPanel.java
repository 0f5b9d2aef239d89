/*
 * Shows a panel of three clickable rows (start page, bookmarks and history, HTML5 market), each
 * made of an icon glyph and a text label. onFinishInflate binds the child views, makes this panel
 * the click listener of each row, fills the icon glyphs, and then themes everything through
 * applyTheme. applyTheme uses the current theme index to pick entries from parallel resource
 * arrays. A click first notifies the callback that the panel was used, then runs the row-specific
 * callback, and finally logs a statistics key for that row.
 */
package com.tencent.qube.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qube.ThemeResources;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.utils.BitmapFileUtils;

public class QubeContentPanel extends LinearLayout implements View.OnClickListener {
    /**
     * Every use checks this for null, so clicks still log statistics while no callback is set.
     */
    private ContentPanelCallback callback;

    private LinearLayout startPageLayout, bookmarkHistoryLayout, html5MarketLayout;
    private TextView startPageIcon, startPageText;
    private TextView bookmarkHistoryIcon, bookmarkHistoryText;
    private TextView html5MarketIcon, html5MarketText;

    public QubeContentPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The row fields must already be bound, so this only works after onFinishInflate. The theme
     * index is used directly as an index into every ThemeResources array, so each array needs an
     * entry for every possible index.
     */
    public final void applyTheme() {
        int themeId = BrowserEngine.getThemeIndex();

        setBackgroundResource(ThemeResources.panelBackgrounds[themeId]);
        startPageLayout.setBackgroundResource(ThemeResources.itemBackgrounds[themeId]);
        bookmarkHistoryLayout.setBackgroundResource(ThemeResources.itemBackgrounds[themeId]);
        html5MarketLayout.setBackgroundResource(ThemeResources.itemBackgrounds[themeId]);

        // The dividers are looked up on each call instead of being kept in fields.
        findViewById(R.id.browser_content_start_page_divider).setBackgroundResource(ThemeResources.dividerBackgrounds[themeId]);
        findViewById(R.id.browser_content_bookmark_history_divider).setBackgroundResource(ThemeResources.dividerBackgrounds[themeId]);

        // One ColorStateList is shared by all three icons; each view still resolves its own
        // pressed or normal state from it.
        ColorStateList colorStateList = BrowserEngine.getInstance().getResources().getColorStateList(ThemeResources.iconColors[themeId]);
        startPageIcon.setTextColor(colorStateList);
        bookmarkHistoryIcon.setTextColor(colorStateList);
        html5MarketIcon.setTextColor(colorStateList);

        colorStateList = BrowserEngine.getInstance().getResources().getColorStateList(ThemeResources.textColors[themeId]);
        startPageText.setTextColor(colorStateList);
        bookmarkHistoryText.setTextColor(colorStateList);
        html5MarketText.setTextColor(colorStateList);
    }

    @Override
    public void onClick(View v) {
        // -1 marks a click on a view that is not a known row; the check at the end skips logging
        // for it.
        int statId = -1;
        if (this.callback != null) {
            // This fires for any clicked view, before and independently of the row-specific
            // callback below.
            this.callback.onPanelClick();
        }
        switch (v.getId()) {
        case R.id.start_page:
            statId = 22;
            if (callback != null) callback.onStartPageClick();
            break;
        case R.id.bookmark_history:
            statId = 24;
            if (callback != null) callback.onBookmarkHistoryClick();
            break;
        case R.id.html5_market:
            statId = 23;
            if (callback != null) callback.onHtml5MarketClick();
            break;
        default:
            break;
        }
        // For example, a click on the bookmark row calls onBookmarkHistoryClick and then logs key
        // 24.
        if (statId > 0) StatManager.getInstance().logKey(statId);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These casts throw if the inflated layout uses different view types for these ids.
        startPageLayout = (LinearLayout) findViewById(R.id.start_page);
        startPageIcon = (TextView) findViewById(R.id.start_page_icon);
        startPageText = (TextView) findViewById(R.id.start_page_text);


        bookmarkHistoryLayout = (LinearLayout) findViewById(R.id.bookmark_history);
        bookmarkHistoryIcon = (TextView) findViewById(R.id.bookmark_history_icon);
        bookmarkHistoryText = (TextView) findViewById(R.id.bookmark_history_text);

        html5MarketLayout = (LinearLayout) findViewById(R.id.html5_market);
        html5MarketIcon = (TextView) findViewById(R.id.html5_market_icon);
        html5MarketText = (TextView) findViewById(R.id.html5_market_text);

        // The listener sits on the row containers, so the whole row is clickable and v.getId() in
        // onClick is the row id.
        this.startPageLayout.setOnClickListener(this);
        this.bookmarkHistoryLayout.setOnClickListener(this);
        this.html5MarketLayout.setOnClickListener(this);

        // The icons are TextViews: their text comes from getLabel and is drawn with the shared
        // typeface, so text and typeface are set together.
        this.startPageIcon.setText(BitmapFileUtils.getLabel("startPage"));
        this.startPageIcon.setTypeface(BitmapFileUtils.getTypeface(getContext()));

        this.bookmarkHistoryIcon.setText(BitmapFileUtils.getLabel("gohistory"));
        this.bookmarkHistoryIcon.setTypeface(BitmapFileUtils.getTypeface(getContext()));

        this.html5MarketIcon.setText(BitmapFileUtils.getLabel("html5Market"));
        this.html5MarketIcon.setTypeface(BitmapFileUtils.getTypeface(getContext()));
        // This runs last because applyTheme dereferences every field bound above.
        applyTheme();
    }
}
