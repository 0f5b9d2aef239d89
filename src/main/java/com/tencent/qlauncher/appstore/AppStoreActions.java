package com.tencent.qlauncher.appstore;

import com.tencent.qlauncher.common.AppConstants;

/**
 * All actions share AppConstants.PACKAGE_NAME, so senders and receivers must build them from these
 * constants to match.
 */
public final class AppStoreActions
{
    public static final String ACTION_PACKAGE_CHANGE = AppConstants.PACKAGE_NAME + ".appstore.action.PACKAGE_CHANGE";

    public static final String ACTION_DOWNLOAD_START = AppConstants.PACKAGE_NAME + ".appstore.action.DOWNLOAD_START";

    public static final String ACTION_UPDATE_TAB_SIGN = AppConstants.PACKAGE_NAME + ".appstore.action.UPDATE_TAB_SIGN";
}
