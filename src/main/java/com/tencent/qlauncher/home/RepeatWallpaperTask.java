/*
 * Runnable that rotates the wallpaper while the repeat-play setting is on. It stores the time of
 * the last switch in settings and seeds it on the first run. Once the configured interval has
 * passed, it tries shuffled entries from the rolling wallpaper list until one applies.
 * launcher.mPendingStartState is the running position passed to getShuffledIndex and is advanced
 * after each attempt, so successive runs move through the shuffled order.
 */
package com.tencent.qlauncher.home;

import java.util.List;

import com.tencent.qlauncher.wallpaper.v2.WallpaperDataManager;
import com.tencent.qlauncher.wallpaper.v2.data.RollingWallpaperEntity;
import com.tencent.settings.SettingsManager;

import qrom.component.log.QRomLog;

final class RepeatWallpaperTask implements Runnable {
    final Launcher launcher;

    RepeatWallpaperTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        // 获取用户是否开启后台循环播放的功能
        if (SettingsManager.getInstance().launcherModule.getBoolean("repeat_play_wallpaper")) {
            // 获取上次切换壁纸的时间
            long curTime = SettingsManager.getInstance().launcherModule.getLong("repeat_play_wallpaper_cur_time", 0L);
            // 判断时间是否为0
            if(curTime == 0L){
                // Seeding only records the current time; no wallpaper changes until a later run
                // finds the interval elapsed.
                SettingsManager.getInstance().launcherModule.putLong("repeat_play_wallpaper_cur_time", System.currentTimeMillis());
            }else{
                // 3 * 60 * 60 * 1000 = 10,800,000 ms, or three hours, used when no interval is
                // stored. A switch at time T is next due on any run at or after T + 10,800,000.
                long defaultSpan = 3*60*60*1000;
                long duration = SettingsManager.getInstance().launcherModule.getLong("repeat_play_wallpaper_time", defaultSpan);
                // 判断时间是否达到设定时间
                if(curTime + duration <= System.currentTimeMillis()){
                    WallpaperDataManager wallpaperManager = WallpaperDataManager.getInstance();
                    // 获取壁纸列表
                    List<RollingWallpaperEntity> entities = wallpaperManager.getRollingWallpapers();
                    // 判断壁纸列表是否有效
                    if(entities == null || entities.isEmpty()){
                        return;
                    }
                    int wallpaperSize = entities.size();
                    // Makes at most one attempt per list entry in each run, so a list of 5 gives
                    // up to 5 tries.
                    for(int i = 0; i < wallpaperSize; i++){
                        int position = wallpaperManager.getShuffledIndex(launcher.mPendingStartState);
                        QRomLog.i("Launcher", "随机取出的壁纸索引是：" + position);
                        // On invalidIndex the position is reset to 0 and queried once more. That
                        // second result is not compared with invalidIndex again; it only goes
                        // through the range check below.
                        if (position == WallpaperDataManager.invalidIndex) {
                            launcher.mPendingStartState = 0;
                            position = wallpaperManager.getShuffledIndex(launcher.mPendingStartState);
                        }
                        // 索引越界时重置，并标记壁纸列表需要刷新
                        if (position < 0 || position >= entities.size()) {
                            QRomLog.i("Launcher", "随机取出的壁纸索引是错误的需要重新修正 = " + position);
                            launcher.mPendingStartState = 0;
                            wallpaperManager.markNeedsRefresh();
                            return;
                        }
                        RollingWallpaperEntity item = entities.get(position);
                        // 切换壁纸
                        if(WallpaperDataManager.applyRollingService(launcher.getApplicationContext(), item)){
                            // 切换成功后重置切换壁纸的时间
                            SettingsManager.getInstance().launcherModule.putLong("repeat_play_wallpaper_cur_time", System.currentTimeMillis());
                            // 更新壁纸的使用状态
                            launcher.mPendingStartState = launcher.mPendingStartState + 1;
                            break;
                        }else{
                            // A failed apply still advances the position for the next attempt. If
                            // every attempt fails, the stored time is left unchanged, so the next
                            // run retries at once rather than waiting another interval.
                            launcher.mPendingStartState = launcher.mPendingStartState + 1;
                        }
                    }
                }
            }
        }
    }
}
