package com.tencent.remote.log;

import com.tencent.qlauncher.common.AppConstants;

/**
 * Names of the remote side: the process QubeRemoteService runs in (":remote" in the manifest) and
 * the broadcast action its runtime receiver listens to for remote events.
 */
public final class RemoteActions {
    public static final String REMOTE_PROCESS_NAME = AppConstants.PACKAGE_NAME + ":remote";
    public static final String ACTION_REMOTE_EVENT = AppConstants.PACKAGE_NAME + ".remote.event";

    private RemoteActions() {
    }
}
