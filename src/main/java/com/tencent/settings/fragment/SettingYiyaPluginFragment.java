/*
 * Builds and drives the Yiya plugin settings screen. onCreateView builds one row per settingItems
 * entry, starts LoadScanStateTask, and registers two broadcast receivers that onDestroyView
 * unregisters. Clicks reach onClick, which identifies the row by its String view tag, flips the
 * matching state, stores it through SettingsManager or YiyaConfigManager, updates the row's switch
 * and records a statistic. The boolean fields hold shared screen state; refreshTtsRow and
 * refreshAsrRow use them to show either a download row or a switch row for each engine.
 * onSettingsChange and run feed outside changes back into those rows, and the list rows open
 * sub-fragments.
 */
package com.tencent.settings.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.utils.QubeLog;
import com.tencent.settings.SettingItem;
import com.tencent.settings.SettingItemViewFactory;
import com.tencent.settings.SettingValueParser;
import com.tencent.settings.SettingsManager;
import com.tencent.yiya.util.YiyaDateFormatter;
import com.tencent.yiya.manager.YiyaAsrManager;
import com.tencent.yiya.manager.YiyaConfigManager;
import com.tencent.yiya.manager.YiyaStatRecorder;
import com.tencent.yiya.manager.YiyaTtsManager;

import java.io.File;

public class SettingYiyaPluginFragment extends BaseSettingFragment implements View.OnClickListener, Runnable {

    /**
     * Each key below is compared against a clicked view's String tag in onClick and passed to
     * findViewWithTag to locate a row, so renaming one changes which row is found.
     */
    private final String pluginKey = "key_yiya_plugin";

    private final String asrDownloadKey = "key_yiya_asr_download";
    private final String asrSwitchKey = "key_yiya_asr_switch";
    private final String ttsDownloadKey = "key_yiya_tts_download";
    private final String ttsSwitchKey = "key_yiya_tts_switch";
    private final String autoRecordKey = "key_yiya_auto_record";

    private final String musicLocalPriorityKey = "key_yiya_music_local_priority";
    private final String musicScanKey = "key_yiya_music_scan";

    private final String alarmListKey = "key_yiya_alarm_list";
    private final String secretWordListKey = "key_yiya_secret_word_list";

    // 上次扫描日期文字控件的 tag
    private final String localScanDateKey = "key_yiya_local_scan_date";

    /**
     * Rows are added to the screen in this array order, and hideYiyaItems walks this same array,
     * so every entry except the plugin row is hidden when the plugin is turned off.
     */
    private SettingItem[] settingItems = new SettingItem[]{
            // 伊芽
            new SettingItem(pluginKey, 1, -2, R.string.setting_yiya_plugin, R.string.setting_yiya_plugin_summary, R.drawable.launcher_setting_item_bg_all),
            // 语音识别
            new SettingItem(asrDownloadKey, -1, -1, R.string.setting_yiya_asr_text, R.string.setting_yiya_asr_summary, R.drawable.launcher_setting_item_bg_all),
            new SettingItem(asrSwitchKey, 1, -1, R.string.yiya_asr_switch_title, R.string.yiya_asr_switch_summary, R.drawable.launcher_setting_item_bg_all),
            // 语音对话
            new SettingItem(ttsDownloadKey, -1, -1, R.string.yiya_voice_download_title, R.string.yiya_voice_download_summary, R.drawable.launcher_setting_item_bg_all),
            new SettingItem(ttsSwitchKey, 1, -1, R.string.yiya_voice_setting_title, R.string.yiya_voice_setting_summary, R.drawable.launcher_setting_item_bg_all),
            new SettingItem(autoRecordKey, 1, -1, R.string.yiya_auto_record_setting_title, -1, R.drawable.launcher_setting_item_bg_all),
            // 音乐
            new SettingItem(musicLocalPriorityKey, 1, R.string.yiya_music_setting, R.string.yiya_music_setting_title, -1, R.drawable.launcher_setting_item_bg_top),
            new SettingItem(musicScanKey, -1, R.string.yiya_setting_local_media_scan, R.drawable.launcher_setting_item_bg_bottom),
            // 列表
            new SettingItem(alarmListKey, 2, R.string.yiya_setting_list_title, R.string.yiya_setting_alarm_list, -1, R.drawable.launcher_setting_item_bg_top),
            new SettingItem(secretWordListKey, 2, R.string.yiya_setting_secret_word_list, R.drawable.launcher_setting_item_bg_bottom),
    };

    // 伊芽插件总开关。持久化键 "yiya_plugin"
    boolean pluginEnabled;

    boolean musicLocalPriorityOn;

    // TTS / ASR 的可用性、开关与下载状态
    boolean ttsAvailable;
    /**
     * ttsAvailable picks the switch row over the download row in refreshTtsRow, ttsSwitchOn sets
     * that switch, and ttsDownloading keeps the download row disabled while true.
     */
    boolean ttsSwitchOn;
    boolean ttsDownloading;

    /**
     * Same roles as the TTS fields, read by refreshAsrRow.
     */
    boolean asrAvailable;
    boolean asrSwitchOn;
    boolean asrDownloading;

    // 自动录音开关。持久化键 "auto_record_switch"
    boolean autoRecordOn;

    String localScanDate;

    /**
     * Released with the activity context in onDestroyView.
     */
    private YiyaStatRecorder statRecorder = new YiyaStatRecorder();

    /**
     * Registered in onCreateView and unregistered in onDestroyView; the KitKat-and-later scan path
     * in onClick also calls its onReceive directly.
     */
    private final BroadcastReceiver mediaScanReceiver = new MediaScanFinishedReceiver(this);

    private final BroadcastReceiver packageReceiver = new PackageChangedReceiver(this);

    /**
     * Inflates the screen, wires the back arrow and rows, starts loading scan state, and registers
     * both receivers; the elapsed time is logged at debug level.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long t0 = System.currentTimeMillis();
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.setting_main_fragment_view, container, false);

        int drawablePadding = getResources().getDimensionPixelSize(R.dimen.launcher_setting_title_drawablepadding);
        TextView titleText = (TextView) rootView.findViewById(R.id.setting_main_title_text);
        titleText.setText(getString(R.string.setting_yiya_plugin_title));
        titleText.setCompoundDrawablePadding(drawablePadding);
        Drawable icon = getResources().getDrawable(R.drawable.base_setting_back_arrow_btn_bg);
        titleText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        titleText.setOnClickListener(new BackClickListener4(this));
        addSettingItems((LinearLayout) rootView.findViewById(R.id.setting_main_root));
        // Runs asynchronously, so the fields it fills may not be set yet when this method returns.
        new LoadScanStateTask(this).execute(new Void[0]);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        // An IntentFilter without a data scheme does not match intents that carry data, and the
        // scanner-finished broadcast carries a file: URI, so the scheme is required.
        filter.addDataScheme("file");
        getActivity().registerReceiver(this.mediaScanReceiver, filter);
        IntentFilter pkgFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        pkgFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        pkgFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package add, remove and change broadcasts carry a package: URI, so this scheme is needed
        // for them to match.
        pkgFilter.addDataScheme("package");
        getActivity().registerReceiver(this.packageReceiver, pkgFilter);

        QubeLog.debug(getClass().getSimpleName(), "onCreateView spend " + (System.currentTimeMillis() - t0) + "ms");
        return rootView;
    }

    /**
     * Receivers are unregistered from the activity they were registered on; calling this without a
     * matching registration in onCreateView would throw.
     */
    @Override
    public void onDestroyView() {
        Context context = getActivity();
        context.unregisterReceiver(this.mediaScanReceiver);
        context.unregisterReceiver(this.packageReceiver);
        statRecorder.release(context);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        SettingsManager sm = getSettingsManager();
        String tag = (String) view.getTag();
        // Clicks on untagged views, rapid repeat clicks, or clicks that arrive while no
        // SettingsManager is available are ignored.
        if (tag == null || isRapidClick() || sm == null) {
            return;
        }

        if (pluginKey.equals(tag)) {
            // 伊芽
            pluginEnabled = !sm.yiyaModule.getBoolean("yiya_plugin", true);
            sm.yiyaModule.putBoolean("yiya_plugin", pluginEnabled);
            switchFor(pluginKey).setChecked(pluginEnabled);
            if (pluginEnabled) {
                showYiyaItems();
            } else {
                hideYiyaItems();
            }
            // The recorded code follows the new state: 34 when the plugin is turned on, 35 when it
            // is turned off.
            int behavior = pluginEnabled ? 34 : 35;
            statRecorder.record(behavior);
        } else if (asrDownloadKey.equals(tag)) {
            // Any existing model file is deleted before a new download starts.
            File f = YiyaAsrManager.getModelFile();
            if (f != null) {
                QubeFileUtil.deleteFilePath(f.getAbsolutePath());
            }
            boolean ok = YiyaAsrManager.startDownload(getActivity(), this, null);
            // The row is disabled and the statistic recorded only when startDownload returns true;
            // on false the row stays clickable.
            if (ok) {
                setAsrDownloadEnabled(false);
                statRecorder.record(45);
            }
        } else if (asrSwitchKey.equals(tag)) {
            LauncherApp.getInstance().getYiyaConfigManager();
            // Toggles the in-memory field and stores it as 1 or 0, so a field that is out of sync
            // with the stored value gives the wrong toggle.
            boolean flag = !asrSwitchOn;
            asrSwitchOn = flag;
            YiyaConfigManager.setAsrSwitch(flag ? 1 : 0);
            switchFor(asrSwitchKey).setChecked(asrSwitchOn);
            statRecorder.record(asrSwitchOn ? 47 : 49);
        } else if (ttsDownloadKey.equals(tag)) {
            // When checkAvailable returns false the click has no visible effect: the row stays
            // enabled and nothing is recorded.
            if (!YiyaTtsManager.checkAvailable(getActivity())) {
                return;
            }
            setTtsDownloadEnabled(false);
            statRecorder.record(3);
            // Stores a remind marker under "yiya_tts_last_remind" on the config manager.
            LauncherApp.getInstance().getYiyaConfigManager().markRemindShown("yiya_tts_last_remind");
        } else if (ttsSwitchKey.equals(tag)) {
            LauncherApp.getInstance().getYiyaConfigManager();
            boolean flag = !ttsSwitchOn;
            ttsSwitchOn = flag;
            YiyaConfigManager.setTtsSwitch(flag ? 1 : 0);
            switchFor(ttsSwitchKey).setChecked(ttsSwitchOn);
            statRecorder.record(ttsSwitchOn ? 6 : 8);
        } else if (autoRecordKey.equals(tag)) {
            // Unlike the plugin switch, this toggles the field rather than the stored value, and
            // it is stored under launcherModule, not yiyaModule.
            autoRecordOn = !autoRecordOn;
            sm.launcherModule.putBoolean("auto_record_switch", autoRecordOn);
            switchFor(autoRecordKey).setChecked(autoRecordOn);
        } else if (musicLocalPriorityKey.equals(tag)) {
            // Reads the stored value, not a field, so musicLocalPriorityOn is left unchanged by
            // this click.
            boolean state = !sm.yiyaModule.getBoolean("music_local_priority");
            sm.yiyaModule.putBoolean("music_local_priority", state);
            switchFor(musicLocalPriorityKey).setChecked(state);
        } else if (musicScanKey.equals(tag)) {
            if (QubeFileUtil.isSdCardMounted()) {
                // Passing false disables the scan row and shows the scanning label; nothing in
                // this method enables it again.
                setScanning(false);
                final File file = QubeFileUtil.getSdcardRoot();
                final Activity ctx = getActivity();
                // Before 4.4, announcing the media root as mounted prompts a rescan. From 4.4 on only
                // the system may send MEDIA_MOUNTED, so the root is scanned through
                // MediaScannerConnection and its end passed on. The end arrives as
                // ACTION_MEDIA_SCANNER_FINISHED, which mediaScanReceiver listens for.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file)));
                } else {
                    MediaScannerConnection.scanFile(ctx, new String[] { file.getPath() }, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    // The completion is handed to the UI thread before the
                                    // receiver is called, and isAdded skips that hand-off once the
                                    // fragment is no longer attached to its activity.
                                    ctx.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isAdded()) {
                                                mediaScanReceiver.onReceive(ctx, new Intent(
                                                        Intent.ACTION_MEDIA_SCANNER_FINISHED, Uri.fromFile(file)));
                                            }
                                        }
                                    });
                                }
                            });
                }

                // 用户扫描sdcard后，主动开启本地曲库开关，自动切换。记录上次扫描时间到缓存中
                sm.yiyaModule.putBoolean("music_local_priority", true);
                switchFor(musicLocalPriorityKey).setChecked(true);
                // The previous scan date is hidden; the new date is stored but not displayed here.
                TextView scanTime = (TextView) rootView.findViewWithTag(localScanDateKey);
                if (scanTime != null) {
                    scanTime.setVisibility(8);
                }
                // The stored text is the current date as formatted by YiyaDateFormatter followed
                // by the scan-time suffix string.
                StringBuilder sb = new StringBuilder(YiyaDateFormatter.formatNow());
                sb.append(getResources().getString(R.string.yiya_setting_music_scan_time_suffix));
                SettingsManager mgr = getSettingsManager();
                mgr.launcherModule.putString("local_scan_date", sb.toString());
            } else {
                // Without a mounted SD card nothing is scanned or stored; only a short toast
                // appears.
                Toast.makeText(getActivity(), R.string.yiya_setting_music_scan_no_sdcard_tips, Toast.LENGTH_SHORT).show();
            }
        } else if (alarmListKey.equals(tag)) {
            StatManager.getInstance().logKey(36);
            openSubFragment(alarmListKey);
        } else if (secretWordListKey.equals(tag)) {
            openSubFragment(secretWordListKey);
        }

    }

    /**
     * Applies a switch change made elsewhere; calls with an empty package name or key are ignored,
     * and any other key than the two below does nothing.
     */
    @Override
    public void onSettingsChange(String packageName, String key, String value) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(key)) {
            return;
        }

        if ("tts_switch".equals(key)) {
            // The value counts as on only when it parses to exactly 1, so "1" turns the switch on
            // and "0" turns it off.
            boolean state = SettingValueParser.parseInt(value) == 1;
            ttsSwitchOn = state;
            if (state) {
                // Availability is rechecked only when the switch turns on, and the rows are
                // redrawn only while the plugin is enabled, so hidden rows stay hidden.
                ttsAvailable = YiyaTtsManager.isReady();
                if (pluginEnabled) {
                    refreshTtsRow();
                }
            } else {
                // Turning TTS off re-enables the download row but does not change which row is
                // shown.
                setTtsDownloadEnabled(true);
            }

        } else if ("asr_switch".equals(key)) {
            boolean state = SettingValueParser.parseInt(value) == 1;
            asrSwitchOn = state;
            // Re-enables the ASR download row whatever the new state is.
            setAsrDownloadEnabled(true);
        }
    }


    /**
     * Repeats the steps onClick takes after a successful ASR download start: disables the download
     * row and records code 45.
     */
    @Override
    public void run() {
        setAsrDownloadEnabled(false);
        statRecorder.record(45);
    }

    private void addSettingItems(ViewGroup root) {
        for (int i = 0; i < settingItems.length; i++) {
            // The factory is initialised again before each row is created; rows for which
            // createView returns null are left out.
            SettingItemViewFactory.init();
            View v = SettingItemViewFactory.createView(getActivity(), settingItems[i], this);
            if (v != null) {
                root.addView(v);
            }
        }
    }

    // 显示上次扫描日期，首次调用时创建该文字控件
    private void showScanDate(String txt) {
        TextView scanTime = (TextView) rootView.findViewWithTag(localScanDateKey);
        if (scanTime == null) {
            Resources res = getResources();
            scanTime = new TextView(getActivity());
            scanTime.setTextColor(res.getColor(R.color.yiya_movie_list_score_txt_color));
            scanTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.yiya_setting_scan_time_txt_size));
            scanTime.setTag(localScanDateKey);
            scanTime.setPadding(0, 0, res.getDimensionPixelSize(R.dimen.yiya_setting_scan_time_txt_margin_right), 0);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(11);
            params.addRule(15);
            ViewGroup rl = (ViewGroup) rootView.findViewWithTag(musicScanKey).findViewById(R.id.setting_main_item);
            rl.addView(scanTime, params);
        }
        scanTime.setVisibility(0);
        scanTime.setText(txt);
    }

    // 把扫描按钮置为可点击的扫描状态或'正在扫描'状态
    private void setScanning(boolean isScanning) {
        // The inner item of the scan row is enabled when the argument is true and disabled when
        // false, and its label switches between the scan and scanning strings to match.
        ViewGroup ll = (ViewGroup) rootView.findViewWithTag(musicScanKey).findViewById(R.id.setting_main_item);
        TextView txt = (TextView) ll.findViewById(R.id.setting_main_item_txt);
        ll.setEnabled(isScanning);
        txt.setText(isScanning ? R.string.yiya_setting_local_media_scan : R.string.yiya_setting_local_media_scanning);
    }

    /**
     * TTS and ASR rows go through their refresh methods so only one row of each pair appears; the
     * remaining rows are shown directly.
     */
    private void showYiyaItems() {
        refreshTtsRow();
        refreshAsrRow();
        switchFor(autoRecordKey).setChecked(autoRecordOn);
        ((ViewGroup) rootView.findViewWithTag(musicLocalPriorityKey).getParent().getParent()).setVisibility(0);
        ((ViewGroup) rootView.findViewWithTag(musicScanKey).getParent().getParent()).setVisibility(0);
        ((ViewGroup) rootView.findViewWithTag(alarmListKey).getParent().getParent()).setVisibility(0);
        ((ViewGroup) rootView.findViewWithTag(secretWordListKey).getParent().getParent()).setVisibility(0);
        ((ViewGroup) rootView.findViewWithTag(autoRecordKey).getParent().getParent()).setVisibility(0);
    }

    /**
     * Hides the grandparent of every tagged row except the plugin switch, including both TTS and
     * ASR rows.
     */
    final void hideYiyaItems() {
        for (int i = 0; i < settingItems.length; i++) {
            String key = settingItems[i].key;
            if (!pluginKey.equals(key)) {
                ((ViewGroup) rootView.findViewWithTag(key).getParent().getParent()).setVisibility(View.GONE);
            }
        }
    }

    /**
     * With TTS available, the download row is hidden and the switch shown with ttsSwitchOn;
     * otherwise the download row is shown and enabled only when no download is running.
     */
    final void refreshTtsRow() {
        ViewGroup download = (ViewGroup) rootView.findViewWithTag(ttsDownloadKey).getParent().getParent();
        ViewGroup tts = (ViewGroup) rootView.findViewWithTag(ttsSwitchKey).getParent().getParent();

        if (ttsAvailable) {
            download.setVisibility(View.GONE);
            tts.setVisibility(View.VISIBLE);
            switchFor(ttsSwitchKey).setChecked(ttsSwitchOn);
        } else {
            download.setVisibility(View.VISIBLE);
            tts.setVisibility(View.GONE);
            setTtsDownloadEnabled(!ttsDownloading);
        }
    }

    /**
     * Mirrors refreshTtsRow for ASR using the asr fields.
     */
    final void refreshAsrRow() {
        ViewGroup download = (ViewGroup) rootView.findViewWithTag(asrDownloadKey).getParent().getParent();
        ViewGroup asr = (ViewGroup) rootView.findViewWithTag(asrSwitchKey).getParent().getParent();

        if (asrAvailable) {
            download.setVisibility(View.GONE);
            asr.setVisibility(View.VISIBLE);
            switchFor(asrSwitchKey).setChecked(asrSwitchOn);
        } else {
            download.setVisibility(View.VISIBLE);
            asr.setVisibility(View.GONE);
            setAsrDownloadEnabled(!asrDownloading);
        }
    }

    /**
     * Only the inner item is disabled, and its label becomes the downloading string while
     * disabled.
     */
    private void setAsrDownloadEnabled(boolean enabled) {
        View ll = rootView.findViewWithTag(asrDownloadKey).findViewById(R.id.setting_main_item);
        TextView txt = (TextView) ll.findViewById(R.id.setting_main_item_txt);
        ll.setEnabled(enabled);
        txt.setText(enabled ? R.string.setting_yiya_asr_text : R.string.download_asr_downloading);
    }

    private void setTtsDownloadEnabled(boolean enabled) {
        View ll = rootView.findViewWithTag(ttsDownloadKey).findViewById(R.id.setting_main_item);
        TextView txt = (TextView) ll.findViewById(R.id.setting_main_item_txt);
        ll.setEnabled(enabled);
        txt.setText(enabled ? R.string.yiya_voice_download_title : R.string.download_tts_downloading);
    }

    /**
     * Opens the mapped fragment with four transition animations; a key with no mapping shows a
     * toast naming the key instead.
     */
    private void openSubFragment(String key) {
        String target = fragmentKeyFor(key);
        if (target != null) {
            getFragmentHost().openSettingFragmentWithAnimation(
                    target,
                    R.anim.launcher_setting_second_enter,
                    R.anim.launcher_setting_first_exit,
                    R.anim.launcher_setting_first_enter,
                    R.anim.launcher_setting_second_exit);
        } else {
            Context context = getActivity();
            Toast.makeText(context, key + " 对应 fragment key 未配置", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The literals match alarmListKey and secretWordListKey; any other key, including null, yields
     * null, so a renamed key must be changed here too.
     */
    private static String fragmentKeyFor(String settingKey) {
        if ("key_yiya_alarm_list".equals(settingKey)) {
            return "yiya_alarm_fragment";
        }
        if ("key_yiya_secret_word_list".equals(settingKey)) {
            return "yiya_secret_word_list_fragment";
        }
        return null;
    }

}
