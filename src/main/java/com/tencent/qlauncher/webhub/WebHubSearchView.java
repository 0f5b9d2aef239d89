/*
 * Search header container that wraps a SearchHeaderFrame and tracks whether a query session is
 * active. activate clears any leftover text and moves input focus into the header. deactivate
 * clears the text, dismisses the popup and drops focus, hiding the keyboard when asked. The view
 * also sets its own top margin for WebHubScrollView's layout and offers a hit test for routing
 * touches.
 */
package com.tencent.qlauncher.webhub;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.search.SearchBoxCallback;
import com.tencent.qlauncher.search.util.SearchUtils;
import com.tencent.qlauncher.search.ui.SearchHeaderFrame;
import com.tencent.qube.asset.StringUtils;

public class WebHubSearchView extends FrameLayout {
    /**
     * Looked up by id on first use and cached; every header access in this class goes through
     * getHeaderFrame.
     */
    private SearchHeaderFrame headerFrame;
    private boolean queryActive = false;
    private Rect tmpHitRect = new Rect();

    public WebHubSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final SearchHeaderFrame getHeaderFrame() {
        if (headerFrame == null) {
            headerFrame = (SearchHeaderFrame) findViewById(R.id.webhub_search_header);
        }
        return headerFrame;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Works only while this view holds WebHubScrollView$LayoutParams, meaning it is a child of
     * WebHubScrollView. The new margin is not applied until the next layout pass, because no
     * layout is requested here.
     */
    public final void updateTopMargin(){
        int topMargin = 
        getResources().getDimensionPixelSize(R.dimen.webhub_celllayout_true_topmargin) +
        getResources().getDimensionPixelSize(R.dimen.webhub_projection_top_size);
        WebHubScrollView$LayoutParams layoutParams = (WebHubScrollView$LayoutParams)getLayoutParams();
        layoutParams.topMargin = topMargin;
    }

    public final void setSearchListener(SearchBoxCallback listener) {
        getHeaderFrame().setSearchListener(listener);
    }
    
    /**
     * The container takes focus first, and the header's focus is cleared before being requested
     * again, so the input request runs even when the header already held focus.
     */
    private void focusSearchBox() {
        requestFocus();

        getHeaderFrame().clearFocus();
        getHeaderFrame().requestInputFocus();
    }

    public final void releaseFocus(boolean touch) {
        getHeaderFrame().clearFocus();
        if (touch) {
            SearchUtils.hideKeyboard(getContext(), getHeaderFrame());
        }
    }

    public final void activate() {
        queryActive = true;
        // Text is reset only when some is present, so activating an empty box makes no
        // setInputText call.
        if (!StringUtils.isEmpty(getQueryText())) {
            getHeaderFrame().setInputText("", false);
        }
        focusSearchBox();
    }

    private String getQueryText() {
        return getHeaderFrame().getInputText();
    }
    
    public final void deactivate(boolean touch) {
        queryActive = false;
        getHeaderFrame().setInputText("", false);
        getHeaderFrame().dismissPopupWindow();
        releaseFocus(touch);
    }

    public final boolean isActive() {
        return queryActive;
    }

    /**
     * Same effect as setSearchListener; clearHubStateListener passes null through it.
     */
    public final void setHubStateListener(SearchBoxCallback l) {
        getHeaderFrame().setSearchListener(l);
    }
    
    public final void clearHubStateListener() {
        setHubStateListener((SearchBoxCallback)null);
    }

    /**
     * Returns whether the given point lies inside this view's hit rect, with its top edge shifted up by this view's top.
     */
    public final boolean containsPoint(final int x, final int y) {
        // Example: a hit rect with top 100 and bottom 180 becomes 0..180 after the shift, so any y
        // from 0 to 179 within the horizontal span matches.
        getHitRect(tmpHitRect);
        tmpHitRect.top -= getTop();
        return tmpHitRect.contains(x, y);
    }
}
