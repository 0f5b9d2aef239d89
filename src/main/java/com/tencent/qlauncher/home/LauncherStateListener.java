/*
 * Callback interface with two notifications, one for a state change and one for a reset.
 */
package com.tencent.qlauncher.home;

public interface LauncherStateListener
{
    void onStateChanged();

    void onStateReset();
}
