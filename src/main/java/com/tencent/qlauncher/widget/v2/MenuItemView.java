/*
 * Draws one menu item: a state-dependent icon centred horizontally, an optional badge on the
 * icon's top-right corner, and an optional title below the icon. initView reads theme sizes and
 * builds the icon and background state lists. onMeasure places the icon, badge and text within the
 * measured size, and onDraw paints them using the current drawable state, so a pressed item
 * switches icon, background and text colour. bindItem and setBadgeVisible change the content
 * later, for recycled or loaded items.
 */
package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.core.ThemeIconEntry;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.memory.MemoryEngine;

/**
 * view representing an item of menu.
 *
 */
public final class MenuItemView extends View {

    private MenuItemData itemData;

    public MenuItemView(Context context, MenuItemData item) {
        super(context);

        itemData = item;

        initView(context);
    }

    private StateListDrawable iconDrawable;
    private Bitmap badgeBitmap;
    private Paint textPaint;
    private ColorStateList textColors;
    /**
     * True only when the theme enables text and the title is non-empty.
     */
    private boolean showText;
    private boolean showBadge;
    /**
     * Starts at the themed icon size at the origin; onMeasure moves it to the centred position.
     */
    private Rect iconBounds;
    private Rect badgeBounds;
    /**
     * Start of the title's baseline; it exists only when text is shown.
     */
    private Point textPoint;
    /**
     * Gap of 10 dp between the icon and the title baseline.
     */
    private int padding;

    /**
     * Rebuilds the icon state list for a recycled view; requestLayout makes onMeasure give the new
     * drawable its bounds.
     */
    public final void bindItem(MenuItemData item) {
        itemData = item;
        iconDrawable = createIconDrawable(itemData.normalIcon, itemData.pressedIcon);
        requestLayout();
    }

    /**
     * The badge is decoded once and kept until it is hidden; hiding drops both the bitmap and its
     * bounds.
     */
    public final void setBadgeVisible(boolean visible) {
        showBadge = visible;
        if (showBadge) {
            if (badgeBitmap == null) {
                badgeBitmap = MemoryEngine.getInstance().decodeResourceWithOptions(getResources(),
                        R.drawable.launcher_theme_icon_sign_more_ellipsis, MemoryEngine.getInstance()
                        .getDecodeOptions(android.graphics.Bitmap.Config.ARGB_8888, false));
            }
            if (badgeBitmap != null) {
                // A 20 dp square centred on the icon's top-right corner; for example, density 2
                // gives 40 px, reaching 20 px each side of the corner as last measured.
                int dimen = (int) (20 * DisplayHelper.getInstance().getDensity());
                if (badgeBounds == null) {
                    badgeBounds = new Rect();
                }
                badgeBounds.set(iconBounds.right - dimen / 2, iconBounds.top - dimen / 2, iconBounds.right + dimen / 2, iconBounds.top + dimen / 2);
            }
        } else {
            badgeBitmap = null;
            badgeBounds = null;
        }
        invalidate();
    }

    /**
     * initialize view
     *
     * @param context
     */
    private void initView(Context context) {
        // With no item data the view stays empty, and onMeasure and onDraw check for the same
        // case.
        if (itemData == null) {
            return;
        }

        showBadge = false;
        showText = getResources().getBoolean(R.bool.launcher_theme_menu_item_bool_text_shown);

        int iconSizeWithText = getResources().getDimensionPixelSize(R.dimen.launcher_theme_menu_item_icon_size_with_text);
        int iconSizeWithoutText = getResources().getDimensionPixelSize(R.dimen.launcher_theme_menu_item_icon_size_without_text);

        padding = (int) (10 * DisplayHelper.getInstance().getDensity());
        float textSize = 12 * DisplayHelper.getInstance().getDensity();

        // The icon is smaller or larger depending on whether a title is drawn under it.
        int size = showText ? iconSizeWithText : iconSizeWithoutText;

        textPaint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        iconBounds = new Rect(0, 0, size, size);

        showText = showText && !TextUtils.isEmpty(itemData.title);

        if (showBadge) {
            int badgeSize = (int) (20 * DisplayHelper.getInstance().getDensity());
            badgeBounds = new Rect(0, 0, badgeSize, badgeSize);
        }

        if (showText) {
            textPoint = new Point();
            textColors = createTextColors();
        }

        iconDrawable = createIconDrawable(itemData.normalIcon, itemData.pressedIcon);

        setBackgroundDrawable(createBackground());
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (itemData == null) {
            return;
        }

        if (iconDrawable != null) {
            // The state list picks the pressed or normal icon from the view's current drawable
            // state.
            iconDrawable.setState(getDrawableState());
            iconDrawable.draw(canvas);
        }

        if (showBadge && badgeBounds != null && badgeBitmap != null) {
            canvas.drawBitmap(badgeBitmap, null, badgeBounds, textPaint);
        }

        if (showText) {
            // 0xFFFFFF00 is only the fallback colour returned when no state spec matches.
            int colorForState = textColors.getColorForState(getDrawableState(), 0xFFFFFF00);
            textPaint.setColor(colorForState);
            canvas.drawText(itemData.title, textPoint.x, textPoint.y, textPaint);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (itemData == null) {
            return;
        }

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // getCurrent is cast to BitmapDrawable, which holds because createIconDrawable puts only
        // BitmapDrawables in the list.
        int drawableHeight = iconDrawable != null
                ? ((BitmapDrawable) iconDrawable.getCurrent()).getIntrinsicHeight() : iconBounds.height();
        // Keeps the icon square and no larger than iconBounds, with both sides taken from the
        // drawable height; intrinsic 96 with bounds 72 gives 72.
        int height = drawableHeight > iconBounds.height() ? iconBounds.height() : drawableHeight;
        int width = drawableHeight > iconBounds.width() ? iconBounds.width() : drawableHeight;
        int left = (widthSize - width) / 2;
        // Centres the icon and text block vertically; for example, height 200, icon 72 and text 24
        // + 20 give (200 - 72 - 44) / 2 = 42.
        int top = (heightSize - height - (showText ? (int) (textPaint.getTextSize() + padding) : 0)) / 2;

        iconBounds.set(left, top, left + width, top + height);
        if (iconDrawable != null) {
            iconDrawable.setBounds(iconBounds);
        }
        if (showBadge && badgeBitmap != null) {
            // Keeps the badge centred on the icon's moved top-right corner.
            badgeBounds.offsetTo(iconBounds.right - badgeBounds.width() / 2, iconBounds.top - badgeBounds.width() / 2);
        }

        if (showText) {
            int textWidth = (int) textPaint.measureText(itemData.title);
            // The title is centred horizontally, with its baseline one text size plus padding
            // below the icon's bottom.
            textPoint.set((widthSize - textWidth) / 2, iconBounds.bottom + (int) (textPaint.getTextSize() + padding));
        }
    }

    /**
     * create adapt background of menu item
     */
    private StateListDrawable createBackground() {
        // Pressed and enabled shows a rounded fill in the themed colour with a transparent stroke,
        // and every other state is transparent; state lists take the first match, so the pressed
        // entry comes first.
        StateListDrawable bg = new StateListDrawable();
        int backgroundPressedColor = getResources().getColor(R.color.launcher_theme_menu_item_color_bg_pressed);

        ColorDrawable transparentBg = new ColorDrawable(0);

        GradientDrawable pressedBg = new GradientDrawable();
        pressedBg.setCornerRadius(getResources().getInteger(R.integer.launcher_theme_menu_item_pressed_corner_radius)
                * DisplayHelper.getInstance().getDensity());
        pressedBg.setColor(backgroundPressedColor);
        pressedBg.setStroke((int) (getResources().getInteger(R.integer.launcher_theme_menu_item_pressed_stroke)
                * DisplayHelper.getInstance().getDensity()), 0);

        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedBg);
        bg.addState(new int[]{android.R.attr.state_enabled}, transparentBg);
        bg.addState(new int[]{}, transparentBg);

        return bg;
    }

    /**
     * create text color of menuitem
     *
     * @return color list
     */
    private ColorStateList createTextColors() {
        // Pressed and focused both use the pressed colour; the entries are matched in order, so
        // the catch-all comes last.
        int normalColor = getResources().getColor(R.color.launcher_theme_menu_item_color_text_normal);
        int pressColor = getResources().getColor(R.color.launcher_theme_menu_item_color_text_pressed);

        // the last spec {0} matches any state
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{0}};

        int[] colors = new int[]{pressColor, pressColor, normalColor};
        ColorStateList colorStates = new ColorStateList(states, colors);
        return colorStates;
    }

    /**
     * create a Drawable contains two part of icon, when pressed and when unpressed
     */
    private StateListDrawable createIconDrawable(ThemeIconEntry iconNormal, ThemeIconEntry iconPressed) {
        // Returns null without a normal icon, and onDraw and onMeasure then skip the icon; without
        // a pressed icon, the normal resource is decoded a second time for the pressed state.
        if (iconNormal == null) {
            return null;
        }

        StateListDrawable stateListDrawable = new StateListDrawable();
        BitmapDrawable iconDraw = new BitmapDrawable(getResources(), MemoryEngine.getInstance().decodeResourceWithOptions(getResources(), iconNormal.defaultResId, MemoryEngine.getInstance().getDecodeOptions(android.graphics.Bitmap.Config.ARGB_8888, false)));
        BitmapDrawable iconDrawPressed;
        if (iconPressed != null) {
            iconDrawPressed = new BitmapDrawable(getResources(), MemoryEngine.getInstance().decodeResourceWithOptions(getResources(), iconPressed.defaultResId, MemoryEngine.getInstance().getDecodeOptions(android.graphics.Bitmap.Config.ARGB_8888, false)));
        } else {
            iconDrawPressed = new BitmapDrawable(getResources(), MemoryEngine.getInstance().decodeResourceWithOptions(getResources(), iconNormal.defaultResId, MemoryEngine.getInstance().getDecodeOptions(android.graphics.Bitmap.Config.ARGB_8888, false)));
        }

        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, iconDrawPressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, iconDraw);
        stateListDrawable.addState(new int[]{}, iconDraw);

        return stateListDrawable;
    }

}
