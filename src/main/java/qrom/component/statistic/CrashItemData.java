package qrom.component.statistic;

/**
 * A crash an app reports itself (QStatExecutor.triggerExternalCrashData): its package, version
 * and the crash bytes.
 */
public class CrashItemData {
	private String appPkg;
	private String appVer;
	private byte[] data;

	public String getAppPkg() {
		return appPkg;
	}

	public void setAppPkg(String appPkg) {
		this.appPkg = appPkg;
	}

	public String getAppVer() {
		return appVer;
	}

	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "CrashItemData[" + appPkg + " " + appVer + ", " + (data == null ? 0 : data.length) + " bytes]";
	}
}
