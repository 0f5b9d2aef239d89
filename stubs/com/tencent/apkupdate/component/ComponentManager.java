// Stand-in for the maker's app-update SDK: keeps the application context the scan reads the
// installed packages from.
package com.tencent.apkupdate.component;

import android.content.Context;

public final class ComponentManager {
    private static ComponentManager instance;
    private Context context;

    public static synchronized ComponentManager getInstance() {
        if (instance == null) {
            instance = new ComponentManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
