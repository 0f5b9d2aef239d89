package com.tencent.yiya.view;

import TIRI.MovieInfo;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The cinemas that show one movie of a movie answer, one row a cinema (TheatreListAdapter).
 */
public class YiyaMovieTheatreView extends LinearLayout
{
    final ArrayList cinemas;
    final String movieId;
    // the answer names no city: the cinemas' own areas are shown
    final String city = null;

    public YiyaMovieTheatreView(Context context, MovieInfo movie)
    {
        super(context);
        cinemas = movie.vcCinemaInfo;
        movieId = movie.stMovieIntro != null ? movie.stMovieIntro.sMovieID : null;
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(movie.stMovieIntro != null ? movie.stMovieIntro.sMovieName : "");
        addView(title);
        ListView listView = new ListView(context);
        listView.setAdapter(new TheatreListAdapter(this));
        // the conversation scrolls, not the list: it is as high as three rows
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * 64 * getResources().getDisplayMetrics().density)));
    }
}
