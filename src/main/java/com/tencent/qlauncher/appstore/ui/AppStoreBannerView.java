/*
 * A banner strip that shows BannerInfo entries as full-size network images in a paging
 * BannerPager, with an IndicatorView in the bottom-right corner marking the current page.
 * setBanners builds or rebuilds both children, and page-selection events from the pager update the
 * indicator. Clicking an image goes through openBanner, which starts AppStoreDetailActivity for
 * either one app or a banner category. hitTest lets a caller check whether a touch falls on the
 * pager.
 */
package com.tencent.qlauncher.appstore.ui;

import OPT.AppSimpleInfo;
import OPT.BannerInfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.appstore.AppCategoryInfo;
import com.tencent.qlauncher.appstore.AppStoreDetailActivity;
import com.tencent.qlauncher.appstore.AppStoreItem;
import com.tencent.qlauncher.appstore.download.AppStoreImageLoader;
import com.tencent.qube.view.ViewPager;
import com.tencent.qlauncher.widget.v2.ViewPagerListener;

import java.util.List;

/**
 * AppStore Banner view
 * 
 */
public class AppStoreBannerView extends RelativeLayout implements ViewPagerListener {

    private BannerPager gallery;
    private IndicatorView indicator;

    final long switchInterval = 5000l;

    public AppStoreBannerView(Context context) {
        this(context, null);
    }

    public AppStoreBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setBanners(List banners) {
        RelativeLayout.LayoutParams fillParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        // The pager is created once. Later calls reuse it, dropping its old pages and the cached
        // hit rectangle, which may no longer match.
        if (gallery == null) {
            gallery = new BannerPager(this, getContext());
            gallery.setPageListener(this);
            addView(gallery, fillParams);
        } else {
            gallery.removeAllViews();
            hitRect = null;
        }

        int count = banners.size();
        for (int i = 0; i < count; i++) {
            BannerInfo banner = (BannerInfo) banners.get(i);
            // One image per banner, each showing a placeholder until its URL loads and carrying
            // its own click listener bound to that banner.
            NetworkImageView image = new NetworkImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setDefaultImageResId(R.drawable.appstore_placed_banner_icon);
            image.setImageUrl(banner.sIconUrl, AppStoreImageLoader.getInstance().getImageLoader());
            image.setOnClickListener(new BannerClickListener(this, banner));
            gallery.addView(image, fillParams);
        }
        // Called after the pages are added so the pager starts at page 0, matching the indicator's
        // initial index below.
        gallery.resetToFirst();

        // indicator
        if (indicator == null) {
            indicator = new IndicatorView(this, getContext());
        } else {
            // The indicator is detached and re-added with fresh layout params, so its size is read
            // after setSelectedIndex has given it the new page count.
            removeView(indicator);
        }
        indicator.setSelectedIndex(0, gallery.getChildCount());
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(indicator
                .getContentWidth(), indicator.getIndicatorHeight());
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(
                R.dimen.wallpaper_topicview_indicator_padding_horizontal);
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(
                R.dimen.wallpaper_topicview_indicator_padding_vertical);
        addView(indicator, layoutParams);
    }

    final void openBanner(BannerInfo banner) {
        if (banner != null) {
            // Type 1 opens the app detail screen for the first app in vtApps and does nothing when
            // that list is null or empty. Every other type opens a category view built from the
            // banner's name, id and intro.
            if (banner.eBannerType == 1) {
                if (banner.vtApps == null || banner.vtApps.isEmpty()) {
                    return;
                }
                
                AppStoreItem appOrigin = new AppStoreItem();
                appOrigin.packageName = ((AppSimpleInfo) banner.vtApps.get(0)).sPkgName;
                appOrigin.title = ((AppSimpleInfo) banner.vtApps.get(0)).sApkUrl;
                Intent i = new Intent(getContext(), AppStoreDetailActivity.class);
                // The extra key tells AppStoreDetailActivity which kind of bundle it receives:
                // key_app_detail here, key_banner_detail in the other branch.
                i.putExtra("key_app_detail", AppStoreDetailActivity.createBundle(appOrigin));
                getContext().startActivity(i);
            } else {
                AppCategoryInfo category = new AppCategoryInfo();
                category.categoryName = banner.sBannerName;
                category.categoryId = banner.sBannerId;
                category.categoryIcon = banner.sBannerIntro;
                Intent i = new Intent(getContext(), AppStoreDetailActivity.class);
                i.putExtra("key_banner_detail", AppStoreDetailActivity.createBundle(category));
                getContext().startActivity(i);
            }
        }
    }

    /**
     * Screen-space bounds of the pager, measured on the first hitTest and reused until setBanners
     * clears them.
     */
    private Rect hitRect;

    public final boolean hitTest(MotionEvent event) {
        boolean hit = false;
        if (gallery != null && gallery.getChildCount() > 0) {
            if (hitRect == null) {
                hitRect = new Rect();
                gallery.getGlobalVisibleRect(hitRect);
            }
            // Raw coordinates are screen-relative, matching getGlobalVisibleRect. With no pager or
            // no pages, the result is false.
            hit = hitRect.contains((int) event.getRawX(), (int) event.getRawY());
        }
        return hit;
    }

    public final void startAutoScroll() {
        // Before the first setBanners there is no pager, so this method and stopAutoScroll do
        // nothing.
        if (gallery != null) {
            gallery.startAutoScroll();
        }
    }

    public final void stopAutoScroll() {
        if (gallery != null) {
            gallery.stopAutoScroll();
        }
    }

    @Override
    public void onPageScrolled(ViewPager view, int newPage) {
    }

    @Override
    public void onPageSelected(ViewPager wndView, int newPage, int nextPage) {
        if (indicator != null && gallery != null) {
            // The indicator follows nextPage, the page being moved to, and takes the page count
            // from the pager.
            indicator.setSelectedIndex(nextPage, gallery.getChildCount());
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
    }
}
