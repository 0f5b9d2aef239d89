/*
 * Shows saved search history as a scrollable list of tappable rows, followed by a clear-history
 * row, and opens an entry according to its stored type. onFinishInflate, hasHistory and
 * reloadHistory each load up to 15 entries into historyItems. buildHistoryViews turns that list
 * into rows whose view id is the list index, and handleHistoryItemClick takes such an index to
 * find the entry again, so rebuild the rows whenever the list changes. Dragging hides the
 * keyboard, and showClearHistoryConfirm opens a dialog whose two buttons share one listener.
 */
package com.tencent.qlauncher.search.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.search.SearchMoreManager;
import com.tencent.qlauncher.search.SearchViewCallback;
import com.tencent.qlauncher.search.model.SearchHistoryItem;
import com.tencent.qlauncher.search.model.SearchHistoryModel;
import com.tencent.qlauncher.search.util.SearchUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;

public class SearchDefaultScreenFrame extends LinearLayout
{
    private static final String TAG = SearchDefaultScreenFrame.class.getName();
    private Context context = null;
    private ArrayList historyItems;
    private SearchHistoryItem currentItem;
    SearchViewCallback callback;
    //自定义弹出框start
    Dialog dialog = null;
    private LinearLayout okButton = null;
    private LinearLayout cancelButton = null;
    //自定义弹出框end

    public SearchDefaultScreenFrame(Context context, AttributeSet attrs)
    {
        // historyItems stays null until onFinishInflate or a reload, so building views before then
        // adds only an empty scroller.
        super(context, attrs);
        this.currentItem = null;
        this.historyItems = null;
        this.context = context;
    }

    public final void setCallback(SearchViewCallback cb)
    {
        this.callback = cb;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Dragging over the list hides the keyboard. The event still goes to the normal
        // interception.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
           case MotionEvent.ACTION_MOVE:
               // The keyboard is hidden only when it is showing, and only on move events; taps
               // pass through untouched.
               if (SearchUtils.isKeyboardActive(context))
                   SearchUtils.hideKeyboard(context, this);
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onFinishInflate() {
       super.onFinishInflate();
       SearchHistoryModel historyModel = new SearchHistoryModel(context);
       historyModel.loadHistory(context, 15);
       this.historyItems = historyModel.getHistory();
       buildHistoryViews();
    }

    public final boolean hasHistory() {
        // Reloads history and replaces historyItems without rebuilding rows, so the rows on screen
        // and the list that clicks index into can differ until refresh is called.
        SearchHistoryModel historyModel = new SearchHistoryModel(context);
        historyModel.loadHistory(context, 15);
        this.historyItems = historyModel.getHistory();
        return (this.historyItems != null) && (this.historyItems.size() > 0);
    }

    public final void refresh() {
      // Rebuilds rows from the current historyItems without reloading; this is the step that
      // brings the screen in line after hasHistory.
      removeAllViews();
      buildHistoryViews();
    }

    public final void reloadHistory() {
      removeAllViews();
      SearchHistoryModel historyModel = new SearchHistoryModel(context);
      historyModel.loadHistory(context, 15);
      this.historyItems = historyModel.getHistory();
      buildHistoryViews();
    }

    /**
     * Builds a full-size ScrollView holding a vertical container. Each entry adds a row of the
     * item-height dimension (a clock icon and the text) and a 1-pixel divider. If any entries
     * exist, a centered clear-history row and a divider follow. Each call adds another scroller,
     * so callers remove the old views first.
     */
    private void buildHistoryViews()
    {
       Resources res = this.context.getResources();
       int historyHeight = res.getDimensionPixelSize(R.dimen.search_history_list_item_height);
       //
       ScrollView scroller = new ScrollView(this.context);
       LayoutParams scrollParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
       scroller.setBackgroundColor(res.getColor(R.color.search_history_list_normal_color));
       addView(scroller, scrollParam);
       //
       LinearLayout historyView = new LinearLayout(this.context);
       historyView.setOrientation(VERTICAL);
       LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
       scroller.addView(historyView);
       //
       if ((this.historyItems != null) && (this.historyItems.size() != 0)) {
          for (int i = 0; i < this.historyItems.size(); i++) {
             this.currentItem = ((SearchHistoryItem)this.historyItems.get(i));

             //add item
             //
             LinearLayout itemView = new LinearLayout(this.context);
             itemView.setOrientation(HORIZONTAL);
             layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, historyHeight);
             itemView.setGravity(Gravity.CENTER_VERTICAL);
             // The row id is the entry's list index; for example, the third row gets id 2, which
             // is the index handleHistoryItemClick uses.
             itemView.setId(i);
             //
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                 // View.setBackground exists only from API 16 (JELLY_BEAN); older versions fall
                 // back to setBackgroundDrawable.
                 itemView.setBackground(res.getDrawable(R.drawable.search_history_list_item_bg));
             } else {
                 itemView.setBackgroundDrawable(res.getDrawable(R.drawable.search_history_list_item_bg)); 
             }
             //
             historyView.addView(itemView, layoutParam);
             //add item time icon
             ImageView itemIcon = new ImageView(this.context);
             LayoutParams viewParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
             viewParam.leftMargin = res.getDimensionPixelSize(R.dimen.search_history_list_icon_margin_left);
             //
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                 itemIcon.setBackground(res.getDrawable(R.drawable.search_time_history));
             } else {
                 itemIcon.setBackgroundDrawable(res.getDrawable(R.drawable.search_time_history)); 
             }
            //
             itemView.addView(itemIcon, viewParam);
             //add item textview
             TextView itemText = new TextView(this.context);
             viewParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
             viewParam.leftMargin = res.getDimensionPixelSize(R.dimen.search_history_list_text_margin_left);
             itemText.setTextColor(res.getColorStateList(R.color.search_history_list_text_color));
             // In pixels, because the dimension has already been converted to pixels.
             itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.search_history_list_text_size));
             itemText.setText(currentItem.content);
             //
             itemView.addView(itemText, viewParam);
             //
             //add divide line
             LinearLayout divLine = new LinearLayout(this.context);
             divLine.setOrientation(HORIZONTAL);
             divLine.setBackgroundColor(res.getColor(R.color.search_history_list_line_color));
             historyView.addView(divLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

             itemView.setOnClickListener(new HistoryItemClickListener(this));
          } 
    }

    //add clear history button
    if ((this.historyItems != null) && (this.historyItems.size() > 0)) {
      // The clear-history row is added only when there is at least one entry, so an empty history
      // shows just the blank scroller.
      LinearLayout itemView = new LinearLayout(this.context);
      itemView.setOrientation(HORIZONTAL);
      layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, historyHeight);
      itemView.setGravity(Gravity.CENTER);
      //
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
         itemView.setBackground(res.getDrawable(R.drawable.search_history_list_item_bg));
      } else {
         itemView.setBackgroundDrawable(res.getDrawable(R.drawable.search_history_list_item_bg));
      }
      //
      historyView.addView(itemView, layoutParam);
      //
      TextView itemText = new TextView(this.context);
      layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      itemText.setTextColor(res.getColorStateList(R.color.search_history_list_text_color));
      itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.search_history_list_text_size));
      itemText.setText(res.getString(R.string.search_history_clear_history));
      itemView.addView(itemText, layoutParam);
      //
      itemView.setOnClickListener(new DefaultScreenClickListener(this));
      //
      LinearLayout divLine = new LinearLayout(this.context);
      divLine.setOrientation(HORIZONTAL);
      divLine.setBackgroundColor(res.getColor(R.color.search_history_list_line_color));
      historyView.addView(divLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }
}

/**
 * The click is counted and the item saved again before it opens. Types 1 and 3 open a local app;
 * 0 and 4 open a URL; 2 and 5 (a contact called or texted from the suggestions) start their
 * intent; 6 tries a song and then a URL; 7 runs a template search; others do nothing.
 */
void handleHistoryItemClick(int id)
{
    // id is an index into historyItems as it stands now, which matches the row ids only if the
    // list has not been reloaded since the rows were built.
    SearchHistoryItem item = (SearchHistoryItem) this.historyItems.get(id);
    //record the count of click history item
    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_652");
    recordHistoryItem(item);
    if (item != null) {
       int type = item.type;
       String intentStr = item.intent;
       switch (type) {
          case 0:
              openWebUrl(intentStr);
              break;
          case 1:
              openLocalApp(intentStr);
              break;
          case 2:
              openIntent(intentStr);
              break;
           case 3:
               openLocalApp(intentStr);
               break;
           case 4:
               openWebUrl(intentStr);
               break;
           case 5:
               openIntent(intentStr);
               break;
           case 6:
               openFallback(intentStr);
               break;
           case 7:
               setQueryAndSearch(intentStr, item.content);
           default:
               break;
        }
    }
}

private void recordHistoryItem(SearchHistoryItem item)
{
   SearchHistoryModel historyModel = new SearchHistoryModel(context);
   SearchHistoryModel.saveHistory(context, item);
}

/**
 * Parses intentStr as an intent URI with no flags; on a syntax error the intent stays null and is
 * still passed to startActivitySafely.
 */
private void openIntent(String intentStr)
{
  Intent intent = null;
  try {
     intent = Intent.parseUri(intentStr, 0);
  } catch (URISyntaxException e) {
     e.printStackTrace();
  }

  SearchUtils.startActivitySafely(context, intent);
}

/**
 * Expects "package#versionCode"; for example, "com.x#12" gives package com.x and version "12", and
 * text after a second '#' is ignored. With no '#', nothing happens. If the package is not
 * installed or launching fails, openAppDetail is called with both parts.
 */
private void openLocalApp(String uri)
{
    String[] parts = uri.split("#");
    if ((parts != null) && (parts.length > 1)) {
        String packageName = parts[0];
        String versionCode = parts[1];

        boolean installed = SearchUtils.isPackageInstalled(packageName);
        boolean success = false;
        if (installed) {
            success = SearchUtils.launchApp(context, packageName);
        }
        if (!success) {  // jump to detail info
            SearchMoreManager.getInstance().openAppDetail(packageName, versionCode);
        }
    }
}

private void openWebUrl(String url)
{
   SearchUtils.openSearchUrl(this.context, url);
}

/**
 * Sets the launcher's query text to the entry's content, then opens a template by the number in
 * sType; Integer.parseInt throws NumberFormatException if sType is not numeric, and nothing
 * happens if either argument is null.
 */
private static void setQueryAndSearch(String sType, String sName)
{
   if ((sType != null) && (sName != null)) {
      LauncherApp.getInstance().setQueryText(sName);
      int type = Integer.parseInt(sType);
      SearchMoreManager.getInstance().openByTemplateType(type);
   }
}

/**
 * The song opener in SearchUtils is tried first; only if it returns false is the same string
 * opened as a search URL.
 */
private void openFallback(String uri)
{
   boolean opened = SearchUtils.openQQMusicSong(this.context, uri);
   if (!opened) {
       SearchUtils.openSearchUrl(this.context, uri);
   }
}

//清空历史弹出框
final void showClearHistoryConfirm()
{
    showCustomDialog();
}

/**
 * One listener instance serves both dialog buttons; it is built as a field initializer, so it
 * exists before any dialog is shown.
 */
View.OnClickListener clickListener = new DialogClickListener(this);

//显示自定义自定义弹出框
private void showCustomDialog()
{
    // Each call hides the keyboard, creates a new Dialog and overwrites the dialog and button
    // fields, so only the latest dialog's buttons are held here.
    if (SearchUtils.isKeyboardActive(context))
        SearchUtils.hideKeyboard(context, this);
    //
    dialog = new Dialog(context, R.style.customDialog);
    dialog.setContentView(R.layout.customdialog);
    dialog.show();
    //
    okButton = (LinearLayout) dialog.findViewById(R.id.customdialog_okbtn);
    okButton.setOnClickListener(clickListener);

    cancelButton = (LinearLayout) dialog.findViewById(R.id.customdialog_cancelbtn);
    cancelButton.setOnClickListener(clickListener);
}

}
