/*
 * Draws a five-day temperature chart with a high curve and a low curve, a temperature label and
 * weather icon at each point, and weekday and day labels under the low curve. init reads sizes and
 * colours, loads the cached weather list, and derives the temperature range and pixels-per-degree
 * scale. It then builds two Curve objects, one WeatherInformation bound to each curve, and a
 * DateInfo, all sharing the view's size, colour and layout fields. Curves first get flat
 * placeholder points; 200 ms later a posted task fills every helper starting at today's entry and
 * animates curve height, date alpha and label count together. Curves must be filled before their
 * labels, because label positions are read from the curve points.
 */
package com.tencent.qlauncher.widget;

import com.tencent.qube.memory.MemoryEngine;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.tencent.qlauncher.widget.clock.WeatherClockUtil;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.asset.StringUtils;

import java.util.ArrayList;

/**
 * 
 * 天气详情界面的曲线图
 * 
 */
public class WeatherDetailView extends View {

    // 今明后台独立布局边距
    int temperatureLeftMargin;
    /**
     * Read only by the columnWidth formula in init; the left margin also offsets the first curve
     * point.
     */
    private int temperatureRightMargin;

    // 曲线图起始位置
    float highCurveTop;// 最高气温头部Y坐标
    /**
     * Both tops are fixed fractions of screen height set in init. highCurveTop is the y of the
     * hottest temperature in the range and lowCurveTop the y of the coldest. Both curves use this
     * one band, so a given temperature lands on the same y in either curve.
     */
    float lowCurveTop;// 最低气温头部Y坐标
    // 尺寸相关
    int pointerSize;// 气温点的直径
    int iconSize;// 天气图标大小
    int curveTextSize;// 气温字体大小
    int temperatureTxtSpan;// 气温点到气温文字的距离
    int temperatureIconSpan;// 气温文字到天气图标底部的距离
    int dateSpan;// 最低气温和星期的之间的距离
    int dayLeftSpan;// 日期里的日和斜线左边的距离
    int dayTopSpan;// 日期里的日和斜线垂直方向的距离
    // 颜色值
    int highPointerColor;// 气温点环形颜色
    int highLineColor;
    int lowPointerColor;// 气温点环形颜色
    int lowLineColor;
    int tempTextColor;// 气温字体颜色
    int dateTextColor;// 日期字体颜色

    // 气温信息计算相关
    int[] temperatureRange;// 气温最值范围{最大值,最小值}
    /**
     * Pixels per degree, (lowCurveTop - highCurveTop) / (max - min). It stays 0 when there is no
     * cached weather and becomes -1 when every temperature is equal.
     */
    float degreeScale;// 气温和像素的转化比例
    /**
     * Horizontal distance between neighbouring points; four gaps span the five slots, and curves,
     * labels and dates all step by it.
     */
    float columnWidth;// 气温节点在x坐标上的偏移量

    // 曲线
    Curve highCurve;
    Curve lowCurve;

    // 气温信息
    WeatherInformation highWeatherInfo;
    WeatherInformation lowWeatherInfo;
    // 日期信息
    DateInfo dateInfo;

    /**
     * Cached forecast entries, cast to WeatherInfo wherever they are read; every fillData skips
     * the entries that come before today's date.
     */
    ArrayList weatherList;
    /**
     * Set to true once the entry animation ends or is cancelled.
     */
    boolean animationEnded;

    /**
     * Weekday and day labels for up to five slots. alpha is driven by an ObjectAnimator through
     * the property name "alpha", so setAlpha must stay public with this exact name and float
     * parameter.
     */
    public class DateInfo {
        float alpha;

        public float getAlpha() {
            return alpha;
        }

        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        float[][] weekPosition;
        float dateInfo_position_x;
        float dateInfo_position_y;
        Paint paint;

        String[] weekText;

        String[] dayText;

        DateInfo() {
            dateInfo_position_x = -1;
            dateInfo_position_y = -1;
            weekText = new String[5];
            dayText = new String[5];
            weekPosition = new float[5][2];
            paint = new Paint();
        }

        /**
         * Builds a fresh Paint on every draw and scales the animated alpha (0.1 to 1) into the
         * 0-255 paint range.
         */
        void onDraw(final Canvas canvas) {
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize((float) curveTextSize);
            paint.setColor(dateTextColor);
            paint.setAlpha((int) (alpha * 255.0f));

            final FontMetrics fontMetrics = paint.getFontMetrics();
            // Full line height of the text, rounded up; adding it to the stored y moves the
            // baseline down so the text's top sits near that y.
            final float centerY = (float) Math.ceil((double) (fontMetrics.descent - fontMetrics.ascent));
            // Slots without a weekday string are skipped, so unfilled slots draw nothing.
            for (int i = 0; i < weekText.length && i < dayText.length; ++i) {
                if (StringUtils.isEmpty(weekText[i])) {
                    continue;
                }
                canvas.drawText(weekText[i], weekPosition[i][0], weekPosition[i][1] + centerY, paint);
                // Each day string sits dayLeftSpan to the left of its weekday and dayTopSpan
                // lower.
                canvas.drawText(dayText[i], weekPosition[i][0] - dayLeftSpan, weekPosition[i][1] + centerY + dayTopSpan, paint);
            }
        }

        /**
         * Walks at most five entries, starting at today's. An empty list, or a list without today,
         * returns early and leaves the earlier text in place.
         */
        void fillData(final ArrayList list) {
            if (list == null || list.isEmpty()) {
                return;
            }

            int index = findTodayIndex(list);

            if (index == -1) {
                return;
            }

            for (int slot = 0; index < list.size() && slot < 5; ++index, ++slot) {
                final WeatherInfo weatherInfo = (WeatherInfo) list.get(index);
                // The first slot always shows the localised "today" string instead of the entry's
                // weekday.
                if (slot == 0) {
                    weekText[slot] = LauncherApp.getInstance().getString(R.string.detail_weather_today);
                }
                else {
                    weekText[slot] = weatherInfo.mWeek;
                }
                // Drops the first five characters and turns each '-' into '/'. A value of five
                // characters or fewer leaves the slot's previous day text.
                if (!StringUtils.isEmpty(weatherInfo.mDay) && weatherInfo.mDay.length() > 5) {
                    dayText[slot] = weatherInfo.mDay.substring(5).replace("-", "/");
                }
                if (slot == 0) {
                    // Uses the same progression as the label columns: pointerSize 12 and
                    // columnWidth 237 give x = 6, 243, 480 and so on.
                    dateInfo_position_x = pointerSize / 2;
                }
                else {
                    dateInfo_position_x += columnWidth;
                }
                // Every date shares one row, dateSpan below lowCurveTop.
                dateInfo_position_y = lowCurveTop + dateSpan;
                weekPosition[slot][0] = dateInfo_position_x;
                weekPosition[slot][1] = dateInfo_position_y;
            }
        }
    }

    // 今明后天
    public class WeatherInformation {

        /**
         * Icon and temperature text for each slot of one curve, filled from today onward; arrays
         * hold five slots like the curve.
         */
        Bitmap[] weatherBitmaps;
        String[] weatherText;

        float[][] txtPosition;
        float[][] bitmapPosition;

        float position_bitmap_x;
        float position_bitmap_y;
        float position_txt_x;
        float position_txt_y;

        Paint paint;

        /**
         * Source of each slot's point y; labels read the final point positions, not the
         * stepY-scaled ones, so they stay put while the curve grows.
         */
        private Curve mCurve;

        /**
         * Copied from the curve. true selects the day icon, the maximum temperature and placement
         * above the point; false selects the night icon, the minimum and placement below.
         */
        private boolean mIsHigh;

        /**
         * Number of slots drawn. It is 0 until the entry animation drives it from 1 up to the list
         * size through setStepX by property name "stepX", so no labels show before the animation.
         */
        private int stepX;

        private int position;

        WeatherInformation(Curve curve) {
            position_bitmap_x = -1;
            position_bitmap_y = -1;
            position_txt_x = -1;
            position_txt_y = -1;
            weatherBitmaps = new Bitmap[5];
            weatherText = new String[5];
            bitmapPosition = new float[5][2];
            txtPosition = new float[5][2];
            paint = new Paint();
            if (curve != null) {
                this.mIsHigh = curve.mIsHigh;
            }
            mCurve = curve;
        }

        public int getStepX() {
            return stepX;
        }

        /**
         * Recycles the icons and clears their slots until fillData fills them again.
         */
        public void onDetachedFromWindow() {
            for (int i = 0; i < weatherBitmaps.length; i++) {
                Bitmap bm = weatherBitmaps[i];
                if (bm != null && !bm.isRecycled()) {
                    bm.recycle();
                }
                weatherBitmaps[i] = null;
            }
        }

        public void setStepX(int stepX) {
            this.stepX = stepX;
        }

        void onDraw(final Canvas canvas) {
            paint.setAntiAlias(true);
            paint.setTextSize((float) curveTextSize);
            paint.setColor(tempTextColor);
            final FontMetrics fontMetrics = paint.getFontMetrics();
            final float centerY = (float) Math.ceil((double) (fontMetrics.descent - fontMetrics.ascent));
            // stepX can exceed five because it animates to the list size; the array lengths cap
            // the loop at five slots.
            for (int i = 0; i < stepX && i < weatherBitmaps.length && i < weatherText.length; ++i) {
                if (weatherBitmaps[i] != null) {
                    canvas.drawBitmap(weatherBitmaps[i], bitmapPosition[i][0], bitmapPosition[i][1], paint);
                }

                if (!StringUtils.isEmpty(weatherText[i])) {
                    if (mIsHigh) {
                        // High text sits with its baseline half a line height above txtPosition.
                        // Low text's baseline is a full line height below, so it hangs beneath the
                        // point.
                        canvas.drawText(weatherText[i], txtPosition[i][0], txtPosition[i][1] - centerY / 2, paint);
                    }
                    else {
                        canvas.drawText(weatherText[i], txtPosition[i][0], txtPosition[i][1] + centerY, paint);
                    }
                }
            }
        }

        /**
         * mCurve.pointer must already hold this list's points, which is why the posted task fills
         * curves first. Returns without change when the list is empty, the curve is null or today
         * is not found.
         */
        void fillData(final ArrayList list) {
            if (list == null || list.isEmpty() || mCurve == null) {
                return;
            }
            int todayIndex = findTodayIndex(list);

            if (todayIndex == -1) {
                return;
            }

            for (int i = todayIndex, slot = 0; i < list.size() && slot < 5; i++, slot++) {
                final WeatherInfo weatherInfo = (WeatherInfo) list.get(i);
                int frame;
                if (mIsHigh) {
                    frame = weatherInfo.mDayWeaIndex;
                }
                else {
                    frame = weatherInfo.mNightWeaIndex;
                }
                // For the high row only, a day index of -1000 makes it parse mWeatherIndex
                // instead. A non-numeric value makes parseInt throw NumberFormatException, which
                // is not caught here.
                if (mIsHigh && frame == -1000) {
                    frame = Integer.parseInt(weatherInfo.mWeatherIndex);
                }

                // Frames outside 0..16 keep the slot's previous bitmap. The frame is added to the
                // id of widget_weather_00, so the icons rely on consecutive resource ids.
                if (frame >= 0 && frame <= 16) {
                    // 数据读取
                    Bitmap bm = MemoryEngine.getInstance().decodeResource(LauncherApp.getInstance().getResources(), frame + R.drawable.widget_weather_00);
                    // Scales the icon to an iconSize square, then recycles the full-size decode.
                    weatherBitmaps[slot] = MemoryEngine.getInstance().scaleBitmap(bm, iconSize, iconSize);
                    if (!bm.isRecycled()) {
                        bm.recycle();
                    }
                }
                if (slot == 0) {
                    position_bitmap_x = pointerSize / 2;
                }
                else {
                    position_bitmap_x += columnWidth;
                }
                if (mIsHigh) {
                    // Stacks upward from the top of the point: text height, text span, icon span,
                    // then the icon's own height. For a point at y 400, pointerSize 12, text 30,
                    // spans 8 and 6 and icon 48, the icon top is 400-6-30-8-6-48 = 302.
                    position_bitmap_y = mCurve.pointer[slot][1] - pointerSize / 2 - curveTextSize - temperatureTxtSpan - temperatureIconSpan - iconSize;
                }
                else {
                    // Mirror of the high case: below the point, then the text height and both
                    // spans, which gives the icon's top edge.
                    position_bitmap_y = mCurve.pointer[slot][1] + pointerSize / 2 + curveTextSize + temperatureTxtSpan + temperatureIconSpan;
                }
                bitmapPosition[slot][0] = position_bitmap_x;
                bitmapPosition[slot][1] = position_bitmap_y;
                // For example, a max of "30" becomes "30°C".
                weatherText[slot] = new StringBuilder().append(mIsHigh ? weatherInfo.mMaxT : weatherInfo.mMinT).append("\u00b0C").toString();
                if (slot == 0) {
                    position_txt_x = pointerSize / 2;
                }
                else {
                    position_txt_x += columnWidth;
                }
                if (mIsHigh) {
                    position_txt_y = mCurve.pointer[slot][1] - pointerSize / 2 - temperatureTxtSpan;
                }
                else {
                    position_txt_y = mCurve.pointer[slot][1] + pointerSize / 2 + temperatureTxtSpan;
                }
                txtPosition[slot][0] = position_txt_x;
                txtPosition[slot][1] = position_txt_y;
            }
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    // 曲线
    public class Curve {

        /**
         * Five [x, y] slots. An x of 0 marks an unused slot, and drawing stops at the first one.
         */
        float[][] pointer;
        float pointer_x;
        float pointer_y;
        /**
         * Half of pointerSize, taken when the Curve is constructed, so init must read pointerSize
         * before creating the curves.
         */
        float pointer_r;
        boolean mIsHigh;
        /**
         * Animated from 0.1 to 1 through setStepY by property name "stepY". It scales each point's
         * distance from its curve's top, with 1 meaning the final shape.
         */
        float stepY;
        Paint paint;

        public float getStepY() {
            return stepY;
        }

        public void setStepY(float stepY) {
            this.stepY = stepY;
        }

        public Curve(final boolean high) {
            pointer_x = -1;
            pointer_y = -1;
            pointer_r = pointerSize / 2;
            pointer = new float[5][2];
            stepY = 1.0f;
            paint = new Paint();

            mIsHigh = high;
        }

        void onDraw(final Canvas canvas) {

            // 绘制曲线
            paint.setAntiAlias(true);
            paint.setStrokeWidth(3.5f);

            // Draws segments between neighbouring points and stops at the first empty slot on
            // either end.
            for (int i = 0; i < pointer.length - 1; ++i) {
                if (pointer[i][0] == 0.0f) {
                    break;
                }
                if (pointer[i + 1][0] == 0.0f) {
                    break;
                }
                paint.setColor(mIsHigh ? highLineColor : lowLineColor);
                paint.setStyle(Style.FILL);
                float x0, x1;
                float y0, y1;

                // 先处理X的坐标
                if (i == 0) {
                    // The first point is drawn as a hollow ring, so its segment starts at the
                    // ring's edge rather than its centre.
                    x0 = pointer[i][0] + pointer_r;
                }
                else {
                    x0 = pointer[i][0];
                }
                x1 = pointer[i + 1][0];

                // 给定基线和y0的坐标计算出当前帧的展示
                if (mIsHigh) {
                    // Interpolates from the top toward the real point. With a top of 300 and a
                    // point at 420, stepY 0.1 gives 312 and 0.5 gives 360.
                    y0 = highCurveTop + (pointer[i][1] - highCurveTop) * stepY;
                    y1 = highCurveTop + (pointer[i + 1][1] - highCurveTop) * stepY;
                }
                else {
                    y0 = lowCurveTop + (pointer[i][1] - lowCurveTop) * stepY;
                    y1 = lowCurveTop + (pointer[i + 1][1] - lowCurveTop) * stepY;
                }

                canvas.drawLine(x0, y0, x1, y1, paint);
            }
            // Circles are drawn after the lines so they cover the segment ends.
            for (int i = 0; i < pointer.length; ++i) {
                if (pointer[i][0] == 0.0f) {
                    return;
                }
                paint.setColor(mIsHigh ? highPointerColor : lowPointerColor);
                // Today's point is a hollow ring; the later points are filled discs.
                paint.setStyle((i == 0) ? Style.STROKE : Style.FILL);
                float cy;
                if (mIsHigh) {
                    cy = highCurveTop + (pointer[i][1] - highCurveTop) * stepY;
                }
                else {
                    cy = lowCurveTop + (pointer[i][1] - lowCurveTop) * stepY;
                }
                canvas.drawCircle(pointer[i][0], cy, pointer_r, paint);
            }
        }

        /**
         * Given null or empty, it lays flat placeholder points at the curve's top, one for each
         * entry from today onward in the view's weatherList, up to five. This path does not clear
         * the old slots first.
         */
        void fillData(final ArrayList list) {
            if (list == null || list.isEmpty()) {
                if (weatherList != null && !weatherList.isEmpty()) {
                    int todayIndex = findTodayIndex(weatherList);
                    if (todayIndex != -1) {
                        final int pointCount = Math.min(weatherList.size() - todayIndex, 5);
                        for (int i = 0; i < pointCount; ++i) {
                            if (i == 0) {
                                pointer_x = temperatureLeftMargin + pointer_r;
                            }
                            else {
                                pointer_x += columnWidth;
                            }
                            if (mIsHigh) {
                                pointer_y = highCurveTop;
                            }
                            else {
                                pointer_y = lowCurveTop;
                            }
                            pointer[i][0] = pointer_x;
                            pointer[i][1] = pointer_y;
                        }
                    }
                }
                return;
            }
            // 设置高低X坐标,设置高低Y坐标
            for (int i = 0; i < pointer.length; ++i) {
                // Clearing matters because drawing stops at the first zero x. Without it, a
                // shorter list would keep stale trailing points; if today is missing, everything
                // stays cleared and nothing is drawn.
                pointer[i][0] = 0.0f;
                pointer[i][1] = 0.0f;
            }

            int todayIndex = findTodayIndex(list);

            if (todayIndex == -1) {
                return;
            }

            for (int i = todayIndex, slot = 0; i < list.size() && slot < 5; i++, slot++) {
                final WeatherInfo weatherInfo = (WeatherInfo) list.get(i);
                if (slot == 0) {
                    pointer_x = temperatureLeftMargin + pointer_r;
                }
                else {
                    pointer_x += columnWidth;
                }
                if (mIsHigh) {
                    // Warmer days sit higher. With range {30, 18}, a 120 px band gives a scale of
                    // 10; a max of 25 lands at highCurveTop + 50.
                    pointer_y = highCurveTop + (temperatureRange[0] - Integer.parseInt(weatherInfo.mMaxT)) * degreeScale;
                }
                else {
                    // Uses the same mapping as the high curve written from the bottom: a min of 20
                    // gives lowCurveTop - 20, which is highCurveTop + 100.
                    pointer_y = lowCurveTop - (Integer.parseInt(weatherInfo.mMinT) - temperatureRange[1]) * degreeScale;
                }
                pointer[slot][0] = pointer_x;
                pointer[slot][1] = pointer_y;
            }
        }
    }

    public WeatherDetailView(final Context context) {
        this(context, null);
    }

    public WeatherDetailView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Rebuilds the icons that onDetachedFromWindow recycled, using whatever points the curves
     * currently hold.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (highWeatherInfo != null) {
            highWeatherInfo.fillData(weatherList);
        }
        if (lowWeatherInfo != null) {
            lowWeatherInfo.fillData(weatherList);
        }
    }

    /**
     * Releases the icon bitmaps; reattaching regenerates them.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (highWeatherInfo != null) {
            highWeatherInfo.onDetachedFromWindow();
        }
        if (lowWeatherInfo != null) {
            lowWeatherInfo.onDetachedFromWindow();
        }
    }

    /**
     * Order matters here. Sizes are read before the Curve constructors take pointerSize / 2, and
     * curves exist before the labels that read their points. The data fill and animation are
     * deferred to a posted task.
     */
    public final void init(final Context context) {
        final Resources resources = context.getResources();
        highCurveTop = DisplayHelper.getInstance().getScreenHeight() * 0.15f;
        lowCurveTop = DisplayHelper.getInstance().getScreenHeight() * 0.29f;
        temperatureLeftMargin = resources.getDimensionPixelSize(R.dimen.launcher_weather_detail_temperature_left_margin);
        temperatureRightMargin = resources.getDimensionPixelSize(R.dimen.launcher_weather_detail_temperature_right_margin);
        pointerSize = resources.getDimensionPixelSize(R.dimen.launcher_weather_detail_pointer_size);
        iconSize = resources.getDimensionPixelSize(R.dimen.launcher_weather_detail_icon_size);
        curveTextSize = resources.getDimensionPixelSize(R.dimen.launcher_weather_detail_curve_temperature_txt_size);
        temperatureTxtSpan = resources.getDimensionPixelSize(R.dimen.launcher_weather_detail_temperature_txt_span);
        temperatureIconSpan = resources.getDimensionPixelSize(R.dimen.launcher_weather_detail_temperature_icon_span);
        dateSpan = resources.getDimensionPixelSize(R.dimen.launcher_weather_detail_date_span);
        dayLeftSpan = resources.getDimensionPixelSize(R.dimen.launcher_weather_detail_day_left_span);
        dayTopSpan = resources.getDimensionPixelSize(R.dimen.launcher_weather_detail_day_top_span);
        highPointerColor = resources.getColor(R.color.launcher_weather_detail_high_pointer_color);
        highLineColor = resources.getColor(R.color.launcher_weather_detail_high_line_color);
        lowPointerColor = resources.getColor(R.color.launcher_weather_detail_low_pointer_color);
        lowLineColor = resources.getColor(R.color.launcher_weather_detail_low_line_color);
        tempTextColor = resources.getColor(R.color.launcher_weather_detail_txt_color);
        dateTextColor = resources.getColor(R.color.launcher_weather_detail_date_txt_color);

        int animationViewLeftMargin = resources.getDimensionPixelSize(R.dimen.launcher_weather_detail_animation_view_left_margin);
        // Five slots need four gaps. For a 1080 px width, an animation margin of 40, side margins
        // of 20 each and pointerSize 12: (1080-80-40-12)/4 = 237.
        columnWidth = (DisplayHelper.getInstance().getScreenWidth() - 2 * animationViewLeftMargin - temperatureLeftMargin - temperatureRightMargin - pointerSize) / 4;

        weatherList = WeatherWidgetManager.getInstance().getCachedWeather();

        final int[] range = computeTemperatureRange(weatherList);
        // With no cached weather, the range is null and degreeScale stays 0.
        if (range != null) {
            degreeScale = computeScale(range, lowCurveTop - highCurveTop);
        }

        highCurve = new Curve(true);
        lowCurve = new Curve(false);

        // 设置默认的气温横坐标和气温点绘制, 天气相关信息都还没设置
        highCurve.fillData(null);

        lowCurve.fillData(null);

        highWeatherInfo = new WeatherInformation(highCurve);
        lowWeatherInfo = new WeatherInformation(lowCurve);

        dateInfo = new DateInfo();

        invalidate();

        // Runs 200 ms later and fills every helper from the cached list before starting the entry
        // animation.
        postDelayed(new Runnable() {

            @Override
            public void run() {

                // Curves must be filled before the two WeatherInformation calls below, which read
                // the curve points.
                highCurve.fillData(weatherList);

                lowCurve.fillData(weatherList);

                dateInfo.fillData(weatherList);

                highWeatherInfo.fillData(weatherList);

                lowWeatherInfo.fillData(weatherList);
                // Starting at 0.1 squeezes each curve toward its top, then it grows to full shape
                // over 300 ms.
                ValueAnimator highCurveAnim = ObjectAnimator.ofFloat(highCurve, "stepY", new float[] { 0.1f, 1.0f });
                highCurveAnim.setDuration(300);
                // Only this animator calls invalidate. Every animator in the set starts together
                // and runs 300 ms, so one redraw per frame shows them all.
                highCurveAnim.addUpdateListener(new AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        invalidate();
                    }
                });

                ValueAnimator lowCurveAnim = ObjectAnimator.ofFloat(lowCurve, "stepY", new float[] { 0.1f, 1.0f });
                lowCurveAnim.setDuration(300);

                ValueAnimator dateAnim = ObjectAnimator.ofFloat(dateInfo, "alpha", new float[] { 0.1f, 1.0f });
                dateAnim.setDuration(300);

                ViewGroup parent = (ViewGroup) getParent();
                ValueAnimator refreshButtonAnim = null;
                if (parent != null) {
                    View refreshButton = parent.findViewById(R.id.weather_detail_refresh_btn);
                    if (refreshButton != null) {
                        refreshButtonAnim = ObjectAnimator.ofFloat(refreshButton, "alpha", new float[] { 0, 255 });
                        refreshButtonAnim.setDuration(300);
                    }
                }

                ValueAnimator highInfoAnim = null;
                ValueAnimator lowInfoAnim = null;
                // The set is built and started only when the list has entries; otherwise stepX
                // stays 0 and no labels are drawn.
                if (weatherList != null && !weatherList.isEmpty()) {
                    // Reveals labels one slot at a time, from 1 up to the list size.
                    highInfoAnim = ObjectAnimator.ofInt(highWeatherInfo, "stepX", new int[] { 1, weatherList.size() });
                    highInfoAnim.setDuration(300);

                    lowInfoAnim = ObjectAnimator.ofInt(lowWeatherInfo, "stepX", new int[] { 1, weatherList.size() });
                    lowInfoAnim.setDuration(300);

                    AnimatorSet animatorSet = new AnimatorSet();
                    AnimatorSet.Builder animationSetBuilder = animatorSet.play(highCurveAnim).with(lowCurveAnim).with(dateAnim).with(highInfoAnim).with(lowInfoAnim);
                    if (refreshButtonAnim != null) {
                        animationSetBuilder.with(refreshButtonAnim);
                    }

                    animatorSet.start();
                    animatorSet.addListener(new AnimatorListener() {

                        @Override
                        public void onAnimationStart(final Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(final Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            animationEnded = true;
                        }

                        @Override
                        public void onAnimationCancel(final Animator animation) {
                            animationEnded = true;
                        }
                    });
                }
            }
        }, 200);
    }

    /**
     * Takes the overall maximum and minimum across highs and lows together, and also stores the
     * result in temperatureRange. For highs 30 and 28 and lows 20 and 18, it returns {30, 18}.
     */
    private int[] computeTemperatureRange(final ArrayList weatherList) {
        if (weatherList == null || weatherList.isEmpty()) {
            return null;
        }
        
        // These sentinels are replaced by the first entry's values.
        int highMax = Integer.MAX_VALUE;
        int lowMin = Integer.MIN_VALUE;
        
        for (final Object next : weatherList) {
            // A non-numeric temperature makes parseInt throw NumberFormatException, which is not
            // caught here.
            int highTemp = Integer.parseInt(((WeatherInfo) next).mMaxT);
            int lowTemp = Integer.parseInt(((WeatherInfo) next).mMinT);
            if (highMax == Integer.MAX_VALUE) {
                highMax = highTemp;
            }
            if (highMax < highTemp) {
                highMax = highTemp;
            }
            if (highMax < lowTemp) {
                highMax = lowTemp;
            }
            if (lowMin == Integer.MIN_VALUE) {
                lowMin = lowTemp;
            }
            if (lowMin > highTemp) {
                lowMin = highTemp;
            }
            if (lowMin > lowTemp) {
                lowMin = lowTemp;
            }
        }
        if (highMax != Integer.MAX_VALUE && lowMin != Integer.MIN_VALUE) {
        	temperatureRange = new int[] { highMax, lowMin };
            return temperatureRange;
        }
        return null;
    }

    /**
     * Returns -1 for a missing or malformed range, or one with zero or negative width; otherwise
     * returns the band height divided by the degree span.
     */
    private static float computeScale(final int[] range, final float span) {
        if (range == null || range.length != 2 || range[0] - range[1] <= 0) {
            return -1.0f;
        }
        return span / (range[0] - range[1]);
    }

    /**
     * Paints the curves first, then labels and icons, then dates, so text draws over the lines.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        highCurve.onDraw(canvas);
        lowCurve.onDraw(canvas);
        highWeatherInfo.onDraw(canvas);
        lowWeatherInfo.onDraw(canvas);
        dateInfo.onDraw(canvas);
    }

    /**
     * Returns the index of the first entry whose mDay equals WeatherClockUtil's current date
     * string, or -1. TextUtils.equals accepts a null mDay.
     */
    static int findTodayIndex(final ArrayList weatherList) {
        // 找今天的信息
        if (weatherList == null || weatherList.size() <= 0) {
            return -1;
        }
        final String currentDateString = WeatherClockUtil.getCurrentDate();
        for (int i = 0; i < weatherList.size(); i++) {
            final WeatherInfo info = (WeatherInfo) weatherList.get(i);
            if (info != null && TextUtils.equals(currentDateString, info.mDay)) {
                return i;
            }
        }
        return -1;
    }
}
