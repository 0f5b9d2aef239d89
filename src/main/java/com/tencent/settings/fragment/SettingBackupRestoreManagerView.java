package com.tencent.settings.fragment;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.settings.v2.SettingAreaItemViewV2;
import com.tencent.settings.v2.SettingAreaViewV2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Backup and restore page: backing up writes launcher.db and the settings to the backup zip on the
 * SD card (BackupTask); restoring opens BackupActivity, which reads it back. The restore row is
 * enabled only while a finished backup exists.
 */
public class SettingBackupRestoreManagerView extends BaseSettingView implements View.OnClickListener {

    /** Set by a dialog button before the dialog goes away, so its dismiss listener reports only a plain dismiss. */
    boolean actionTaken;
    /** The restore row; BackupRestoreHandler enables it from the backup check. */
    View restoreButton;
    final Handler handler = new BackupRestoreHandler(this);

    public SettingBackupRestoreManagerView(Context context) {
        this(context, null);
    }

    public SettingBackupRestoreManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildViews();
    }

    private void buildViews() {
        Context c = getContext();
        setupHeader(3, R.string.backup_restore_backup_title);

        List<SettingAreaItemViewV2> items = new ArrayList<SettingAreaItemViewV2>();
        items.add(new SettingAreaItemViewV2(c, "key_backup", (byte) 4, R.string.backup_restore_backup_item));
        SettingAreaItemViewV2 restoreItem = new SettingAreaItemViewV2(c, "key_restore", (byte) 4, R.string.backup_restore_restore_item);
        // Disabled until BackupStatusRunnable has found a backup.
        restoreItem.setEnabled(false);
        items.add(restoreItem);
        restoreButton = restoreItem;

        SettingAreaViewV2 area = new SettingAreaViewV2(c, R.string.backup_restore_backup_title);
        area.setItems(items, this);
        containerView.addView(area, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        new Thread(new BackupStatusRunnable(this)).start();
    }

    /** Whether a finished backup is on the SD card: the zip and the backup time written after it. */
    static boolean queryBackupStatus(SettingBackupRestoreManagerView view) {
        return QubeFileUtil.isSdCardMounted() && new File(QubeFileUtil.getBackupZipPath()).exists()
                && QubeFileUtil.loadBackup() != null;
    }

    @Override
    public void onClick(View v) {
        if (isRapidClick()) {
            return;
        }
        Object tag = v.getTag();
        if (!QubeFileUtil.isSdCardMounted()) {
            showSdcardUnavailableDialog();
        } else if ("key_backup".equals(tag)) {
            showBackupDialog();
        } else if ("key_restore".equals(tag)) {
            showRestoreDialog();
        }
    }

    private void showBackupDialog() {
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(getContext(), 133, true);
        dialog.setTitle(R.string.backup_restore_backup_item);
        dialog.setMessage(R.string.backup_restore_backup_confirm);
        dialog.setButtons(R.string.ok, R.string.cancel);
        dialog.setButtonListeners(new BackupRestoreStartClickListener(this, dialog), new BackupRestoreCancelClickListener(this, dialog));
        dialog.setDismissListener(new BackupRestoreDismissListener(this));
        actionTaken = false;
        dialog.show();
    }

    private void showRestoreDialog() {
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(getContext(), 133, true);
        dialog.setTitle(R.string.backup_restore_restore_item);
        dialog.setMessage(R.string.backup_restore_restore_confirm);
        dialog.setButtons(R.string.ok, R.string.cancel);
        dialog.setButtonListeners(new BackupRestoreOpenBackupClickListener(this, dialog), new BackupRestoreConfirmClickListener(this, dialog));
        dialog.setDismissListener(new BackupRestoreSecondDismissListener(this));
        actionTaken = false;
        dialog.show();
    }

    /** With the SD card gone the page has nothing to do: the only way on is back. */
    private void showSdcardUnavailableDialog() {
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(getContext(), 69, true);
        dialog.setTitle(R.string.backup_restore_backup_title);
        dialog.setMessage(R.string.backup_restore_sdcard_unavaiable);
        dialog.setButtons(R.string.ok);
        dialog.setButtonListeners(new BackupRestoreBackClickListener(this, dialog));
        dialog.setOnKeyListener(new BackupRestoreKeyListener(this));
        dialog.show();
    }
}
