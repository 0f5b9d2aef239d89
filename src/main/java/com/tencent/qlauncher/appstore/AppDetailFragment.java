/*
 * Shows the detail page of one app-store entry inside a swipe-to-close paged view, with a download
 * button whose state lives in a single AppItem. onCreateView wires the title-bar clicks, a local
 * package-change receiver and the fragment itself as the download controller's item provider, then
 * posts a delayed refresher. initItemState and bindDetail fill the item and the views from the
 * detail field, and both do nothing while it is null. The loading, bad-network and more-panel
 * overlays are added to and removed from the root RelativeLayout, each guarded by its own field so
 * a second show call adds nothing. onDestroyView undoes the wiring and drops the overlays.
 */
package com.tencent.qlauncher.appstore;

import OPT.AppDetail;
import OPT.AppSimpleInfo;
import OPT.SnapshotsPic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.tencent.apkupdate.logic.data.PackageUpdate;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.appstore.download.AppDownloadController;
import com.tencent.qlauncher.appstore.download.AppStoreCallback;
import com.tencent.qlauncher.appstore.download.AppStoreImageLoader;
import com.tencent.qlauncher.appstore.download.DownloadItemProvider;
import com.tencent.qlauncher.appstore.download.LocalEventCenter;
import com.tencent.qlauncher.appstore.item.AppItem;
import com.tencent.qlauncher.appstore.item.AppItemViewHolder;
import com.tencent.qlauncher.appstore.item.ItemDisplayInfo;
import com.tencent.qlauncher.appstore.ui.AppDownloadButton;
import com.tencent.qlauncher.appstore.ui.AppStoreMorePanelView;
import com.tencent.qlauncher.appstore.ui.AppStoreStarView;
import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.settings.fragment.BaseSettingFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppDetailFragment extends BaseSettingFragment implements View.OnClickListener, DownloadItemProvider {
	/**
	 * Root RelativeLayout that every overlay is added to and removed from, so it must be set
	 * before any show or hide method touches an overlay.
	 */
	RelativeLayout rootView;
	/**
	 * Each overlay field is non-null only while its view is attached to rootView; the show and
	 * hide methods rely on that to avoid adding a view twice.
	 */
	private View loadingView;
	private View badNetworkView;
	private AppStoreMorePanelView morePanel;

	/**
	 * initItemState and onClick read this without a null check, so it must be set before a detail
	 * is loaded or the button is clicked.
	 */
	AppStoreItem pageArgs;
	/**
	 * Null until it is set outside this file; initItemState and bindDetail skip all work while it
	 * is null.
	 */
	AppDetail detail;

	/**
	 * Passed as the position to the controller and to setItem; getItem ignores the position
	 * because the page has only one item.
	 */
	private final int pageType = 0;
	/**
	 * The page's only download item, filled by initItemState and refreshed by the controller
	 * before each rebind.
	 */
	AppItem downloadState = new AppItem();
    /**
     * Holds the download button; setItem binds item state onto it through this holder.
     */
    private AppItemViewHolder downloadHolder = new AppItemViewHolder();
    AppDownloadController downloadManager = new AppDownloadController();
    AppStoreCallback downloadListener = new AppDetailCallback(this);

    /**
     * Non-null only while registered with LocalBroadcastManager.
     */
    private BroadcastReceiver receiver;

    public AppDetailFragment() {
        // do nothing
    }

	/**
	 * initItemState reads pageArgs.status, so this constructor, not the no-arg one, must be used
	 * for a page that loads a detail. The instance is retained, so pageArgs and the finish flag
	 * outlive a configuration change (the no-arg constructor would leave them unset).
	 */
	public AppDetailFragment(AppStoreItem detail) {
		enableFinishWhenStackEmpty(true);
		setRetainInstance(true);
		this.pageArgs = detail;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.appstore_app_detail_view, container, false);
        rootView = (RelativeLayout) view.findViewById(R.id.appstore_detail_root_view);

        view.findViewById(R.id.appstore_detail_title).setOnClickListener(this);
        view.findViewById(R.id.appstore_ic_search).setOnClickListener(this);
        view.findViewById(R.id.appstore_ic_more).setOnClickListener(this);

        registerPackageReceiver();

        // Lets the controller read and rebind the item through getItem and setItem; onDestroyView
        // clears it again.
        downloadManager.setItemProvider(this);

        // 延迟task
        view.postDelayed(new AppDetailRefresher(this), 300L);

        // The method returns the paged view holding the inflated view (swiping back closes the
        // page); the snapshot strip keeps its horizontal drags.
        createPagedView(view);

        view.findViewById(R.id.app_snapshots).setOnTouchListener(new SnapshotTouchListener());

        return pagedView;
    }

	@Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes what onCreateView set up, so a destroyed view gets no more download or
        // package-change updates. The retained instance drops the overlays of the old view.
        LocalEventCenter.getInstance().unregister(downloadListener);
        unregisterPackageReceiver();
        downloadManager.setItemProvider(null);
        hideMorePanel();
        hideLoading();
        hideBadNetwork();
    }

	/**
	 * Hides the bad-network view first, so the two overlays never show together.
	 */
	final void showLoading() {
        hideBadNetwork();
		if (loadingView == null) {
			loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.appstore_loading_view, null);
			ImageView loading = (ImageView) loadingView.findViewById(R.id.appstore_loading_anim);
			if (loading != null) {
				Animation the = AnimationUtils.loadAnimation(getActivity(), R.anim.launcher_loading);
				loading.startAnimation(the);

			}

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
																					   ViewGroup.LayoutParams.MATCH_PARENT);
			// Placed below the title bar, so the title, which handles back, is not covered while
			// loading.
			layoutParams.addRule(RelativeLayout.BELOW, R.id.appstore_detail_title_bar);
			rootView.addView(loadingView, layoutParams);
		}
	}

	final void hideLoading() {
		if (loadingView != null) {
			rootView.removeView(loadingView);
			// Clearing the field lets the next showLoading inflate a fresh view and start the
			// animation again.
			loadingView = null;
		}
	}

	/**
	 * Removes the loading view first, then adds a full-width message centred vertically in the
	 * root.
	 */
	final void showBadNetwork() {
		hideLoading();
		if (badNetworkView == null) {
			badNetworkView = LayoutInflater.from(getActivity()).inflate(R.layout.appstore_bad_network_view, null);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
																					   ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			rootView.addView(badNetworkView, layoutParams);
		}
	}

	final void hideBadNetwork() {
		if (badNetworkView != null) {
			rootView.removeView(badNetworkView);
			badNetworkView = null;
		}
	}

	/**
	 * Builds the download item from pageArgs and detail. Status 4 fills displayInfo with an update
	 * record copied from pageArgs, and any other status fills simpleInfo. Only one of the two
	 * fields is set here.
	 */
	final void initItemState() {
		if (detail != null) {
		    // initialize download item state
		    if (pageArgs.status == 4) {
                ItemDisplayInfo displayInfo = new ItemDisplayInfo();
                displayInfo.description = detail.sAppName;

                displayInfo.apkInfo = new PackageUpdate();
                displayInfo.apkInfo.packageName = pageArgs.packageName;
                displayInfo.apkInfo.title = pageArgs.title;
                displayInfo.apkInfo.status = pageArgs.status;
                displayInfo.apkInfo.iconUrl = pageArgs.iconUrl;
                displayInfo.apkInfo.versionCode = pageArgs.versionCode;
                downloadState.displayInfo = displayInfo;
            } else {
                AppSimpleInfo simpleInfo = new AppSimpleInfo();
                simpleInfo.sPkgName = pageArgs.packageName;
                simpleInfo.sApkUrl = pageArgs.title;
                simpleInfo.sAppName = detail.sAppName;
                simpleInfo.iVersionCode = detail.iVersionCode;

                downloadState.simpleInfo = simpleInfo;
            }
		}
	}

	/**
	 * Fills the text views and the download button from detail, then loads the images. root must
	 * hold the detail layout ids, and the scroll view and button are made visible only here.
	 */
	final void bindDetail(View root) {
		if (detail != null) {
			TextView appName = (TextView) root.findViewById(R.id.app_name);
			AppStoreStarView appStar = (AppStoreStarView) root.findViewById(R.id.app_star);
			TextView appDesc = (TextView) root.findViewById(R.id.app_desc);
			TextView appVersion = (TextView) root.findViewById(R.id.app_version);
			TextView appUpdateTime = (TextView) root.findViewById(R.id.app_update_time);
			TextView appVersionFeature = (TextView) root.findViewById(R.id.app_version_feature);
			TextView appIntroduction = (TextView) root.findViewById(R.id.app_introduction);
			downloadHolder.downloadButton = (AppDownloadButton) root.findViewById(R.id.app_download);

            root.findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
            downloadHolder.downloadButton.setVisibility(View.VISIBLE);

			// initialize texts;
			appName.setText(detail.sAppName);
			// The star view takes its size from its own star metrics, not from the layout file.
			appStar.getLayoutParams().width = appStar.getStarsWidth();
			appStar.getLayoutParams().height = appStar.getStarsHeight();
			appStar.setRating(detail.stRating.dAverageRating);
			appDesc.setText(detail.sAppDownCount);

			appVersion.setText(getString(R.string.appstore_app_version) + detail.sVersionName);
			appIntroduction.setText(detail.sDescription);
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			// unPublishTime is in seconds, and the long factor keeps the product in long
			// arithmetic, e.g. 1,500,000,000 s becomes 1,500,000,000,000 ms. That is then
			// formatted as a year-month-day date in the default time zone.
			String pubTime = sf.format(new Date(detail.unPublishTime*1000L));
			appUpdateTime.setText(getString(R.string.appstore_app_update_time) + pubTime);

			// initialize download UI
			downloadHolder.downloadButton.setProgressResource(R.drawable.launcher_download_btn_progress);
			downloadHolder.downloadButton.setNormalResource(R.drawable.launcher_download_btn_finish);
			downloadHolder.downloadButton.setPressedResource(R.drawable.launcher_download_btn_pressed_bg);
			downloadHolder.downloadButton.setOnClickListener(this);

			// Refreshing comes first, so the task is registered and the holder bound with the
			// current state. The version-feature check below also reads this refreshed state.
			downloadManager.refreshItemState(downloadState);
			downloadManager.registerTask(downloadState, pageType);
			setItem(pageType, downloadState);

			// Only state 1 shows the new-feature text; any other state hides both its heading and
			// the text.
			if (downloadState.state == 1) {
				appVersionFeature.setText(detail.sNewFeature);
			} else {
				root.findViewById(R.id.version_feature).setVisibility(View.GONE);
				appVersionFeature.setVisibility(View.GONE);
			}

			loadImages();
		}
	}

	/**
	 * Looks views up in pagedView, so createPagedView must have run first, and detail and its
	 * snapshot list must be non-null.
	 */
	private void loadImages() {
		NetworkImageView appIcon = (NetworkImageView) pagedView.findViewById(R.id.app_icon);
		appIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		appIcon.setDefaultImageResId(R.drawable.appstore_placed_app_icon);
		appIcon.setImageUrl(detail.sIconUrl, AppStoreImageLoader.getInstance().getImageLoader());

		LinearLayout layout = (LinearLayout) pagedView.findViewById(R.id.snapshots_container);
		int snapshotWidth = getResources().getDimensionPixelSize(R.dimen.appstore_detail_snapshot_width);
		int snapshotIconMargin = getResources().getDimensionPixelSize(R.dimen.appstore_detail_snapshot_margin);

		// Null entries are skipped. Every other snapshot gets a fixed width, full strip height
		// and, for any index above 0, a left gap; with three snapshots the gaps are 0, m and m.
		for (int i = 0; i < detail.vtSnapshotsUrl.size(); ++i) {
			SnapshotsPic pic = detail.vtSnapshotsUrl.get(i);
			if (pic == null)
				continue;

			NetworkImageView icon = new NetworkImageView(getActivity());
			icon.setScaleType(ImageView.ScaleType.FIT_XY);
			icon.setDefaultImageResId(R.drawable.appstore_placed_app_detail_icon);
			icon.setImageUrl(pic.sUrl, AppStoreImageLoader.getInstance().getImageLoader());

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(snapshotWidth,
																			LinearLayout.LayoutParams.MATCH_PARENT);
			if (i > 0)
				param.leftMargin = snapshotIconMargin;

			layout.addView(icon, param);
		}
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

	    case R.id.appstore_ic_more:
		    // The more icon toggles the panel: the first click adds it and the next removes it.
		    if (morePanel == null)
		        showMorePanel();
		    else
			    hideMorePanel();
		    break;
	    // Records a stat flow chosen by state, and records nothing when status is 3 or progress is
	    // above 0. handleDownloadClick runs in every case.
	    case R.id.app_download:
	        if (downloadState.state == 2) {
	            StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_541", ":" + this.pageArgs.packageName);
	        } else if (downloadState.downloadState.status == 3 || downloadState.downloadState.progress > 0) {
                // do nothing
            } else {
                if (downloadState.state == 1) {
                    StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_537", ":" + this.pageArgs.packageName);
                } else {
                    StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_535", ":" + this.pageArgs.packageName);
                }
            }
            downloadManager.handleDownloadClick(getActivity(), pageType, downloadHolder);
            break;
	    }
	}

    @Override
    public final AppItem getItem(int position) {
        return downloadState;
    }

    @Override
    public final void setItem(int position, AppItem item) {
        // Binds the given item onto the holder, whatever the position.
        downloadHolder.bind(item);
    }

	final void hideMorePanel() {
		if (morePanel != null) {
			rootView.removeView(morePanel);
			morePanel = null;
		}
	}

	/**
	 * The panel fills the root, and its top padding equals the bottom edge of the more icon so its
	 * content starts below the icon; an icon bottom at 96 px gives 96 px of padding.
	 */
	private void showMorePanel() {
		if (morePanel == null) {
			morePanel = new AppDetailMorePanel(this, getActivity());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
																					   ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			View ic = rootView.findViewById(R.id.appstore_ic_more);
			morePanel.setPadding(0, ic.getBottom(), 0, 0);
			rootView.addView(morePanel, layoutParams);
		}
	}

    private void registerPackageReceiver() {
        // The null check keeps a second call from registering the same receiver twice.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (AppStoreActions.ACTION_PACKAGE_CHANGE.equals(action)) {
                        // On a package change the item state is refreshed and rebound, so the
                        // button follows installs and removals.
                        downloadManager.refreshItemState(downloadState);
                        setItem(pageType, downloadState);
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(AppStoreActions.ACTION_PACKAGE_CHANGE);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
        }
	}

	private void unregisterPackageReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            // Clearing the field lets the next onCreateView register again.
            receiver = null;
        }
	}
}
