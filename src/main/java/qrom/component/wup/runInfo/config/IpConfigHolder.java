/*
 * Declares getter and setter pairs for persisted WUP state: IP list success time, last login
 * request time, last Wi-Fi BSSID and guid.
 */
package qrom.component.wup.runInfo.config;

public abstract interface IpConfigHolder {
	public long getLastReqLogin();

	public abstract long getIpListsSuccessTime();

	public abstract void setIpListsSuccessTime(long tempSuccessTime);

	public abstract void setLastWifiBssid(String tempWifi);

	public abstract void setGuid(long tempGuid);

	public abstract long getGuid();

	public abstract void setLastReqLogin(long tempReqLogin);

	public abstract String getLastWifiBssid();

}
