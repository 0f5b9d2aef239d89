package com.tencent.qube.view.navigation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;

import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.navigation.FolderHost;
import com.tencent.qube.engine.webview.WebViewHolder;
import com.tencent.qube.utils.BrowserLauncher;
import com.tencent.smtt.navigation.LinkItem;

/**
 * One link drawn inside a FolderLinkLineView (not a view of its own): its title at the gravity
 * given, over its background. A click opens the link in the current window.
 */
public class FolderLinkItem {
    protected final LinkItem data;
    protected FolderHost host;
    protected final Rect bounds = new Rect();
    protected int height;
    protected int indent;
    protected int marginLeft;
    protected int horizontalGravity = Gravity.CENTER_HORIZONTAL;
    protected int verticalGravity = Gravity.CENTER_VERTICAL;
    protected int textColor = 0xFF000000;
    protected int level = 1;
    private boolean highlighted;
    private boolean selectable = true;
    private Drawable background;
    private Drawable pressedBackground;

    public FolderLinkItem(LinkItem data) {
        this.data = data;
    }

    public void setHost(FolderHost host) {
        this.host = host;
    }

    /** Distance of the text from the edge it is aligned to (left or right gravity). */
    public void setIndent(int indent) {
        this.indent = indent;
    }

    public void setGravity(int horizontal, int vertical) {
        this.horizontalGravity = horizontal;
        this.verticalGravity = vertical;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /** Level 1 is the normal text; each level above it is a little larger. */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    /** A header that is not selectable draws no pressed state and opens nothing. */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setBackground(Drawable normal, Drawable pressed) {
        this.background = normal;
        this.pressedBackground = pressed;
    }

    /** Places the item in its line: left edge, top, width and height. */
    public void setBounds(int x, int y, int width, int height) {
        bounds.set(x + marginLeft, y, x + width, y + height);
    }

    public boolean contains(float x, float y) {
        return bounds.contains((int) x, (int) y);
    }

    public void drawNormal(Canvas canvas, Paint paint) {
        draw(canvas, paint, false);
    }

    public void drawPressed(Canvas canvas, Paint paint) {
        draw(canvas, paint, selectable);
    }

    protected void draw(Canvas canvas, Paint paint, boolean pressed) {
        Drawable bg = pressed && pressedBackground != null ? pressedBackground : background;
        if (bg != null) {
            bg.setBounds(bounds);
            bg.draw(canvas);
        }
        if (pressed && pressedBackground == null) {
            paint.setColor(0x33000000);
            canvas.drawRect(bounds, paint);
        }
        drawText(canvas, paint, bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    /** The title inside the given box, at the item's gravity. */
    protected void drawText(Canvas canvas, Paint paint, int left, int top, int right, int bottom) {
        String text = data.getTitle();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        float density = BrowserEngine.getInstance().getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize((14 + 2 * (level - 1)) * density);
        paint.setColor(textColor);
        int avail = right - left - 2 * indent;
        if (avail > 0) {
            text = TextUtils.ellipsize(text, new android.text.TextPaint(paint), avail, TextUtils.TruncateAt.END)
                    .toString();
        }
        float width = paint.measureText(text);
        float x;
        if (horizontalGravity == Gravity.LEFT) {
            x = left + indent;
        } else if (horizontalGravity == Gravity.RIGHT) {
            x = right - indent - width;
        } else {
            x = left + (right - left - width) / 2;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y;
        if (verticalGravity == Gravity.TOP) {
            y = top - fm.ascent;
        } else if (verticalGravity == Gravity.BOTTOM) {
            y = bottom - fm.descent;
        } else {
            y = top + (bottom - top - (fm.descent - fm.ascent)) / 2 - fm.ascent;
        }
        canvas.drawText(text, x, y, paint);
    }

    /** Opens the link in the current window (through the launcher when it has no page yet). */
    public void performClick() {
        if (!selectable || TextUtils.isEmpty(data.getUrl())) {
            return;
        }
        WebViewHolder holder = BrowserEngine.getInstance().getHolderManager().getCurrentHolder();
        if (holder != null && holder.webView != null) {
            holder.loadUrl(data.getUrl());
        } else if (host != null) {
            BrowserLauncher.launch(host.getHostContext(), 9, 3, data.getUrl());
        }
    }
}
