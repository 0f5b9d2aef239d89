/*
 * Lets the user pick a wallpaper from a gallery, preview it in an image switcher and apply it from
 * the app's assets. onCreate wires the gallery's selection callback and the set button, then
 * starts InitLoadTask. Each selection starts a PreviewLoadTask for that position and cancels the
 * one before it. setWallpaperFromAsset applies the asset for a position, and onDestroy cancels any
 * task that has not finished.
 */
package com.tencent.qlauncher.theme;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.tencent.qlauncher.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class WallpaperChooser extends FragmentActivity implements AdapterView.OnItemSelectedListener,
        ViewSwitcher.ViewFactory {
    static final String[] wallpaperFileNames = {"wallpaper_0.webp"};

    Dialog dialog;
    PreviewLoadTask previewTask;
    InitLoadTask initTask;

    ImageSwitcher imageSwitcher;
    Gallery gallery;
    String assetDirectory;
    int imageWidth;
    int imageHeight;

    private FrameLayout.LayoutParams layoutParams;

    List wallpapers;

    /**
     * The path is assetDirectory with the file name appended directly, so assetDirectory needs its
     * own trailing separator. The activity finishes only after setStream succeeds. On an
     * IOException the trace is printed and the chooser stays open, and the stream is closed in
     * every case.
     */
    final void setWallpaperFromAsset(int position) {
        InputStream inputStream = null;

        try {
            WallpaperManager m = (WallpaperManager) getSystemService(WALLPAPER_SERVICE);
            inputStream = getAssets().open(assetDirectory + wallpaperFileNames[position]);
            m.setStream(inputStream);
            finish();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View makeView() {
        ImageView imageview = new ImageView(this);
        imageview.setLayoutParams(layoutParams);
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.launcher_wallpaper_chooser);

        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageWidth = getResources().getDimensionPixelSize(R.dimen.wallpaper_chooser_image_width);
        imageHeight = getResources().getDimensionPixelSize(R.dimen.wallpaper_chooser_image_height);

        imageSwitcher = (ImageSwitcher) findViewById(R.id.wallpaper_switcher);
        imageSwitcher.setFactory(this);

        gallery = (Gallery) findViewById(R.id.wallpaper_chooser_gallery);
        // Selection callbacks fire only once a fling settles, so no preview task starts for each
        // item scrolled past.
        gallery.setCallbackDuringFling(false);
        gallery.setOnItemSelectedListener(this);

        findViewById(R.id.wallpaper_chooser_set).setOnClickListener(new SetWallpaperListener(this));

        initTask = (InitLoadTask) new InitLoadTask(this).execute();
    }

    @Override
    protected void onDestroy() {
        // Unfinished tasks are cancelled with interruption allowed. The switcher's drawable is
        // then cleared so the view stops holding the preview image.
        if (initTask != null && initTask.getStatus() != com.tencent.qlauncher.compatibility.TaskStatus.FINISHED) {
            initTask.cancel(true);
            initTask = null;
        }
        if (previewTask != null && previewTask.getStatus() != com.tencent.qlauncher.compatibility.TaskStatus.FINISHED) {
            previewTask.cancel(true);
            previewTask = null;
        }
        imageSwitcher.setImageDrawable(null);
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // Only the latest selection's preview matters, so a task that is still running is
        // cancelled before previewTask is replaced.
        if (previewTask != null && previewTask.getStatus() != com.tencent.qlauncher.compatibility.TaskStatus.FINISHED) {
            previewTask.cancel(true);
        }
        previewTask = (PreviewLoadTask) new PreviewLoadTask(this).execute(Integer.valueOf(position));
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
