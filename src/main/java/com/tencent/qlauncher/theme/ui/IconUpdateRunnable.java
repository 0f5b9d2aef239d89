/*
 * Applies one download report to IconCompareActivity's progress button. Status 1 or 2 moves the
 * bar. Status 3 or 4 ends the update, and then either reports an error by errCode when no packages
 * came back, or reloads the rows when the list has already loaded. Any other status is ignored.
 */
package com.tencent.qlauncher.theme.ui;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.download.IconDownloadTask;

import qrom.component.download.QRomDownloadManager;

final class IconUpdateRunnable implements Runnable
{
    final IconDownloadTask result;
    final IconCompareActivity activity;
    
    IconUpdateRunnable(final IconCompareActivity activity, final IconDownloadTask result) {
        super();
        this.activity = activity;
        this.result = result;
    }
    
    @Override
    public final void run() {
        switch (this.result.status) {
            default:
                break;
            case 1:
            case 2:
                // progress is a fraction: 0.37 becomes 37, with the int cast truncating any
                // remainder.
                this.activity.progressButton.setProgress((int)(this.result.progress * 100.0f));
                break;
            case 3:
            case 4:
                this.activity.progressButton.setEnabled(true);
                this.activity.progressButton.setProgress(100);
                this.activity.progressButton.setText(R.string.update_app_icon_complete);
                // The button is first set to complete with updateState 0. A null or empty package
                // list then overrides both, giving the button its check text again with
                // updateState 2.
                this.activity.updateState = 0;
                if (this.result.packageNames == null || this.result.packageNames.isEmpty()) {
                    this.activity.progressButton.setEnabled(true);
                    this.activity.updateState = 2;
                    this.activity.progressButton.setText(R.string.update_app_icon_check);
                    // errCode 8 opens the host name fix dialog with errorDetail, 2 shows the
                    // no-space message, and 4 and 5 show the network message. Every other code
                    // shows the storage error message.
                    switch (this.result.errCode) {
                        case 8: {
                            QRomDownloadManager.showFixHostNameDialog(this.activity, R.string.fix_hostname_hdicon_message, this.result.errorDetail);
                            return;
                        }
                        case 2: {
                            this.activity.showErrorMessage(R.string.theme_download_sdcard_nospace_error_msg);
                            return;
                        }
                        case 4:
                        case 5: {
                            this.activity.showErrorMessage(R.string.theme_download_network_error_msg);
                            return;
                        }
                        default: {
                            this.activity.showErrorMessage(R.string.theme_download_sdcard_error_msg);
                            return;
                        }
                    }
                }
                else if (this.activity.loaded) {
                    new LoadIconsTask(this.activity).execute(new Void[0]);
                    return;
                }
                break;
        }
    }
}
