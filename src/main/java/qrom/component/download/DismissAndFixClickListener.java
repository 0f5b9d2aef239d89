/*
 * Click handler for an alert dialog: it closes the dialog, then starts a HostsFixThread that
 * strips entries for the stored url from the hosts file.
 */
package qrom.component.download;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class DismissAndFixClickListener implements View.OnClickListener
{
    final QubeAlertDialogV2 dialog;
    final String url;
    
    DismissAndFixClickListener(QubeAlertDialogV2 dialog, String url)
    {
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        (new HostsFixThread(url)).start();
    }
}
