/*
 * Shows one cinema as two text lines filled by bind: first its name and lowest price, then its
 * area, or the given city, followed by its address.
 */
package com.tencent.yiya.view;

import TIRI.CinemaInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One cinema of the cinema list: its name and lowest price, and where it is.
 */
public class YiyaMovieTheatreItem extends LinearLayout
{
    private final TextView nameView;
    private final TextView addressView;

    public YiyaMovieTheatreItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        addView(nameView);
        addressView = new TextView(context);
        addView(addressView);
    }

    final void bind(CinemaInfo cinema, String movieId, String city)
    {
        nameView.setText(cinema.sName + "  " + cinema.fLowest);
        // A non-null city is shown in place of the cinema's own area name.
        addressView.setText((city != null ? city : cinema.sAreaName) + " " + cinema.sAddr);
    }
}
