/*
 * Workspace icon for the memory cleaner; it owns a CleanMemoryAnimateDrawable and drives it
 * through a Handler. applyFromWorkspaceItemInfo shows the current usage as a static fill. A click
 * marks cleaning in progress, posts message 0 to start the water animation after 500 ms and runs a
 * CleanMemoryTask at once. When the drawable reports its animation finished, message 1 follows 500
 * ms later: it redraws the settled level, toasts the amount freed and clears the cleaning flags.
 */
package com.tencent.qlauncher.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.WorkspaceItemIcon;
import com.tencent.qlauncher.model.WorkspaceItemInfo;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qube.utils.QubeLog;

/**
 * 清理内存图标：根据已使用的内存绘制水位动画，点击后清理内存并提示清理结果
 */
public class CleanMemoryItemIcon extends WorkspaceItemIcon implements Handler.Callback, CleanMemoryCallback {
    private Handler handler;
    private CleanMemoryAnimateDrawable animateDrawable;

    /**
     * launcher, pendingStop, drawn and cleanCount are package-visible, so other classes in this
     * package can read or set them.
     */
    Launcher launcher;
    /**
     * When pendingStop is set, showMemoryUsage stops the animation as soon as it has started it.
     */
    boolean pendingStop;
    boolean drawn;

    private boolean cleaning;
    /**
     * cleanCount is the freed amount that showCleanResult reports; values above 10 get the
     * detailed tip.
     */
    int cleanCount;
    
    /**
     * Inflation only wires up the child views. bindLauncher must still be called before data is
     * bound, because the handler and the Context used to build the drawable come from it.
     */
    public static CleanMemoryItemIcon inflateItem(int resourceId, Launcher launcher, ViewGroup group) {
        //转换XML为View
        CleanMemoryItemIcon cleanMemoryItemIcon = (CleanMemoryItemIcon)LayoutInflater.from(launcher).inflate(R.layout.launcher_clean_memory_item_icon, group, false);
        
        //设置各个View的资源
        cleanMemoryItemIcon.mIcon = (ImageView)cleanMemoryItemIcon.findViewById(R.id.icon_icon);
        cleanMemoryItemIcon.mNewIcon = (TextView)cleanMemoryItemIcon.findViewById(R.id.icon_new);
        cleanMemoryItemIcon.mMsgText = (TextView)cleanMemoryItemIcon.findViewById(R.id.icon_msg);
        cleanMemoryItemIcon.mTitleText = (TextView)cleanMemoryItemIcon.findViewById(R.id.icon_title);
        cleanMemoryItemIcon.mDownloadAnimateView = (ImageView)cleanMemoryItemIcon.findViewById(R.id.icon_download_animate_img);
        cleanMemoryItemIcon.mSelectedView = (ImageView)cleanMemoryItemIcon.findViewById(R.id.icon_secelet);

        return cleanMemoryItemIcon;
    }

    public CleanMemoryItemIcon(Context context)
    {
        super(context);
    }

    public CleanMemoryItemIcon(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public final void bindLauncher(Context context)
    {
        // The handler is created with this as its callback, so handleMessage runs on the looper of
        // the thread that calls bindLauncher.
        handler = new Handler(this);
        launcher = (Launcher) context;
    }

    //---------------------View绘制相关---------------------
    @Override
    public void applyFromWorkspaceItemInfo(WorkspaceItemInfo info) {
        if (info != null) {
            // In the hotseat the title is left blank.
            if(isInHotseat()){
                mTitleText.setText("");
            } else {
                mTitleText.setText(info.title);
            }
            mMsgText.setText(null);
            mMsgText.setVisibility(View.GONE);
            mNewIcon.setVisibility(View.GONE);

            setTag(info);

            refreshMemoryIcon();
        }
    }

    /** 绘制CleanMemoryAnimateDrawable */
    private void refreshMemoryIcon()
    {
        // Each icon reuses a single drawable, created on first use with this bound as its
        // callback.
        float usedMemroy = LauncherUtils.getMemoryUsage(launcher);
        if(animateDrawable == null){
            animateDrawable = new CleanMemoryAnimateDrawable(launcher);
            animateDrawable.bindCallback(this);
        }
        
        QubeLog.d("Marlow","set used memory：" + usedMemroy);
        animateDrawable.setUsedMemory(usedMemroy);
        
        mIcon.setImageDrawable(animateDrawable);
        mIcon.invalidate();
    }

    /** Icon点击 */
    public final void onCleanClick() {
        /**
         * 1. 点击之后立即显示传递清理影响，防止用户狂点
         * 2. 0.5s之后通知用户清理结果
         */
        StatManager.getInstance().logKey(258);
        // The stat key is logged before this check, so ignored repeat taps are counted too.
        if(cleaning){
            return;
        }

        //如果在编辑状态，tip
        if (launcher != null && launcher.getWorkspace().isInEditMode()){
            Toast.makeText(launcher, R.string.edit_mode_click_tips, Toast.LENGTH_SHORT).show();
            return;
        }

        //点击:清理进行时
        cleaning = true;
        float usedMemory = LauncherUtils.getMemoryUsage(launcher);
        // animateDrawable is created in applyFromWorkspaceItemInfo, so that method must have run
        // before a click.
        animateDrawable.setUsedMemory(usedMemory);
        animateDrawable.setWarnLevel(3);

        //显示Pending效果
        mIcon.invalidateDrawable(animateDrawable);

        //1-切换Pending状态到开始状态
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = usedMemory;
        // The animation starts 500 ms later through handleMessage, while the task below starts
        // immediately.
        handler.sendMessageDelayed(msg, 500);
        
        //2-任务式清理
        CleanMemoryTask task = new CleanMemoryTask(this);
        task.execute(usedMemory);
    }

    final void updateMemoryUsage() {
        // Nothing happens if no drawable exists yet. Otherwise the fresh usage goes to
        // stopAnimation, which lets the running animation wind down toward it.
        if(animateDrawable != null) {
            float usedMemory = LauncherUtils.getMemoryUsage(launcher);
            animateDrawable.stopAnimation(usedMemory);
        }
    }

    //把CleanMemoryAnimateDrawable绘制到mIcon上
    private void showMemoryUsage(float usedMemroy)
    {
        if(animateDrawable == null){
            animateDrawable = new CleanMemoryAnimateDrawable(launcher);
            animateDrawable.bindCallback(this);
        }
        
        animateDrawable.startAnimation(usedMemroy);
        
        mIcon.setImageDrawable(animateDrawable);
        mIcon.invalidate();
        
        // drawn records that the animation has started; it is reset when the finish message
        // arrives.
        drawn = true;
        if (pendingStop){
            updateMemoryUsage();
        }
    }

    private void showCleanResult(int freeMemory)
    {
        // Example: a freed amount of 25 shows the formatted tip with 25 and the available memory
        // divided by 1024. An amount of 10 or less shows the other tip.
        if (freeMemory > 10) {
            int on = (int) (LauncherUtils.getAvailMemory(launcher) / 1024);
            String fValues = launcher.getString(R.string.clean_memory_ok_tips);
            Toast.makeText(LauncherApp.getInstance(), String.format(fValues, freeMemory, on), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(LauncherApp.getInstance(), R.string.clean_memory_ok_best_tips, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public final void onAnimationFinished()
    {
        // The finish message is posted 500 ms after the drawable's animation ends.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    public void invalidateDrawable(Drawable who)
    {
        if (mIcon != null){
            mIcon.invalidateDrawable(who);
        }
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        /**
         * 两个动作
         * 0->开始效果
         * 1->完成效果
         *  1-1: 绘制为开始状态
         *  1-2: 显示清理结束Tip
         */
        if (msg.what == 1) {
            //清理结束消息
            float usedMemroy = LauncherUtils.getMemoryUsage(launcher);
            // The icon returns to a static fill for the usage after cleaning. cleaning is then
            // cleared, so a new click is accepted.
            animateDrawable.setUsedMemory(usedMemroy);
            mIcon.invalidateDrawable(animateDrawable);

            //显示清理结果
            showCleanResult(cleanCount);
            cleaning = false;
            drawn = false;
            pendingStop = false;
        } else if(msg.what == 0) {
            //开始消息
            showMemoryUsage(((Float)msg.obj).floatValue());
        }
        // Returning false passes the message on to the Handler's own handleMessage, which does
        // nothing on a plain Handler.
        return false;
    }
}
