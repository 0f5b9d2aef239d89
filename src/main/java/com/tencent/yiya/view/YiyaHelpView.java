/*
 * Fills a vertical list with one tappable line for each entry of EXAMPLES. Tapping a line hands
 * that exact string to YiyaManager.sendSpeech, as if it had been spoken.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.yiya.manager.YiyaManager;

/**
 * The help card: one example query for each of the nine kinds of question the assistant answers;
 * tapping an example asks it.
 */
public class YiyaHelpView extends LinearLayout
{
    /**
     * The lines are shown in this order.
     */
    static final String[] EXAMPLES = {
        "\u5317\u4eac\u5929\u6c14\u600e\u4e48\u6837",   // weather
        "\u6253\u7535\u8bdd\u7ed9\u5f20\u4e09",         // call
        "\u53d1\u77ed\u4fe1\u7ed9\u5f20\u4e09",         // SMS
        "\u660e\u5929\u65e9\u4e0a\u4e03\u70b9\u53eb\u6211\u8d77\u5e8a", // alarm
        "\u6211\u60f3\u542c\u6b4c",                     // music
        "\u6700\u8fd1\u6709\u4ec0\u4e48\u7535\u5f71",   // movies
        "\u5317\u4eac\u5230\u4e0a\u6d77\u7684\u706b\u8f66", // trains
        "\u9644\u8fd1\u7684\u7f8e\u98df",               // food
        "\u53bb\u5929\u5b89\u95e8\u600e\u4e48\u8d70",   // map route
    };

    public YiyaHelpView(Context context)
    {
        super(context);
    }

    public YiyaHelpView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * The card shows nothing until this is called; removeAllViews makes a repeat call rebuild the
     * lines rather than add them twice.
     */
    public void setup(final YiyaManager manager)
    {
        setOrientation(VERTICAL);
        removeAllViews();
        for (final String example : EXAMPLES)
        {
            TextView line = new TextView(getContext());
            line.setText(example);
            line.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Each listener keeps its own example, captured through the final loop
                    // variable.
                    manager.sendSpeech(example);
                }
            });
            // Each line spans the card's width.
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
