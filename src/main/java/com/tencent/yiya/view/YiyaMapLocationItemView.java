package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.tencent.qlauncher.R;

/**
 * Draws one location row with a title, a subtitle and a right-aligned indicator glyph, using
 * textRenderer inherited from YiyaCustomView. Sizes and colours load once in the constructors,
 * bind supplies the strings and typeface and requests a redraw, and drawContent chooses one of
 * three layouts by which text overflows the usable width. onMeasure fixes the height to a resource
 * value whatever the parent asks.
 */
public class YiyaMapLocationItemView extends YiyaCustomView {
    private int itemHeight; //item高度
    private int textSpacing;
    private int lineSpacing;

    private int padding; //内边距
    private int verticalPadding; //上下内边距(文本区域)

    private int titleSize;
    private int subtitleSize;
    private ColorStateList titleColor;
    private ColorStateList subtitleColor;

    private String title;
    private String subtitle;
    private int titleLineHeight;
    private int subtitleLineHeight;

    private Typeface typeface;
    private int indicatorSize;

    /**
     * Line height of the indicator glyph in the bound typeface; stays 0 until bind, which sets it
     * before redrawing.
     */
    private int indicatorWidth;

    public YiyaMapLocationItemView(final Context context) {
        super(context);
        loadResources(context);
    }

    public YiyaMapLocationItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        loadResources(context);
    }

    /**
     * Line heights are measured once here with the default typeface, and drawContent places every
     * baseline from them.
     */
    private void loadResources(final Context context) {
        this.setBackgroundResource(R.drawable.yiya_item_bg_selector);
        final Resources res = getResources();
        itemHeight = res.getDimensionPixelSize(R.dimen.yiya_listitem_height);
        padding = res.getDimensionPixelSize(R.dimen.yiya_food_item_padding);
        verticalPadding = res.getDimensionPixelSize(R.dimen.yiya_poi_item_vertiacal_padding_extra);

        indicatorSize = res.getDimensionPixelSize(R.dimen.yiya_map_iconfont_indicator);

        titleSize = res.getDimensionPixelSize(R.dimen.yiya_txt_size_16);
        subtitleSize = res.getDimensionPixelSize(R.dimen.yiya_txt_size_12);
        lineSpacing = res.getDimensionPixelSize(R.dimen.yiya_food_item_linespace);
        textSpacing = res.getDimensionPixelSize(R.dimen.yiya_poi_item_txtspace);


        titleColor = res.getColorStateList(R.color.yiya_button_text_selector);
        subtitleColor = res.getColorStateList(R.color.yiya_sub_title_text_selector);
        titleLineHeight = textRenderer.getLineHeight(titleSize, null);
        subtitleLineHeight = textRenderer.getLineHeight(subtitleSize, null);
    }

    /**
     * Colors follow the drawable state, so a pressed or selected row redraws with state colors
     * from the selectors.
     */
    @Override
    protected final void drawContent(final Canvas canvas) {
        final int[] states = getDrawableState();
        final int mapItemWidth = getWidth();
        final int mapItemHeight = getHeight();

        // 获取颜色
        final int colorTitle = titleColor.getColorForState(states, 0);
        final int colorSubtitle;

        // 获取开始的坐标位置
        final int left = padding; //起点左边
        final int top = padding;
        // 计算可使用的宽度
        final int usableWidth = mapItemWidth - padding * 3 - indicatorWidth;

        final int titleTextWidth = textRenderer.measureTextWidth(title, titleSize, null);      //字面宽度
        final int subTextWidth = textRenderer.measureTextWidth(subtitle, subtitleSize, null);  //子标题宽度

        // 判断使用单行还是双行来显示
        int usedHeight;
        // A title wider than the usable width wraps to at most two lines and the subtitle gets one
        // line; else a wide subtitle wraps to two lines under a one-line title; else both fit on
        // single lines, shifted down by verticalPadding.
        if (usableWidth < titleTextWidth) {
            //=======================================标题宽度超出可用宽度，标题最多两行显示===========================================
            //标题文字
            usedHeight = top + titleLineHeight;
            textRenderer.drawMultilineText(canvas, title, left, left, usedHeight, lineSpacing, usableWidth, colorTitle, titleSize, 2, null);
            // Moves the baseline below the wrapped title by adding the measured title height minus
            // the first line already counted, then a line gap and the subtitle line height.
            usedHeight += lineSpacing + subtitleLineHeight + textRenderer.measureMultilineHeight(title, left, left, usedHeight, lineSpacing, usableWidth, titleSize, 2, null) - titleLineHeight;

            //子标题文字
            colorSubtitle = subtitleColor.getColorForState(states, 0);
            textRenderer.drawMultilineText(canvas, subtitle, left, left, usedHeight, lineSpacing, usableWidth, colorSubtitle, subtitleSize, 1, null);

        } else if (usableWidth < subTextWidth) {
            //=======================================子标题宽度超出可用宽度，子标题最多两行显示===========================================
            //标题文字
            usedHeight = top + titleLineHeight;
            textRenderer.drawText(canvas, title, left, usedHeight, colorTitle, titleSize, null, Paint.Align.LEFT);
            //子标题文字
            usedHeight += padding + subtitleLineHeight;
            colorSubtitle = subtitleColor.getColorForState(states, 0);
            textRenderer.drawMultilineText(canvas, subtitle, left, left, usedHeight, lineSpacing, usableWidth, colorSubtitle, subtitleSize, 2, null);
        } else {
            //=======================================文字都小于可用宽度============================================================================
            //标题文字
            usedHeight = top + verticalPadding + titleLineHeight;
            textRenderer.drawText(canvas, title, left, usedHeight, colorTitle, titleSize, null, Paint.Align.LEFT);
            //子标题文字
            usedHeight += textSpacing + subtitleLineHeight;
            colorSubtitle = subtitleColor.getColorForState(states, 0);
            textRenderer.drawText(canvas, subtitle, left, usedHeight, colorSubtitle, subtitleSize, null, Paint.Align.LEFT);
        }

        // 绘图icon
        textRenderer.drawText(canvas, "y", mapItemWidth - padding * 2 - indicatorWidth, (mapItemHeight - indicatorWidth) / 2 + indicatorWidth, colorSubtitle, indicatorSize, typeface, Paint.Align.LEFT);
    }

    /**
     * data must hold at least three entries: title, subtitle, and a value stored as the view tag
     * for click handlers.
     */
    public final void bind(final String[] data, final Typeface typeface) {
        if (data != null) {
            title = data[0];
            subtitle = data[1];
            setTag(data[2]);
            this.typeface = typeface;
            indicatorWidth = textRenderer.getLineHeight(indicatorSize, typeface);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Width follows the parent's spec; height is always exactly itemHeight.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
    }
}
