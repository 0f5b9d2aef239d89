/*
 * Gathers the device and client details sent with remote requests into one UserInfo object, and
 * keeps the locale and channel values beside it. load fills in the SDK level, package name, QIMEI,
 * the QUA and locale from QRomQuaFactory, then the IMEI and screen size. The GUID is not set by
 * load and arrives only through setGuid. The getters read that same object, and getUserInfo hands
 * out the live instance rather than a copy.
 */
package com.tencent.remote.wup;

import OPT.UserInfo;

import android.content.Context;
import android.os.Build;

import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.engine.stat.UserActionManager;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qube.asset.StringUtils;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.remote.RemoteServiceEngine;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomQuaFactory;

public final class UserInfoHolder
{
    /**
     * Replaced wholesale by reset. Every setter writes into whichever instance is current, so
     * references obtained before a reset keep the old values.
     */
    private UserInfo userInfo = new UserInfo();
    private String lcid;
    private String lc;
    private String chid;
    
    public final void reset()
    {
        QRomLog.w("UserInfoHolder", "reSet");
        // Drops the old object, so the GUID, QUA, IMEI and screen size revert to a fresh
        // UserInfo's defaults until load or setGuid runs again. lcid, lc and chid keep their last
        // loaded values until the next load.
        this.userInfo = new UserInfo();
    }
    
    /**
     * Synchronized, so concurrent loads do not interleave their writes. The GUID logged at the end
     * is whatever setGuid last stored, since load does not set it.
     */
    public final synchronized void load()
    {
        QRomLog.d("UserInfoHolder", "load");
        
        this.userInfo.iRomVersion  = Build.VERSION.SDK_INT;
        this.userInfo.sPackageName = AppConstants.PACKAGE_NAME;
        
        this.userInfo.sQIMEI       = UserActionManager.getQimei();
        loadQuaAndLocale();
        loadDeviceInfo();
        QRomLog.trace("UserInfoHolder", "load finish guid =  " + StringUtils.toHexString(this.userInfo.vGUID));
    }
    
    public final String getLcid()
    {
        return this.lcid;
    }
    
    public final String getLc()
    {
        return this.lc;
    }
    
    public final String getChid()
    {
        return this.chid;
    }
    
    public final UserInfo getUserInfo()
    {
        // The IMEI is fetched lazily when it is missing, for example after reset or when the
        // lookup in loadDeviceInfo returned empty. Callers of getUserInfo therefore get it even
        // without a fresh load.
        if (StringUtils.isEmpty(this.userInfo.sIMEI)) {
            setImei(LauncherUtils.getImei(RemoteServiceEngine.getInstance().getAppContext()));
        }
        return this.userInfo;
    }
    
    public final byte[] getGuid()
    {
        return this.userInfo.getVGUID();
    }
    
    public final String getQua()
    {
        // Maps a null QUA to an empty string, whereas getImei returns sIMEI exactly as stored.
        return this.userInfo.sQUA == null ? "" : this.userInfo.sQUA;
    }
    
    public final void setGuid(byte[] guid)
    {
        this.userInfo.setVGUID(guid);
    }
    
    private void setQua(String qua) {
        this.userInfo.setSQUA(qua);
        QRomLog.i("UserInfoHolder", "" + qua);
    }
    
    public final String getImei()
    {
        return this.userInfo.sIMEI;
    }
    
    private void setSlc(String slc)
    {
        this.userInfo.setSLC(slc);
    }
    
    private void setImei(String imei)
    {
        this.userInfo.setSIMEI(imei);
    }
    
    private void setScreenHeight(int screenHeight) {
        this.userInfo.iScreenHeight = screenHeight;
    }
    
    public final int getScreenHeight()
    {
        return this.userInfo.iScreenHeight;
    }
    
    private void setScreenWidth(int screenWidth) {
        this.userInfo.iScreenWidth = screenWidth;
    }
    
    public final int getScreenWidth()
    {
        return this.userInfo.iScreenWidth;
    }
    
    private static Context getContext()
    {
        return RemoteServiceEngine.getInstance().getAppContext();
    }
    
    private void loadDeviceInfo()
    {
        
        String imei = LauncherUtils.getImei(getContext());
        setImei(imei);
        QRomLog.d("UserInfoHolder", "imei:" + imei);
        
        // The shorter side is always stored as the width.
        int w = DisplayHelper.getInstance().getScreenWidth();
        int h = DisplayHelper.getInstance().getScreenHeight();
        // Example: a 1920 by 1080 landscape reading is swapped to width 1080 and height 1920, so
        // the stored values are the same in either orientation.
        if (w > h) {
            int t = w;
            w = h;
            h = t;
        }
        setScreenWidth(w);
        setScreenHeight(h);
    }
    
    private void loadQuaAndLocale()
    {
        String qua = QRomQuaFactory.buildQua(getContext());
        setQua(qua);
        
        QRomLog.d("UserInfoHolder", "" + qua);
        
        // lc goes both into the lc field and into UserInfo via setSlc. lcid and chid live only in
        // fields and are read through their getters.
        this.lc = QRomQuaFactory.getLC(getContext());
        setSlc(this.lc);
        this.lcid = QRomQuaFactory.getLCID(getContext());
        this.chid = QRomQuaFactory.getCurCHID(getContext());
    }
    
}
