/*
 * Supplies the log framework's settings: the app's package name and a fixed log mode of 0.
 */
package qrom.component.config;

import com.tencent.qlauncher.common.AppConstants;

import qrom.component.log.QRomLogBaseConfig;

public class QRomLogConfig extends QRomLogBaseConfig {
	
	@Override
	public String getPackageName() {
		return AppConstants.PACKAGE_NAME;
	}

	@Override
	public int getLogMode() {
		return 0;
	}

}
