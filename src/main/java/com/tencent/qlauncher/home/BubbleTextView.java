/*
 * Launcher icon label that paints its own background drawable, draws a notification badge over the
 * icon, and keeps an outlined bitmap of the icon area while it is pressed or focused. Touch-down
 * and focus changes build that bitmap through renderShadowBitmap into cachedBitmap.
 * notifyParentLayout then hands the view to a CellLayout parent while the bitmap exists, and
 * release, clearCache and setKeepCache drop it. setFrame flags size changes so that draw resizes
 * the background lazily. The badge position depends on the container recorded in the AppShortcut
 * tag set by applyItemInfo.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.BitmapIconDrawable;
import com.tencent.qlauncher.common.OuterLineDrawer;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qube.memory.MemoryEngine;

public class BubbleTextView extends TextView {
    private static final float PADDING_V = 3.0f;
    private static final float SHADOW_RADIUS = 4.0f;
    private static final float SHADOW_X_OFFSET = 0.0f;
    private static final float SHADOW_Y_OFFSET = 2.0f;
    private static final int SHADOW_COLOR = -587202560;

    /**
     * Alpha of the bubble colour as a fraction from 0 to 1; onSetAlpha scales the view alpha by it
     * for textPaint.
     */
    private float alphaFactor;
    /**
     * Set by setFrame when the frame moves or resizes, and cleared by draw once the background
     * bounds are updated.
     */
    private boolean boundsChanged;
    /**
     * When true, leaving the pressed state keeps cachedBitmap; set by setKeepCache and cleared
     * when a focus outline is built.
     */
    private boolean cacheRetained;
    private Bitmap cachedBitmap;
    private Drawable backgroundDrawable;
    /**
     * Starts at -1, outside the 0 to 255 range, so the first onSetAlpha call always applies.
     */
    private int lastAlpha = -1;
    /**
     * Records whether onTouchEvent already notified the parent for this press, so
     * drawableStateChanged doesn't notify again.
     */
    private boolean pressedDown;
    private final OuterLineDrawer shadowHelper = new OuterLineDrawer();
    /**
     * Reused for every outline render: it is bound to each new bitmap and unbound afterwards.
     */
    private final Canvas scratchCanvas = new Canvas();
    /**
     * Reused as the clip rectangle on every render instead of allocating one each time.
     */
    private final Rect clipRect = new Rect();
    private int pressedColor;
    private int pressedGlowColor;
    private int focusedColor;
    private int focusedGlowColor;
    private Paint textPaint;
    /**
     * Null or empty means no badge; onDraw decides whether the value shows as a digit or as "N".
     */
    public String badgeText;
    /**
     * onDraw overwrites this with the tag's container whenever a badge is drawn, so it then holds
     * the container rather than the count passed to setBadgeCount.
     */
    public int badgeCount;

    public BubbleTextView(Context context) {
        super(context);
        initView();
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BubbleTextView(Context context, AttributeSet attrs, int intDefStyle) {
        super(context, attrs, intDefStyle);
        initView();
    }

    /**
     * Half of the outline padding, which is the offset renderShadowBitmap uses to place the view
     * inside the outline bitmap.
     */
    static int getHalfPadding() {
        return OuterLineDrawer.padding / 2;
    }

    /**
     * Renders the part of the view above its first text line into a new bitmap enlarged by the
     * outline padding on each axis, then lets shadowHelper draw the outline into it. The view is
     * drawn shifted by half the padding so the outline has room on every side: with padding 8, a
     * 100x120 view gives a 108x128 bitmap with drawing starting at (4, 4). Needs a non-null text
     * layout.
     */
    private Bitmap renderShadowBitmap(Canvas canvas, int color, int shadowInt) {
        int halfPadding = OuterLineDrawer.padding;
        Bitmap bitmap = MemoryEngine.getInstance().createBitmap((getWidth() + halfPadding),
                (getHeight() + halfPadding), null);
        canvas.setBitmap(bitmap);
        Rect rect = clipRect;
        getDrawingRect(rect);
        // The clip ends 3 pixels above the top of the first text line, so the label text is kept
        // out of the outline.
        rect.bottom = (getExtendedPaddingTop() - (int) PADDING_V + getLayout().getLineTop(0));
        canvas.save();
        canvas.translate((-getScrollX() + halfPadding / 2), (-getScrollY() + halfPadding / 2));
        // REPLACE ignores any clip the canvas already had, so only this rectangle limits drawing.
        canvas.clipRect(rect, Region.Op.REPLACE);
        draw(canvas);
        canvas.restore();
        shadowHelper.applyOutline(bitmap, canvas, shadowInt, color);
        // Unbinding lets the shared scratchCanvas be bound to the next bitmap.
        canvas.setBitmap(null);
        return bitmap;
    }

    /**
     * Called from each constructor. The background is kept in a field so draw can paint it itself
     * with scroll offsets.
     */
    private void initView() {
        backgroundDrawable = getBackground();
        Resources resources = getContext().getResources();
        int color = resources.getColor(R.color.bubble_dark_background);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        textPaint = new Paint(1);
        textPaint.setColor(color);
        // Example: a bubble colour with alpha 204 gives 0.8, so a view alpha of 255 sets the text
        // paint alpha to 204.
        alphaFactor = (float) Color.alpha(color) / 255.0F;
        // All four highlight colours start as the same platform holo light blue.
        int defaultColor = resources.getColor(android.R.color.holo_blue_light);
        pressedColor = defaultColor;
        focusedColor = defaultColor;
        pressedGlowColor = defaultColor;
        focusedGlowColor = defaultColor;
        setShadowLayer(SHADOW_RADIUS, SHADOW_X_OFFSET, SHADOW_Y_OFFSET, SHADOW_COLOR);
    }

    /**
     * Only acts when the parent is a CellLayout. It
     * passes this view while a cached bitmap exists and null otherwise, so the parent's highlight
     * follows the cache.
     */
    private void notifyParentLayout() {
        if (getParent() instanceof CellLayout) {
            ((CellLayout) getParent()).setHighlightedIcon(cachedBitmap == null ? null : this);
        }
    }

    final Bitmap getCachedBitmap() {
        return cachedBitmap;
    }

    /**
     * The bitmap is dropped before notifying, so the parent receives null.
     */
    final void clearCache() {
        cachedBitmap = null;
        notifyParentLayout();
    }

    public final void setBadgeCount(int count) {
        badgeCount = count;
    }

    /**
     * The icon and title are set only when the theme icon manager returns an icon. The tag is set
     * in every case, and onDraw depends on it being an AppShortcut.
     */
    public final void applyItemInfo(AppShortcut activityEntry) {
        Bitmap themedIcon = LauncherApp.getInstance().getThemeIconManager().getIcon(activityEntry);
        if (themedIcon != null) {
            setCompoundDrawablesWithIntrinsicBounds(null,
                    new BitmapIconDrawable(themedIcon), null, null);
            setText(activityEntry.title);
        }
        setTag(activityEntry);
    }

    public final void setBadgeText(String text) {
        badgeText = text;
    }

    /**
     * With keep false the bitmap is dropped at once; in both cases the parent is notified to match
     * the current cache.
     */
    final void setKeepCache(boolean keep) {
        cacheRetained = keep;
        if (!keep) {
            cachedBitmap = null;
        }
        notifyParentLayout();
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable drawable = backgroundDrawable;
        if (drawable != null) {
            int translateX = getScrollX();
            int translateY = getScrollY();
            // Bounds are updated only after setFrame reported a change, not on every draw.
            if (boundsChanged) {
                drawable.setBounds(0, 0, this.getRight() - this.getLeft(), this.getBottom()
                        - this.getTop());
                boundsChanged = false;
            }
            // Translation is skipped when both scroll offsets are zero. Otherwise the background
            // is shifted by the scroll so it stays aligned with the view while its content
            // scrolls, and the shift is undone before super.draw.
            if ((translateX | translateY) == 0) {
                drawable.draw(canvas);
            } else {
                canvas.translate(translateX, translateY);
                drawable.draw(canvas);
                canvas.translate(-translateX, -translateY);
            }
        }
        super.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        // While pressed, the parent is notified only if onTouchEvent hasn't already done it for
        // this press.
        if (isPressed()) {
            if (!pressedDown) {
                notifyParentLayout();
            }
        } else {
            // Remembered so that a lost cache can be reported to the parent below.
            boolean previouslyDrawn = cachedBitmap != null;
            if (!cacheRetained) {
                cachedBitmap = null;
            }

            if (isFocused()) {
                // Without a text layout renderShadowBitmap can't compute its clip, so no focus
                // outline is made.
                if (getLayout() == null) {
                    cachedBitmap = null;
                } else {
                    cachedBitmap = renderShadowBitmap(scratchCanvas, focusedColor,
                            focusedGlowColor);
                }
                // A focus outline is never retained, so the next non-pressed state change drops it
                // unless setKeepCache is called again.
                cacheRetained = false;
                notifyParentLayout();
            }

            // the cached outline went away, so the parent has to drop it too
            boolean isDrawn = cachedBitmap != null;
            if (previouslyDrawn && !isDrawn) {
                notifyParentLayout();
            }
        }

        Drawable drawable = backgroundDrawable;
        // Only stateful backgrounds react to the pressed and focused states.
        if (drawable != null && drawable.isStateful()) {
            drawable.setState(getDrawableState());
        }

        super.drawableStateChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        Drawable drawable = backgroundDrawable;
        if (drawable != null) {
            // The callback lets the background's invalidations reach this view, and verifyDrawable
            // accepts it for that purpose. Detaching clears the callback again.
            drawable.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Drawable drawable = backgroundDrawable;
        if (drawable != null) {
            drawable.setCallback(null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        // The badge is drawn only for non-empty badgeText, after the label so that it sits on top.
        if (!TextUtils.isEmpty(badgeText)) {
            Context context = LauncherApp.getInstance();
            int textSize = (int) context.getResources().getDimension(R.dimen.push_text_size);
            boolean isDigit;
            int number = 0;
            // A parse failure marks the text as non-numeric, which later shows "N" instead of the
            // text.
            try {
                number = Integer.parseInt(badgeText);
                isDigit = true;
            } catch (NumberFormatException e) {
                isDigit = false;
            }

            // Requires the tag to be an AppShortcut, as set by applyItemInfo.
            badgeCount = (int) ((AppShortcut) getTag()).container;

            textPaint.setColor(0xffffffff);
            textPaint.setTextSize(textSize);
            textPaint.setAntiAlias(true);
            Drawable drawable = getResources().getDrawable(R.drawable.launcher_push_bg);
            int contentSize = (int) context.getResources().getDimension(
                    R.dimen.app_icon_content_size);
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int dx = (int) context.getResources().getDimension(R.dimen.app_icon_dx_value);
            int dy = (int) context.getResources().getDimension(R.dimen.app_icon_dy_value);
            // The canvas is shifted by the scroll so the badge is placed in view coordinates, and
            // it is shifted back at the end.
            canvas.translate(scrollX, scrollY);
            // containers -100 and -101 use the desktop layout, positive ones the folder layout
            if (badgeCount == -100) {
                int paddingTop = (int) context.getResources().getDimension(
                        R.dimen.app_icon_padding_top);
                // The badge is a square intrinsicWidth wide, horizontally centred on (width +
                // contentSize) / 2 and vertically centred on the top padding. Example: width 100,
                // contentSize 60 and intrinsicWidth 20 give left 70 - dx and right 90 - dx.
                int left = (getWidth() + contentSize - intrinsicWidth) / 2 - dx;
                int right = (getWidth() + contentSize + intrinsicWidth) / 2 - dx;
                int top = paddingTop - (intrinsicWidth / 2) + dy;
                int bottom = (intrinsicWidth + paddingTop - (intrinsicWidth / 2)) + dy;
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(canvas);
                // Only 1 to 9 are drawn as digits; 0, negatives, numbers with two or more digits
                // and non-numeric text all show "N".
                if (isDigit && number > 0 && number < 10) {
                    int offsetX = (int) context.getResources().getDimension(
                            R.dimen.push_text_desktop_margin_left);
                    int offsetY = (int) context.getResources().getDimension(
                            R.dimen.push_text_desktop_top);
                    // The text baseline comes straight from a dimension, not from the badge top.
                    canvas.drawText(badgeText, left + offsetX, offsetY, textPaint);
                } else {
                    canvas.drawText("N", left
                            + (int) context.getResources().getDimension(
                                    R.dimen.push_text_word_desktop_margin_left), (int) context
                            .getResources().getDimension(R.dimen.push_text_word_desktop_top),
                            textPaint);
                }
            } else if (badgeCount == -101) {
                // Same placement and text rules as the -100 branch.
                int paddingTop = (int) context.getResources().getDimension(
                        R.dimen.app_icon_padding_top);
                int left = (getWidth() + contentSize - intrinsicWidth) / 2 - dx;
                int right = (getWidth() + contentSize + intrinsicWidth) / 2 - dx;
                int top = paddingTop - (intrinsicWidth / 2) + dy;
                int bottom = (intrinsicWidth + paddingTop - (intrinsicWidth / 2)) + dy;
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(canvas);
                if (isDigit && number > 0 && number < 10) {
                    int offsetX = (int) context.getResources().getDimension(
                            R.dimen.push_text_desktop_margin_left);
                    int offsetY = (int) context.getResources().getDimension(
                            R.dimen.push_text_desktop_top);
                    canvas.drawText(badgeText, left + offsetX, offsetY, textPaint);
                } else {
                    canvas.drawText("N", left
                            + (int) context.getResources().getDimension(
                                    R.dimen.push_text_word_desktop_margin_left), (int) context
                            .getResources().getDimension(R.dimen.push_text_word_desktop_top),
                            textPaint);
                }
            } else {
                // Positive containers use the folder top padding and folder text offsets;
                // container 0 and other negatives draw no badge but still undo the translation.
                if (badgeCount > 0) {
                    int halfSize = (int) context.getResources().getDimension(
                            R.dimen.folder_appicon_padding_top);
                    int left = (getWidth() + contentSize - intrinsicWidth) / 2 - dx;
                    int right = (getWidth() + contentSize + intrinsicWidth) / 2 - dx;
                    int top = halfSize - (intrinsicWidth / 2) + dy;
                    int bottom = (intrinsicWidth + halfSize - (intrinsicWidth / 2)) + dy;
                    drawable.setBounds(left, top, right, bottom);
                    drawable.draw(canvas);

                    if (isDigit && number > 0 && number < 10) {
                        int offsetX = (int) context.getResources().getDimension(
                                R.dimen.push_text_desktop_margin_left);
                        int offsetY = (int) context.getResources().getDimension(
                                R.dimen.push_text_infolder_top);
                        canvas.drawText(badgeText, left + offsetX, offsetY, textPaint);
                    } else {
                        canvas.drawText("N", left + (int) context.getResources().getDimension(
                                R.dimen.push_text_word_desktop_margin_left), (int) context
                                .getResources().getDimension(R.dimen.push_text_word_infolder_top),
                                textPaint);
                    }
                }
            }
            canvas.translate(-scrollX, -scrollY);
        }
    }

    @Override
    protected boolean onSetAlpha(int alpha) {
        // Recomputes only when the alpha actually changes. Returning true tells the framework the
        // view applies alpha itself through its paints.
        if (lastAlpha != alpha) {
            lastAlpha = alpha;
            textPaint.setAlpha((int) (alphaFactor * (float) alpha));
            super.onSetAlpha(alpha);
        }

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass handles the event first, so isPressed below reflects this event.
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // An existing bitmap, such as a retained one, is reused rather than re-rendered.
                if (cachedBitmap == null) {
                    cachedBitmap = renderShadowBitmap(scratchCanvas, pressedGlowColor,
                            pressedColor);
                }
                // pressedDown true means the parent has already been told, so drawableStateChanged
                // skips its own notice.
                if (isPressed()) {
                    pressedDown = true;
                    notifyParentLayout();
                } else {
                    pressedDown = false;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The cache is kept while the view still reports pressed; no parent notice is sent
                // here.
                if (!isPressed()) {
                    cachedBitmap = null;
                }
                break;
        }
        return result;
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // Only a real change of position or size flags the background for new bounds.
        if ((getLeft() != left) || (getRight() != right) || (getTop() != top)
                || (getBottom() != bottom)) {
            boundsChanged = true;
        }
        return super.setFrame(left, top, right, bottom);
    }

    @Override
    protected boolean verifyDrawable(Drawable drawable) {
        // Accepting the view's own background lets that drawable's invalidations redraw this view.
        return (drawable == backgroundDrawable) || super.verifyDrawable(drawable);
    }
}
