/*
 * Rewrites the system hosts file using root. It finds the device mounted at /system, remounts it
 * read-write and writes a copy of the hosts file into the app cache, leaving out lines that end in
 * a fixed domain suffix or contain the given host. It then copies that file back, restores mode
 * 644 and remounts read-only. resultCode records the outcome, which FixResultToast reports on the
 * main handler; on success ProcessKiller kills the process three seconds later.
 */
package qrom.component.download;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.root.RootUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import qrom.component.log.QRomLog;

/**
 * 通过root权限修复hosts文件：移除以.qq.com结尾或包含指定主机的记录
 */
public final class HostsFixThread extends Thread
{
    /**
     * The host whose lines are dropped from the hosts file.
     */
    public HostsFixThread(String host)
    {
        this.host = host;
    }

    @Override
    public final void run() {
        try
        {
            // Without root the thread stops with resultCode 1, and the finally block still posts
            // the toast.
            if (!RootUtils.checkRoot(LauncherApp.getInstance()))
            {
                resultCode = 1;
                return;
            }

            ArrayList commands = new ArrayList();
            // The text before " /system " in a line of mount output is taken as the device:
            // "/dev/block/mmcblk0p5 /system ext4 ro 0 0" gives "/dev/block/mmcblk0p5". If no line
            // matches, the remount commands are left out and only chmod runs.
            String[] mountLines = RootUtils.execCommand(LauncherApp.getInstance(), true, 5000, new String[] {
                "mount\n"
            });
            // 查找挂载到/system的设备
            String systemDevice = null;
            if (mountLines != null && mountLines.length > 0)
            {
                for (int k = 0; k < mountLines.length; k++)
                {
                    int index = mountLines[k].indexOf(" /system ");
                    if (index >= 0)
                    {
                        systemDevice = mountLines[k].substring(0, index);
                        break;
                    }
                }
            }

            if (systemDevice != null)
            {
                commands.add((new StringBuilder("mount -o remount,rw ")).append(systemDevice).append(" /system\n").toString());
            }
            // Mode 777 lets the app process itself open /system/etc/hosts for reading below.
            commands.add("chmod 777 /system/etc/hosts\n");
            RootUtils.execCommand(LauncherApp.getInstance(), true, 5000, (String[])commands.toArray(new String[commands.size()]));
            // The filtered copy is built in the app's cache dir, which the app can write directly,
            // and a leftover copy there is deleted first.
            File file = new File((new StringBuilder()).append(LauncherApp.getInstance().getCacheDir()).append("/hosts").toString());
            try
            {
            if(file.exists()) {
                file.delete();
            }
            
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/system/etc/hosts")));
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            
            try
            {
                String line;
                while ((line = reader.readLine()) != null)
                {
                    if (!line.endsWith(".qq.com") && !line.contains(host))
                    {
                        writer.write(line + "\n");
                    }
                }

                writer.flush();
            }
            finally
            {
                writer.close();
                reader.close();
            }
            
            }
            catch (Exception e)
            {
                // Put the hosts file mode and the read-only mount back before reporting the error.
                commands.clear();
                commands.add("chmod 644 /system/etc/hosts\n");
                if (systemDevice != null)
                {
                    commands.add((new StringBuilder("mount -o remount,ro ")).append(systemDevice).append(" /system\n").toString());
                }
                RootUtils.execCommand(LauncherApp.getInstance(), true, 5000, (String[])commands.toArray(new String[commands.size()]));
                // Rethrowing moves control to the outer catch, which sets resultCode 2 and logs
                // the error.
                throw e;
            }
            commands.clear();
            // The cache copy is opened up so the root shell can copy it over the system file, and
            // is then removed. The same batch restores mode 644 and the read-only mount.
            commands.add((new StringBuilder("chmod 777 ")).append(file).append("\n").toString());
            commands.add((new StringBuilder("cp -f ")).append(file).append(" /system/etc/hosts\n").toString());
            commands.add((new StringBuilder("rm ")).append(file).append("\n").toString());
            commands.add("chmod 644 /system/etc/hosts\n");
            if (systemDevice != null)
            {
                commands.add((new StringBuilder("mount -o remount,ro ")).append(systemDevice).append(" /system\n").toString());
            }
            RootUtils.execCommand(LauncherApp.getInstance(), true, 5000, (String[])commands.toArray(new String[commands.size()]));
            // Reaching this line after the final command batch is the only way to set 0.
            resultCode = 0;
        }
        catch (Exception e)
        {
            resultCode = 2;
            QRomLog.e("DownloadManager", e);
        } finally {
            // The toast is posted whatever the outcome, after resultCode has taken its final
            // value.
            QRomDownloadManager.mainHandler.post(new FixResultToast(this));
            // 修复成功后延时结束进程
            if (resultCode == 0)
            {
                // Only on success is the process scheduled to be killed, 3000 ms later, after the
                // toast has been queued.
                QRomDownloadManager.mainHandler.postDelayed(new ProcessKiller(this), 3000L);
            }
        }
    }

    private String host;

    /**
     * Set by this thread and read by FixResultToast on the main thread: 0 means success, 1 means
     * no root (also the starting value), 2 means an exception.
     */
    int resultCode = 1;
}
