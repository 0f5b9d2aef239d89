package com.tencent.yiya.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.qlauncher.R;

import java.util.List;

/**
 * One answer of the assistant in the conversation: its text with clickable spans, and the reading
 * state while the answer is spoken (a reading answer is shown selected, a paused one dimmed).
 */
public class YiyaSpeakView extends TextView
{
    private boolean reading;
    private boolean paused;
    private boolean loading;

    public YiyaSpeakView(Context context)
    {
        super(context);
    }

    public YiyaSpeakView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * positions holds two entries per span, start then end; a span whose range falls outside the
     * text is left out.
     */
    public void setMessage(String text, List<TaskSpan> spans, List<Integer> positions)
    {
        setId(R.id.yiya_message);
        SpannableString message = new SpannableString(text);
        if (spans != null && positions != null)
        {
            for (int i = 0; i < spans.size() && 2 * i + 1 < positions.size(); i++)
            {
                int start = positions.get(2 * i);
                int end = positions.get(2 * i + 1);
                if (start >= 0 && start <= end && end <= text.length())
                {
                    message.setSpan(spans.get(i), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (!spans.isEmpty())
            {
                setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        setText(message);
    }

    public void setLoading(boolean loading)
    {
        this.loading = loading;
        setEnabled(!loading);
    }

    /** Busy while an accepted click waits for its answer. */
    public boolean isAnimating()
    {
        return loading;
    }

    public boolean isReading()
    {
        return reading;
    }

    /** Reads the answer aloud: its click listener (the assistant) reads the text tagged to it. */
    public void startReading()
    {
        reading = true;
        paused = false;
        refreshReadingState();
        callOnClick();
    }

    public void stopReading()
    {
        reading = false;
        paused = false;
        refreshReadingState();
    }

    public void pauseReading()
    {
        if (reading)
        {
            paused = true;
            refreshReadingState();
        }
    }

    public void resumeReading()
    {
        if (reading)
        {
            paused = false;
            refreshReadingState();
        }
    }

    private void refreshReadingState()
    {
        setSelected(reading);
        setAlpha(paused ? 0.6f : 1f);
    }
}
