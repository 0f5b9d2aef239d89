/*
 * Keeps one shared registry of FolderInfo objects, held by weak references and keyed by hashCode.
 * schedulePolicy(0) calls updatePolicy on each live folder at once. A positive delay posts message
 * 0 to a Handler on the main looper, and when it arrives handleMessage calls the stored
 * FolderPolicyTrigger rather than the folders. getFolderCapacity is a separate static value that
 * is computed once.
 */
package com.tencent.qlauncher.folder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.utils.LauncherUtils;

import java.lang.ref.WeakReference;

/**
 * 用于刷新已有文件夹的Policy
 */
public final class FolderPolicyHandler implements Handler.Callback {
    /**
     * Zero until the first getFolderCapacity call; every branch then sets a positive value, so it
     * is computed only once.
     */
    private static int capacity = 0;

    private static FolderPolicyHandler instance = null;
    /**
     * Maps a folder's hashCode to a WeakReference to that folder, so registering a folder does not
     * keep it alive.
     */
    private SparseArray cache = null;
    private Handler handler;
    private WeakReference policyTriggerRef = null;

    private FolderPolicyHandler() {
        cache = new SparseArray();
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public static FolderPolicyHandler getInstance() {
        if (null == instance) {
            instance = new FolderPolicyHandler();
        }
        return instance;
    }

    public final void clearCache() {
        cache.clear();
    }

    public final void register(FolderInfo folder) {
        if (folder == null) {
            return;
        }

        WeakReference existRef = (WeakReference) cache.get(folder.hashCode());
        // An entry whose folder is still reachable is kept. Another folder with an equal hashCode
        // is ignored, and a collected entry is replaced.
        if (existRef == null || existRef.get() == null) {
            cache.put(folder.hashCode(),  new WeakReference(folder));
        }
    }

    public final void unregister(FolderInfo folder) {
        if (folder == null) {
            return;
        }

        cache.remove(folder.hashCode());
    }

    public final void setPolicyTrigger(FolderPolicyTrigger trigger) {
        policyTriggerRef = new WeakReference(trigger);
    }

    /** delay为0时立即刷新，大于0时延迟触发，小于0时取消 */
    public final void schedulePolicy(long delay) {
        // With an empty registry the call returns at once, even for a negative delay.
        if (cache.size() <= 0) {
            return;
        }

        if (delay == 0L) {
            handler.removeMessages(0);
            for (int i = 0; i < cache.size(); i ++) {
                FolderInfo folder = (FolderInfo) ((WeakReference) cache.valueAt(i)).get();
                if (folder == null) {
                    // The stale entry is removed and i is decremented, so the entry that moved
                    // into this index is not skipped.
                    cache.removeAt(i --);
                }
                else {
                    folder.updatePolicy();
                }
            }

        }
        else if (delay > 0L) {
            // Earlier pending messages are not removed, so repeated calls can queue several
            // triggers.
            handler.sendEmptyMessageDelayed(0, delay);
        }
        else {
            handler.removeMessages(0);
        }
    }

    public static int getFolderCapacity() {
        if (capacity <= 0) {
            // Examples of the mapping: a count of 2 gives 5, 4 to 7 give 10, 8 or more give 12,
            // and 1 or 3 give 3.
            int fitLevel = LauncherUtils.getCoreCount();
            if (fitLevel == 2) {
                capacity = 5;
            } else if (fitLevel >= 8) {
                capacity = 12;
            } else if (fitLevel >= 4) {
                capacity = 10;
            } else {
                capacity = 3;
            }
        }
        return capacity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A trigger that has been garbage-collected clears the reference, so later
                // messages do nothing until setPolicyTrigger is called again.
                if (null != policyTriggerRef) {
                    FolderPolicyTrigger trigger = (FolderPolicyTrigger) policyTriggerRef.get();
                    if (trigger == null) {
                        policyTriggerRef = null;
                    }
                    else {
                        trigger.triggerFolderPolicy();
                    }

                }
                break;
            default :
                break;
        }
        // Returning true for every message means the Handler does no further handling.
        return true;
    }
}
