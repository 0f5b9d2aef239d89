/*
 * Supplies the statistics base configuration with the application package name held in
 * AppConstants.
 */
package qrom.component.config;

import com.tencent.qlauncher.common.AppConstants;

import qrom.component.statistic.QRomStatBaseConfig;

public class QRomStatConfig extends QRomStatBaseConfig {

	@Override
	public String getAppPackageName() {
		return AppConstants.PACKAGE_NAME;
	}

}
