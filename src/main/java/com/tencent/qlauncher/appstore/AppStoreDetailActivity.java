/*
 * Rebuilds one model from the intent's extras and shows its detail fragment. Each createBundle
 * overload flattens a model into a Bundle, and createFragment reads the first matching extra back
 * into a model for its fragment. onCreate gives the fragment a container view. After recreation it
 * instead reuses the restored fragment's container id so the fragment manager can reattach it.
 */
package com.tencent.qlauncher.appstore;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.settings.fragment.BaseSettingActivity;

/**
 * Hosts one store detail page, chosen by the extra it is started with: "key_app_detail" an app,
 * "key_banner_detail" a category, "key_topic_detail" a topic, "key_group_detail" a group (tag).
 * The page's fragment closes the activity when it is swiped or backed away.
 */
public class AppStoreDetailActivity extends BaseSettingActivity {

    /**
     * Keys written here must match those read back in createFragment.
     */
    public static Bundle createBundle(AppStoreItem item) {
        Bundle bundle = new Bundle();
        bundle.putString("packageName", item.packageName);
        bundle.putString("title", item.title);
        bundle.putInt("versionCode", item.versionCode);
        bundle.putString("iconUrl", item.iconUrl);
        bundle.putInt("status", item.status);
        return bundle;
    }

    public static Bundle createBundle(AppCategoryInfo category) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryName", category.categoryName);
        bundle.putString("categoryId", category.categoryId);
        bundle.putString("categoryIcon", category.categoryIcon);
        return bundle;
    }

    public static Bundle createBundle(AppTopicInfo topic) {
        Bundle bundle = new Bundle();
        bundle.putString("topicName", topic.topicName);
        bundle.putString("topicId", topic.topicId);
        bundle.putString("topicUrl", topic.topicUrl);
        return bundle;
    }

    public static Bundle createBundle(AppTagInfo tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tagName", tag.tagName);
        bundle.putString("tagValue", tag.tagValue);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment is looked up only after recreation; the fragment manager restores it by
        // itself, so adding another would stack a second page.
        Fragment restored = savedInstanceState != null
                ? getFragmentManager().findFragmentByTag("detail_page") : null;
        FrameLayout container = new FrameLayout(this);
        // The restored fragment is reattached into the view with its saved container id, so the
        // new container must carry that same id.
        container.setId(restored != null ? restored.getId() : View.generateViewId());
        setContentView(container);
        if (restored != null) {
            return;
        }
        Fragment fragment = createFragment(getIntent());
        if (fragment == null) {
            // Without any known extra there is nothing to show, so the activity closes at once.
            finish();
            return;
        }
        // The back stack entry lets back remove the page, and the tag detail_page is what onCreate
        // finds after recreation.
        getFragmentManager().beginTransaction().add(container.getId(), fragment, "detail_page").addToBackStack(null).commit();
    }

    private static Fragment createFragment(Intent intent) {
        Bundle bundle;
        // Extras are tried in this order; if several are present, the first one found decides the
        // page.
        if ((bundle = intent.getBundleExtra("key_app_detail")) != null) {
            AppStoreItem item = new AppStoreItem();
            item.packageName = bundle.getString("packageName");
            item.title = bundle.getString("title");
            item.versionCode = bundle.getInt("versionCode");
            item.iconUrl = bundle.getString("iconUrl");
            // 2 is used only when the bundle has no status entry.
            item.status = bundle.getInt("status", 2);
            return new AppDetailFragment(item);
        }
        if ((bundle = intent.getBundleExtra("key_banner_detail")) != null) {
            AppCategoryInfo category = new AppCategoryInfo();
            category.categoryName = bundle.getString("categoryName");
            category.categoryId = bundle.getString("categoryId");
            category.categoryIcon = bundle.getString("categoryIcon");
            // A category opens the same fragment class as a topic, through its category
            // constructor.
            return new AppTopicDetailFragment(category);
        }
        if ((bundle = intent.getBundleExtra("key_topic_detail")) != null) {
            AppTopicInfo topic = new AppTopicInfo();
            topic.topicName = bundle.getString("topicName");
            topic.topicId = bundle.getString("topicId");
            topic.topicUrl = bundle.getString("topicUrl");
            return new AppTopicDetailFragment(topic);
        }
        if ((bundle = intent.getBundleExtra("key_group_detail")) != null) {
            AppTagInfo tag = new AppTagInfo();
            tag.tagName = bundle.getString("tagName");
            tag.tagValue = bundle.getString("tagValue");
            return new AppGroupDetailFragment(tag);
        }
        return null;
    }
}
