/*
 * Draws one entry of the add-app picker as a single view: the icon (optionally masked), a pressed
 * overlay, a centered title cut with an ellipsis when too wide, and a check mark when picked. bind
 * loads the icon and title from an AppShortcut and sets alpha or grayscale. onMeasure centers the
 * icon and places the title box under it. layoutTitle picks the shown text and its position. The
 * title and ellipsis paints are static, shared by every instance and created once.
 */
package com.tencent.qlauncher.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.theme.core.ThemeIconUtils;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.theme.core.ThemeResources;
import com.tencent.qlauncher.widget.v2.LauncherItemView;

public class PrivateFolderAddAppItemView extends View {

    protected boolean iconEnabled;
    protected boolean showIcon;
    protected boolean checked;
    protected boolean showTitle;
    protected boolean useMask;
    protected Bitmap icon;
    protected String title;

    private int iconSize;
    private int selectMarkMarginLeft;
    private int iconPadding;
    private Bitmap checkSignBitmap;
    /**
     * Pixel width of the shown prefix when the title is cut; onDraw places the ellipsis one pixel
     * past it.
     */
    private int truncatedWidth;
    private boolean titleTruncated;

    /**
     * Top-left of the icon inside the view, set in onMeasure. onDraw translates by it, so
     * iconBounds and titleBounds are relative to the icon.
     */
    protected int iconOffsetX;
    protected int iconOffsetY;
    protected AppShortcut appInfo;
    private String displayTitle;
    protected ThemeResources themeResources;
    protected Rect iconBounds;
    protected Rect titleBounds;
    protected Bitmap maskBitmap;
    protected Bitmap pressedBitmap;
    protected Bitmap shadowBitmap;
    protected Paint iconPaint;
    /**
     * Shared by all instances and built once in initPaints from application resources, so changing
     * it affects every item.
     */
    protected static Paint titlePaint;
    protected static Paint.FontMetricsInt fontMetrics;
    protected static Paint ellipsisPaint;
    private int titleGap;

    public PrivateFolderAddAppItemView(Context context) {
        super(context);
        iconEnabled = true;
        showIcon = true;
        checked = false;
        showTitle = true;
        useMask = false;
        iconBounds = new Rect();
        titleBounds = new Rect();
        iconOffsetX = 0;
        iconOffsetY = 0;
        checkSignBitmap = null;
        pressedBitmap = null;
        maskBitmap = null;
        shadowBitmap = null;

        initView();
    }

    private void initView() {
        setClickable(true);
        setLongClickable(true);
        setFocusable(true);
        setEnabled(true);

        themeResources = ThemeLoader.getInstance().getThemeResources(
                getContext());
        iconSize = getResources().getDimensionPixelSize(
                R.dimen.launcher_theme_icon_outer_size);
        selectMarkMarginLeft = getResources().getDimensionPixelSize(
                R.dimen.private_folder_add_app_select_sign_margin_left);
        iconPadding = getResources().getDimensionPixelSize(
                R.dimen.app_icon_drawable_padding);
        // Two pixels scaled by the theme, so a scale of 3 gives 6; it is added below the title
        // baseline position when drawing.
        titleGap = (int) (2.0F * themeResources.scale);
        pressedBitmap = themeResources.loadBitmapWithDefault(
                "launcher_theme_icon_pressed",
                R.drawable.launcher_theme_icon_pressed,
                themeResources.isDefaultResourceUsed());
        maskBitmap = themeResources.loadBitmapWithDefault(
                "launcher_theme_icon_mask",
                R.drawable.launcher_theme_icon_mask,
                themeResources.isDefaultResourceUsed());
        shadowBitmap = themeResources.loadBitmapWithDefault(
                "launcher_theme_icon_shadow",
                R.drawable.launcher_theme_icon_shadow,
                themeResources.isDefaultResourceUsed());

        if (iconPaint == null) {
            iconPaint = new Paint(6);
            iconPaint.setAntiAlias(true);
        }

        iconBounds.set(0, 0, iconSize, iconSize);

        initPaints();
    }

    private static void initPaints() {
        if (titlePaint == null) {
            // Title text is 13sp and ellipsis text 10sp, converted with the application's display
            // metrics. The ellipsis paint copies the title paint, so it shares its color and
            // antialiasing.
            float fontSize = TypedValue
                    .applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            13F,
                            LauncherApp.getInstance().getResources()
                                    .getDisplayMetrics());
            int fontColor = LauncherApp.getInstance().getResources()
                    .getColor(R.color.v2_setting_area_item_title_color);
            titlePaint = new Paint();
            titlePaint.setAntiAlias(true);
            titlePaint.setTextSize(fontSize);
            titlePaint.setColor(fontColor);
            titlePaint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
            fontMetrics = titlePaint.getFontMetricsInt();
        }

        if (ellipsisPaint == null) {
            float fontSize = TypedValue
                    .applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            10F,
                            LauncherApp.getInstance().getResources()
                                    .getDisplayMetrics());
            ellipsisPaint = new Paint(titlePaint);
            ellipsisPaint.setTextSize(fontSize);
        }
    }

    private void setIconEnabled(boolean enabled) {
        iconEnabled = enabled;
        if (!iconEnabled) {
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 turns the icon gray; enabling clears the filter, so a reused view
            // regains color.
            cm.setSaturation(0.0F);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            iconPaint.setColorFilter(filter);
        } else {
            iconPaint.setColorFilter(null);
        }
    }

    private boolean isIconShown() {
        return showIcon;
    }

    private void setTitle(String title) {
        this.title = title;
        // Before the first measure titleBounds has zero width, so layoutTitle returns early and
        // onMeasure lays the title out later.
        layoutTitle(true);
    }

    public final void setChecked(boolean selected) {
        // The check bitmap is loaded the first time the view is checked and then kept. A redraw
        // happens only when the state actually changes.
        if (selected && checkSignBitmap == null) {
            checkSignBitmap = themeResources.loadBitmapWithDefault(
                    "launcher_theme_icon_sign_selected",
                    R.drawable.launcher_theme_icon_sign_selected, true);
        }

        if (checked != selected) {
            checked = selected;
            invalidate();
        }
    }

    private boolean isTitleShown() {
        return showTitle;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(iconOffsetX, iconOffsetY);

        if (useMask) {
            // With a mask, the icon is drawn into an offscreen layer the size of the icon, so
            // drawWithMask works on that layer before restore composites it.
            canvas.saveLayer(0.0F, 0.0F, iconBounds.width(),
                    iconBounds.height(), iconPaint, 31);

            if (icon != null && !icon.isRecycled() && isIconShown()) {
                canvas.drawBitmap(icon, null, iconBounds, iconPaint);
            }

            ThemeIconUtils.drawWithMask(canvas, iconBounds, iconPaint,
                    maskBitmap, shadowBitmap);
            canvas.restore();
        } else if (icon != null && !icon.isRecycled() && isIconShown()) {
            canvas.drawBitmap(icon, null, iconBounds, iconPaint);
        }

        if (isPressed() && pressedBitmap != null) {
            canvas.drawBitmap(pressedBitmap, null, iconBounds, iconPaint);
        }

        if (isTitleShown() && displayTitle != null) {
            // layoutTitle set titleBounds.top to the icon bottom plus padding plus the font
            // ascent, so it serves as the baseline, moved down by titleGap.
            canvas.drawText(displayTitle, titleBounds.left, titleGap
                    + titleBounds.top, titlePaint);
        }

        // The ellipsis is drawn in the smaller paint, one pixel right of the shown prefix, only
        // for a cut title.
        if (titleTruncated)
            canvas.drawText("...", 1 + (titleBounds.left + truncatedWidth),
                    titleGap + titleBounds.top, ellipsisPaint);
        canvas.translate(-iconOffsetX, -iconOffsetY);
        // The check mark is drawn after the translate is undone, so it sits at
        // selectMarkMarginLeft from the view's own left edge and at its top.
        if (checked && checkSignBitmap != null)
            canvas.drawBitmap(checkSignBitmap, selectMarkMarginLeft, 0.0F,
                    iconPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int mw = View.MeasureSpec.getSize(widthMeasureSpec);
        int mh = View.MeasureSpec.getSize(heightMeasureSpec);

        // Centers the icon horizontally: a width of 180 and iconSize 96 give 90 - 48 = 42.
        iconOffsetX = mw / 2 - iconSize / 2;

        int ht = 0;
        if (isTitleShown())
            ht = (int) titlePaint.getTextSize();

        // The vertical offset centers the icon, the text height and the gap, with iconPadding
        // added back. Height 200, icon 96, text 26, gap 4 and padding 8 give (200 - 96 - 26 - 4 +
        // 8) / 2 = 41.
        if (showTitle) {
            iconOffsetY = (mh - iconSize - ht - titleGap + iconPadding) / 2;
        } else {
            iconOffsetY = (mh - iconSize - titleGap) / 2;
        }

        // A zero-height box iconSize wide, sitting iconPadding below the icon; layoutTitle centers
        // the text on it and moves its top down by the ascent.
        titleBounds.set(0, iconSize + iconPadding, iconSize, iconSize
                + iconPadding);
        layoutTitle(false);
    }

    public final void bind(ItemInfo info) {
        // The cast requires an AppShortcut. With null, the view only gets an empty AppShortcut and
        // keeps its previous icon and title.
        appInfo = (AppShortcut) info;
        if (appInfo == null) {
            appInfo = new AppShortcut();
        } else {
            setTag(info);
            try {
                icon = LauncherApp.getInstance().getThemeIconManager()
                        .getIcon(appInfo);

                // Alpha is reset first because views are rebound to other entries. Operating apps
                // get half alpha (128), non-launchable ones a gray filter, and the rest full
                // color.
                setIconAlpha(255);
                if (appInfo.isOperating)
                    setIconAlpha(128);
                else if (!appInfo.launchable) {
                    setIconEnabled(false);
                } else {
                    setIconEnabled(true);
                }

                if (info.title != null) {
                    setTitle(LauncherItemView.stripNbsp(info.title.toString()));
                }
                invalidate();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the pressed state so a reused view does not keep drawing the pressed overlay.
        setPressed(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns the base handler's result unchanged. Pressed is set on down and cleared on up or
        // cancel, each followed by a redraw.
        boolean res = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setPressed(true);
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setPressed(false);
            invalidate();
        }
        return res;
    }

    private void layoutTitle(boolean relayout) {
        // Nothing happens without a title, before the first measure (zero width), or when titles
        // are hidden.
        if (title == null || titleBounds.width() == 0 || !showTitle)
            return;

        if (relayout)
            requestLayout();
        Rect textBounds = new Rect();
        // The ellipsis width comes from the 10sp paint. top is the ascent magnitude that turns the
        // box bottom into a text baseline.
        ellipsisPaint.getTextBounds("...", 0, "...".length(), textBounds);
        int ellipsisLen = textBounds.width();
        int top = Math.abs(fontMetrics.ascent);
        titlePaint.getTextBounds(title, 0, title.length(), textBounds);

        // Titles of five characters or fewer are never cut, even when wider than the icon.
        if (iconBounds.width() < textBounds.width() && title.length() > 5) {
            // Tries prefixes from longest to shortest and keeps the first whose width plus the
            // ellipsis fits the icon width. With icon 96, ellipsis 12 and a prefix 80 wide, 92
            // fits, and on a box centered at 48 the pair starts at 48 - 46 = 2.
            for (int i = title.length() - 1; i > 0; --i) {
                String prefix = title.substring(0, i);
                titlePaint.getTextBounds(prefix, 0, prefix.length(), textBounds);
                if (iconBounds.width() >= textBounds.width() + ellipsisLen) {
                    displayTitle = prefix;
                    titleTruncated = true;
                    titleBounds.offsetTo(
                            titleBounds.centerX()
                                    - (ellipsisLen + textBounds.width()) / 2,
                            top + titleBounds.bottom);
                    truncatedWidth = textBounds.width();
                    return;
                }
            }
        } else {
            // A fitting title is shown whole and centered: text 60 wide on a box centered at 48
            // starts at 48 - 30 = 18.
            displayTitle = title;
            titleTruncated = false;
            titleBounds.offsetTo(titleBounds.centerX() - textBounds.width()
                    / 2, titleBounds.bottom + top);
        }
    }

    private void setIconAlpha(int alpha) {
        // onDraw also uses iconPaint for the pressed overlay and the check mark, so they take this
        // alpha too.
        iconPaint.setAlpha(alpha);
    }

}
