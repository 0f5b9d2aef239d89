/*
 * Shows the wait screen: a scrollable list of hot words held by the SearchRecommendWordManager
 * singleton. The constructor initializes the manager, registers this frame's WaitScreenHandler
 * with it, reads the current word list, builds the views and then asks for hot words. refresh
 * reads the list again and rebuilds it. Tapping a word goes to WaitScreenClickListener. search
 * turns a query into a URL, and openUrl tries a browser, then MTT, then the in-app web view. The
 * populated flag records whether content has been built, and a detach clears it so the next
 * setContentVisible(true) rebuilds.
 */
package com.tencent.qlauncher.search.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.search.SearchRecommendWordManager;
import com.tencent.qlauncher.search.util.SearchPrefs;
import com.tencent.qlauncher.search.util.SearchUtils;

import java.util.ArrayList;

public class SearchWaitScreenFrame extends LinearLayout {

    /**
     * Set true at the end of buildContent and false in onDetachedFromWindow.
     */
    private boolean populated;
    private Context context;
    /**
     * A raw list of String taken from the manager's recommendWords field. buildContent casts each
     * element.
     */
    private ArrayList recommendWords = null;
    
    /**
     * Built as a field initializer, so it already exists when the constructor registers it with
     * the manager.
     */
    @SuppressLint("HandlerLeak")    
    Handler handler = new WaitScreenHandler(this);

    public SearchWaitScreenFrame(Context context) {
        this(context, null);
    }

    public SearchWaitScreenFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        SearchRecommendWordManager.getInstance().init(this.context);
        SearchRecommendWordManager.getInstance().setHandler(handler);
        // The list is read before requestHotWords, so the first build shows whatever the manager
        // already holds. Words that arrive later appear only after refresh reads the field again.
        recommendWords = SearchRecommendWordManager.getInstance().recommendWords;
        
        buildContent();
        SearchRecommendWordManager.getInstance().requestHotWords();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        this.populated = false;
    }

    final void refresh() {
        // buildContent appends a new ScrollView each time, so the old views must be removed first
        // or the content would stack twice.
        this.removeAllViews();

        recommendWords = SearchRecommendWordManager.getInstance().recommendWords;
        buildContent();
    }
    
    final void showFailToast() {
        Toast.makeText(context, R.string.search_recommend_getwords_fail, Toast.LENGTH_SHORT).show();
    }

    public final void setContentVisible(boolean show) {
        if (show) {
            // A populated frame is only made visible. The rebuild path does not change visibility,
            // so a frame set to GONE earlier stays hidden.
            if (this.populated) {
                this.setVisibility(View.VISIBLE);
            } else {
                this.removeAllViews();
                buildContent();
            }
        } else {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a ScrollView holding a vertical container, with a centered title row followed by one
     * centered row for each word.
     */
    private void buildContent() {
        int titleTextSize = 0;
        int titleTextMarginTop = 0;
        int subItemTextSize = 0;
        int topMargin = 0;
        int textColor = R.color.search_recommend_item_text_color;

        int titleColor = R.color.search_recommend_title_text_color;
        String title = getTitle();
        
        Resources res = context.getResources();
        titleTextMarginTop = res.getDimensionPixelSize(R.dimen.search_recommend_title_margin_top);
        topMargin = res.getDimensionPixelSize(R.dimen.search_recommend_item_margin_top);
        
        ScrollView scrollView = new ScrollView(context);

        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(scrollView, scrollViewParams);

        LinearLayout customContainer = new LinearLayout(context);
        customContainer.setOrientation(LinearLayout.VERTICAL);

        final LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollView.addView(customContainer);
        
        
        // A null or empty list adds only an empty ScrollView, but the frame is still marked
        // populated.
        if (recommendWords != null && recommendWords.size() != 0) {
            LinearLayout child = new LinearLayout(context);
            
            child.setOrientation(LinearLayout.HORIZONTAL);
            
            final LinearLayout.LayoutParams childParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            childParams.topMargin = titleTextMarginTop;
            
            child.setGravity(Gravity.CENTER_HORIZONTAL);
            customContainer.addView(child, childParams);
            
            TextView titleView = new TextView(context);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            titleView.setTextColor(context.getResources().getColor(titleColor));

            titleTextSize = res.getDimensionPixelSize(R.dimen.search_recommend_title_textsize);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            titleView.setText(title);
            child.addView(titleView, params);         
            
            for (int i = 0; i < recommendWords.size(); i++) {
                String itemText = (String) recommendWords.get(i);
                LinearLayout recommendItem = new LinearLayout(context);
                recommendItem.setOrientation(LinearLayout.HORIZONTAL);
                
                final LinearLayout.LayoutParams itemParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The first word row uses the title margin and each later row uses the item
                // margin. For three words that gives title, item, item.
                if (i == 0) {
                    itemParams.topMargin = titleTextMarginTop;
                }else {
                    itemParams.topMargin = topMargin;
                }
                    
                recommendItem.setGravity(Gravity.CENTER_HORIZONTAL);
                customContainer.addView(recommendItem, itemParams);

                TextView itemView = new TextView(context);
                final LinearLayout.LayoutParams itemTextParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A color state list is used, so the item text can change color with the view's
                // state.
                itemView.setTextColor(context.getResources().getColorStateList(textColor));
                subItemTextSize = res.getDimensionPixelSize(R.dimen.search_recommend_item_textsize);
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subItemTextSize);
                itemView.setText(itemText);
                recommendItem.addView(itemView, itemTextParams);
                // Each word view gets its own listener bound to this frame.
                itemView.setOnClickListener(new WaitScreenClickListener(this));
                
            }
        }
        this.populated = true;
    }
    
    /**
     * Hot-word type 2 selects the movie title and type 3 the TV title. Type 1 and any other value
     * use the recommend title.
     */
    private String getTitle() {
    	Resources res = context.getResources();
        String title = null;
    	switch(SearchRecommendWordManager.getInstance().getHotWordType()) {
    	case 1:
            title = res.getString(R.string.search_recommend_title);
            break;
        case 2:
            title = res.getString(R.string.search_movie_title);
            break;
        case 3:
            title = res.getString(R.string.search_tv_title);
            break;
        default:
            title = res.getString(R.string.search_recommend_title);
    	}
    	return title;
    }

    /**
     * Types 1 to 3 each add their own counter. Every call, whatever the type, then records a
     * common count and a flow entry holding the query.
     */
    static void reportSearch(String query) {
        switch(SearchRecommendWordManager.getInstance().getHotWordType()) {
        case 1:
            StatManager.recordCount("QLAUNCHER_WIFI_COUNT_611");
            break;
        case 2:
            StatManager.recordCount("QLAUNCHER_WIFI_COUNT_628");
            break;
        case 3:
            StatManager.recordCount("QLAUNCHER_WIFI_COUNT_629");
            break;
        default:
            // do nothing
        }

        StatManager.recordCount("QLAUNCHER_WIFI_COUNT_627");
        StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_630", query);
    }

    public final void search(String query) {
    	String url;
        // Text matching WEB_URL is opened as is, for example "example.com". Other text is URL-encoded
        // and appended to the engine prefix, so "c++" becomes prefix + "c%2B%2B".
        if (!Patterns.WEB_URL.matcher(query).matches()) {
            // The prefix is read from preferences under KEY_SEARCH_ENGINE_URL, with the built-in
            // prefix as the fallback. The encoded query is appended directly, so the prefix must
            // end where the keyword value starts.
            String baseUrl = SearchPrefs.getStringAndCount(context, "KEY_SEARCH_ENGINE_URL",
                    "http://m.sogou.com/web/searchList.jsp?pid=YOUR_SOGOU_PID&keyword="); // search by sogou
            url = baseUrl + SearchUtils.encodeQuery(query);
        } else {
        	url = query;
        }
        openUrl(context, url);
    }

    /**
     * Each fallback runs only if the step before it did not report success, so at most one opener
     * succeeds, and the in-app web view is the last resort.
     */
    private void openUrl(Context ctx, String url) {
        boolean open = false;

        // use browser
        if (SearchUtils.hasBrowser()) {
            open = SearchUtils.openInBrowser(ctx, url);
        }

        // use MTT
        if (!open && SearchUtils.isMttInstalled()) {
            open = SearchUtils.openInMtt(ctx, url);
        }

        if (!open) {
            SearchUtils.openInSearchWebview(this.context, url);
        }
    }
    
    /**
     * Writes the current hot-word type back to the manager unchanged. Any effect comes from what
     * setHotWordType does with that value. SearchView.reset calls it.
     */
    public static void reportSearchType() {
    	int type = SearchRecommendWordManager.getInstance().getHotWordType();
    	SearchRecommendWordManager.getInstance().setHotWordType(type);
    }
}
