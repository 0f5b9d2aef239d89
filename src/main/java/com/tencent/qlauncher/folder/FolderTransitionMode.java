/*
 * Two folder transition modes, Correct and Animate, with no behavior of their own.
 */
package com.tencent.qlauncher.folder;

public enum FolderTransitionMode {

    Correct, Animate

}
