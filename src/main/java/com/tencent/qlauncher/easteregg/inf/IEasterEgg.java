package com.tencent.qlauncher.easteregg.inf;

import android.content.res.Resources;

/**
 * What an egg plugin offers the launcher (the plugin implements it against this class loader).
 */
public interface IEasterEgg {
    void play(int duration, int weather);

    void setCallback(IEasterEggCallback callback);

    void setEasterEggStage(IEasterEggStage stage);

    void setResource(Resources res);

    void stop();
}
