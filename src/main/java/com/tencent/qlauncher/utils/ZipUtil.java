package com.tencent.qlauncher.utils;

import android.os.Build;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qrom.customized.BuildInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * The backup archive: the files of one directory under entries named "<dir name>/<file>", and a
 * mark in the archive comment, "version:<app version>,model:<device model>", which a restore
 * checks before it takes the data.
 */
public final class ZipUtil {

    private static final int BUFFER_SIZE = 8192;

    private ZipUtil() {
    }

    /** Zips the files of srcDir, except those whose absolute paths are in ignoreFiles. */
    public static void zip(String srcDir, String zipPath, List<String> ignoreFiles) throws IOException {
        File dir = new File(srcDir);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
        try {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!file.isFile() || (ignoreFiles != null && ignoreFiles.contains(file.getAbsolutePath()))) {
                        continue;
                    }
                    out.putNextEntry(new ZipEntry(dir.getName() + "/" + file.getName()));
                    InputStream in = new FileInputStream(file);
                    try {
                        copy(in, out);
                    } finally {
                        in.close();
                    }
                    out.closeEntry();
                }
            }
            out.setComment("version:" + BuildInfo.getAppVn() + ",model:" + Build.MODEL.trim().toLowerCase());
        } finally {
            out.close();
        }
    }

    /** Unpacks every entry under destDir and returns the archive's mark (null when it has none). */
    public static String unzip(File zipFile, String destDir) throws IOException {
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                extract(zip, entry, new File(destDir, entry.getName()));
            }
            return zip.getComment();
        } finally {
            zip.close();
        }
    }

    /** Unpacks one entry into the app's data directory; false when the archive lacks it. */
    public static boolean unzipEntry(File zipFile, String entryName) throws IOException {
        ZipFile zip = new ZipFile(zipFile);
        try {
            ZipEntry entry = zip.getEntry(entryName.replace(File.separatorChar, '/'));
            if (entry == null) {
                return false;
            }
            extract(zip, entry, new File(LauncherApp.getInstance().getApplicationInfo().dataDir, entryName));
            return true;
        } finally {
            zip.close();
        }
    }

    private static void extract(ZipFile zip, ZipEntry entry, File target) throws IOException {
        if (entry.isDirectory()) {
            target.mkdirs();
            return;
        }
        target.getParentFile().mkdirs();
        InputStream in = zip.getInputStream(entry);
        OutputStream out = new FileOutputStream(target);
        try {
            copy(in, out);
        } finally {
            out.close();
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
