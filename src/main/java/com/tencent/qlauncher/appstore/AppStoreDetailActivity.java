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

    public static Bundle createBundle(AppStoreItem item) {
        Bundle b = new Bundle();
        b.putString("packageName", item.packageName);
        b.putString("title", item.title);
        b.putInt("versionCode", item.versionCode);
        b.putString("iconUrl", item.iconUrl);
        b.putInt("status", item.status);
        return b;
    }

    public static Bundle createBundle(AppCategoryInfo category) {
        Bundle b = new Bundle();
        b.putString("categoryName", category.categoryName);
        b.putString("categoryId", category.categoryId);
        b.putString("categoryIcon", category.categoryIcon);
        return b;
    }

    public static Bundle createBundle(AppTopicInfo topic) {
        Bundle b = new Bundle();
        b.putString("topicName", topic.topicName);
        b.putString("topicId", topic.topicId);
        b.putString("topicUrl", topic.topicUrl);
        return b;
    }

    public static Bundle createBundle(AppTagInfo tag) {
        Bundle b = new Bundle();
        b.putString("tagName", tag.tagName);
        b.putString("tagValue", tag.tagValue);
        return b;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment restored = savedInstanceState != null
                ? getFragmentManager().findFragmentByTag("detail_page") : null;
        FrameLayout container = new FrameLayout(this);
        container.setId(restored != null ? restored.getId() : View.generateViewId());
        setContentView(container);
        if (restored != null) {
            return;
        }
        Fragment fragment = createFragment(getIntent());
        if (fragment == null) {
            finish();
            return;
        }
        getFragmentManager().beginTransaction().add(container.getId(), fragment, "detail_page").addToBackStack(null).commit();
    }

    private static Fragment createFragment(Intent intent) {
        Bundle b;
        if ((b = intent.getBundleExtra("key_app_detail")) != null) {
            AppStoreItem item = new AppStoreItem();
            item.packageName = b.getString("packageName");
            item.title = b.getString("title");
            item.versionCode = b.getInt("versionCode");
            item.iconUrl = b.getString("iconUrl");
            item.status = b.getInt("status", 2);
            return new AppDetailFragment(item);
        }
        if ((b = intent.getBundleExtra("key_banner_detail")) != null) {
            AppCategoryInfo category = new AppCategoryInfo();
            category.categoryName = b.getString("categoryName");
            category.categoryId = b.getString("categoryId");
            category.categoryIcon = b.getString("categoryIcon");
            return new AppTopicDetailFragment(category);
        }
        if ((b = intent.getBundleExtra("key_topic_detail")) != null) {
            AppTopicInfo topic = new AppTopicInfo();
            topic.topicName = b.getString("topicName");
            topic.topicId = b.getString("topicId");
            topic.topicUrl = b.getString("topicUrl");
            return new AppTopicDetailFragment(topic);
        }
        if ((b = intent.getBundleExtra("key_group_detail")) != null) {
            AppTagInfo tag = new AppTagInfo();
            tag.tagName = b.getString("tagName");
            tag.tagValue = b.getString("tagValue");
            return new AppGroupDetailFragment(tag);
        }
        return null;
    }
}
