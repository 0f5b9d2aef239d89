/*
 * Holds string constants built from the launcher package name (a tcm service process name and
 * three broadcast action names), plus a DES key byte array and a one-byte array holding zero.
 */
package com.tencent.remote.common;

import com.tencent.qlauncher.common.AppConstants;

public final class RemoteConstants {
	public static final String tcmServiceName = AppConstants.PACKAGE_NAME
			+ ":tcm_service";
	public static final String netChangeAction = AppConstants.PACKAGE_NAME
			+ ".remote.netchange";
	public static final String wakeupIntervalAction = AppConstants.PACKAGE_NAME
			+ ".remote.wakeupInterval";
	public static final String cloudDeskCloseAction = AppConstants.PACKAGE_NAME
			+ ".remote.clouddeskclose";
	/**
	 * DES key of the GUID sent in the uninstall report URL.
	 */
	public static final byte[] GUID_DES_KEY = "qlguid01".getBytes();
	public static final byte[] zeroBytes = new byte[] { (byte) (0 & 0xFF) };
}
