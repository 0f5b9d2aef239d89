package com.tencent.qlauncher.bspatch;

import com.tencent.qlauncher.LibraryLoader;

/**
 * Rebuilds a file from an older version and a binary patch (bsdiff format), for the incremental
 * downloads of the app and of themes. The work is done by the native libbspatch.
 */
public final class BsPatchManager {

    private BsPatchManager() {
    }

    /** Writes newFile from oldFile and patchFile; 0 on success. */
    public static int applyPatch(String oldFile, String newFile, String patchFile) {
        LibraryLoader.loadBspatchLib();
        return patch(oldFile, newFile, patchFile);
    }

    private static native int patch(String oldFile, String newFile, String patchFile);
}
