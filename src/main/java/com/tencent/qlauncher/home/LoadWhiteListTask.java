/*
 * Builds the memory white-list entries in the background: two LauncherFunctionDataHelper queries
 * supply the saved and the default package sets, the adapter turns them into items in
 * doInBackground, and onPostExecute hands that list back to the adapter.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.db.LauncherFunctionDataHelper;

import java.util.HashSet;
import java.util.List;

final class LoadWhiteListTask extends CompatAsyncTask {
    final MemoryWhiteListAdapter adapter;

    LoadWhiteListTask(MemoryWhiteListAdapter memoryWhiteListAdapter) {
        this.adapter = memoryWhiteListAdapter;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        Void[] args = (Void[]) params;
        LauncherFunctionDataHelper launcherFunctionDataHelper = new LauncherFunctionDataHelper();
        HashSet whiteList = launcherFunctionDataHelper.getPackageNames();
        HashSet defaultWhiteList = new LauncherFunctionDataHelper().getDefaultWhiteListPackages();
        return this.adapter.buildItems(whiteList, defaultWhiteList);
    }

    @Override
    protected final void onPostExecute(Object items) {
        this.adapter.setItems((List) items);
    }
}
