package com.tencent.qlauncher.easteregg;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric stand-in for the platform's dex class loader, which PluginEasterEgg.load opens an egg
 * plug-in with: the JVM reads no dex, so a plug-in here carries JVM classes (the stand-in server's,
 * built from stubs/egg), and this loader finds them in the plug-in file as in a jar, under the
 * loader's parent as the platform's does.
 */
@Implements(BaseDexClassLoader.class)
public class ShadowBaseDexClassLoader {
    private URLClassLoader classes;

    @Implementation
    protected void __constructor__(String dexPath, String librarySearchPath, ClassLoader parent,
            ClassLoader[] sharedLibraryLoaders, ClassLoader[] sharedLibraryLoadersAfter, boolean isTrusted)
            throws MalformedURLException {
        classes = new URLClassLoader(new URL[] {new File(dexPath).toURI().toURL()}, parent);
    }

    @Implementation
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        return classes.loadClass(name);
    }
}
