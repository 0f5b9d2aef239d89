package com.tencent.settings.fragment;

import java.io.File;
import java.io.FileFilter;

/** Accepts the plain, visible files of the cloud directory. */
final class FileNameFilter implements FileFilter {
    final SettingCloudInfoView view;

    FileNameFilter(SettingCloudInfoView view) {
        this.view = view;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && !file.getName().startsWith(".");
    }
}
