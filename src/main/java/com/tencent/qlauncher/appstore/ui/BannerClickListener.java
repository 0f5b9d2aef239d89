/*
 * When the view it is set on is clicked, opens the banner it was built with through the owning
 * banner view.
 */
package com.tencent.qlauncher.appstore.ui;

import OPT.BannerInfo;

import android.view.View;

final class BannerClickListener implements View.OnClickListener {
    final AppStoreBannerView bannerView;
    final BannerInfo bannerInfo;

    BannerClickListener(AppStoreBannerView view, BannerInfo info) {
        this.bannerView = view;
        this.bannerInfo = info;
    }

    @Override
    public final void onClick(View view) {
        this.bannerView.openBanner(this.bannerInfo);
    }
}
