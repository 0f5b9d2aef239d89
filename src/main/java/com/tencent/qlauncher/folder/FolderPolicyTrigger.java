/*
 * Callback that FolderPolicyHandler calls when a delayed policy message fires.
 */
package com.tencent.qlauncher.folder;

public interface FolderPolicyTrigger {
    public abstract void triggerFolderPolicy();
}
