/*
 * Builds the "About" settings screen: a header with a logo and a back button, and a list whose
 * rows open the website, the forum or the help page. onCreateView fills infoItems, inflates the
 * layout and attaches InfoAdapter, and it registers this fragment as the list's click listener.
 * onItemClick picks the action from the clicked row's id. The version row has no page of its own:
 * tapping it five times in quick succession shows a feedback dialog, tracked through the
 * clickTracker and feedbackDialog fields, which persist across clicks.
 */
package com.tencent.settings.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherNativeWebViewActivity;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.preference.LauncherPreferences;
import com.tencent.qube.memory.BitmapPool;
import com.tencent.qube.memory.CacheableImageView;
import com.tencent.qube.utils.BrowserLauncher;
import com.tencent.qube.window.BrowserDialog;

import java.util.ArrayList;

/**
 * 提供“关于”的设置项。
 */
public class SettingAboutFragment extends BaseSettingFragment implements
		ListView.OnItemClickListener {
	Context context;
	LayoutInflater layoutInflater;
	/**
	 * Text values refilled by populateInfoItems on each onCreateView.
	 */
	ArrayList infoItems = new ArrayList(8);
	ListView listView;
	/**
	 * Title string ids of the rows; onItemClick compares the row id with these same resource ids
	 * to choose an action.
	 */
	static final int[] aboutItemTitleIds = new int[] {
		R.string.setting_about_version,// 版本
		R.string.setting_about_data, R.string.setting_about_website,
		R.string.setting_about_bbs, R.string.setting_help };
	/**
	 * Created on the first version-row click, then kept to hold the running tap count and the time
	 * of the last tap.
	 */
	private ClickTracker clickTracker = null;
	/**
	 * Kept between gestures so that the same dialog is shown again while it still belongs to the
	 * current activity.
	 */
	BrowserDialog feedbackDialog = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		context = getActivity();
		layoutInflater = inflater;

		// Runs before InfoAdapter is created, so the adapter starts with the filled list.
		populateInfoItems();

		rootView = (ViewGroup) layoutInflater.inflate(
				R.layout.launcher_setting_about_view, null);

		TextView backButton = (TextView) rootView
				.findViewById(R.id.launcher_setting_about_back_btn);
		CacheableImageView logoImage = (CacheableImageView) rootView
				.findViewById(R.id.launcher_setting_about_logo);
		
		// Only the preferred config from these options is used; RGB_565 has no alpha channel and
		// uses two bytes per pixel.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		logoImage.setImageBitmap(BitmapPool
				.getInstance()
				.getBitmap(getResources(), R.drawable.launcher_setting_logo_info,
						opts.inPreferredConfig, false));
		logoImage.setOnLongClickListener(new LogoLongClickListener(this));

		InfoAdapter infoAdapter = new InfoAdapter(this);

		listView = (ListView) rootView
				.findViewById(R.id.launcher_setting_about_list);
		listView.setAdapter(infoAdapter);
		listView.setOnItemClickListener(this);
		// The scroll bar stays off until onResume enables it, so it is hidden while the view is
		// first laid out.
		listView.setVerticalScrollBarEnabled(false);

		backButton.setText(R.string.setting_about_qlauncher);
		backButton.setOnClickListener(new BackClickListener(this));
		return rootView;
	}

	@Override
	public void onResume() {
		// listView is assigned only in onCreateView, so it can still be null here.
		if (listView != null) {
			listView.setVerticalScrollBarEnabled(true);
		}
		super.onResume();
	}

	private void populateInfoItems() {
		// Clearing first stops a re-created view from appending a second copy of the values.
		if (infoItems.size() > 0)
			infoItems.clear();
		infoItems.add("2.6 正式版");
		infoItems.add("2013-10-08");
		infoItems.add("launcher.example");
		infoItems.add("forum.launcher.example");

	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Computed once per click: when the X5 core is ready and the X5 browser is enabled,
		// opening the website or the forum also finishes the host settings activity.
		boolean finishSettings = LauncherApp.getInstance().getX5CoreManager().isX5CoreReady()
				&& LauncherPreferences.isX5BrowserEnabled();
		int statId = -1;
		if (id == R.string.setting_about_website) {// 官方网站
			// A rapid repeat click returns before anything happens, so no statistic is logged
			// either.
			if (isRapidClick()) {
				return;
			}
			Bundle extData2 = new Bundle();
			extData2.putString("url_type_need_title",
					getString(R.string.setting_about_website));
			BrowserLauncher.openUrl(context, 8, 1,
					Uri.parse("http://launcher.example/"), 0, extData2);
			if (finishSettings) {
				getLauncherHost().finishActivity(false);
			}
			statId = 161;
		} else if (id == R.string.setting_about_bbs) {// 贴吧
			if (isRapidClick()) {
				return;
			}
			Bundle extData3 = new Bundle();
			extData3.putString("browser-requestappid", "YOUR_BROWSER_APP_ID");
			extData3.putString("url_type_need_title",
					getString(R.string.setting_about_bbs));
			BrowserLauncher.openUrl(context, 8, 1,
					Uri.parse("http://forum.launcher.example"), 0, extData3);

			if (finishSettings) {
				getLauncherHost().finishActivity(false);
			}
			statId = 162;
		} else if (id == R.string.setting_help) { // 使用帮助
			if (isRapidClick()) {
				return;
			}
			statId = 163;

			Intent intent = new Intent(getActivity(),
					LauncherNativeWebViewActivity.class);
			getActivity().startActivity(intent);
		} else if (id == R.string.setting_about_version) {
			// 两秒内连续点击版本号五次，弹出质量改进计划对话框
			if (clickTracker == null) {
				clickTracker = new ClickTracker();
				clickTracker.count = 1;
				clickTracker.lastTime = System.currentTimeMillis();
			} else {
				long currentTime = System.currentTimeMillis();
				long lastTime = clickTracker.lastTime;
				long DOUBLE_CLICK_MAXTIME = 2000;
				// The 2000 ms limit applies to the gap between consecutive taps, not to the whole
				// gesture; for taps at 0, 1.5, 3, 4.5 and 6 s the count reaches 5 on the last one,
				// while a 2.1 s gap resets the count to 1.
				if ((currentTime - lastTime) < DOUBLE_CLICK_MAXTIME) {
					clickTracker.count++;
					clickTracker.lastTime = currentTime;
				} else {
					clickTracker.count = 1;
					clickTracker.lastTime = currentTime;
				}
				if (clickTracker.count >= 5) {
					boolean show = false;
					if (feedbackDialog == null) {
						show = true;
					} else {
						// A dialog that was built for an earlier activity instance is replaced
						// rather than reused.
						if (feedbackDialog.getContext() != getActivity()) {
							show = true;
						}
					}
					if (show) {
						int mode = 133;
						feedbackDialog = BrowserDialog.create(getActivity(), mode);
						feedbackDialog.setTitle("Q立方质量改进计划");
						String content = "亲,为了解决您所遇到的问题,请打开问题追踪模块.我们会在第一时间处理，Q立方感谢你的积极参与!";
						feedbackDialog.setMessage(content);
						feedbackDialog.setButtons("打开", new String[] { "关闭" });
						feedbackDialog
								.setButtonListeners(new
										FeedbackPositiveListener(this),
										new View.OnClickListener[] { new FeedbackNegativeListener(
												this) });
					}
					// Resetting to 0 means five new qualifying taps are needed before the dialog
					// shows again.
					clickTracker.count = 0;
					feedbackDialog.show();
				}

			}
		}
		// Only the website, forum and help rows set a statistic id; the version row leaves it at
		// -1.
		if (statId != -1)
			StatManager.getInstance().logKey(statId);
	}

}
