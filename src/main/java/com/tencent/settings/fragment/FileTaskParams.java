package com.tencent.settings.fragment;

import java.io.File;
import java.io.FileFilter;
import java.util.Comparator;

/** What one FileScanTask works on: the cloud directory, which files count, their order, and the mode (0 list, 1 ask to delete them all). */
final class FileTaskParams {
    final SettingCloudInfoView view;
    File file;
    FileFilter filter;
    Comparator comparator;
    int mode;

    FileTaskParams(SettingCloudInfoView view) {
        this.view = view;
    }
}
