/*
 * Paints a browser-style header (background bar, input field, favicon, title, stop or refresh icon
 * and a load progress bar) onto any canvas or bitmap, and turns taps on that painted area into
 * listener callbacks. The constructor reads every size and drawable once and fixes the favicon and
 * title positions, while layoutActions places the right-hand action icon from the current screen
 * width. draw and drawToBitmap both shift the canvas by the tab's scroll offset and then call
 * drawHeader, so the header scrolls away with the page. onTouchEvent remembers where a press began
 * and, on release, compares the down and up points against the action and title areas. setTab must
 * be called for those hit tests to follow the page scroll.
 */
package com.tencent.qube.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.tencent.qlauncher.R;
import com.tencent.qube.asset.StringUtils;
import com.tencent.qube.config.ConfigManager;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.web.TextFieldHandler;

public class QubeFakeUrl {
    private Paint paint = new Paint();
    /**
     * Reused for every title draw; getFontMetrics fills it in place rather than returning a new
     * object.
     */
    Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    /**
     * Public because callers use it as the header's full height; it also serves as the scroll
     * offset and as the default bottom edge in the hit tests.
     */
    public int headerHeight = 0;
    private int headerInputHeight = 0;
    private int inputMarginTop = 0;
    private int inputLeftMargin = 0;
    private int inputRightMargin = 0;
    private int actionIconWidth = 0;
    private int actionIconHeight = 0;
    private int favorIconHeight = 0;
    private int favorIconWidth = 0;
    private int favorIconLeftMargin = 0;
    private int favorIconRightMargin = 0;
    private int favorIconTopMargin = 0;
    private int actionRightMargin = 0;
    private float inputTextSize = 0;
    private int titleColor = 0;
    private int progressHeight = 0;

    private Drawable headbarDrawable = null;
    private Drawable inputDrawable = null;
    private Drawable faviconDrawable = null;
    private Drawable refreshDrawable = null;
    private Drawable stopDrawable = null;
    private Drawable progressDrawable = null;

    private Rect headbarRect = new Rect();
    private Rect inputRect = new Rect();
    private Rect actionRect = new Rect();
    private Rect faviconRect = new Rect();
    private Rect favorIconRect = new Rect();
    private Rect titleRect = new Rect();
    private Rect progressRect = new Rect();

    private String noTitleText = "";

    private UrlMenuListener listener = null;
    private TextFieldHandler tab;
    /**
     * Created on the first drawToBitmap call and then re-pointed at each target bitmap.
     */
    private Canvas bitmapCanvas = null;

    public QubeFakeUrl(Context context) {
        Resources res = context.getResources();
        headerHeight = res.getDimensionPixelSize(R.dimen.browser_url_menu_header_bar_height);
        headerInputHeight = res.getDimensionPixelSize(R.dimen.browser_url_menu_header_input_height);
        inputMarginTop = res.getDimensionPixelSize(R.dimen.browser_url_menu_input_margin_top);
        inputLeftMargin = res.getDimensionPixelSize(R.dimen.browser_url_menu_input_left_margin);
        inputRightMargin = res.getDimensionPixelSize(R.dimen.browser_url_menu_input_right_margin);
        actionIconWidth = res.getDimensionPixelSize(R.dimen.browser_url_menu_head_action_icon_width);
        actionIconHeight = res.getDimensionPixelSize(R.dimen.browser_url_menu_head_action_icon_height);
        actionRightMargin = res.getDimensionPixelSize(R.dimen.browser_url_menu_head_action_right_margin);

        favorIconWidth = context.getResources().getDimensionPixelSize(R.dimen.browser_url_menu_head_favor_icon_width);
        favorIconHeight = context.getResources().getDimensionPixelSize(R.dimen.browser_url_menu_head_favor_icon_height);
        favorIconLeftMargin = res.getDimensionPixelSize(R.dimen.browser_url_menu_head_favor_icon_left_margin);
        favorIconRightMargin = res.getDimensionPixelSize(R.dimen.browser_url_menu_head_favor_icon_right_margin);
        favorIconTopMargin = res.getDimensionPixelSize(R.dimen.browser_url_menu_head_favor_icon_top_margin);

        inputTextSize = res.getDimensionPixelSize(R.dimen.browser_url_menu_input_text_size);
        titleColor = res.getColor(R.color.url_input_title_color);

        progressHeight = res.getDimensionPixelSize(R.dimen.browser_url_menu_progress_height);

        headbarDrawable = res.getDrawable(R.drawable.browser_urlmenu_headbar_bg);
        inputDrawable = res.getDrawable(R.drawable.browser_urlmenu_textfield);
        faviconDrawable = res.getDrawable(R.drawable.browser_header_url_icon);
        stopDrawable = res.getDrawable(R.drawable.browser_main_header_stop);
        refreshDrawable = res.getDrawable(R.drawable.browser_main_header_refresh);

        progressDrawable = res.getDrawable(R.drawable.browser_urlmenu_progress_bar);
        noTitleText = res.getString(R.string.no_title);

        // 初始化内容区域
        favorIconRect.left = inputLeftMargin + favorIconLeftMargin;
        favorIconRect.right = favorIconRect.left + favorIconWidth;
        favorIconRect.top = inputMarginTop + favorIconTopMargin;
        favorIconRect.bottom = favorIconRect.top + favorIconHeight;

        // drawHeader draws into faviconRect, both for the tab's bitmap and for the default
        // drawable, so it mirrors favorIconRect exactly.
        faviconRect.left = favorIconRect.left;
        faviconRect.top = favorIconRect.top;
        faviconRect.right = favorIconRect.right;
        faviconRect.bottom = favorIconRect.bottom;
        faviconDrawable.setBounds(faviconRect);

        paint.setAntiAlias(true);
        paint.setTextSize(inputTextSize);

        // Only left and bottom of titleRect are used. bottom is a baseline reference at the
        // input's vertical centre plus half the text size, e.g. margin 8, input 40 and text 16
        // give 8 + 28 = 36.
        titleRect.left = favorIconRect.right + favorIconRightMargin;
        titleRect.bottom = inputMarginTop + (headerInputHeight + (int) inputTextSize) / 2;

        layoutActions();
    }

    /**
     * Right-aligns the icon against screen width minus both right margins and centres it
     * vertically in the input, e.g. width 720, margins 10 and 12, icon 40 give right 698 and left
     * 658. Stop and refresh share the same bounds, and only one of them is drawn at a time.
     */
    private void layoutActions() {
        actionRect.right = ConfigManager.getInstance().getScreenWidth() - inputRightMargin;
        actionRect.right -= actionRightMargin;
        actionRect.left = actionRect.right - actionIconWidth;
        actionRect.top = inputMarginTop + (headerInputHeight - actionIconHeight) / 2;
        actionRect.bottom = actionRect.top + actionIconHeight;
        refreshDrawable.setBounds(actionRect);
        stopDrawable.setBounds(actionRect);
    }

    /**
     * Callers translate the canvas by -scrollY - headerHeight first, so positions here are in
     * unscrolled header space. Once scrollY passes headerHeight nothing is drawn at all.
     */
    private void drawHeader(Canvas canvas, TextFieldHandler tab, int scrollY) {
        if (canvas == null) {
            return;
        }
        if (scrollY > headerHeight) {
            return;
        }
        // 背景
        headbarRect.left = 0;
        headbarRect.top = 0;
        headbarRect.right = ConfigManager.getInstance().getScreenWidth();
        headbarRect.bottom = headerHeight;
        headbarDrawable.setBounds(headbarRect);
        headbarDrawable.draw(canvas);

        // 输入框
        inputRect.left = inputLeftMargin;
        inputRect.top = inputMarginTop;
        inputRect.right = ConfigManager.getInstance().getScreenWidth() - inputRightMargin;
        inputRect.bottom = inputRect.top + headerInputHeight;
        inputDrawable.setBounds(inputRect);
        inputDrawable.draw(canvas);

        // 图标
        Bitmap favicon = null;
        if (tab != null) {
            favicon = tab.getFavicon();
        }
        // drawBitmap with a null source rect scales the whole favicon into faviconRect, whatever
        // its pixel size.
        if (favicon != null) {
            int w = favicon.getWidth();
            int h = favicon.getHeight();
            int dw = w > favorIconWidth ? favorIconWidth : 0;
            int dh = h > favorIconHeight ? favorIconHeight : 0;
            canvas.drawBitmap(favicon, null, faviconRect, paint);
        } else {
            // Bounds are set again because the default favicon drawable is drawn here only when
            // the tab has no bitmap.
            faviconDrawable.setBounds(faviconRect);
            faviconDrawable.draw(canvas);
        }

        // 标题
        if (canvas != null) {
            String text;
            // Fallback order is title, then URL, then the no-title resource string. With no tab a
            // fixed loading label is shown.
            if (tab == null) {
                text = "loading...";
            } else {
                text = tab.getTitle();
                if (StringUtils.isEmpty(text)) {
                    text = tab.getUrl();
                    if (StringUtils.isEmpty(text)) {
                        text = noTitleText;
                    }
                }
            }
            // The title may use the span from the favicon's right edge to the action icon's left
            // edge.
            int titleMaxWidth = actionRect.left - faviconRect.right;
            if (!StringUtils.isEmpty(text)) {
                float width = paint.measureText(text);
                if (width > titleMaxWidth) {
                    float[] widths = new float[text.length()];
                    paint.getTextWidths(text, widths);
                    int len = widths.length;
                    float w = 0;
                    int index = 0;
                    // Adds per-character widths until the total first exceeds the limit, so index
                    // ends as the count of characters that fit. For example, widths of 10 each
                    // with a limit of 35 stop at index 3, and three characters are kept.
                    for (index = 0; index < len; index++) {
                        if ((w += widths[index]) > titleMaxWidth) {
                            break;
                        }
                    }
                    text = text.substring(0, index);
                }
            }
            paint.getFontMetrics(fontMetrics);
            // Builds a baseline offset from the font metrics, where ascent and top are negative.
            // For example, descent 4, ascent -15 and top -17 give -5.5 + 1 = -4.5, and that value
            // is halved again below and rounded by adding 0.5.
            float y = (fontMetrics.descent + fontMetrics.ascent) / 2;
            y -= (fontMetrics.top - fontMetrics.ascent) / 2;
            paint.setColor(titleColor);
            canvas.drawText(text, titleRect.left, y / 2 + titleRect.bottom + 0.5f, paint);
        }

        // With no tab, progress stays at 10, so the stop icon shows. The icon is laid out again on
        // each draw so it tracks the current screen width.
        int progress = 10;
        if (tab != null) {
            progress = tab.getProgress();
        }
        if (canvas != null) {
            layoutActions();
            if (progress < 90) {
                stopDrawable.draw(canvas);
            } else {
                refreshDrawable.draw(canvas);
            }
        }
    }

    /**
     * The header's bottom edge is -scrollY of the tab, or headerHeight when there is no tab. A
     * point counts as in the action area when it lies at or right of actionRect.left and above
     * that edge; there is no right or top bound.
     */
    private boolean isInActionArea(float x, float y) {
        int menuTop = headerHeight;
        if (tab != null) {
            menuTop = -tab.getScrollY();
        }
        if (x < actionRect.left) {
            return false;
        }
        if (y >= menuTop) {
            return false;
        }
        return true;
    }

    /**
     * Covers the horizontal complement of isInActionArea: left of actionRect.left and above the
     * same bottom edge.
     */
    private boolean isInTextArea(float x, float y) {
        int menuTop = headerHeight;
        if (tab != null) {
            menuTop = -tab.getScrollY();
        }
        if (y >= menuTop) {
            return false;
        }
        if (x >= actionRect.left) {
            return false;
        }
        return true;
    }

    /**
     * Needs both a bitmap and a tab. The tab's scroll offset is used directly, whereas draw falls
     * back to -headerHeight for tabs that are not scrollable.
     */
    public final void drawToBitmap(Bitmap b, TextFieldHandler tab) {
        if (b == null) {
            return;
        }
        if (tab == null) {
            return;
        }
        if (bitmapCanvas == null) {
            bitmapCanvas = new Canvas();
        }
        bitmapCanvas.setBitmap(b);
        int scrollY = tab.getScrollY();
        bitmapCanvas.save();
        // For example, with headerHeight 120 a scrollY of -120 gives a shift of 0, so the header
        // sits at the top, while scrollY 0 shifts it 120 pixels up, fully out of view.
        bitmapCanvas.translate(0, -scrollY - headerHeight);
        drawHeader(bitmapCanvas, tab, scrollY);
        bitmapCanvas.restore();
    }

    /**
     * Updated after each draw from that frame's progress, so it always reflects the previous
     * frame. The bar is drawn once more in the frame where progress reaches 100, and reappears one
     * frame after progress drops below 100.
     */
    private boolean progressVisible = true;
    public final void draw(Canvas canvas, TextFieldHandler tab) {
        if (canvas == null) {
            return;
        }
        // Without a tab, or with one that is not scrollable, scrollY is -headerHeight, which makes
        // the translation zero. Progress is clamped to at least 10 so some bar always shows while
        // visible.
        int scrollY = -headerHeight;
        int progress = 10;
        if (tab != null) {
            if (tab.scrollable) {
                scrollY = tab.getScrollY();
            }
            progress = tab.getProgress();
            if (progress < 10) {
                progress = 10;
            }
        }
        canvas.save();
        canvas.translate(0, -scrollY - headerHeight);

        // 绘制头部信息
        drawHeader(canvas, tab, scrollY);

        // 绘制进度条
        if (progressVisible) {
            if (canvas != null) {
                // When scrollY is negative the bar sits along the header's bottom edge. Otherwise
                // headerHeight + scrollY cancels the translation, so the bar stays pinned at the
                // view's top, e.g. scrollY 0 maps to screen y 0.
                if (scrollY < 0) {
                    progressRect.top = headerHeight - progressHeight;
                } else {
                    progressRect.top = headerHeight + scrollY;
                }
                progressRect.left = 0;
                // Multiplies before dividing so integer maths keeps precision, e.g. 720 * 45 / 100
                // = 324.
                progressRect.right = ConfigManager.getInstance().getScreenWidth() * progress / 100;
                progressRect.bottom = progressRect.top + progressHeight;
                progressDrawable.setBounds(progressRect);
                progressDrawable.draw(canvas);
            }
        }

        if (progress < 100) {
            progressVisible = true;
        } else {
            progressVisible = false;
        }

        canvas.restore();
    }

    public final void setTab(TextFieldHandler tab) {
        this.tab = tab;
    }

    public final void setListener(UrlMenuListener listener) {
        this.listener = listener;
    }

    /**
     * The press point is kept from down to up so the release can be checked against where the
     * touch began.
     */
    private int downX = 0;
    private int downY = 0;
    private int upX = 0;
    private int upY = 0;
    private boolean pressed = false;
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
            // the text area test on press uses the fixed header height
            if (isInActionArea(downX, downY) || (downX < actionRect.left && downY < headerHeight)) {
                pressed = true;
                return true;
            }
            pressed = false;
            return false;
        } else {
            // Only a release that follows an accepted press is consumed. It returns true even when
            // there is no listener, while move and other actions return false.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                upX = (int) event.getX();
                upY = (int) event.getY();
                if (pressed) {
                    if (listener != null) {
                        // 0: action icon, 1: title area, -1: elsewhere
                        int ret = 0;
                        if (!(isInActionArea(downX, downY) && isInActionArea(upX, upY))) {
                            if (isInTextArea(downX, downY) && isInTextArea(upX, upY)) {
                                ret = 1;
                            }
                            if (ret != 0) {
                                ret = 1;
                            } else {
                                ret = -1;
                            }
                        }
                        listener.onSwipe(ret);
                    }
                } else {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

}
