/*
 * Builds a hidden scrolling column in the constructor that loadTheme then fills with one theme's
 * data before revealing it, or for installed themes hands off to a posted ThemeDetailShowIconTask.
 * Taps on the main button go through onButtonClick, which starts, resumes or offers to cancel a
 * download, or runs a ThemeApplyTask, using the shared state field (4, 5, 6) alongside the theme's
 * status. Download snapshots arrive in onTaskStateChanged and are forwarded as handler messages (0
 * for progress, 1 to 5 for failures) to DetailMessageHandler on the handler's looper. Applying
 * shows a non-dismissible dialog whose end is message 6, sent either by a 30 s timeout or at once
 * by the launcher's result broadcast. The download listener and the result receiver are tied to
 * attach and detach, so loadTheme has to run before the frame is attached.
 */
package com.tencent.qlauncher.theme.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.appstore.ui.AppDownloadButton;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.controller.ThemeDataWorker;
import com.tencent.qlauncher.theme.core.ThemeConfig;
import com.tencent.qlauncher.theme.core.ThemeImageLoader;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.theme.download.IconDownloadTask;
import com.tencent.qlauncher.theme.download.ThemeDownloadManager;
import com.tencent.qlauncher.theme.download.ThemeTaskListener;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.memory.CacheableDrawableWorker;
import com.tencent.qube.memory.ImageRequest;
import com.tencent.settings.fragment.BaseSettingActivity;
import com.tencent.settings.v2.SettingHeaderView;

import java.util.List;

/**
 * The detail screen of one theme (ThemeDetailActivity): its previews in a pager, author and
 * summary, the HD icon entry and one button that downloads the theme (progress shown on it, a tap
 * while downloading asks to cancel) or applies it. An installed theme other than the default and
 * the used one can be deleted.
 */
public class ThemeDetailFrame extends FrameLayout implements ThemeTaskListener, View.OnClickListener {

    /**
     * Asks the launcher to apply a theme: extra "apply_theme_id" (int), and "test_theme" 1 for the
     * test theme.
     */
    public static final String ACTION_APPLY_THEME = "com.tencent.qlauncher.action.APPLY_THEME";

    /**
     * Sent by the launcher after a theme was applied: "apply_theme_result" (boolean) and
     * "apply_theme_Id" (int).
     */
    public static final String ACTION_APPLY_THEME_RESULT = "com.tencent.qlauncher.action.APPLY_THEME_RESULT";

    /** How long the apply dialog waits for the launcher's result (message 6). */
    private static final long APPLY_TIMEOUT = 30000L;

    /** Button states: 4 idle, 5 downloading, 6 resume the failed download on the next message 0. */
    int state = 4;

    /**
     * Null until loadTheme finds a theme; a finished download replaces it with the installed
     * record of the same id.
     */
    ThemeInfo themeInfo;
    long lastClickTime;
    View contentView;
    View iconView;
    AppDownloadButton applyButton;
    /**
     * Non-null while an apply is under way; onButtonClick starts a new ThemeApplyTask only when
     * this is null, so repeated taps do not start a second one.
     */
    ThemeApplyTask applyTask;
    final BaseSettingActivity hostActivity;

    /**
     * A Handler built with only a callback uses the looper of the thread that creates the frame,
     * so download messages and the apply timeout are handled there by DetailMessageHandler.
     */
    private final Handler handler = new Handler(new DetailMessageHandler(this));
    private final SettingHeaderView header;
    private final ThemeDetailPagedView previewPager;
    private final TextView infoView;
    private final TextView deleteButton;
    private final ThemeImageLoader imageLoader;
    /**
     * Created on the first apply and reused for later ones.
     */
    private QubeAlertDialogV2 applyingDialog;
    /**
     * Non-null exactly while registered, which keeps attach and detach from registering twice or
     * unregistering nothing.
     */
    private BroadcastReceiver resultReceiver;

    public ThemeDetailFrame(Context context) {
        super(context);
        // Stays null for any other context; the header's back button then does nothing (see
        // onClick).
        hostActivity = context instanceof BaseSettingActivity ? (BaseSettingActivity) context : null;
        setBackgroundResource(R.color.setting_layout_bg);
        int screenWidth = DisplayHelper.getInstance().getScreenWidth();
        int gap = getResources().getDimensionPixelSize(R.dimen.theme_detail_indicator_gap);
        // Previews show at 3/5 of the screen width in the 200 x 355 shape of the thumbnails.
        int pageWidth = screenWidth * 3 / 5;
        // For example, a 1080 px screen gives pageWidth 648 and pageHeight 648 * 355 / 200 = 1150,
        // because integer division drops the .2.
        int pageHeight = pageWidth * 355 / 200;
        imageLoader = new ThemeImageLoader(context,
                CacheableDrawableWorker.getDiskCacheDir(context, "theme", true), pageWidth);
        imageLoader.setScale(0.25f);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        header = new SettingHeaderView(context, context.getString(R.string.setting_beautification_theme));
        header.getBackButton().setOnClickListener(this);
        column.addView(header.getContentView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        previewPager = new ThemeDetailPagedView(context);
        previewPager.setPageSize(pageWidth, pageHeight, gap * 2);
        // The pager row is four gaps taller than a page, which leaves room around the page height.
        column.addView(previewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pageHeight + gap * 4));

        infoView = new TextView(context);
        infoView.setPadding(gap * 2, gap, gap * 2, gap);
        column.addView(infoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        FrameLayout hdRow = new FrameLayout(context);
        TextView hdText = new TextView(context);
        hdText.setText(R.string.show_hd_icon);
        hdText.setPadding(gap * 2, gap, gap * 2, gap);
        hdRow.addView(hdText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        ImageView newFlag = new ImageView(context);
        newFlag.setId(R.id.hdicon_new);
        newFlag.setImageResource(R.drawable.theme_thumbnail_has_upgrade_icon);
        hdRow.addView(newFlag, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        hdRow.setOnClickListener(new IconCompareOpenListener(this));
        // Starts GONE and is kept in iconView; loadTheme and a finished download post
        // ThemeDetailShowIconTask, which receives this frame.
        hdRow.setVisibility(View.GONE);
        iconView = hdRow;
        column.addView(hdRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(gap * 2, gap * 2, gap * 2, gap * 2);
        applyButton = new AppDownloadButton(context);
        applyButton.setGravity(Gravity.CENTER);
        applyButton.setPadding(gap, gap * 2, gap, gap * 2);
        applyButton.setOnClickListener(this);
        // A width of 0 with weight 1 makes the apply button take all the row's width left over
        // beside the wrap-content delete button.
        buttons.addView(applyButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        deleteButton = new TextView(context);
        deleteButton.setText(R.string.delete);
        deleteButton.setGravity(Gravity.CENTER);
        deleteButton.setPadding(gap * 2, gap * 2, gap * 2, gap * 2);
        deleteButton.setOnClickListener(this);
        buttons.addView(deleteButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        column.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(context);
        scroll.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Stays invisible until loadTheme runs; for installed themes loadTheme does not make it
        // visible itself and posts ThemeDetailShowIconTask instead.
        scroll.setVisibility(View.INVISIBLE);
        contentView = scroll;
        addView(scroll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the theme with that id (installed ones first, then the catalogue's); false when it is
     * known to neither.
     */
    public final boolean loadTheme(int themeId) {
        // The lookup order is the installed theme, then the catalogue's entry (type 1), and only
        // then a default theme built on the spot when the id is the default one, flagged as used
        // if it is the current theme.
        ThemeInfo theme = ThemeDataManager.getInstance().getTheme(themeId);
        if (theme == null) {
            theme = ThemeDataManager.getInstance().getThemeByType(1, themeId);
        }
        if (theme == null && themeId == ThemeConfig.defaultThemeId) {
            theme = ThemeDataWorker.createDefaultTheme(getContext(),
                    ThemeDataWorker.getUsedThemeId(getContext()) == themeId);
        }
        if (theme == null) {
            return false;
        }
        themeInfo = theme;
        header.getTitleView().setText(theme.name);
        StringBuilder info = new StringBuilder();
        if (theme.author != null) {
            info.append(theme.author);
        }
        // The summary is skipped when it equals the author, so the same text is not shown twice;
        // with no author and a summary, the text starts with a line break.
        if (theme.summary != null && !theme.summary.equals(theme.author)) {
            info.append('\n').append(theme.summary);
        }
        infoView.setText(info);
        loadPreviews();
        // A download already running when the screen opens (task states 0 to 2) puts the button
        // into state 5, with the stored fraction scaled to percent, e.g. 0.42 becomes 42, before
        // updateButtons picks the label.
        if (isDownloading(ThemeDownloadManager.getInstance().getThemeStateForType(themeId, (byte) 1))) {
            state = 5;
            updateProgress((int) (ThemeDownloadManager.getInstance().getThemeProgress(themeId, (byte) 1) * 100.0f));
        }
        updateButtons(theme.status);
        // Statuses 1 and 2 mean the theme's files are present (see updateButtons), so they take
        // the HD icon path instead of revealing the content here.
        if (theme.status == 1 || theme.status == 2) {
            post(new ThemeDetailShowIconTask(this));
        } else {
            contentView.setVisibility(View.VISIBLE);
        }
        return true;
    }

    private void loadPreviews() {
        // Clearing first lets loadTheme run again without stacking old previews; a theme without
        // preview URLs leaves the pager empty.
        previewPager.removeAllViews();
        List urls = themeInfo.previewUrls;
        if (urls == null) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            ImageView preview = new ImageView(getContext());
            preview.setScaleType(ImageView.ScaleType.FIT_XY);
            preview.setBackgroundResource(R.drawable.theme_detail_preview_loading_bg);
            previewPager.addView(preview);
            ImageRequest request = new ImageRequest();
            request.url = (String) urls.get(i);
            // The local path goes with each request so the loader can read previews from an
            // installed file as well as fetch the URL.
            request.source = themeInfo.localPath;
            request.config = Bitmap.Config.RGB_565;
            imageLoader.loadImage(request, preview);
        }
    }

    private static boolean isDownloading(byte taskState) {
        // 0, 1 and 2 count as a download in progress; state 4, which onButtonClick treats as
        // failed, does not.
        return taskState == 0 || taskState == 1 || taskState == 2;
    }

    /** Download progress 0..100 on the button. */
    final void updateProgress(int progress) {
        applyButton.setProgress(progress);
    }

    /**
     * Puts the button in the state the theme status asks for: 0 (online only) and 2 (update)
     * download, 1 applies or shows it is applied, other values (unsupported files) disable it.
     */
    final void updateButtons(int status) {
        // Delete is offered only for an installed theme that is neither applied nor the default,
        // and never while downloading. For example, status 2 (update available), not used and idle
        // shows Delete next to "download now".
        boolean used = ThemeDataWorker.getUsedThemeId(getContext()) == themeInfo.themeId;
        boolean installed = status == 1 || status == 2;
        deleteButton.setVisibility(installed && !used && themeInfo.themeId != ThemeConfig.defaultThemeId
                && state != 5 ? View.VISIBLE : View.GONE);
        // State 5 wins over the status, so a theme with files present that is being updated still
        // shows the ongoing label.
        if (state == 5) {
            applyButton.setText(R.string.download_ongoing);
            applyButton.setEnabled(true);
        } else if (status == 0 || status == 2) {
            applyButton.setText(R.string.download_now);
            applyButton.setEnabled(true);
        } else if (status == 1) {
            // Clears any leftover progress bar before showing "apply" or "applied"; the applied
            // theme's button is disabled.
            applyButton.setProgress(0);
            applyButton.setText(used ? R.string.theme_applyed : android.R.string.ok);
            applyButton.setEnabled(!used);
        } else {
            applyButton.setText(R.string.theme_apply_failed);
            applyButton.setEnabled(false);
        }
    }

    /** Back to the idle button of the theme's status. */
    final void showDefaultState() {
        // Used once a download stops or finishes without a new one: state 4, an empty bar, and the
        // label and delete visibility worked out again from the status.
        state = 4;
        updateProgress(0);
        updateButtons(themeInfo.status);
    }

    final void resumeDownload() {
        // State is set before updateButtons so the button shows the ongoing label and the delete
        // button is hidden.
        state = 5;
        ThemeDownloadManager.getInstance().resumeTask(themeInfo.themeId);
        updateButtons(themeInfo.status);
    }

    /** After a cancel or a refused file: nothing downloads, the button offers the download again. */
    final void resetDownload() {
        // Does exactly what showDefaultState does.
        showDefaultState();
    }

    final void showApplyingDialog() {
        if (applyingDialog == null) {
            applyingDialog = QubeAlertDialogV2.create(getContext(), 4, true);
            applyingDialog.setMessage(R.string.theme_applying_msg);
            // The user cannot close it, so it ends only through dismissApplyingDialog; the delayed
            // message 6 bounds the wait.
            applyingDialog.setDismissible(false);
        }
        applyingDialog.show();
        // Removing first means a second show restarts one 30 s timer rather than queueing two
        // timeouts.
        handler.removeMessages(6);
        handler.sendEmptyMessageDelayed(6, APPLY_TIMEOUT);
    }

    final void dismissApplyingDialog() {
        // The pending timeout is removed as well, so a late message 6 cannot arrive after the
        // dialog has been closed.
        handler.removeMessages(6);
        if (applyingDialog != null) {
            applyingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == header.getBackButton()) {
            if (hostActivity != null) {
                hostActivity.finishWithAnimation();
            }
        } else if (view == deleteButton) {
            // Delete always asks first; the confirm listener gets both this frame and the dialog,
            // and the cancel button only closes it.
            QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(getContext(), 133, true);
            dialog.setTitle(R.string.info);
            dialog.setMessage(R.string.download_delete_confirm_message);
            dialog.setButtons(R.string.delete, R.string.cancel);
            dialog.setButtonListeners(new ThemeConfirmListener(this, dialog), new DismissListener(dialog));
            dialog.show();
        } else if (view == applyButton) {
            onButtonClick();
        }
    }

    private void onButtonClick() {
        if (state == 5) {
            // A tap while downloading does not stop anything at once; the confirm button of this
            // dialog goes to ConfirmDialogClickListener.
            QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(getContext(), 133, true);
            dialog.setTitle(R.string.info);
            dialog.setMessage(R.string.download_pause);
            dialog.setButtons(android.R.string.ok, R.string.cancel);
            dialog.setButtonListeners(new ConfirmDialogClickListener(this, dialog), new DismissListener(dialog));
            dialog.show();
        } else if (themeInfo.status == 0 || themeInfo.status == 2) {
            if (ThemeDownloadManager.getInstance().getThemeStateForType(themeInfo.themeId, (byte) 1) == 4) {
                // a failed download kept its files: continue it
                state = 6;
                // The resume is not done inside the click but on the handler's turn, where message
                // 0 finds state 6.
                handler.sendEmptyMessage(0);
            } else if (ThemeDownloadManager.getInstance().startTask(themeInfo)) {
                state = 5;
                updateProgress(0);
                updateButtons(themeInfo.status);
            }
        } else if (themeInfo.status == 1 && applyTask == null) {
            applyTask = new ThemeApplyTask(this);
            applyTask.execute(new Void[0]);
        }
    }

    /** Download snapshots of this theme, on the download worker's thread. */
    @Override
    public void onTaskStateChanged(int themeId, IconDownloadTask result) {
        // Snapshots of other themes, or any that arrive before loadTheme, are ignored.
        if (themeInfo == null || themeId != themeInfo.themeId) {
            return;
        }
        // The fraction is truncated to a whole percent, e.g. 0.375 gives 37.
        int progress = (int) (result.progress * 100.0f);
        switch (result.status) {
            case 1:
            case 2:
                // Statuses 1 and 2 are progress: message 0 carries the percent in arg1.
                state = 5;
                handler.sendMessage(handler.obtainMessage(0, progress, 0));
                break;
            case 3: {
                // Re-reading the installed record picks up its new status; if it is not there yet,
                // the old info is kept.
                ThemeInfo installed = ThemeDataManager.getInstance().getTheme(themeId);
                if (installed != null) {
                    themeInfo = installed;
                }
                state = 4;
                // The bar is forced to 100 with state 4 already set.
                handler.sendMessage(handler.obtainMessage(0, 100, 0));
                post(new ThemeDetailShowIconTask(this));
                break;
            }
            case 4: {
                state = 4;
                int what;
                // Error codes map to message kinds: 7 to 5, 8 to 3, 2 to 4, 4 and 5 to 1, and
                // anything else to 2. For example, errCode 5 sends message 1 with the percent
                // reached in arg1 and errorDetail as obj.
                switch (result.errCode) {
                    case 7:
                        what = 5;
                        break;
                    case 8:
                        what = 3;
                        break;
                    case 2:
                        what = 4;
                        break;
                    case 4:
                    case 5:
                        what = 1;
                        break;
                    default:
                        what = 2;
                        break;
                }
                handler.sendMessage(handler.obtainMessage(what, progress, 0, result.errorDetail));
                // The refresh is posted to the view's queue alongside the handler message.
                post(new ThemeDetailRefreshTask(this));
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (themeInfo != null) {
            // Registered only if loadTheme already ran; a theme loaded after attaching gets no
            // download snapshots on this frame until it is attached again.
            ThemeDownloadManager.getInstance().addListener(themeInfo.themeId, (byte) 1, this);
        }
        // Registered once per attach; the null check stops a second registration.
        if (resultReceiver == null) {
            resultReceiver = new ApplyResultReceiver(this);
            getContext().registerReceiver(resultReceiver, new IntentFilter(ACTION_APPLY_THEME_RESULT));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (themeInfo != null) {
            // Removed under the same id it was added with, which survives the swap of themeInfo on
            // a finished download because the id is the same.
            ThemeDownloadManager.getInstance().removeListener(themeInfo.themeId, (byte) 1, this);
        }
        if (resultReceiver != null) {
            getContext().unregisterReceiver(resultReceiver);
            // Reset so that the next attach registers again.
            resultReceiver = null;
        }
        // Closing the dialog here also drops the pending timeout, so no message 6 runs for a frame
        // that is gone.
        dismissApplyingDialog();
    }

    /** The launcher's result of an apply ends the wait at once (message 6). */
    private static final class ApplyResultReceiver extends BroadcastReceiver {
        private final ThemeDetailFrame frame;

        ApplyResultReceiver(ThemeDetailFrame frame) {
            this.frame = frame;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // It acts only while a timeout is pending, so results arriving when no apply is
            // awaited, or marked with the ignore extra, do nothing. Replacing the delayed message
            // with an immediate one runs the same handling as a timeout, only now.
            if (!intent.getBooleanExtra("apply_theme_result_ignore", false) && frame.handler.hasMessages(6)) {
                frame.handler.removeMessages(6);
                frame.handler.sendEmptyMessage(6);
            }
        }
    }

    /**
     * The negative button of both confirm dialogs: it only closes the dialog.
     */
    private static final class DismissListener implements View.OnClickListener {
        private final QubeAlertDialogV2 dialog;

        DismissListener(QubeAlertDialogV2 dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
