/*
 * Shows the apps for one tag inside a swipe-to-close paged view. The title shows the tag value,
 * the page list gets the tag name, and a delayed task is posted 300 ms after the view is created.
 * A title click goes back, the search icon opens the search activity, and the more icon toggles an
 * overlay panel. Both pageInfo reads are null-guarded, so the no-arg constructor gives a page with
 * no title text and no tag name.
 */
package com.tencent.qlauncher.appstore;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.appstore.ui.AppStoreBasePage;
import com.tencent.qlauncher.appstore.ui.AppStoreMorePanelView;
import com.tencent.settings.fragment.BaseSettingFragment;

public class AppGroupDetailFragment extends BaseSettingFragment implements View.OnClickListener {
    /**
     * The inflated view itself, which the more panel is added to and removed from.
     */
    private RelativeLayout rootLayout;

    /**
     * Package-private, so the delayed task and the panel can reach it.
     */
    AppStoreBasePage detailPage;
    private AppTagInfo pageInfo;
    private AppStoreMorePanelView morePanel;

    public AppGroupDetailFragment() {
        // do nothing
    }

    /**
     * Used for a tag page; the no-arg form leaves pageInfo null.
     */
    public AppGroupDetailFragment(AppTagInfo info) {
        enableFinishWhenStackEmpty(true);
        // Retained, so pageInfo outlives a configuration change.
        setRetainInstance(true);
        this.pageInfo = info;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.appstore_group_detail_view, container, false);
        rootLayout = (RelativeLayout) view;

        view.findViewById(R.id.appstore_ic_search).setOnClickListener(this);
        view.findViewById(R.id.appstore_ic_more).setOnClickListener(this);

        TextView title = (TextView) view.findViewById(R.id.appstore_detail_title);
        if (pageInfo != null)
            title.setText(pageInfo.tagValue);

        title.setOnClickListener(this);

        detailPage = (AppStoreBasePage) view.findViewById(R.id.appstore_detail_page);
        if (pageInfo != null)
            detailPage.setTagName(pageInfo.tagName);

        // The task is posted on the page view, not the fragment root.
        detailPage.postDelayed(new AppGroupDetailDelayTask(this), 300L);

        // The method returns the paged view holding the inflated view, not the view itself.
        return createPagedView(view);
    }

    /** The retained instance drops the more panel of the old view. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideMorePanel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appstore_detail_title:
                if (getActivity() != null)
                    getActivity().onBackPressed();
                break;

            case R.id.appstore_ic_search:
                Intent it = new Intent(getActivity(), AppStoreSearchActivity.class);
                startActivity(it);
                break;

            // The first click adds the panel and the next removes it.
            case R.id.appstore_ic_more:
                if (morePanel == null)
                    showMorePanel();
                else
                    hideMorePanel();
                break;
        }
    }

    final void hideMorePanel() {
        if (morePanel != null) {
            rootLayout.removeView(morePanel);
            morePanel = null;
        }
    }

    /**
     * The panel fills the root, with top padding equal to the more icon's bottom edge so its
     * content starts below the icon; an icon bottom at 96 px gives 96 px of padding.
     */
    private void showMorePanel() {
        if (morePanel == null) {
            morePanel = new AppGroupMorePanel(this, getActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                       ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            View ic = rootLayout.findViewById(R.id.appstore_ic_more);
            morePanel.setPadding(0, ic.getBottom(), 0, 0);
            rootLayout.addView(morePanel, layoutParams);
        }
    }
}
