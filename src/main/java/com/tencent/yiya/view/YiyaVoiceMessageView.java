package com.tencent.yiya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.yiya.manager.YiyaManager;

/**
 * What the user said or typed, shown right-aligned in the conversation. The text child
 * (yiya_voice_text) opens the voice menu on a long press while the message is the newest one.
 */
public class YiyaVoiceMessageView extends LinearLayout
{
    private TextView textView;
    private String text;
    private int type;

    public YiyaVoiceMessageView(Context context)
    {
        super(context);
    }

    public YiyaVoiceMessageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void bind(YiyaManager manager, String text, int type, View.OnLongClickListener longClickListener)
    {
        this.text = text;
        this.type = type;
        setGravity(Gravity.RIGHT);
        if (textView == null)
        {
            textView = new TextView(getContext());
            textView.setId(R.id.yiya_voice_text);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        textView.setText(text);
        textView.setOnLongClickListener(longClickListener);
    }

    /** An older message keeps its text but no longer answers long presses. */
    public void deactivate()
    {
        if (textView != null)
        {
            textView.setOnLongClickListener(null);
            textView.setLongClickable(false);
        }
    }

    public String getText()
    {
        return text;
    }

    /** 0 for a query the user typed or said; other values are the assistant's own ids. */
    public int getType()
    {
        return type;
    }
}
