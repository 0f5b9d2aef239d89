package com.tencent.qlauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.remote.RemoteBrowserService;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's link to the browser (its own process): binds QubeBrowserService and hands out its
 * RemoteBrowserService; commands posted while unbound run once the service is connected
 * (20: remove window {id, windows left}, 21: close all windows).
 */
public final class BrowserConnector implements ServiceConnection {
    private RemoteBrowserService service;
    private boolean binding;
    private final List<Object[]> pending = new ArrayList<Object[]>();

    public RemoteBrowserService getService() {
        return service;
    }

    public void connect(Context context) {
        if (service == null && !binding) {
            // Named, not referenced: the browser runs in its own process and its classes stay out of the launcher's.
            binding = context.bindService(new Intent().setClassName(context, "com.tencent.qube.QubeBrowserService"), this,
                    Context.BIND_AUTO_CREATE);
        }
    }

    public void postCommand(int command, Object args) {
        pending.add(new Object[] {command, args});
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        binding = false;
        service = RemoteBrowserService.Stub.asInterface(binder);
        try {
            for (Object[] command : pending) {
                if ((Integer) command[0] == 20) {
                    int[] args = (int[]) command[1];
                    service.removeWindow(args[0], args[1]);
                } else if ((Integer) command[0] == 21) {
                    service.closeAllWindows();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pending.clear();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
