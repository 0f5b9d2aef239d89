/*
 * Builds one suggestion row in code and rebinds it to one item at a time. The constructor stacks
 * three parts: a header (group title and narrowing action), a content line (icon, title and
 * subtitle, then the dial, message and install controls) and a one-pixel separator. bind chooses
 * which parts and controls show from the item's type, style and class. setGroupTitle must be
 * called before bind, because bind reads the stored title. The icon is looked up again on bind and
 * on every invalidate, so an icon that loads later shows without a rebind.
 */
package com.tencent.qlauncher.search.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.search.model.AppSearchItem2;
import com.tencent.qlauncher.search.model.SearchItem;

/**
 * One row of the suggestion list: an optional group title (with the action that narrows the
 * search to that group), then the icon, the title with the keyword highlighted and the subtitle.
 * Contacts get a dial (view id 0) and a message (view id 1) button, server apps an install
 * button; style 8 rows are "more" rows and type 108 rows separators. The row's tag is its item,
 * so a row still showing an item can be found by findViewWithTag.
 */
public final class SearchResultsItemView extends LinearLayout {
    // the default icon is shared by all rows until the search screen is released
    private static Drawable defaultIcon;

    private final TextView groupTitleView;
    private final ImageView groupActionView;
    private final LinearLayout header;
    private final LinearLayout content;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final ImageView dialView;
    private final ImageView messageView;
    private final TextView installView;
    private final View separator;
    private final int iconSize;
    private View.OnClickListener itemClickListener;
    private String groupTitle;
    /**
     * The item bound last. updateIcon reads it, and invalidate checks it for null because
     * invalidate can run before the first bind.
     */
    private SearchItem item;

    public SearchResultsItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.search_listitem_item_lefticon_size);
        // rowHeight is the content line's minimum height, the side of the square dial and message
        // buttons, and the height of the install button.
        int rowHeight = context.getResources().getDimensionPixelSize(R.dimen.search_listview_item_height);
        int textColor = context.getResources().getColor(R.color.search_history_list_text_color);

        header = new LinearLayout(context);
        groupTitleView = new TextView(context);
        groupTitleView.setTextColor(textColor);
        // Width 0 with weight 1 gives the title all the spare width, which pushes the action icon
        // to the right end.
        header.addView(groupTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        groupActionView = new ImageView(context);
        groupActionView.setImageResource(android.R.drawable.ic_menu_more);
        header.addView(groupActionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setMinimumHeight(rowHeight);
        iconView = new ImageView(context);
        content.addView(iconView, new LayoutParams(iconSize, iconSize));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(textColor);
        texts.addView(titleView);
        subtitleView = new TextView(context);
        subtitleView.setSingleLine(true);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(subtitleView);
        content.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        dialView = new ImageView(context);
        // Ids 0 and 1 let one shared click listener tell dial from message by getId().
        dialView.setId(0);
        dialView.setImageResource(android.R.drawable.sym_action_call);
        content.addView(dialView, new LayoutParams(rowHeight, rowHeight));
        messageView = new ImageView(context);
        messageView.setId(1);
        messageView.setImageResource(android.R.drawable.sym_action_chat);
        content.addView(messageView, new LayoutParams(rowHeight, rowHeight));
        installView = new TextView(context);
        installView.setText(R.string.appstore_install_text);
        installView.setGravity(Gravity.CENTER);
        content.addView(installView, new LayoutParams(LayoutParams.WRAP_CONTENT, rowHeight));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        separator = new View(context);
        separator.setBackgroundColor(context.getResources().getColor(R.color.search_history_list_line_color));
        addView(separator, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

    }

    /**
     * The four controls share one listener, which tells them apart by id and tag: bind puts the
     * item on dial, message and install, and a ViewHolder on the group action.
     */
    public final void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
        dialView.setOnClickListener(listener);
        messageView.setOnClickListener(listener);
        installView.setOnClickListener(listener);
        groupActionView.setOnClickListener(listener);
    }

    /** The title of the group this row heads, null when it heads none. */
    public final void setGroupTitle(String title) {
        groupTitle = title;
    }

    public final void bind(SearchItem result, String keyword) {
        item = result;
        setTag(result);
        dialView.setTag(result);
        messageView.setTag(result);
        installView.setTag(result);

        // A type 108 row shows only the separator. The header and content are hidden, and the
        // early return below skips the texts and the icon.
        boolean separatorRow = result.type == 108;
        // The header shows only when this row has a group title and is not a separator.
        header.setVisibility(!separatorRow && groupTitle != null ? VISIBLE : GONE);
        groupTitleView.setText(groupTitle);
        // apps, contacts and server results can narrow the search to their group
        boolean narrowable = result.type == 1 || result.type == 2 || result.type == 4;
        groupActionView.setVisibility(narrowable ? VISIBLE : GONE);
        // Unlike the other controls, the action is tagged with a ViewHolder that wraps the item
        // with true, not with the bare item.
        groupActionView.setTag(new SearchSuggestionsFrame.ViewHolder(result, true));

        content.setVisibility(separatorRow ? GONE : VISIBLE);
        separator.setVisibility(separatorRow ? VISIBLE : GONE);
        if (separatorRow) {
            return;
        }
        // Style 8 "more" rows hide the icon and centre the title.
        boolean moreRow = result.style == 8;
        iconView.setVisibility(moreRow ? GONE : VISIBLE);
        titleView.setGravity(moreRow ? Gravity.CENTER : Gravity.LEFT);
        titleView.setText(highlight(result.title, keyword));
        // A type 4 row that is not an AppSearchItem2 gets no subtitle. An AppSearchItem2 shows
        // softSize instead of its subtitle. Every other type shows its own subtitle, and a null or
        // empty result hides the view.
        String subtitle = result.type == 4 && !(result instanceof AppSearchItem2) ? null : result.subtitle;
        if (result instanceof AppSearchItem2) {
            subtitle = ((AppSearchItem2) result).softSize;
        }
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
        boolean contact = result.type == 2;
        dialView.setVisibility(contact ? VISIBLE : GONE);
        messageView.setVisibility(contact ? VISIBLE : GONE);
        // The install button shows only while installState is 0; once the install has started (1),
        // the button is hidden.
        installView.setVisibility(result instanceof AppSearchItem2 && ((AppSearchItem2) result).installState == 0 ? VISIBLE : GONE);
        updateIcon();
    }

    // the icon may arrive later (a finished load sets it and invalidates the row)
    private void updateIcon() {
        // The icon is picked in order: item.icon, then fallbackIcon, then the shared default,
        // which is loaded once and reused by every row.
        Drawable icon = item.icon != null ? item.icon : item.fallbackIcon;
        if (icon == null) {
            if (defaultIcon == null) {
                defaultIcon = getResources().getDrawable(R.drawable.search_app_icon);
            }
            icon = defaultIcon;
        }
        iconView.setImageDrawable(icon);
    }

    @Override
    public final void invalidate() {
        // Checking iconView keeps a call made before the constructor has created it, or before any
        // bind, down to the base invalidate.
        if (item != null && item.type != 108 && iconView != null) {
            updateIcon();
        }
        super.invalidate();
    }

    /**
     * Colours only the first case-insensitive match. For example, title "WeChat" with keyword
     * "chat" gives start 2 and a span over 2..6. A null title, or a title with no match, is
     * returned as plain text.
     */
    private CharSequence highlight(String text, String keyword) {
        if (text == null || TextUtils.isEmpty(keyword)) {
            return text;
        }
        int start = text.toLowerCase().indexOf(keyword.toLowerCase());
        if (start < 0) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.search_history_records_text_blue)),
                start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Drops the shared default icon. */
    public static void clearCache() {
        // The next updateIcon that needs the default loads it again; rows already showing it keep
        // their drawable.
        defaultIcon = null;
    }
}
