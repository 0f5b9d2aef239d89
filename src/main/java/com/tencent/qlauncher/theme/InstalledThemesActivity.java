/*
 * Lists installed themes in a grid, each with a 150x250 preview bitmap. onCreate prepares the grid
 * and a ThemeLoaderHelper, decodes the bundled default wallpaper into a scaled default preview,
 * and starts a ThemeLoadTask on a thread pool, giving it this activity. Both preview loaders
 * return that default preview when both pkgName and path are null; otherwise they load the preview
 * image and scale it to 150x250. onDestroy cancels the task.
 */
package com.tencent.qlauncher.theme;

import com.tencent.qube.memory.MemoryEngine;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.tencent.qlauncher.R;
import com.tencent.qube.utils.QubeLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class InstalledThemesActivity extends FragmentActivity {
    private ThemeLoadTask loadTask;
    Dialog loadingDialog;

    ThemeGridAdapter adapter;
    List themes = new ArrayList();

    ThemeLoaderHelper themeLoaderHelper;
    Bitmap defaultPreview;

    Map themePreviews = new HashMap();

    GridView themeGrid;

    /**
     * Draws the theme_selected badge into the bottom-right corner of b in place, so b must be
     * mutable; for a 150x250 preview and a 30x30 badge it lands at (120, 220). A null b is
     * returned unchanged.
     */
    final Bitmap drawSelectedBadge(Bitmap b) {
        if (b != null) {
            BitmapDrawable badgeDrawble = (BitmapDrawable) getResources().getDrawable(R.drawable.theme_selected);
            Bitmap badge = badgeDrawble.getBitmap();
            Canvas c = new Canvas(b);
            c.drawBitmap(badge, b.getWidth() - badge.getWidth(), b.getHeight() - badge.getHeight(), new Paint());
            c.save(Canvas.ALL_SAVE_FLAG);
            c.restore();
        }
        return b;
    }

    /**
     * The default applies only when both arguments are null; if just one is null, the request
     * still goes to the helper. A 300x500 result is scaled to 150x250, and a null result is
     * returned as null.
     */
    final Bitmap loadThemePreview(String pkgName, String path) {
        Bitmap preview = null;
        if (pkgName == null && path == null) {
            preview = defaultPreview;
        } else {
            preview = themeLoaderHelper.loadPreviewBitmap(pkgName, path);

            if (preview != null && (preview.getWidth() != 150 || preview.getHeight() != 250)) {
                preview = MemoryEngine.getInstance().scaleBitmap(preview, 150, 250);
            }
        }

        return preview;
    }
    
    /**
     * Opens theme.zip from the theme package's assets and takes the first entry whose file name
     * starts with "preview". It reads that entry fully into memory, decodes it, and scales it to
     * 150x250. It returns null when no entry matches, decoding fails, or an exception is thrown
     * before decoding.
     */
    final Bitmap loadThemePreviewFromZip(String pkgName, String path) {
        Bitmap preview = null;

        if (pkgName == null && path == null) {
            preview = defaultPreview;
        } else {
            ZipInputStream zipInputStream = null;
            ByteArrayOutputStream baos = null;
            long now = System.currentTimeMillis();
            try {
                AssetManager assm = themeLoaderHelper.getThemePackageContext(pkgName).getAssets();
                zipInputStream = new ZipInputStream(assm.open("theme.zip"));
                ZipEntry zipEntry = zipInputStream.getNextEntry();
                String smallPreviewUrl = "preview";

                while (zipEntry != null){
                    String fileName = zipEntry.getName();
                    // lastIndexOf gives -1 when there is no separator, so +1 keeps the whole name;
                    // "res/preview.png" becomes "preview.png".
                    String shortName = fileName.substring(fileName.lastIndexOf(File.separator) + 1);

                    if (shortName.startsWith(smallPreviewUrl)){
                        byte[] bytes = new byte[64 * 1024];
                        baos = new ByteArrayOutputStream();

                        int read = 0;
                        // read returns -1 at the end of the current entry, so this copies only the
                        // matching entry.
                        while ((read = zipInputStream.read(bytes)) > 0) {
                            baos.write(bytes, 0, read);
                        }

                        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                        Bitmap originBmp = MemoryEngine.getInstance().decodeStream(bais);

                        // Scale factors are worked out per axis; a 300x500 image gives 0.5 and
                        // 0.5. The original is released after scaling, and an image that is
                        // already 150x250 is returned as is.
                        if (originBmp != null && (originBmp.getWidth() != 150 || originBmp.getHeight() != 250)) {
                            preview = ThemeLoaderHelper.scalePreview(originBmp,
                                    150.0f / originBmp.getWidth(),
                                    250.0f / originBmp.getHeight());
                            ThemeUtils.releaseBitmap(originBmp);
                        } else {
                            preview = originBmp;
                        }

                        // Only the first matching entry is used.
                        break;
                    }

                    zipEntry = zipInputStream.getNextEntry();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed on every path, including after an exception.
                if (zipInputStream != null) {
                    try {
                        zipInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_import_theme);
        themeGrid = (GridView) findViewById(R.id.all_theme_gridview);
        themeLoaderHelper = new ThemeLoaderHelper(this);

        try {
            // If the asset can't be opened, defaultPreview stays null, and the loaders then return
            // null for the default (null, null) theme.
            defaultPreview = MemoryEngine.getInstance().decodeStream(getAssets().open("launcher/default_theme/wallpaper.jpg"));
            if (defaultPreview != null) {
                Bitmap scaledBmp = MemoryEngine.getInstance().scaleBitmap(defaultPreview, 150, 250);
                // The field then holds the scaled result, and the decoded original is passed to
                // releaseBitmap.
                ThemeUtils.releaseBitmap(defaultPreview);
                defaultPreview = scaledBmp;
            }
        } catch (IOException e) {
            QubeLog.e("go", " decode default theme preview failed ");
        }

        // Started only after defaultPreview is prepared, because the preview loaders return it for
        // the default theme.
        loadTask = new ThemeLoadTask(this);
        loadTask.executeOnThreadPool();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (loadTask != null) {
            // Stops the background load when the activity is destroyed.
            loadTask.cancel(true);
        }
    }
}
