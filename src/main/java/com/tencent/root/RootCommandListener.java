package com.tencent.root;

/**
 * Result of shell commands run as root: whether they ran, and the output lines they printed.
 */
public interface RootCommandListener {
    void onRootResult(boolean executed, String... lines);
}
