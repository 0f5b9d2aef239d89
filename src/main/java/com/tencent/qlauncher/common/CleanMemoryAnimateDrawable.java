/*
 * Draws the memory-cleaner icon as a water level inside a circle. setUsedMemory turns a usage
 * fraction into a fill colour, a status level and the top edge of the filled band. draw paints
 * background, fill, mask, circle and either a status image or a percentage text into an offscreen
 * bitmap, which the icon manager converts into the final icon. startAnimation runs a
 * CleanMemoryAnimation that repeats and reverses indefinitely; its current top replaces the static
 * fill while draw keeps asking the bound callback to redraw. stopAnimation only records the new
 * usage, and the repeat callbacks then retarget and cancel the animation.
 */
package com.tencent.qlauncher.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qube.utils.QubeLog;

public class CleanMemoryAnimateDrawable extends Drawable implements Animation.AnimationListener
{
    private Paint paint;
    private CleanMemoryCallback callback;
    private Drawable background;
    private Drawable circleBackground;
    private Drawable mask;
    private Drawable statusDrawable;
    private Bitmap bitmap;
    private Canvas canvas;
    
    private int width;
    private int height;
    /**
     * padding is removed at both the top and the bottom of the fill area, so the usable fill
     * height is height minus twice padding.
     */
    private int padding; //土黄色和绿色交界的空出来的一条白色部分
    private float textSize;
    
    private Context context;
    private int fillColor = 0xff78c366; //现在的水位的颜色
    /**
     * fillTop is a y coordinate inside the bitmap, so a smaller value means more water.
     */
    private float fillTop = 0;  //当前水位top
    private float progress = 0; //当前的百分比
    private float usedMemory;
    
    private CleanMemoryAnimation animation; //动画对象
    private boolean running; //是否在运行
    private int repeatCount; //重复几次
    
    /**
     * Levels 0, 1 and 2 each pick a status image. Any other level, such as 3, has none, so draw
     * prints the percentage instead.
     */
    private int level = 2;
    
    public CleanMemoryAnimateDrawable(Context context)
    {
        this.context = context;
        
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        padding = (int) this.context.getResources().getDimension(R.dimen.clean_memory_view_circle_padding);
        background = this.context.getResources().getDrawable(R.drawable.launcher_clean_memory_bg);
        mask = this.context.getResources().getDrawable(R.drawable.launcher_clean_memory_mask);
        circleBackground = this.context.getResources().getDrawable(R.drawable.launcher_clean_memory_circle_bg);
        
        // Width and height both come from the icon content size, so the drawable is square.
        width = (int) this.context.getResources().getDimension(R.dimen.app_icon_content_size);
        height = (int) this.context.getResources().getDimension(R.dimen.app_icon_content_size);
        textSize = this.context.getResources().getDimension(R.dimen.clean_memory_view_text_size);
    }
    
    public final void bindCallback(CleanMemoryCallback callback)
    {
        this.callback = callback;
    }
    
    public final void setWarnLevel(int level)
    {
        this.level = 3;
    }
    
    public final void setUsedMemory(float usedMemory) {
        /*
         * 设置占用内存，其实设置填充水位线的高度
         * 高度="水位高度的百分比" * "填充水位高度"
         */
        if (usedMemory < 0){
            // Out-of-range values are pulled in rather than rejected: a negative value becomes 0.1
            // and anything above 1 becomes 0.99.
            usedMemory = 0.1f;
        }
        if (usedMemory > 1){
            usedMemory = 0.99f;
        }
        
        //指定字体和页面底色
        if (usedMemory > 0.7f) {
            level = 0; //0: need, 1: warn, 2: ok
            fillColor = 0xffe66e6e;
        } else if (usedMemory > 0.6f) {
            level = 1;
            fillColor = 0xff78c366;
        } else {
            level = 2;
            fillColor = 0xff78c366;
        }
        
        //当前使用内存百分比
        fillTop = padding + (1 - usedMemory) * getUsableHeight();
        progress = usedMemory;
    }
    
    public final void startAnimation(float usedMemory) {
        QubeLog.d("Marlow", "startAniamtion used memory" + usedMemory);
        //设置占用内存
        setUsedMemory(usedMemory);
        
        repeatCount = 0;
        running = true; //动画启动
        
        //填充水球
        //传入参数为水球初始高度和结束高度（就是背景原图水球的高度）
        animation = new CleanMemoryAnimation((int) fillTop, (int) (getUsableHeight() + padding));
        animation.setAnimationListener(this);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.start();
    }
    
    public final void stopAnimation(float usedMemory) {
        QubeLog.d("Marlow", "stopAniamtion used memroy" + usedMemory);
        //跟新 使用的内存
        running = false;
        // Only the stored value changes here. The fill moves to it through setTarget in
        // onAnimationRepeat, or in draw once the animation stops reporting frames.
        this.usedMemory = usedMemory;
    }
    
    private Drawable getStatusDrawable(int level) {
        int resouceId = 0;
        switch (level) {
            case 0: //need
                resouceId = R.drawable.launcher_clean_memory_need;
                break;
            case 1: //warn
                resouceId = R.drawable.launcher_clean_memory_warn;
                break;
            case 2: //ok
                resouceId = R.drawable.launcher_clean_memory_ok;
                break;
            default:
                break;
        }
        // The drawable is looked up through Resources on every draw call.
        return resouceId == 0 ? null : context.getResources().getDrawable(resouceId);
    }
    
    //-------------------Drawable相关-------------------
    @Override
    public int getIntrinsicHeight() {
        return height;
    }
    @Override
    public int getIntrinsicWidth() {
        return width;
    }
    
    @Override
    public void draw(Canvas canvas) {
        /*
         * 这里画水球动态图的时候，如何都背后是个大圆，然后动态画里面的水球
         */
        QubeLog.v("Marlow", "draw");
        // The offscreen canvas and bitmap are created on the first draw and reused afterwards. All
        // layers are painted into them before the icon manager converts the result.
        if(this.canvas == null){
            this.canvas = new Canvas();
        }
        
        if(bitmap == null){
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        
        this.canvas.setBitmap(bitmap);
        
        //画背景
        background.setBounds(0, 0, width, height);
        background.draw(this.canvas);
        
        boolean rtn;
        //判断是否有动画
        if (animation != null) {
            // updateFrame is given wall-clock time, and while it returns true the fill follows the
            // animation's current top.
            rtn = animation.updateFrame(System.currentTimeMillis());
            setWarnLevel(3);
            // 动画可能在更新时已结束
            if (animation != null && rtn) {
                fillTop = animation.getCurrentTop();
            } else {
                // Once the animation is gone or reports no frame, the fill is recomputed from the
                // usage stored by stopAnimation. The following setWarnLevel replaces the level
                // just chosen with 3, so the percentage text is shown, and rtn is forced false so
                // no further redraw is requested.
                setUsedMemory(usedMemory);
                setWarnLevel(3);
                rtn = false;
            }
        } else {
            rtn = false;
        }
        
        paint.setColor(fillColor);
        //画水位
        this.canvas.drawRect(0, fillTop, width, height - padding, paint);
        
        //动画进行中，通知重绘
        if (rtn && callback != null){
            callback.invalidateDrawable(this);
        }
        
        // 画镂空背景
        mask.setBounds(0, 0, width, height);
        mask.draw(this.canvas);
        
        // 画背景
        circleBackground.setBounds(0, 0, width, height);
        circleBackground.draw(this.canvas);
        
        // 画状态背景
        statusDrawable = getStatusDrawable(level);
        if(statusDrawable != null){
            statusDrawable.setBounds(0, 0, width, height);
            statusDrawable.draw(this.canvas);
        } else {
            paint.setColor(Color.BLACK);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // 字体高度
            float textMetricsHeight = fm.bottom - fm.top;
            // 字体上边界Y值
            float offsetTop = (height - textMetricsHeight) / 2;
            // 这个公式可以求出文字所占范围的中心点
            float baseLine = height - offsetTop - fm.bottom;

            //百分比
            String percent = formatPercent(fillTop);
            // The text is centred vertically. Example: font top −20 and bottom 5 give a text
            // height of 25; with height 100 the offset is 37.5 and the baseline 100 − 37.5 − 5 =
            // 57.5, so the text box spans 37.5 to 62.5.
            this.canvas.drawText(percent, width / 2, baseLine, paint);
        }

        // 画图标
        Bitmap bmp = LauncherApp.getInstance().getIconManager().createIconBitmap(bitmap);
        // When the icon manager returns null, nothing is drawn to the target canvas for this
        // frame.
        if (bmp != null) {
            canvas.drawBitmap(bmp, 0, 0, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
    
    // ------------------Animation相关------------------
    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Clearing the animation makes draw fall back to the static fill. progress and repeatCount
        // are reset for the next run.
        this.animation = null;
        progress = 0;
        repeatCount = 0;
        if (callback != null){
            callback.onAnimationFinished();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        ++repeatCount;
        // While running is true, repeats are only counted. After stopAnimation, the next
        // odd-numbered repeat retargets the animation to the top for the new usage, and a later
        // repeat cancels it. Example: height 100, padding 5 and usage 0.4 give a target of 100 − 5
        // − 36 = 59.
        if (!running && repeatCount % 2 == 1){
            this.animation.setTarget((int) (height - padding - usedMemory * getUsableHeight()));
        } else if(!running) {
            this.animation.cancel();
            QubeLog.i("Marlow", "clean memory Animation cancle");
        }
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    //-------------------------其它------------------------
    private String formatPercent(float fillTop){
        // This inverts the fill formula: with height 100, padding 5 and fillTop 27.5, the filled
        // height is 67.5, which is 75% of the usable 90.
        float top = height - fillTop - padding;
        float percent = top / getUsableHeight() * 100;
        if (percent < 0){
            percent = 35;
        }
        return (int) percent+"%";
    }

    private float getUsableHeight() {
        // formatPercent divides by this value, so padding must stay below half the height.
        return height - padding * 2;
    }
}
