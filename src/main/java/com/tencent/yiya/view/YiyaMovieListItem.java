package com.tencent.yiya.view;

import TIRI.MovieInfo;
import TIRI.MovieIntro;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One movie of the movie list: its poster, its name and score, and its kind, length and makers.
 */
public class YiyaMovieListItem extends LinearLayout
{
    private final ImageView posterView;
    private final TextView nameView;
    private final TextView infoView;
    private TextView arrowView;

    public YiyaMovieListItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        posterView = new ImageView(context);
        addView(posterView);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        nameView = new TextView(context);
        texts.addView(nameView);
        infoView = new TextView(context);
        texts.addView(infoView);
        addView(texts);
    }

    final void setArrowView(TextView arrowView)
    {
        this.arrowView = arrowView;
    }

    /**
     * With show times the row's arrow leads on to the cinemas; without, it is hidden.
     */
    final void bindMovie(MovieInfo movie, boolean showTimes, Bitmap poster)
    {
        MovieIntro intro = movie.stMovieIntro != null ? movie.stMovieIntro : new MovieIntro();
        posterView.setImageBitmap(poster);
        nameView.setText(intro.sMovieName + "  " + intro.fScore);
        infoView.setText(intro.sType + " " + intro.sTimeLength + "\n" + intro.sDirector + " / " + intro.sActor);
        if (arrowView != null)
        {
            arrowView.setVisibility(showTimes ? VISIBLE : GONE);
        }
    }
}
