/*
 * Draws the memory-usage widget icon in this order: a background bitmap, a rectangle of liquid
 * whose top edge sits fillOffset pixels below the top of the usable area, a foreground bitmap, and
 * then either an emoticon chosen by level or a percent text. updateLevel turns a 0..1 usage level
 * into fillOffset and into the low or high colour. draw calls updateLevel on each frame unless a
 * WaterLevelAnimation is advancing, in which case the animation's offset is used. startAnimation
 * begins an endlessly reversing 500 ms animation; after setLevel clears isAnimating,
 * onAnimationRepeat sets an end value and then cancels, and onAnimationEnd switches to percent
 * mode and shows a freed-memory toast. When the theme supplies a bound-detect bitmap, arc mode
 * clips the liquid to the area detected in it instead of the inset rectangle.
 */
package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.core.BitmapBounds;
import com.tencent.qlauncher.theme.core.ThemeIconUtils;
import com.tencent.qlauncher.theme.core.ThemeResources;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.settings.SettingsManager;

/**
 * Memory circle drawable
 */
public final class MemoryCircleDrawable extends Drawable implements Animation.AnimationListener {

    private Context context;

    // current memory level, 0..1
    private float level;

    // inset between the outer icon size and the scaled inner icon size
    private int innerInset;

    /**
     * Theme bitmaps drawn under and over the liquid, each stretched to bounds; draw skips either
     * one when it is null.
     */
    private Bitmap backgroundBitmap;
    private Bitmap foregroundBitmap;

    private Paint paint;
    /**
     * Reloaded from the theme on every draw in emoticon mode; this only keeps the last one picked.
     */
    private Bitmap emoticon;

    /**
     * Copies of the bounds size: the outer icon size from the constructor, then refreshed by
     * updateBounds.
     */
    private int width;
    private int height;
    /**
     * Distance in pixels from the top of the usable area down to the liquid surface; 0 means full
     * and getUsableHeight() means empty.
     */
    private float fillOffset;

    /**
     * Liquid colour, switched by updateLevel between lowColor and highColor; isHighColor compares
     * against it.
     */
    private int currentColor;
    private int lowColor;
    private int highColor;
    private int textColor;

    /**
     * The text baseline and size used to draw the percent
     */
    private float textBaseline;
    private float textSize;

    /**
     * The size and padding of the memory percent component
     */
    private Rect bounds;
    /**
     * Inset applied, scaled by scale in draw, on every side of the non-arc liquid rectangle, and
     * counted twice in getUsableHeight.
     */
    private int padding;

    /**
     * The display mode of Memory Widget, default is 0, show the emoticons
     */
    private int displayMode = 0;

    /**
     * Level before the last setLevel call; showCleanToast subtracts the current level from it to
     * get the freed amount.
     */
    private float previousLevel = 0;

    /**
     * scale applied to the memory icon.
     */
    private float scale = 1.0f;

    private ThemeResources themeResources;

    float[] cornerRadii = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 20.0f, 20.0f, 20.0f, 20.0f};
    /**
     * Arc-mode liquid rectangle, created lazily in draw and recomputed by updateClipRect on every
     * frame.
     */
    private RectF clipRect;
    private boolean arcMode = false;
    /**
     * Region, in drawable coordinates, detected from the clip frame bitmap; it is set only in arc
     * mode, where it bounds the liquid and gives the usable height.
     */
    Rect drawArea;
    /**
     * Kept so that updateBounds can rescale drawArea whenever the bounds change.
     */
    private Bitmap clipFrameBitmap;

    /**
     * Loads the theme bitmaps, colours and sizes, starts with square bounds of the outer icon
     * size, and reads the current memory usage as the level; fillOffset stays 0 until updateLevel
     * first runs.
     */
    public MemoryCircleDrawable(final Context context, final ThemeResources themeRes) {
        this.context = context;
        themeResources = themeRes;

        padding = (int) this.context.getResources().getDimension(R.dimen.launcher_widget_memory_circle_padding);
        backgroundBitmap = themeResources.loadBitmapWithDefault("launcher_theme_widget_memory_bg", R.drawable.launcher_theme_widget_memory_bg, true);
        foregroundBitmap = themeResources.loadBitmapWithDefault("launcher_theme_widget_memory_fg", R.drawable.launcher_theme_widget_memory_fg, true);

        textSize = this.context.getResources().getDimension(R.dimen.launcher_widget_memory_text_size);

        //=================================================
        // internal size
        //=================================================
        int folderScale = themeResources.getInteger2("launcher_theme_icon_folder_scale", R.integer.launcher_theme_icon_folder_scale, true);
        // folderScale is a percentage of the inner size, so outer 100, inner 80 and scale 90 give
        // (100 - 72) / 2 = 14 px of inset on each side.
        int outSize = this.context.getResources().getDimensionPixelSize(R.dimen.launcher_theme_icon_outer_size);
        innerInset = (outSize - (int) ((float) folderScale
                * this.context.getResources().getDimensionPixelSize(R.dimen.launcher_theme_icon_inner_size) / 100.0F)) / 2;

        //=================================================
        //create Color theme
        //=================================================
        textColor = themeResources.getColor2("launcher_theme_widget_memory_color_text", R.color.launcher_theme_widget_memory_color_text, true);
        lowColor = themeResources.getColor2("launcher_theme_widget_memory_color_low", R.color.launcher_theme_widget_memory_color_low, true);
        highColor = themeResources.getColor2("launcher_theme_widget_memory_color_high", R.color.launcher_theme_widget_memory_color_high, true);
        currentColor = lowColor;

        // One paint serves the bitmaps, the liquid and the text; draw sets its colour before each
        // use.
        paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);

        // Provisional bounds, used until setBounds calls updateBounds.
        bounds = new Rect(0, 0, outSize, outSize);

        width = bounds.width();
        height = bounds.height();

        level = LauncherUtils.getMemoryUsage(this.context);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        float top = bounds.top;
        // Centres the font box vertically; for example, height 100 with font top -30 and bottom 8
        // (total 38) gives 100 - 31 - 8 = 61.
        textBaseline = height - (height - fontTotalHeight) / 2.0f - fontMetrics.bottom + top;

        // If the theme has the "launcher_theme_widget_memory_anim_bound_detect_rect" bitmap,
        // the liquid is clipped to the area detected in it (ARC mode).
        Bitmap rectBitmap = themeResources.loadBitmapWithDefault("launcher_theme_widget_memory_anim_bound_detect_rect", R.drawable.launcher_theme_widget_memory_anim_bound_detect_rect, false);
        // A null result leaves arcMode false, so draw uses the inset rectangle.
        if (rectBitmap != null) {
            setArcMode(true);
            initClipRect(rectBitmap);
        }
    }

    private boolean isArcMode() {
        return arcMode;
    }

    /**
     * Only called from the constructor, with true.
     */
    private void setArcMode(boolean param) {
        arcMode = true;
    }

    private void initClipRect(Bitmap clipFrameBitmap) {
        if (clipFrameBitmap != null) {
            this.clipFrameBitmap = clipFrameBitmap;
            // The detected rect is in the frame bitmap's own pixel coordinates, which is why it is
            // rescaled below.
            BitmapBounds iconBounds = ThemeIconUtils.detectIconBounds(clipFrameBitmap, false);
            // Scales the detected bounds from bitmap pixels to the drawable, e.g. left 20 in a 200
            // px bitmap with bounds 100 wide gives 10, offset by the bounds origin. It is redone in
            // updateBounds.
            int left = bounds.width() * iconBounds.rect.left / clipFrameBitmap.getWidth();
            int right = bounds.width() * iconBounds.rect.right / clipFrameBitmap.getWidth();
            int top = bounds.height() * iconBounds.rect.top / clipFrameBitmap.getHeight();
            int bottom = bounds.height() * iconBounds.rect.bottom / clipFrameBitmap.getHeight();
            // Integer division truncates each edge, so drawArea can be up to a pixel short of the
            // exact scaled region.
            drawArea = new Rect(bounds.left + left, bounds.top + top, bounds.left + right, bounds.top + bottom);
        }
    }

    /**
     * Scale factor that draw applies to padding, the layer increments and the emoticon; it leaves
     * bounds unchanged.
     */
    public final void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Needs both drawArea and clipRect to be set; draw creates clipRect before it calls this.
     */
    private void updateClipRect() {
        // While the surface is in the upper half, the liquid spans the full drawArea width.
        if (fillOffset < (drawArea.bottom - drawArea.top) / 2) {
            clipRect.set(drawArea.left, drawArea.top + fillOffset, drawArea.right, drawArea.bottom);
        } else {
            // in the lower half the liquid width follows the circle's chord
            float horizontalMargin = (drawArea.bottom - drawArea.top) / 2;
            // For diameter d equal to the drawArea height, sqrt(d*y - y*y) is the half-chord at
            // depth y; for example, d = 100 and y = 75 give sqrt(7500 - 5625) ≈ 43.3, so each side
            // moves in by 50 - 43.3 = 6.7.
            float height = (float) Math.sqrt((drawArea.bottom - drawArea.top) * fillOffset - fillOffset * fillOffset);
            clipRect.set(drawArea.left + (horizontalMargin - height), drawArea.top + fillOffset, drawArea.right - (horizontalMargin - height), drawArea.bottom);
        }
    }

    /**
     * Paints the background, the liquid, the foreground and then the emoticon or text, so the
     * foreground overlays the liquid.
     */
    @Override
    public final void draw(Canvas canvas) {
        // Nothing is drawn until the bounds have a size.
        if (bounds.width() == 0 || bounds.height() == 0) {
            return;
        }
        boolean _hasAnimation = false;

        //check if in animation
        if (animation != null) {
            // While advance reports the animation as running, the animated offset replaces the one
            // derived from the level.
            boolean hasAni = animation.advance(System.currentTimeMillis());
            if (hasAni) {
                fillOffset = animation.getOffset();
                _hasAnimation = true;
            } else {
                // Without a running animation, fillOffset and the colour are recomputed from level
                // on every frame.
                updateLevel(level);
            }
        } else {
            updateLevel(level);
        }

        paint.setColor(currentColor);

        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, null, bounds, paint);
        }

        /**
         * draw the liquid
         */
        int dx = (int) (scale * themeResources.getDimensionPixelSize2("launcher_theme_widget_memory_color_layer_x_inc", R.dimen.launcher_theme_widget_memory_color_layer_x_inc)) / 2;
        // dx and dy are half of the scaled theme layer increments; they widen the non-arc liquid
        // rectangle by dx left and right and by dy top and bottom.
        int dy = (int) (scale * themeResources.getDimensionPixelSize2("launcher_theme_widget_memory_color_layer_y_inc", R.dimen.launcher_theme_widget_memory_color_layer_y_inc)) / 2;
        // Created lazily because only arc mode fills it.
        if (clipRect == null) {
            clipRect = new RectF();
        }
        if (isArcMode()) {
            updateClipRect();
            canvas.drawRect(clipRect, paint);
        } else {
            // The liquid covers the area inside innerInset plus scaled padding, with its top edge
            // fillOffset below that area's top.
            canvas.drawRect(bounds.left + innerInset + padding * scale - dx,
                    bounds.top + fillOffset + innerInset + padding * scale - dy,
                    bounds.left + width - innerInset - padding * scale + dx,
                    bounds.top + height - innerInset - padding * scale + 1 + dy,
                    paint);
        }

        if (foregroundBitmap != null) {
            canvas.drawBitmap(foregroundBitmap, null, bounds, paint);
        }


        // Mode 0 shows an emoticon picked by level; any other mode shows the percent text.
        if (displayMode == 0) {
            emoticon = pickEmoticon();
            if (emoticon != null) {
                int mWidth = emoticon.getWidth();
                int mHeight = emoticon.getHeight();
                int yOffset =
                        themeResources.getDimensionPixelSize2("launcher_theme_widget_memory_emoticons_y_inc", R.dimen.launcher_theme_widget_memory_emoticons_y_inc);
                // Centres the scaled emoticon on the bounds, moved down by the scaled theme
                // offset.
                LauncherItemView.drawScaledBitmap(emoticon, canvas, bounds.centerX() - (mWidth * scale) / 2, bounds.centerY() -  (mHeight * scale) / 2 + yOffset * scale,
                        scale, paint);
            }
        } else {
            paint.setColor(textColor);

            // The percent is derived from fillOffset, so during animation it follows the moving
            // surface rather than the level.
            String text = formatPercent(fillOffset);
            int yOffset =
                    themeResources.getDimensionPixelSize2("launcher_theme_widget_memory_txt_y_inc", R.dimen.launcher_theme_widget_memory_txt_y_inc);
            canvas.drawText(text, bounds.left + width / 2, yOffset + textBaseline, paint);
        }

        // The listener is notified only after animated frames.
        if (_hasAnimation && listener != null) {
            listener.onLevelChanged(this);
        }
    }

    /**
     * Both setBounds overloads let the base class store the bounds first and then recompute the
     * cached size, the baseline and the arc area.
     */
    @Override
    public final void setBounds(Rect bounds) {
        super.setBounds(bounds);

        updateBounds();
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        updateBounds();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
    }

    /**
     * Listener
     */
    private LevelListener listener;

    public final void setListener(LevelListener listener) {
        this.listener = listener;
    }

    /** 0: ready for a clean; 1: a clean is on its way. */
    private int state;

    public final boolean isReady() {
        return state == 0;
    }

    public final void setState(int state) {
        this.state = state;
    }

    //////////////////////////////////////////////////////////////
    // Level Animation
    //////////////////////////////////////////////////////////////
    private WaterLevelAnimation animation;
    /**
     * True from startAnimation until setLevel; while it is true, repeats keep reversing without
     * settling.
     */
    private boolean isAnimating;
    /**
     * Counts repeats since the start; its parity decides in onAnimationRepeat whether to set the
     * end value or to cancel.
     */
    private int repeatCount;

    /**
     * Sets the level first so that fillOffset is the starting point, then builds the animation
     * from that offset and the usable height.
     */
    public final void startAnimation(float level) {
        updateLevel(level);
        repeatCount = 0;
        isAnimating = true;
        animation = new WaterLevelAnimation((int) fillOffset, (int) getUsableHeight());
        animation.setAnimationListener(this);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.start();

        // Notifies the listener at once, before the first animated frame.
        if (listener != null) {
            listener.onLevelChanged(this);
        }
    }

    /**
     * Stores the target level and remembers the old one for the toast; fillOffset is left for draw
     * to derive once the animation stops.
     */
    public final void setLevel(float level) {
        isAnimating = false;
        previousLevel = this.level;
        this.level = level;
    }

    /**
     * 0 shows an emoticon and any other value shows the percent; either way the listener is
     * notified.
     */
    public final void setDisplayMode(int mode) {
        this.displayMode = mode;

        if (listener != null) {
            listener.onLevelChanged(this);
        }
    }

    public final boolean isHighColor() {
        return currentColor == highColor;
    }

    /**
     * At exactly 0.80 this is true, while updateLevel still picks the low colour because it needs
     * more than 0.8.
     */
    private static boolean isLevelHigh(float level) {
        return level >= 0.80f;
    }

    /**
     * Reads the current usage and picks percent mode when it is high and emoticon mode otherwise.
     */
    public final void refreshLevel() {
        float level = LauncherUtils.getMemoryUsage(context);
        updateLevel(level);

        if (isLevelHigh(level)) {
            setDisplayMode(1);
        } else {
            setDisplayMode(0);
        }
    }

    /**
     * Out-of-range input is replaced rather than clamped to the edge: -0.5 becomes 0.1 and 1.5
     * becomes 0.99.
     */
    public final void updateLevel(float level) {
        if (level < 0) {
            level = 0.1f;
        }
        if (level > 1) {
            level = 0.99f;
        }
        this.level = level;

        // Above 0.8 the liquid takes highColor; 0.8 itself stays low.
        if (level > 0.8f) {
            currentColor = highColor;
        } else {
            currentColor = lowColor;
        }
        // fillOffset is the empty part; for example, level 0.75 with usable height 80 gives 0.25 *
        // 80 = 20 px.
        fillOffset = (1 - level) * getUsableHeight();
    }

    //////////////////////////////////////////////////////////////
    // LEVEL Calc
    //////////////////////////////////////////////////////////////
    private void updateBounds() {
        // Drawable.getBounds may return the drawable's own Rect, so bounds can share that object.
        bounds = getBounds();
        width = getBounds().width();
        height = getBounds().height();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        float top = bounds.top;
        textBaseline = height - (height - fontTotalHeight) / 2.0f - fontMetrics.bottom + top;
        if (isArcMode()) {
            // Rescales drawArea to the new bounds from the saved frame bitmap.
            initClipRect(clipFrameBitmap);
        }
    }

    /**
     * There are three tiers: above 0.80 gives emoticon 3, above 0.70 gives emoticon 2, and
     * anything lower gives emoticon 1, so 0.75 picks 2; the bitmap is loaded on every call.
     */
    private Bitmap pickEmoticon() {
        return
                level > 0.80f
                        ? themeResources.loadBitmapWithDefault("launcher_theme_widget_memory_emoticons_3", R.drawable.launcher_theme_widget_memory_emoticons_3, true)
                        : level > 0.70f
                        ? themeResources.loadBitmapWithDefault("launcher_theme_widget_memory_emoticons_2", R.drawable.launcher_theme_widget_memory_emoticons_2, true)
                        : themeResources.loadBitmapWithDefault("launcher_theme_widget_memory_emoticons_1", R.drawable.launcher_theme_widget_memory_emoticons_1, true);
    }

    /**
     * Outside arc mode the numerator equals the usable height minus filled, so usable 80 and
     * filled 20 give (80 - 20) / 80 * 100 = 75%.
     */
    private String formatPercent(float filled) {
        // percent of the usable height that is filled
        float memoryUsed;
        if (isArcMode()) {
            memoryUsed = (drawArea.height() - filled) / getUsableHeight() * 100;
        } else {
            memoryUsed = (((float) height - filled - padding * 2 - innerInset * 2) / (getUsableHeight())) * 100;
        }
        // a negative value is shown as 35%
        if (memoryUsed < 0) {
            memoryUsed = 35f;
        }
        // The cast truncates, so 74.9 shows as 74%.
        return new StringBuilder().append((int) memoryUsed).append('%').toString();
    }

    /**
     * Vertical travel of the liquid: the drawArea height in arc mode, otherwise the bounds height
     * minus padding and innerInset on both sides, with no scale applied.
     */
    private float getUsableHeight() {
        return isArcMode() ? drawArea.height() : height - padding * 2 - innerInset * 2;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    /**
     * Clearing the animation makes draw fall back to the offset derived from the level; percent
     * mode and the toast follow.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        this.animation = null;
        repeatCount = 0;

        if (listener != null) {
            listener.onLevelAnimationEnd();
        }
        setDisplayMode(1);
        showCleanToast();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Once setLevel has cleared isAnimating, an odd repeat count sets the end value from the
        // new level and the following even count cancels the animation.
        repeatCount++;
        if (!isAnimating && repeatCount % 2 == 1) {
            // Outside arc mode this equals (1 - level) * usable height, which is the fillOffset
            // for the new level.
            this.animation.setEndValue((int) (getBounds().height() - (innerInset + padding) * 2 - level * getUsableHeight()));
        } else if (!isAnimating) {
            // cancel animation
            this.animation.cancel();
        }
    }

    /**
     * Shows a toast telling how much memory was freed.
     */
    private void showCleanToast() {
        // Freed amount is the level drop times total memory divided by 1024; for example, 0.85 to
        // 0.60 of 2097152 gives 512, and the free figure is 2097152 * 0.4 / 1024 = 819.
        int totalMemory = LauncherUtils.getTotalMemory();
        int clearMemory = (int) ((previousLevel - level) * LauncherUtils.getTotalMemory() / 1024);
        if (clearMemory < 10) {
            Toast.makeText(LauncherApp.getInstance(), R.string.clean_memory_ok_best_tips,
                    Toast.LENGTH_SHORT).show();
        } else {
            String free =
                    String.format(context.getString(R.string.clean_memory_ok_tips), clearMemory,
                            (int) (totalMemory * (1 - level) / 1024));
            // When that setting is false, a white-list tip is appended to the message.
            if (SettingsManager.getInstance().launcherModule.getBoolean("key_memory_white_list_double_click_toast")) {
                Toast.makeText(LauncherApp.getInstance(), free, Toast.LENGTH_SHORT).show();
            } else {
                free =
                        free
                                + LauncherApp.getInstance().getResources().getString(
                                R.string.clean_memory_white_list_tips);
                Toast.makeText(LauncherApp.getInstance(), free, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
