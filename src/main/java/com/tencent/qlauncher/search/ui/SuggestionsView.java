/*
 * A suggestion list that can focus items inside its rows and carries a footer image the height of
 * one list item, created when the layout is inflated and hidden until setFooterVisibility shows
 * it.
 */
package com.tencent.qlauncher.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.qlauncher.R;

public class SuggestionsView extends ListView {

    ImageView footerView;

    public SuggestionsView(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    /**
     * Only valid after onFinishInflate has created footerView.
     */
    public final void setFooterVisibility(int visibility) {
	footerView.setVisibility(visibility);
    }

    @Override
    public void onFinishInflate() {
	super.onFinishInflate();

	footerView = new ImageView(getContext());
	footerView.setBackgroundResource(R.drawable.search_shadow_bg);
	footerView.setMinimumHeight((int) getContext().getResources().getDimension(
		R.dimen.search_listview_item_height));
	footerView.setOnClickListener(null);
	this.addFooterView(footerView);
	// Added before being hidden, so the footer keeps its row height in the list without being
	// drawn.
	footerView.setVisibility(View.INVISIBLE);

	// Lets focusable views inside each row take focus instead of the row as a whole.
	setItemsCanFocus(true);
    }
}
