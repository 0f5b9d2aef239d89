/*
 * Sorts files by name with case ignored, so "apple" comes before "Readme", where plain compareTo
 * would put the capital first.
 */
package com.tencent.settings.fragment;

import java.io.File;
import java.util.Comparator;

/** Orders the cloud files by name, ignoring case. */
final class FileNameComparator implements Comparator<File> {
    final SettingCloudInfoView view;

    FileNameComparator(SettingCloudInfoView view) {
        this.view = view;
    }

    @Override
    public int compare(File lhs, File rhs) {
        return lhs.getName().compareToIgnoreCase(rhs.getName());
    }
}
