package com.tencent.smtt.export;

import android.content.Context;

/**
 * Loads a native library of the web core by name, as "x5net" or "libx5net".
 */
public class LibraryLoader {

    public static void loadLibrary(Context context, String name) {
        System.loadLibrary(name.startsWith("lib") ? name.substring(3) : name);
    }
}
