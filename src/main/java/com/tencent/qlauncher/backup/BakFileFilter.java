package com.tencent.qlauncher.backup;

import java.io.File;
import java.io.FileFilter;

/**
 * The ".bak" copies the manager made of the databases before a restore.
 */
final class BakFileFilter implements FileFilter {

    final BackupRecoveryManager owner;

    BakFileFilter(BackupRecoveryManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".bak");
    }
}
