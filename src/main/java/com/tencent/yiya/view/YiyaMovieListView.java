package com.tencent.yiya.view;

import TIRI.MovieInfo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.yiya.manager.YiyaManager;

import java.util.ArrayList;

/**
 * The movies of a movie answer, one row a movie (MovieListAdapter): a tap on a row marks it as the
 * chosen one; where the movies show in cinemas, a tap on a row's show times lists its cinemas.
 */
public class YiyaMovieListView extends LinearLayout implements View.OnClickListener
{
    final YiyaManager manager;
    final Boolean showTimes;
    final Bitmap defaultBitmap;
    final View.OnClickListener itemClickListener;
    int selectedPosition = -1;
    private final MovieListAdapter adapter;

    public YiyaMovieListView(final YiyaManager manager, ArrayList movies)
    {
        super(manager.context);
        this.manager = manager;
        // a row's show times: the cinemas of its movie follow in the conversation
        this.itemClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (v.getTag() instanceof MovieInfo)
                {
                    View theatres = new YiyaMovieTheatreView(manager.context, (MovieInfo) v.getTag());
                    manager.getContainer().addView(theatres);
                    manager.getViewController().scheduleScroll(theatres, 0);
                }
            }
        };
        boolean inCinemas = false;
        for (Object movie : movies)
        {
            inCinemas |= ((MovieInfo) movie).vcCinemaInfo != null && !((MovieInfo) movie).vcCinemaInfo.isEmpty();
        }
        showTimes = Boolean.valueOf(inCinemas);
        // the poster shown until a movie's own is loaded
        defaultBitmap = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        defaultBitmap.eraseColor(Color.GRAY);
        setOrientation(VERTICAL);
        ListView listView = new ListView(manager.context);
        adapter = new MovieListAdapter(this);
        adapter.setMovies(movies);
        listView.setAdapter(adapter);
        // the conversation scrolls, not the list: it is as high as three rows
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * 96 * getResources().getDisplayMetrics().density)));
    }

    @Override
    public void onClick(View v)
    {
        Object position = v.getTag(com.tencent.qlauncher.R.id.yiya_key_movie_list_position);
        selectedPosition = ((Integer) position).intValue();
        adapter.setCurrentPosition(selectedPosition);
        adapter.notifyDataSetChanged();
    }
}
