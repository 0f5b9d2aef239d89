package com.tencent.qlauncher.db;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts a database file and its companions (journal, wal) by the database's name. */
final class DatabaseNameFilter implements FilenameFilter {
    final ExportDataProvider provider;
    private final String name;

    DatabaseNameFilter(ExportDataProvider provider, String name) {
        this.provider = provider;
        this.name = name;
    }

    @Override
    public final boolean accept(File dir, String filename) {
        return filename != null && filename.startsWith(name);
    }
}
