/*
 * Background service that copies two raw-resource executables into the app's files directory and
 * marks them executable. It runs one of them with the other's path as its argument and loads a
 * native observer library. Binder calls arrive through ReportBinder and are queued on a dedicated
 * handler thread. There, a URL message hands the address to the uninstall monitor, and a stop
 * message ends the service and its process. The ready and observerEnabled flags are shared with
 * the binder and the timer task.
 */
package com.tencent.qlauncher.uninstall;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.tencent.qlauncher.LibraryLoader;
import com.tencent.qlauncher.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.Timer;

import qrom.component.uninstall.UninstallMonitor;

public class UninstallReportService extends Service implements Handler.Callback {
    private UninstallReportStub binder;
    private UninstallMonitor monitor;
    /**
     * Created in onCreate; ReportBinder posts every command to it.
     */
    Handler handler;
    /**
     * Set by EnableObserverTask two seconds after startup; until then, URL messages are delayed.
     */
    boolean ready = false;
    /**
     * True only when the native library loaded; while it is false, URL messages are ignored.
     */
    boolean observerEnabled = false;

    private HandlerThread handlerThread;

    public UninstallReportService() {
        this.binder = new ReportBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 释放并启动监控用的二进制文件
        this.startObservers();

        // 设置删除后监控
        this.monitor = new UninstallMonitor(this.getApplicationContext());

        // 开启后台线程
        this.handlerThread = new HandlerThread("uninstall");
        this.handlerThread.start();

        // Messages are handled on the uninstall thread rather than the main thread.
        this.handler = new Handler(this.handlerThread.getLooper(), this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.what is decoded as a MessageType index, matching the ordinals ReportBinder sends.
        MessageType type = MessageType.values()[msg.what];
        switch (type) {
            case Msg_SetUninstallUrl:
            if (this.observerEnabled) {
                String url = (String) msg.obj;
                if (url != null) {
                    this.monitor.setHttpRequestOnUninstall(url);
                }
            }
            break;
            
        case Msg_Stop:
            // 杀死服务
            this.stopSelf();
            // Killing its own process after stopSelf also ends the handler thread and everything
            // else running in this process.
            android.os.Process.killProcess(android.os.Process.myPid());
            break;
        }
        return true;
    }

    private void startObservers() {
        this.extractFiles();

        // To run observers.
        this.runObservers();

        try {
            // An IllegalStateException from the loader counts as not loaded.
            this.observerEnabled = LibraryLoader.loadLibrary(
                    this.getApplicationContext(), "libuninstallobserver.so");
        } catch (IllegalStateException e) {
            this.observerEnabled = false;
        }
        // After two seconds the task copies observerEnabled into ready.
        new Timer().schedule(new EnableObserverTask(this), 2000);
    }

    private void extractFiles() {
        // Each file is copied and then given mode 755 so it can be executed.
        String execFilePath = this.getFilesDir() + File.separator + "exec";
        copyRawResource(execFilePath, R.raw.exec);
        chmodFile(execFilePath);
        String observerFilePath = 
            this.getFilesDir() + File.separator + "observer";
        copyRawResource(observerFilePath, R.raw.observer);  
        chmodFile(observerFilePath); 
    }

    /**
     * Copies a raw resource to desPath through NIO channels, replacing any existing file. Returns
     * false if the file cannot be opened or a transfer fails.
     */
    private boolean copyRawResource(String desPath, int resID) {
        File file = new File(desPath);
        InputStream is = this.getApplicationContext().getResources()
            .openRawResource(resID);
        ReadableByteChannel source = Channels.newChannel(is);
        FileOutputStream os = null;
        FileChannel destination;
        boolean success = true;
        try {
            os = new FileOutputStream(file);
            destination = os.getChannel();
            long size = 0;
            try {
                // available() is taken as the full size. The loop transfers from the current
                // offset until that many bytes are written; for example, 3000 then 2000 bytes for
                // a 5000-byte resource.
                long sourceSize = is.available();
                do {
                    size += destination.transferFrom(source, size, sourceSize - size);
                } while (size < sourceSize);
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            success = false;
        } finally {
            // Flush and sync run even after a failure so written bytes reach storage; their errors
            // are ignored.
            if (os != null) {
                try {
                    os.flush();
                    os.getFD().sync();
                } catch (Exception e) {
                }
            }
        }
        try {
            // The streams are closed only on success, and a close error turns the result to false.
            if (success) {
                os.close();
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    private static void chmodFile(String path) {  
        try {   
            // 755 gives the owner full rights and gives everyone else read and execute.
            String command = "chmod 755 " + path;  
            // waitFor blocks until chmod exits. If interrupted, the thread's interrupt flag is
            // restored and the method returns.
            Runtime.getRuntime().exec(command).waitFor();  
        } catch (IOException e) {  
            e.printStackTrace();  
        } catch (InterruptedException e) {  
            Thread.currentThread().interrupt();  
        }   
    }  

    private void runObservers() {
        // Runs the exec file with the observer file's path as its only argument.
        String command = this.getFilesDir()+ File.separator + "exec " + 
            this.getFilesDir() + File.separator + "observer";
        execCommand(command);
    }

    private static boolean execCommand(String command) {
        boolean success = true;
        try {
            // Starts the process without waiting for it; success only means the process could be
            // launched.
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }
}
