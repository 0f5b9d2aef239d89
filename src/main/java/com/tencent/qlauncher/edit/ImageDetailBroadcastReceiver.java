/*
 * Reacts to a storage mount broadcast by pointing the editor's wallpaper cache at a freshly
 * resolved "wallpaper" cache directory and reloading the current menu; it does nothing until the
 * editor has built that cache.
 */
package com.tencent.qlauncher.edit;

import com.tencent.qube.memory.CacheableDrawableWorker;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


class ImageDetailBroadcastReceiver extends BroadcastReceiver
{
  WorkSpaceEdit editor;

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if ((intent != null) && ("android.intent.action.MEDIA_MOUNTED".equals(intent.getAction()))
        && (this.editor.wallpaperCache != null))
    {
      this.editor.wallpaperCache.setImageDiskCacheDir(CacheableDrawableWorker.getCacheDirectory(this.editor.getContext(), "wallpaper", true));
      this.editor.refreshMenu();
    }
  }
}
