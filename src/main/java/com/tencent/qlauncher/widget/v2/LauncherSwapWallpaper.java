/*
 * Launcher icon that switches the wallpaper to the next local wallpaper in a shuffled order on
 * each call to swapWallpaper. The list is reloaded and reshuffled when it is missing, used up, or
 * a different size from the order. After a reshuffle, the first pick is kept different from the
 * wallpaper applied last when more than one exists. The swapping flag blocks new swaps once the
 * SwapView animation has started, and drawing and bounds are passed on to that SwapView.
 */
package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.model.AppItemInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.wallpaper.WallpaperManager;
import com.tencent.qlauncher.wallpaper.data.WallpaperInfo;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.utils.StorageUtils;

import java.util.Date;
import java.util.List;
import java.util.Random;

public class LauncherSwapWallpaper extends LauncherIconView {
    private SwapView swapView;
    /**
     * WallpaperInfo items from WallpaperManager; emptied by clearWallpapers when the SD card is
     * unavailable.
     */
    private List wallpapers;
    /**
     * order is a shuffled permutation of list indices, and position is the next slot in it to
     * apply.
     */
    private int[] order;
    private int position = 0;
    /**
     * Id of the last wallpaper applied; 0 means none has been applied yet.
     */
    private int wallpaperId;
    /**
     * Set true after each swap starts its animation and checked on entry to reject overlapping
     * calls.
     */
    boolean swapping;
    private Toast runningToast;
    private Toast tipToast;
    
    public LauncherSwapWallpaper(Context context) {
        super(context);
        initView();
    }
    
    private void initView() {
        iconViewType = 105;
        swapView = new SwapView(this, getContext(), iconSize);
        swapView.setSwapListener(new SwapListener(this));
    }
    
    public final void swapWallpaper(){
        if (swapping) {
            QubeLog.e("cdd", "running return");
            return;
        }
        if (!StorageUtils.isSdCardAvailable()) {
            Toast.makeText(getContext(), "SD卡不可用，不能使用一键换壁纸功能", Toast.LENGTH_SHORT).show();
            clearWallpapers();
            return;
        } 
        // Short-circuit order matters: after clearWallpapers the list is empty and position is 0,
        // so the second test triggers a reload before order.length, which would fail on the null
        // order.
        if ((wallpapers == null) || (position == wallpapers.size()) || (order.length != wallpapers.size())) {//控制壁纸列表更新时机
            // get wallpaper list
            wallpapers = WallpaperManager.getInstance().getLocalWallpapers();
            if ((wallpapers != null) && !wallpapers.isEmpty()) {
                resetOrder();
                // Reshuffles until the first index differs from the wallpaper applied last; it
                // stops at once with a single wallpaper or when nothing has been applied yet.
                while(true) {
                    if (wallpapers.size() != 1) {
                        int swapId = order[0];
                        WallpaperInfo wallpaperInfo;
                        if (swapId >= 0 && swapId < wallpapers.size()) {
                            wallpaperInfo = (WallpaperInfo) wallpapers.get(swapId);
                            if ((wallpaperInfo == null) || (wallpaperInfo.id != wallpaperId) || (wallpaperId == 0)) {
                                break;
                            }
                            resetOrder();
                        }
                    } else {
                        break;
                    }
                }
                // The SwapView is given the new count after each reload.
                swapView.setWallpaperCount(wallpapers.size());
            }
        }
            
        if ((wallpapers != null) && !wallpapers.isEmpty()) {
            if (wallpapers.size() == 1) {
                if (tipToast != null) {
                    tipToast.cancel();
                }
                tipToast = Toast.makeText(getContext(), "只有一张本地壁纸，建议您下载更多壁纸", Toast.LENGTH_SHORT);
                tipToast.show();
            }
            int swapId = order[position];
            WallpaperInfo wallpaperInfo;
            if (swapId >= 0 && swapId < wallpapers.size()) {
                //set next wallpaper
                wallpaperInfo = (WallpaperInfo) wallpapers.get(swapId);
                wallpaperId = wallpaperInfo.id;
                // Position only advances past a wallpaper once applyWallpaper reports it was
                // applied.
                if (WallpaperManager.applyWallpaper(getContext(), wallpaperInfo)) {
                    position++;
                } else {
                    // When applying fails, the next wallpaper in the order is tried until the end
                    // of the order is reached. swapping is still false at this point, so the
                    // recursive call passes the guard.
                    position++;
                    if (position < wallpapers.size()) {
                        swapWallpaper();
                    }
                }
            }
            // Set even after a failed apply, so the animation always runs once per accepted call.
            swapping = true;
            swapView.start();
            // The progress toast is skipped for a single wallpaper, which already got the tip
            // toast.
            if (wallpapers.size() > 1) {
                if (runningToast != null) {
                    runningToast.cancel();
                }
                runningToast = Toast.makeText(getContext(), "正在为您更换壁纸", Toast.LENGTH_SHORT);
                runningToast.show();
            }
        } else {
            // With no local wallpapers, a dialog with one OK button handled by DialogOkListener is
            // shown instead.
            QubeAlertDialogV2 wallpaperDialog =
                QubeAlertDialogV2.create(getContext(), 69);
            wallpaperDialog.setTitle("提示");
            wallpaperDialog.setMessage("没有本地壁纸，请跳转到在线壁纸下载壁纸");
            wallpaperDialog.setButtonListeners(new DialogOkListener(this, wallpaperDialog), new View.OnClickListener[0]);
            wallpaperDialog.setButtons(R.string.ok, new int[0]);
            wallpaperDialog.show();
        }
    }

    private void resetOrder() {
        // Starts from the identity order 0..n-1 and sets position back to the first slot.
        position = 0;
        order = new int[wallpapers.size()];
        for (int i = 0; i < wallpapers.size(); i++) {
            order[i] = i;
        }
        shuffle(order);
    }

    private static void shuffle(int[] arr) {
        Date d = new Date();
        // Seeded with the current time in milliseconds; each step swaps slot i with an index drawn
        // from the whole array.
        Random random = new Random(d.getTime());
        int n = arr.length;
        for (int i = 0; i < n; i++) {
            int r = (int) (random.nextDouble() * n);

            // swap array[i] with array[r]
            int temp = arr[i];
            arr[i] = arr[r];
            arr[r] = temp;
        }
    }

    private void clearWallpapers() {
        // The list object is kept but emptied, and order is dropped, so the next call reloads.
        if (wallpapers != null) {
            wallpapers.clear();
        }
        position = 0;
        order = null;
    }

    @Override
    protected final void drawSwap(Canvas canvas) {
        // All swap drawing is passed on to the SwapView.
        swapView.draw(canvas);
    }
    
    @Override
    public final void bindItem(ItemInfo info) {
        // The cast runs before the null check; a null info gets a blank AppItemInfo and no tag or
        // title.
        itemInfo = (AppItemInfo) info;
        if (info == null) {
            itemInfo = new AppItemInfo();
        } else {
            setTag(info);
            if (info.title != null) {
                setTitle(info.title.toString());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the SwapView's bounds matched to the icon area after every measure pass.
        swapView.setBounds(iconBounds);
    }
}
