/*
 * A tab view that shows a centered title with a red count badge to its right, the badge mirroring
 * AppDownloadController.sCount. Nothing is shown until setTitleView supplies the title; before
 * that, updateSign and setTitleColor do nothing because their views are unset. The badge reads the
 * shared count only when updateSign runs, so callers must call it again after the count changes.
 */
package com.tencent.qlauncher.appstore;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.appstore.download.AppDownloadController;

/**
 * 更新Tab
 */
final class AppStoreUpdateTab extends RelativeLayout
{
    /**
     * tab的ID
     */
    final int tabId;

    /**
     * 标题文本控件
     */
    private TextView titleView;

    /**
     * 角标
     */
    private TextView signView;

    /**
     * Owning activity, held but not read by the code shown here.
     */
    final AppStoreActivity activity;

    public AppStoreUpdateTab(AppStoreActivity activity, Context context)
    {
        super(context);

        this.activity = activity;
        // The tab id is fixed at 1 for every instance.
        this.tabId = 1;
    }

    /**
     * 设置Tab标题
     */
    public final void setTitleView(TextView titleView)
    {
        // Only the first title view is taken; later calls are ignored, so the badge is never added
        // twice.
        if (this.titleView == null)
        {
            this.titleView = titleView;
            // The title gets id 1 so the badge rule RIGHT_OF 1 below can find it; the two values
            // must stay in step.
            this.titleView.setId(1);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            this.addView(this.titleView, params);

            this.signView = new TextView(this.getContext());
            this.signView.setBackgroundResource(R.drawable.appstore_sign_red);
            this.signView.setTextColor(0xffffffff);
            // The size is given in raw pixels because getDimensionPixelSize has already converted
            // the dimension.
            this.signView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.getResources().getDimensionPixelSize(
                    R.dimen.appstore_update_tab_sign_textSize));
            this.signView.setGravity(Gravity.CENTER);
            int w = this.getResources().getDimensionPixelSize(R.dimen.appstore_update_tab_sign_width);
            int h = this.getResources().getDimensionPixelSize(R.dimen.appstore_update_tab_sign_height);
            params = new RelativeLayout.LayoutParams(w, h);
            params.addRule(RelativeLayout.RIGHT_OF, 1);
            params.topMargin = this.getResources().getDimensionPixelSize(R.dimen.appstore_update_tab_sign_marginTop);
            params.leftMargin = this.getResources().getDimensionPixelSize(R.dimen.appstore_update_tab_sign_marginLeft);
            this.addView(this.signView, params);

            // The badge is synced at once so it shows the current count as soon as it is added.
            updateSign();
        }
    }

    /**
     * 更新App更新数量
     */
    public final void updateSign()
    {
        if (this.signView != null)
        {
            // Zero or a negative count hides the badge; a count of 5 shows the text "5".
            if (AppDownloadController.sCount > 0)
            {
                this.signView.setText(String.valueOf(AppDownloadController.sCount));
                this.signView.setVisibility(VISIBLE);
            }
            else
            {
                this.signView.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置标题颜色
     */
    public final void setTitleColor(int color)
    {
        if (this.titleView != null)
        {
            this.titleView.setTextColor(color);
        }
    }
}
