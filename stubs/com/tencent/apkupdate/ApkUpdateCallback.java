// Stand-in for the maker's app-update SDK: the callback ApkUpdateFacade.registerListener takes. One
// check ends in exactly one of the two calls.
package com.tencent.apkupdate;

import java.util.ArrayList;

public interface ApkUpdateCallback {
    /** The installed apps that have a newer version, as PackageUpdate entries (empty when none). */
    void onSuccess(ArrayList updates);

    void onFailure(String error);
}
