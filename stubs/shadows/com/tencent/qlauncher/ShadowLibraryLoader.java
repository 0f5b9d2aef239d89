package com.tencent.qlauncher;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric stand-in for loading the native libraries that are not shipped: a library whose
 * natives are served by a shadow in this folder (libmatch.so: ShadowSearchMatchManager) counts as
 * loaded without System.load; any other library goes through LibraryLoader as written (and fails
 * there as on a device without it).
 */
@Implements(LibraryLoader.class)
public class ShadowLibraryLoader {
    @Implementation
    protected static boolean loadLibrary(Context context, String libName) {
        if ("libmatch.so".equals(libName)) {
            return true;
        }
        return Shadow.directlyOn(LibraryLoader.class, "loadLibrary",
                ClassParameter.from(Context.class, context), ClassParameter.from(String.class, libName));
    }
}
