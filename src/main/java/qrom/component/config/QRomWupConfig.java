package qrom.component.config;

import com.tencent.qlauncher.common.AppConstants;

import qrom.component.wup.QRomWupBaseConfig;

/**
 * Binds the WUP component to the launcher package. This build runs against the test WUP
 * environment: the stand-in WUP server on this machine.
 */
public class QRomWupConfig extends QRomWupBaseConfig {

	@Override
	public String getAppPackageName() {
		return AppConstants.PACKAGE_NAME;
	}

	@Override
	public boolean isRunTestForced() {
		return true;
	}

	@Override
	public String getTestWupProxyAddr() {
		return "http://127.0.0.1:18000";
	}

	@Override
	public String getTestWupSocketProxyAddr() {
		return "127.0.0.1:18001";
	}
}
