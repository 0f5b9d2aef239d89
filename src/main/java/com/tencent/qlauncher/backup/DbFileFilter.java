package com.tencent.qlauncher.backup;

import java.io.File;
import java.io.FileFilter;

/**
 * The files of the two databases a restore replaces (launcher.db, settings.db and their
 * journals), not their ".bak" copies.
 */
final class DbFileFilter implements FileFilter {

    final BackupRecoveryManager owner;

    DbFileFilter(BackupRecoveryManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File file) {
        String name = file.getName();
        return file.isFile() && (name.startsWith("launcher.db") || name.startsWith("settings.db"))
                && !name.endsWith(".bak");
    }
}
