/*
 * Builds the entries of the wallpaper source popup in a background task. The primary items are
 * camera capture, gallery pick and a more-select action; the system set-wallpaper action is the
 * secondary item. The background step stores both lists on the host and always yields null. When
 * the task finishes, it has the host show the primary items.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

import java.io.File;
import java.util.ArrayList;

final class WallpaperPickerTask extends CompatAsyncTask {
    final WallpaperSelectPopView host;

    WallpaperPickerTask(WallpaperSelectPopView host) {
        this.host = host;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return buildPickerIntents((Void[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        onTaskDone((Void) result);
    }

    private Void buildPickerIntents(Void... params) {
        ArrayList<Intent> primary = new ArrayList<Intent>();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its shot to tmp_pic.jpg at the root of external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "tmp_pic.jpg");
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        primary.add(cameraIntent);

        Intent gallery = new Intent(Intent.ACTION_PICK);
        gallery.setType("image/*");
        primary.add(gallery);

        // This is the same action string that IntentIconLoader maps to its own icon.
        Intent more = new Intent("wallpaper.clip.more_select");
        primary.add(more);

        host.primaryItems = this.host.buildItems(primary, true);

        ArrayList<Intent> secondary = new ArrayList<Intent>();
        Intent systemWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
        secondary.add(systemWallpaper);
        this.host.secondaryItems = this.host.buildItems(secondary, false);

        return null;
    }

    private void onTaskDone(Void result) {
        this.host.showPrimaryItems();
    }
}
