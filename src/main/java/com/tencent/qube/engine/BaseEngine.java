package com.tencent.qube.engine;

import android.content.Context;

/**
 * A part of the browser with a life of its own (the download engine): started with the app,
 * paused and resumed with the browser screen.
 */
public abstract class BaseEngine {
    public abstract void startup(Context context);

    public abstract void startupAsyn();

    public abstract void onPause();

    public abstract void onResume();
}
