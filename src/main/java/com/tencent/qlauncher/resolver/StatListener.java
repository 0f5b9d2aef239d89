/*
 * isQlauncherDefault calls onStat when the stored state turns from not-default to default.
 */
package com.tencent.qlauncher.resolver;

public interface StatListener {
    public void onStat();
}
