// Stand-in for the maker's app-update SDK: one available update. updateMethod 1 is the whole APK at
// url, 2 a patch against the installed APK (filePath) with sourceType 4.
package com.tencent.apkupdate.logic.data;

import OPT.AppUpdateInfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class PackageUpdate implements Parcelable {
    public String packageName;
    public String title;
    public String iconUrl;
    public int versionCode;
    public String versionName;
    public int apkSize;
    public int patchSize;
    public String url;
    public int updateMethod = 1;
    public String fileMd5;
    public String signMd5;
    public int status;
    public int sourceType;
    public String filePath;

    public static final Parcelable.Creator<PackageUpdate> CREATOR = new Parcelable.Creator<PackageUpdate>() {
        @Override
        public PackageUpdate createFromParcel(Parcel in) {
            PackageUpdate u = new PackageUpdate();
            u.packageName = in.readString();
            u.title = in.readString();
            u.iconUrl = in.readString();
            u.versionCode = in.readInt();
            u.versionName = in.readString();
            u.apkSize = in.readInt();
            u.patchSize = in.readInt();
            u.url = in.readString();
            u.updateMethod = in.readInt();
            u.fileMd5 = in.readString();
            u.signMd5 = in.readString();
            u.status = in.readInt();
            u.sourceType = in.readInt();
            u.filePath = in.readString();
            return u;
        }

        @Override
        public PackageUpdate[] newArray(int size) {
            return new PackageUpdate[size];
        }
    };

    /** An update as the update server describes it; a patch is used when the server offers one. */
    public static PackageUpdate from(AppUpdateInfo info) {
        PackageUpdate u = new PackageUpdate();
        u.packageName = info.sPkgName;
        u.title = info.sAppName;
        u.iconUrl = info.stIconUrl;
        u.versionCode = info.iVersionCode;
        u.versionName = info.sVersionName;
        u.apkSize = parseSize(info.sFileSize);
        u.url = info.sApkUrl;
        u.fileMd5 = info.sApkMd5;
        if (!TextUtils.isEmpty(info.sDiffApkUrl)) {
            u.updateMethod = 2;
            u.sourceType = 4;
            u.patchSize = parseSize(info.sDiffFileSize);
            u.url = info.sDiffApkUrl;
            u.fileMd5 = info.sDiffApkMd5;
        }
        return u;
    }

    private static int parseSize(String bytes) {
        try {
            return bytes == null ? 0 : Integer.parseInt(bytes.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(packageName);
        out.writeString(title);
        out.writeString(iconUrl);
        out.writeInt(versionCode);
        out.writeString(versionName);
        out.writeInt(apkSize);
        out.writeInt(patchSize);
        out.writeString(url);
        out.writeInt(updateMethod);
        out.writeString(fileMd5);
        out.writeString(signMd5);
        out.writeInt(status);
        out.writeInt(sourceType);
        out.writeString(filePath);
    }
}
