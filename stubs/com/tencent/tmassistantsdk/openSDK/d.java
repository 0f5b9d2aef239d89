// Stand-in for the app-store SDK's request record (com.tencent.tmassistantsdk): which app the
// store is asked to download. Only the package name and version are read here.
package com.tencent.tmassistantsdk.openSDK;

public final class d {
    public final String appId;
    public final String apkId;
    public final String source;
    public final long versionCode;
    public final String via;
    public final String packageName;
    public final String account;
    public final String accountType;
    public final String channel;
    public final String action;

    public d(String appId, String apkId, String source, long versionCode, String via, String packageName,
            String account, String accountType, String channel, String action) {
        this.appId = appId;
        this.apkId = apkId;
        this.source = source;
        this.versionCode = versionCode;
        this.via = via;
        this.packageName = packageName;
        this.account = account;
        this.accountType = accountType;
        this.channel = channel;
        this.action = action;
    }
}
