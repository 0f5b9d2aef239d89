/*
 * Runs on the main thread after a HostsFixThread finishes and shows a short toast chosen by that
 * thread's resultCode: 0 gives the success text, 1 the no-root text, and any other value the
 * general failure text.
 */
package qrom.component.download;

import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;

final class FixResultToast implements Runnable
{
    final HostsFixThread hostsFixThread;
    
    FixResultToast(HostsFixThread hostsFixThread)
    {
        this.hostsFixThread = hostsFixThread;
    }

    @Override
    public final void run()
    {
        if(hostsFixThread.resultCode == 0)
        {
            Toast.makeText(LauncherApp.getInstance(), R.string.fix_hostname_success, Toast.LENGTH_SHORT).show();
            return;
        }
        
        if(hostsFixThread.resultCode == 1)
        {
            Toast.makeText(LauncherApp.getInstance(), R.string.fix_hostname_fail_root, Toast.LENGTH_SHORT).show();
            return;
        } else {
            Toast.makeText(LauncherApp.getInstance(), R.string.fix_hostname_fail, Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
