package com.tencent.qube.engine.navigation;

import com.tencent.qube.asset.QubeFileUtil;

import java.io.File;

/**
 * Where the start page finds its folder title icons: folders of type localIconType name files in
 * the local icon folder; other types name files under the built-in icon folder.
 */
public final class IconPaths {
    public static final int localIconType = 1;

    private IconPaths() {
    }

    public static File getLocalIconDir() {
        return QubeFileUtil.getOrCreateSubDir(QubeFileUtil.getFilesDir2(), "navicon");
    }

    public static String getIconPathPrefix() {
        return QubeFileUtil.getOrCreateSubDir(QubeFileUtil.getFilesDir2(), "navicon_default").getAbsolutePath()
                + File.separator;
    }
}
