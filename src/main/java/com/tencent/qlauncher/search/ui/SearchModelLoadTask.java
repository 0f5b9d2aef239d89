/*
 * Background task that builds the local app search model for a suggestions frame. It fetches the
 * launcher's search match manager, initialises the library configuration, and then stores the new
 * model in the frame's localAppModel field.
 */
package com.tencent.qlauncher.search.ui;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LibraryLoader;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.search.SearchMatchManager;
import com.tencent.qlauncher.search.model.AppsSearchableModel;

import qrom.component.log.QRomLog;

final class SearchModelLoadTask extends CompatAsyncTask
{
    final SearchSuggestionsFrame frame;
    
    SearchModelLoadTask(final SearchSuggestionsFrame frame) {
        this.frame = frame;
    }
    
    private Void loadModel(final Void... params) {
        try {
            final SearchMatchManager search = LauncherApp.getInstance().getLauncherSearchManager().getMatchManager();
            LibraryLoader.initYiyaConfig();
            // The field is written from the background thread. If any step throws, it keeps its
            // previous value and only the exception message is logged.
            this.frame.localAppModel = new AppsSearchableModel(this.frame.context, search);
        }
        catch (Exception e) {
            QRomLog.e("SearchSuggestionsFrame", e.getMessage());
        }
        return null;
    }
    
    @Override
    protected final Object doInBackground(final Object[] params) {
        return this.loadModel((Void[])params);
    }
}
