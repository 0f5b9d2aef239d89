package com.tencent.qlauncher.thirdpartycoop.partner;

/**
 * A partner app that tells the launcher about a change of its state by a broadcast: the action it
 * sends, its package and the content uri where it publishes the new state.
 */
public class CoopEntry {
    public final String action;
    public final String packageName;
    public final String state;

    public CoopEntry(String action, String packageName, String state) {
        this.action = action;
        this.packageName = packageName;
        this.state = state;
    }
}
