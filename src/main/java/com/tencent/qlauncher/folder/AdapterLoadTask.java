/*
 * Builds a PrivateFolderAddAppAdapter as an async task and attaches it to a grid view.
 * doInBackground keeps the first GridView parameter in a weak reference and constructs the
 * adapter. onPostExecute sets the adapter on that grid only if the grid still exists and is shown.
 */
package com.tencent.qlauncher.folder;

import android.widget.GridView;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

import java.lang.ref.WeakReference;

/**
 * AdapterLoadTask
 */
final class AdapterLoadTask extends CompatAsyncTask {

    private WeakReference gridRef;
    final Folder folder;

    AdapterLoadTask(Folder folder) {
        this.folder = folder;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The cast needs execute to receive an actual GridView array, and createAdapter reads only
        // its first element.
        return createAdapter((GridView[])params);
    }

    @Override
    protected final void onPostExecute(Object adapter) {
        bindAdapter((PrivateFolderAddAppAdapter) adapter);
    }

    private PrivateFolderAddAppAdapter createAdapter(GridView... gridViews) {
        gridRef = new WeakReference(gridViews[0]);
        return new PrivateFolderAddAppAdapter(folder.getContext());
    }

    private void bindAdapter(PrivateFolderAddAppAdapter adapter) {
        super.onPostExecute(adapter);
        GridView gridView;
        if (((gridView = (GridView) gridRef.get()) != null)
                && (gridView.isShown()))
            gridView.setAdapter(adapter);
    }
}
