/*
 * Shows an AppStoreSearchPage as its whole content and acts as that page's PageHost. It reports
 * whether it is in front and finishes on request. A picked AppItem becomes a key_app_detail extra
 * that starts AppStoreDetailActivity.
 */
package com.tencent.qlauncher.appstore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.tencent.qlauncher.appstore.item.AppItem;
import com.tencent.qlauncher.appstore.ui.AppStoreSearchPage;
import com.tencent.qlauncher.appstore.ui.PageHost;

/**
 * Hosts the store's search page; an app picked there opens its detail page.
 */
public class AppStoreSearchActivity extends Activity implements PageHost {
    /**
     * True between onResume and onPause; isFront hands it to the page.
     */
    private boolean front;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStoreSearchPage page = new AppStoreSearchPage(this, this);
        page.setBackgroundColor(Color.WHITE);
        setContentView(page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        front = true;
    }

    @Override
    protected void onPause() {
        front = false;
        super.onPause();
    }

    @Override
    public boolean isFront() {
        return front;
    }

    @Override
    public void activityFinish() {
        finish();
    }

    @Override
    public void launchDetailAppActivity(AppItem item) {
        // An item without simpleInfo has nothing to build the detail bundle from, so the pick is
        // ignored.
        if (item == null || item.simpleInfo == null) {
            return;
        }
        AppStoreItem app = new AppStoreItem();
        app.packageName = item.simpleInfo.sPkgName;
        app.title = item.simpleInfo.sApkUrl;
        app.iconUrl = item.simpleInfo.sIconUrl;
        // Narrowed to int because createBundle stores versionCode as an int.
        app.versionCode = (int) item.simpleInfo.iVersionCode;
        Intent intent = new Intent(this, AppStoreDetailActivity.class);
        intent.putExtra("key_app_detail", AppStoreDetailActivity.createBundle(app));
        startActivity(intent);
    }
}
