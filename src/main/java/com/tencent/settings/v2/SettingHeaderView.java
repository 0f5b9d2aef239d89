/*
 * Builds the header once, in the constructor: a RelativeLayout that holds a single TextView, which
 * shows the title with the back arrow drawn to its left. Callers reach the container, its layout
 * params and the text view through the getters, and nothing is rebuilt after construction.
 */
package com.tencent.settings.v2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;

/**
 * Title bar of a settings page: the page title behind a back arrow. Tapping the title is the back
 * button.
 */
public class SettingHeaderView {

    private final RelativeLayout contentView;
    private final TextView titleView;
    /**
     * These params place contentView in a RelativeLayout parent at full width and its own height,
     * pinned to the top. They are built here but not applied; the caller passes them when adding
     * contentView.
     */
    private final RelativeLayout.LayoutParams layoutParams;

    public SettingHeaderView(Context context, String title) {
        contentView = new RelativeLayout(context);
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextColor(context.getResources().getColor(R.color.v2_setting_area_item_title_color));
        // The dimension is already in pixels, so the unit is COMPLEX_UNIT_PX. Passing it as sp
        // would scale it a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.v2_setting_area_title_textSize));
        titleView.setCompoundDrawablePadding(
                context.getResources().getDimensionPixelSize(R.dimen.launcher_setting_title_drawablepadding));
        titleView.setCompoundDrawablesWithIntrinsicBounds(
                context.getResources().getDrawable(R.drawable.base_setting_back_arrow_btn_bg), null, null, null);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.v2_setting_area_title_paddingLeft);
        // The padding is the same on both sides, with none vertically, because titleParams sets
        // the height.
        titleView.setPadding(padding, 0, padding, 0);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                context.getResources().getDimensionPixelSize(R.dimen.v2_setting_area_title_height));
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentView.addView(titleView, titleParams);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    }

    public RelativeLayout getContentView() {
        return contentView;
    }

    /**
     * This returns the same TextView as getTitleView, so a click listener set through either one
     * reacts to taps on the title.
     */
    public TextView getBackButton() {
        return titleView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public RelativeLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }
}
