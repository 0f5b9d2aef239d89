/*
 * Background task that builds the contacts search model for a suggestions frame. It fetches the
 * launcher's search match manager, initialises the library configuration, and then stores the new
 * model in the frame's contactModel field.
 */
package com.tencent.qlauncher.search.ui;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LibraryLoader;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.search.SearchMatchManager;
import com.tencent.qlauncher.search.model.ContactsSearchableModel;

import qrom.component.log.QRomLog;

final class SmartboxLoadTask extends CompatAsyncTask
{
    final SearchSuggestionsFrame frame;
    
    SmartboxLoadTask(final SearchSuggestionsFrame frame) {
        this.frame = frame;
    }
    
    private Void loadSmartbox(final Void... params) {
        try {
            final SearchMatchManager search = LauncherApp.getInstance().getLauncherSearchManager().getMatchManager();
            LibraryLoader.initYiyaConfig();
            // The field is written from the background thread. If any step throws, it keeps its
            // previous value and only the exception message is logged.
            this.frame.contactModel = new ContactsSearchableModel(this.frame.context, search);
        }
        catch (Exception e) {
            QRomLog.e("SearchSuggestionsFrame", e.getMessage());
        }
        return null;
    }
    
    @Override
    protected final Object doInBackground(final Object[] params) {
        return this.loadSmartbox((Void[])params);
    }
}
