/*
 * Shows a stored plain string either bare or with caller-supplied spans laid over it at paired
 * offsets. The link movement method set at construction lets clickable spans receive touches.
 * setPlainText must come before applySpans, which builds from the stored text.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * 支持点击事件的Span
 */
public final class YiyaClickableSpanView extends TextView {
    private SpannableString spannableText;
    /**
     * 纯文本(没有任何Span特效)
     */
    private String plainText;
    private List spans;

    public YiyaClickableSpanView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        //设置TextView使用的事件监听者
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Drops the spans from display only; the last spanned copy stays stored.
     */
    public final void showPlainText() {
        setText(plainText);
    }

    public final void setPlainText(final String plainText) {
        this.plainText = plainText;
    }

    /**
     * @param spans 要应用到纯文本上的Span
     * @param locations 每个Span的起始和结束位置, 按顺序成对存放
     */
    public final void applySpans(final List spans, final List locations) {
        this.spans = spans;
        spannableText = new SpannableString(plainText);
        for (int i = 0, size = spans.size(); i < size; i++) {
            // Span i runs from locations[2i] to locations[2i+1], so span 1 uses entries 2 and 3.
            spannableText.setSpan(spans.get(i), (Integer) locations.get(i * 2), (Integer) locations.get(i * 2 + 1),
                                  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        setText(spannableText);
    }
}
