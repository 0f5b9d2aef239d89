package com.tencent.dcloud.constants;

import com.tencent.qlauncher.common.AppConstants;

/**
 * Start commands of CloudService: open the cloud desktop (start the LAN server) or close it.
 */
public final class CloudActions {
    public static final String ACTION_OPEN = AppConstants.PACKAGE_NAME + ".dcloud.action.OPEN";
    public static final String ACTION_CLOSE = AppConstants.PACKAGE_NAME + ".dcloud.action.CLOSE";

    private CloudActions() {
    }
}
