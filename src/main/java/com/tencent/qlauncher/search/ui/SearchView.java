/*
 * Acts as the search popup container and the SearchBoxCallback for its header and suggestions
 * frames. Header events such as query input, submit and suggestion requests pass through it to the
 * suggestions frame. After inflation it finds the three child frames, registers itself with the
 * header and the suggestions frame, and posts ShowSuggestionsRunnable with a 100 ms delay. A touch
 * released outside the header area broadcasts the close action through LocalBroadcastManager.
 * reset hides the keyboard, releases the suggestions frame and detaches the header listeners.
 */
package com.tencent.qlauncher.search.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.search.SearchBoxCallback;
import com.tencent.qlauncher.search.util.SearchUtils;

/**
 * Wraps the search popup UI, which contains header, suggestions and wait screen.
 */
public class SearchView extends RelativeLayout implements SearchBoxCallback {

    /**
     * setQuery dereferences this field without a null check, so it requires onFinishInflate to
     * have run.
     */
    SearchHeaderFrame headerFrame;
    private SearchSuggestionsFrame suggestionsFrame;
    private SearchWaitScreenFrame waitScreenFrame;

    /**
     * Pixel margins that widen the hit rectangles built in onTouchEvent.
     */
    private int pressMarginVertical;
    private int pressMarginHorizontal;
    
    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @SuppressLint("NewApi")
	@Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Passing null still marks the view clickable and long-clickable, so it takes in the whole
        // touch stream and onTouchEvent receives ACTION_UP.
        setOnLongClickListener(null);
        setOnClickListener(null);

		headerFrame = (SearchHeaderFrame) findViewById(R.id.search_header_frame);
		headerFrame.setSearchListener(this);


        waitScreenFrame = (SearchWaitScreenFrame) findViewById(R.id.search_wait_screen_view);

        suggestionsFrame = (SearchSuggestionsFrame) findViewById(R.id.search_suggestions_layout);
        suggestionsFrame.setSearchController(this);


        pressMarginVertical = getResources().getDimensionPixelSize(R.dimen.search_setting_press_margin_vertical);
        pressMarginHorizontal = getResources().getDimensionPixelSize(R.dimen.search_setting_press_margin_horization);
        

        // Show the suggestions after a short delay
        postDelayed(new ShowSuggestionsRunnable(this), 100);
    }

    /* for HeaderView Callback -- suggestion callbacks */
    @Override
    public final void requestSuggestions(int mode, long delay) {
        // The mode argument is not forwarded: updateSuggestions2 always gets 1, plus the caller's
        // delay.
        if(suggestionsFrame!=null)
            suggestionsFrame.updateSuggestions2(1, delay);
    }

    @Override
    public final void filterSuggestions(String query) {
        if(suggestionsFrame!=null)
            suggestionsFrame.filterSuggestions(query);
    }

    @Override
    public final void submitSearch() {
        if(suggestionsFrame!=null){
            // The keyboard is hidden before the engine search starts.
            SearchUtils.hideKeyboard(getContext(), headerFrame.searchInput);
            suggestionsFrame.searchWithEngine();
        }
    }

    /* for HeaderView Callback -- Input text callbacks */
    @Override
    public final String getQuery() {
        CharSequence text = null;
        if(headerFrame!=null)
            text = headerFrame.getInputText();
        // A missing header or null text gives "". Otherwise the text is trimmed, so "  foo "
        // becomes "foo".
        return text == null ? "" : text.toString().trim();
    }

    @Override
    public final void setQuery(String query, boolean submitQuery) {
        // submitQuery is ignored, and the header is always updated with false.
        headerFrame.setInputText(query, false);
    }
    
    public final void reset() {
        // The keyboard is hidden only when it is active and the header exists. The release and
        // detach steps each run only if their frame is present.
        if (SearchUtils.isKeyboardActive(getContext()) &&
            headerFrame != null) {
            SearchUtils.hideKeyboard(getContext(), headerFrame.searchInput);
        }
        if(suggestionsFrame!=null)
            suggestionsFrame.release();
        
        if(headerFrame!=null)
            headerFrame.detachListeners();

        if (waitScreenFrame != null) {
            // The static call runs only when the wait screen was inflated.
            SearchWaitScreenFrame.reportSearchType();
        }
    }
    
    public final boolean clearQuery() {
        boolean reset=false;
        // Whitespace-only input trims to "", so it is not cleared and the method returns false.
        if (!TextUtils.isEmpty(getQuery())) {
            setQuery("", false);
            reset = true;
        }
        return reset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Masking removes the pointer index bits, so multi-touch actions match the plain cases.
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_UP:
            // Raw coordinates are screen-based, to match getLocationOnScreen below.
            float x = ev.getRawX();
            float y = ev.getRawY();

            int[] inWindow = new int[2];
            if (headerFrame != null) {
	            headerFrame.getLocationOnScreen(inWindow);
	            // The header's screen bounds, grown vertically by pressMarginVertical. For
	            // example, a header at (0,100) of size 720x80 with a margin of 20 gives
	            // (0,80)-(720,200).
	            Rect forSearchBox = new Rect(inWindow[0],inWindow[1] - pressMarginVertical,
	                    inWindow[0] +  headerFrame.getWidth(),inWindow[1] + headerFrame.getHeight() + pressMarginVertical);
	            Rect forMenuButton = new Rect(headerFrame.getRight() - pressMarginHorizontal,headerFrame.getTop() - pressMarginVertical,
	                    headerFrame.getRight() + pressMarginVertical ,headerFrame.getBottom() + pressMarginVertical);
	            // A release inside the search box sends nothing, whether or not it falls in
	            // forMenuButton, because both of those paths end in break.
	            if(!forSearchBox.contains((int)x, (int)y)){ 
	                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.tencent.qlauncher.search.action.close_searchbox"));
	            } else if (forMenuButton.contains((int)x, (int)y))
                    break;
            }
            break;
        }
        // The superclass is always called, so normal click handling still runs after the check.
        return super.onTouchEvent(ev);
    }
    
    @Override
	public final void showDefaultSuggestions() {
		// Default suggestions are a request with zero delay.
		requestSuggestions(1, 0);
	}

    @Override
    public final SearchWaitScreenFrame getWaitScreenFrame() {
        return this.waitScreenFrame;
    }
    
    public final void resetHeader() {
        if(headerFrame != null)
            headerFrame.focusInput();
    }

	public final boolean hasSuggestions() {
		// True only when the suggestions frame exists and is not in "all" mode.
		return suggestionsFrame != null && !suggestionsFrame.isAllMode();
	}
	

	public final void clearSuggestions() {
		if(suggestionsFrame != null)
			suggestionsFrame.resetToAll();
	}
	
	/**
	 * Compares window coordinates with event.getX/getY, and the bounds are strict, so a touch
	 * exactly on an edge counts as outside. With a header at (0,100) of size 720x80, y=100 is
	 * outside and (10,150) is inside. It returns false when there is no header.
	 */
	public final boolean isOutsideHeader(MotionEvent event) {
	    boolean isOut = false;

	    if (headerFrame != null) {
	        int[] coords = new int[] {0, 0};
	        headerFrame.getLocationInWindow(coords);

	        int minX = coords[0];
	        int minY = coords[1];
	        int maxY = minY + headerFrame.getHeight();
	        int maxX = minX + headerFrame.getWidth();

	        isOut = ((event.getX() > minX) && (event.getX() < maxX))
	             && ((event.getY() > minY) && (event.getY() < maxY)) ? false : true;
	    }

	    return isOut;
	}

}
