/*
 * Builds a PrivateFolderAddAppAdapter from the folder's context in doInBackground, then in
 * onPostExecute attaches it to the GridView given as the task's parameter, holding that grid only
 * weakly between the two steps.
 */
package com.tencent.qlauncher.folder;

import android.widget.GridView;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

import java.lang.ref.WeakReference;

final class FolderAdapterLoadTask extends CompatAsyncTask {

    final Folder folder;
    private WeakReference gridRef;

    FolderAdapterLoadTask(Folder folder) {
        super();
        this.folder = folder;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The params array must be a GridView[] with the target grid first; an empty array throws
        // when index 0 is read.
        return createAdapter((GridView[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        applyAdapter((PrivateFolderAddAppAdapter) result);
    }

    private PrivateFolderAddAppAdapter createAdapter(GridView... params) {
        gridRef = new WeakReference(params[0]);
        return new PrivateFolderAddAppAdapter(folder.getContext());
    }

    private void applyAdapter(PrivateFolderAddAppAdapter adapter) {
        super.onPostExecute(adapter);
        // gridRef is set in createAdapter, so this step needs doInBackground to have run first; a
        // grid that was collected or is not shown gets no adapter.
        GridView gridView = (GridView) gridRef.get();
        if (null != gridView && gridView.isShown()) {
            gridView.setAdapter(adapter);
        }
    }

}
