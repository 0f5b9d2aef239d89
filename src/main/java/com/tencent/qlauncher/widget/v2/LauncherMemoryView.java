package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.ViewConfiguration;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.db.LauncherFunctionDataHelper;
import com.tencent.qlauncher.home.MemoryWhiteListAdapter;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.settings.SettingsManager;

import java.util.List;

/**
 * The memory-clean icon: a vessel filled to the share of memory in use. startClean kills the
 * background processes not on the white list (MemoryScanTask) while the liquid sways, then the
 * level settles at the new use and a toast tells how much was freed.
 */
public class LauncherMemoryView extends LauncherIconView {

    /** 1 while a clean is asked for: MemoryCleanRunnable then cleans; otherwise it only stops. */
    static int cleanMode;

    final MemoryCircleDrawable cleanAnimator;

    /** Share of memory in use, 0..1, as last read. */
    float memoryRatio;

    private boolean cleaning;

    private final Rect drawableBounds = new Rect();

    private long lastTapTime;

    public LauncherMemoryView(Context context) {
        super(context);
        cleanAnimator = new MemoryCircleDrawable(context, theme);
        cleanAnimator.setListener(new MemoryViewCallback(this));
        refresh();
    }

    /** Reads the memory use again and shows it. */
    public final void refresh() {
        memoryRatio = LauncherUtils.getMemoryUsage(getContext());
        cleanAnimator.refreshLevel();
        invalidate();
    }

    /** A tap: cleans unless a clean is already running; a second tap right after it opens the white list. */
    public final void startClean() {
        long now = SystemClock.uptimeMillis();
        if (now - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
            lastTapTime = 0;
            showWhiteListDialog();
            return;
        }
        lastTapTime = now;
        if (cleaning || !cleanAnimator.isReady()) {
            return;
        }
        setCleaning(true);
        memoryRatio = LauncherUtils.getMemoryUsage(getContext());
        cleanMode = 1;
        post(new MemoryRefreshRunnable(this));
        post(new MemoryCleanRunnable(this));
    }

    /** The scan has killed what it may; ratio is the memory use after it. */
    final void onCleanFinished(float ratio) {
        memoryRatio = ratio;
        // the swaying liquid settles at the new level; its end calls MemoryViewCallback
        cleanAnimator.setLevel(ratio);
    }

    /** A clean that was stopped: ready again at once. */
    final void finishClean() {
        cleanAnimator.setState(0);
        refresh();
    }

    final void setCleaning(boolean cleaning) {
        this.cleaning = cleaning;
    }

    /** The white list changed in its dialog: show the level it leaves. */
    final void onWhiteListChanged(List whiteList, LauncherFunctionDataHelper dataHelper) {
        if (cleanAnimator.isReady()) {
            refresh();
        }
    }

    /** The white list: the apps a clean leaves running. */
    public final void showWhiteListDialog() {
        // found: the clean's toast no longer tells of the double tap
        SettingsManager.getInstance().launcherModule.putBoolean("key_memory_white_list_double_click_toast", true);
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(getContext(), 1 | 16 | 128);
        dialog.setTitle(R.string.clean_memory_white_list_tips);
        MemoryWhiteListAdapter adapter = new MemoryWhiteListAdapter(getContext());
        dialog.setListAdapter(adapter, null);
        dialog.setButtons(android.R.string.ok, android.R.string.cancel);
        dialog.setButtonListeners(new MemoryConfirmClickListener(this, dialog, adapter), new WifiCountClickListener(this, dialog));
        dialog.show();
    }

    @Override
    protected void drawContent(Canvas canvas, Rect destRect, float s) {
        if (!drawableBounds.equals(destRect)) {
            drawableBounds.set(destRect);
            cleanAnimator.setScale(s);
            cleanAnimator.setBounds(destRect);
        }
        cleanAnimator.draw(canvas);
    }
}
