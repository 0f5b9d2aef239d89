/*
 * Holds a context and builds the path of a theme folder inside the app's private files directory.
 */
package com.tencent.qlauncher.theme;

import android.content.Context;

import java.io.File;

public class ThemeLoaderHelper {
    private String themeDir;
    private Context context;
    public ThemeLoaderHelper(Context context){
        this.context = context;
        themeDir = context.getFilesDir() + File.separator + "theme";
    }
    
}
