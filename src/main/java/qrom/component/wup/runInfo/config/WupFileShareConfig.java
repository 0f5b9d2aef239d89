/*
 * Implements IpConfigHolder over PrefsBase, keeping each value in the "wup_pref" store under its
 * own fixed key. Every accessor reads or writes straight through the base class's typed helpers,
 * with nothing cached here.
 */
package qrom.component.wup.runInfo.config;

/**
 * WupFileShareConfig
 * 基于 wup_pref 的 WUP 配置读写
 */
public final class WupFileShareConfig extends PrefsBase implements IpConfigHolder
{
    /**
     * tempType is handed to PrefsBase along with the fixed store name.
     */
    public WupFileShareConfig(String tempType) {
        super(tempType, "wup_pref");
        this.tag = "QRomWupFileShareConfig";
    }

    @Override
    public final long getIpListsSuccessTime() {

        // Keep the key text unchanged, or values already saved under it will no longer be found.
        return getLong("key_wup_iplists_sucess_time");
    }

    @Override
    public final void setIpListsSuccessTime(long tempSuccessTime) {
         putLong("key_wup_iplists_sucess_time", tempSuccessTime);

    }



    @Override
    public final long getLastReqLogin() {
        return getLong("key_wup_last_req_login");
    }

    @Override
    public final void setLastReqLogin(long tempReqLogin) {
         putLong("key_wup_last_req_login", tempReqLogin);
    }

    @Override
    public final String getLastWifiBssid() {
        return getString("key_wup_last_wifi_bssid");
    }

    @Override
    public final void setLastWifiBssid(String tempWifi) {
         putString("key_wup_last_wifi_bssid", tempWifi);
    }

    @Override
    public final long getGuid() {
        return getLong("key_wup_get_guid");
    }

    @Override
    public final void setGuid(long tempGuid) {
         putLong("key_wup_get_guid", tempGuid);
    }

}
