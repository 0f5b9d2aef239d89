/*
 * Shows the files in the cloud file directory as a list under a settings header, with a link or
 * disconnect button and a pop-up panel holding a delete-all action. reloadFiles starts a
 * background FileScanTask on that directory, using one shared filter and comparator. It runs when
 * the view is attached, when the cloud manager reports changed files, and when storage is mounted
 * or unmounted. Tapping a row opens the file in a viewer and a long press asks to delete it; both
 * first require mounted storage. The cloud listener and the storage receiver are registered on
 * attach and removed on detach, and the disconnect button always ends the hosting Activity.
 */
package com.tencent.settings.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.cloud.CloudInfoListener;
import com.tencent.qlauncher.cloud.CloudManager;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qrcode.CaptureActivity;
import com.tencent.qube.asset.QubeFileUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.Comparator;

import qrom.component.log.QRomLog;

public class SettingCloudInfoView extends BaseSettingView implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CloudInfoListener {
	/**
	 * Null means no receiver is registered; onAttachedToWindow and onDetachedFromWindow use this
	 * to register and unregister exactly once per attach.
	 */
	private SdcardChangeReceiver sdcardReceiver;
	TextView noFilesView;
	ListView fileListView;
	FileAdapter fileAdapter;
	private TextView disconnectButton;
	private RelativeLayout panel;
	private TextView deleteAllButton;
	/**
	 * The filter and comparator are created once and handed to every scan, so reloads and
	 * delete-all see the same files in the same order.
	 */
	private FileFilter fileFilter = new FileNameFilter(this);
	private Comparator fileComparator = new FileNameComparator(this);

	public SettingCloudInfoView(Context context) {
		super(context);
		initLayout(getContext());
	}

	/**
	 * Builds the header with a "more" icon, inflates the content below the header, and wires every
	 * clickable view to onClick, which tells them apart by tag or id.
	 */
	private void initLayout(Context context) {
		setupHeader(3, R.string.setting_cloud_desk_info);

		ImageView more = new ImageView(getContext());
		more.setImageResource(R.drawable.launcher_base_more_btn_icon);
		more.setScaleType(ImageView.ScaleType.CENTER);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				getResources().getDimensionPixelSize(R.dimen.cloud_info_more_width), 
				getResources().getDimensionPixelSize(R.dimen.cloud_info_title_height));
		// This pins the "more" icon to the title bar's top-right corner.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

		this.headerView.getContentView().addView(more, params);
		more.setTag("tag_show_more");
		more.setOnClickListener(this);

		LayoutInflater inflater = LayoutInflater.from(context);

		RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.launcher_cloud_info_view, null);
		view.setBackgroundColor(getResources().getColor(
				R.color.setting_layout_bg));

		RelativeLayout.LayoutParams mainparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mainparams.addRule(RelativeLayout.BELOW, this.headerView.getContentView().getId());

		addView(view, mainparams);

		disconnectButton = (TextView) view.findViewById(R.id.cloud_info_disconnect);
		// The tag set here picks the onClick branch, e.g. when linked the tag is "tag_disconnet",
		// so a tap disconnects instead of opening the scanner.
		if (CloudManager.isCloudLinked()) {
			disconnectButton.setText(R.string.cloud_info_syn_mode_disconnect);
			disconnectButton.setTag("tag_disconnet");
			disconnectButton.setBackgroundResource(R.drawable.base_v2_red_button_bg_selector);
		} else {
			disconnectButton.setText(R.string.cloud_info_btn_beigin_cloud);
			disconnectButton.setTag("tag_begin_cloud");
			disconnectButton.setBackgroundResource(R.drawable.base_v2_blue_button_bg_selector);
		}
		disconnectButton.setOnClickListener(this);

		noFilesView = (TextView) view.findViewById(R.id.cloud_info_no_files);
		// noFilesView, the list container and the root view (set below) have no tag and no
		// matching id, so taps on them fall through onClick to hidePanel.
		noFilesView.setOnClickListener(this);
		noFilesView.setVisibility(View.GONE);

		inflater = LayoutInflater.from(getContext());
		fileAdapter = new FileAdapter(this, inflater);
		fileListView = (ListView) view.findViewById(R.id.cloud_info_file_listview);
		fileListView.setAdapter(fileAdapter);
		fileListView.setOnItemClickListener(this);
		fileListView.setOnItemLongClickListener(this);
		fileListView.setVisibility(View.VISIBLE);

		RelativeLayout fileListContainer = (RelativeLayout) view.findViewById(R.id.cloud_file_list_container);
		fileListContainer.setOnClickListener(this);

		panel = ((RelativeLayout) view.findViewById(R.id.cloud_info_panel));
		deleteAllButton = (TextView) view.findViewById(R.id.cloud_info_delete_all);
		deleteAllButton.setOnClickListener(this);

		view.setOnClickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers for onFilesChanged and onDisconnected, then scans right away so the list
		// matches the directory every time the view is attached.
		CloudManager.getInstance().addListener(this);
		reloadFiles();

		// The guard stops a second registration if the view is attached again without a detach in
		// between.
		if (this.sdcardReceiver == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_EJECT);
			filter.addAction(Intent.ACTION_MEDIA_REMOVED);
			filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			// Media broadcasts carry file: URIs, so without this data scheme the filter would
			// match none of them.
			filter.addDataScheme("file");
			sdcardReceiver = new SdcardChangeReceiver(this);
			getContext().registerReceiver(sdcardReceiver, filter);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		CloudManager.getInstance().clearListener();

		if (sdcardReceiver != null) {
			getContext().unregisterReceiver(sdcardReceiver);
			// Reset so the next attach registers a fresh receiver.
			sdcardReceiver = null;
		}

		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View view) {

		// Views without a tag give null here, and TextUtils.equals treats null as unequal, so such
		// clicks skip the tag checks.
		String tag = (String) view.getTag();
		if (TextUtils.equals("tag_show_more", tag)) {
			if (panel.getVisibility() == View.VISIBLE) {
				hidePanel();
			} else {
				showPanel();
			}

		} else {
			// Both tag branches end in finishActivity, even when starting the scanner activity
			// threw and was only logged.
			if (view.getId() == R.id.cloud_info_disconnect) {
				if (TextUtils.equals("tag_disconnet", tag)) {
					QRomLog.b("SettingCloudInfoView", "CloudInfoFragment disconnectCloudLink");
					StatManager.getInstance().logKey(332);
					CloudManager.getInstance().disconnect(false);
				} else if (TextUtils.equals("tag_begin_cloud", tag)) {
					StatManager.getInstance().logKey(331);
					Context appContext = LauncherApp.getInstance();
					Intent intent = new Intent(appContext, CaptureActivity.class);

					// FLAG_ACTIVITY_NEW_TASK is required because the
					// activity is started from the application context, not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						appContext.startActivity(intent);
					} catch (Exception e) {
						QRomLog.e("SettingCloudInfoView", e.getMessage());
					}
				}

				finishActivity();
			} else if (view.getId() == R.id.cloud_info_delete_all) {
				// Delete-all runs the same directory scan as reloadFiles but with mode set to 1.
				deleteFile(QubeFileUtil.getCloudFileDir());
			}

			// Any click other than the "more" icon closes the panel, including delete-all and taps
			// on the background.
			hidePanel();
		}
	}

	private void finishActivity() {
		// Requires the view's context to be an Activity; the cast throws otherwise.
		Activity activity = (Activity) getContext();
		if (activity != null) {
			activity.finish();
		}
	}

	private void hidePanel() {
		if (panel != null) {
			panel.setVisibility(View.GONE);
		}
	}

	private void showPanel() {
		if (panel != null) {
			panel.setVisibility(View.VISIBLE);
		}
	}

	// Reloads the file list when the SD card is mounted or unmounted.
	class SdcardChangeReceiver extends BroadcastReceiver {
		final SettingCloudInfoView cloudView;

		SdcardChangeReceiver(SettingCloudInfoView cloud) {
			this.cloudView = cloud;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			QRomLog.a(9, "SettingCloudInfoView", "SdcardChangeReceiver->onReceive() action = " + action);

			// Only mount and unmount trigger a reload; eject, removed and bad-removal broadcasts
			// are logged and otherwise ignored.
			if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
				this.cloudView.reloadFiles();
			} else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
				this.cloudView.reloadFiles();
			} 
		}
	}

	@Override
	public final void onFilesChanged() {
		reloadFiles();
	}

	@Override
	public final void onDisconnected() {
		finishActivity();
	}

	/**
	 * Builds the scan parameters from the given root, the shared filter and comparator, and mode
	 * 1, then runs a new task, since a task instance executes once.
	 */
	private void deleteFile(File file) {
		FileTaskParams params = new FileTaskParams(this);
		params.file = file;
		params.filter = fileFilter;
		params.comparator = fileComparator;
		params.mode = 1;
		new FileScanTask(this).execute(new FileTaskParams[] { params });
	}

	/**
	 * Same parameters as deleteFile except mode, which keeps whatever default FileTaskParams sets.
	 */
	final void reloadFiles() {
		FileTaskParams params = new FileTaskParams(this);
		params.file = QubeFileUtil.getCloudFileDir();
		params.filter = fileFilter;
		params.comparator = fileComparator;
		new FileScanTask(this).execute(new FileTaskParams[] { params });
	}

	/**
	 * The OK button gets a DeleteAllListener holding the given files and the dialog; the cancel
	 * button gets a null listener.
	 */
	void showDeleteAllDialog(final File[] files) {
		QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(getContext(), 133);
		dialog.setTitle(R.string.delete);
		dialog.setMessage(R.string.cloud_info_all_files_dlelte_tip);
		dialog.setButtons(android.R.string.ok, new int[] { android.R.string.cancel });
		dialog.setButtonListeners(new DeleteAllListener(this, files, dialog), new View.OnClickListener[] { null });
		dialog.show();
	}

	private void showDeleteDialog(File file) {
		QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(getContext(), 133);
		dialog.setTitle(R.string.delete);
		dialog.setMessage(R.string.cloud_info_file_dlelte_tip);
		dialog.setButtons(android.R.string.ok, new int[] { android.R.string.cancel });
		dialog.setButtonListeners(new DeleteFileListener(this, file, dialog), new View.OnClickListener[] { null });
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position, long id) {
		hidePanel();
		// Storage is checked before the adapter is asked for a file, so nothing is opened while
		// the card is missing.
		if (!QubeFileUtil.isSdCardMounted()) {
			Toast.makeText(LauncherApp.getInstance(), R.string.error_code_sdcard, Toast.LENGTH_SHORT).show();
			return;
		}

		File file = fileAdapter.a(position);
		String path = file.getAbsolutePath();
		// The path is split at its last '/', e.g. "/sdcard/cloud/a.txt" becomes directory
		// "/sdcard/cloud" and name "a.txt".
		QubeFileUtil.openFileWithViewer(getContext(), path.substring(0, path.lastIndexOf("/")), file.getName());
	}

	@Override
	public boolean onItemLongClick(AdapterView adapter, View view, int position, long id) {
		hidePanel();
		if (!QubeFileUtil.isSdCardMounted()) {
			Toast.makeText(LauncherApp.getInstance(), R.string.error_code_sdcard, Toast.LENGTH_SHORT).show();
			// Returning false leaves the long press unconsumed when storage is missing; true below
			// marks it handled once the dialog is shown.
			return false;
		} 

		showDeleteDialog(fileAdapter.a(position));
		return true;
	}
}
