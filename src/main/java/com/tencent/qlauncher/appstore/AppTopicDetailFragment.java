/*
 * A fragment that shows one topic or one category of apps in a shared page view. onCreateView
 * builds the view, feeds the page whichever info was given, topic first, and posts the data load
 * 300 ms later through AppTopicDelayTask. Header clicks go back, open search, or toggle an overlay
 * panel, which AppTopicMorePanel also closes through removeMorePanel. Because the instance is
 * retained, its fields outlive each view, so the panel reference is cleared when the view goes.
 */
package com.tencent.qlauncher.appstore;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.appstore.ui.AppStoreBasePage;
import com.tencent.qlauncher.appstore.ui.AppStoreMorePanelView;
import com.tencent.settings.fragment.BaseSettingFragment;

public class AppTopicDetailFragment extends BaseSettingFragment implements View.OnClickListener
{
    /**
     * Each info constructor sets one of these two fields; with the no-argument constructor both
     * stay null and the page is given neither.
     */
    private AppTopicInfo topicInfo;
    private AppCategoryInfo categoryInfo;
    private RelativeLayout rootLayout;
    /**
     * Non-null exactly while the panel is attached to rootLayout; onClick uses it as the toggle
     * state.
     */
    private AppStoreMorePanelView morePanel;

    /**
     * Package-visible so AppTopicDelayTask can start its load.
     */
    AppStoreBasePage detailPage;

    /**
     * With this constructor neither info is set, and the fragment is not marked retained.
     */
    public AppTopicDetailFragment()
    {
    }

    public AppTopicDetailFragment(AppTopicInfo topicInfo)
    {
        enableFinishWhenStackEmpty(true);
        // Retained, so the page's info outlives a configuration change.
        setRetainInstance(true);

        this.topicInfo = topicInfo;
    }

    /**
     * Same setup as the topic constructor, but for a category.
     */
    public AppTopicDetailFragment(AppCategoryInfo categoryInfo)
    {
        enableFinishWhenStackEmpty(true);
        setRetainInstance(true);

        this.categoryInfo = categoryInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View contentView = inflater.inflate(R.layout.appstore_topic_detail_view, container, false);

        rootLayout = (RelativeLayout) contentView;
        contentView.findViewById(R.id.appstore_ic_search).setOnClickListener(this);
        contentView.findViewById(R.id.appstore_detail_title).setOnClickListener(this);
        contentView.findViewById(R.id.appstore_ic_more).setOnClickListener(this);

        detailPage = (AppStoreBasePage) contentView.findViewById(R.id.appstore_detail_page);

        if (this.topicInfo != null)
        {
            detailPage.loadTopic(this.topicInfo);
        }
        else if (this.categoryInfo != null)
        {
            detailPage.loadCategory(this.categoryInfo);
        }

        // The data load runs 300 ms after loadTopic or loadCategory, and the task skips it if the
        // fragment is detached by then.
        detailPage.postDelayed(new AppTopicDelayTask(this), 300);

        // rootView is an inherited field holding the returned view, while rootLayout keeps the
        // inflated layout that hosts the panel.
        rootView = createPagedView(contentView);

        return rootView;
    }

    /** The retained instance drops the more panel of the old view. */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clearing morePanel here means a recreated view does not start with the toggle stuck in
        // the open state.
        removeMorePanel();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.appstore_detail_title :// 此处的点击是返回 <-- 图标，和返回键一样
                // getActivity() is null once detached, so the click is then ignored.
                if (getActivity() != null)
                {
                    getActivity().onBackPressed();
                }
                break;

            case R.id.appstore_ic_search :
                Intent intentSearch = new Intent(getActivity(), AppStoreSearchActivity.class);
                startActivity(intentSearch);
                break;

            case R.id.appstore_ic_more :
            {
                // The same icon opens the panel when it is absent and closes it when it is shown.
                if (morePanel == null)
                {
                    addMorePanel();
                }
                else
                {
                    removeMorePanel();
                }
            }
                break;

            default :
                break;
        }
    }

    /**
     * Package-visible so AppTopicMorePanel can close the panel; it does nothing when no panel is
     * shown.
     */
    final void removeMorePanel()
    {
        if (morePanel != null)
        {
            this.rootLayout.removeView(morePanel);
            morePanel = null;
        }
    }

    private void addMorePanel()
    {
        // The guard keeps a second panel from being stacked on the first.
        if (morePanel == null)
        {
            morePanel = new AppTopicMorePanel(this, getActivity());
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            View dot = this.rootLayout.findViewById(R.id.appstore_ic_more);
            // The top padding equals the more icon's bottom edge, so the content starts below the
            // header; an icon ending at 120 px gives 120 px of padding. This needs the header to
            // have been laid out already.
            morePanel.setPadding(0, dot.getBottom(), 0, 0);
            // Added as the last child, so the panel draws above the rest of the layout.
            this.rootLayout.addView(morePanel, layoutParam);
        }
    }
}
