package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

import java.io.File;
import java.util.Arrays;

/**
 * Lists the files of the cloud directory off the UI thread. Mode 0 shows them in the list (or the
 * empty hint); mode 1 asks to delete them all when there are any.
 */
final class FileScanTask extends CompatAsyncTask<FileTaskParams, Void, File[]> {
    final SettingCloudInfoView view;
    private int mode;

    FileScanTask(SettingCloudInfoView view) {
        this.view = view;
    }

    @Override
    protected File[] doInBackground(FileTaskParams... params) {
        FileTaskParams p = params[0];
        mode = p.mode;
        File[] files = p.file != null ? p.file.listFiles(p.filter) : null;
        if (files == null) {
            return new File[0];
        }
        if (p.comparator != null) {
            Arrays.sort(files, p.comparator);
        }
        return files;
    }

    @Override
    protected void onPostExecute(File[] files) {
        if (mode == 1) {
            if (files.length > 0) {
                view.showDeleteAllDialog(files);
            }
            return;
        }
        view.fileAdapter.setFiles(files);
        view.noFilesView.setVisibility(files.length == 0 ? View.VISIBLE : View.GONE);
        view.fileListView.setVisibility(files.length == 0 ? View.GONE : View.VISIBLE);
    }
}
