/*
 * Lists the theatre view's cinemas and binds each row to the view's movie id and city. Rows are
 * never enabled, so the list itself reports no item clicks and any interaction comes from views
 * inside each row.
 */
package com.tencent.yiya.view;

import TIRI.CinemaInfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qlauncher.R;

final class TheatreListAdapter
        extends BaseAdapter
{
    final YiyaMovieTheatreView theatreView;

    TheatreListAdapter(YiyaMovieTheatreView theatreView)
    {
        this.theatreView = theatreView;
    }

    /**
     * Disabled rows are not selectable or clickable as list items.
     */
    public final boolean isEnabled(int position)
    {
        return false;
    }

    public final Object getItem(int position)
    {
        return theatreView.cinemas != null ? (CinemaInfo)theatreView.cinemas.get(position) : null;
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null) {
            convertView = View.inflate(theatreView.getContext(), R.layout.yiya_movie_theatre_item, null);
        }
        YiyaMovieTheatreItem theatreItem = (YiyaMovieTheatreItem)convertView;
        // Cinemas are read from the view on each call, so the count and the rows follow the view's
        // current list.
        CinemaInfo cinemaInfo = (CinemaInfo)theatreView.cinemas.get(position);
        theatreItem.bind(cinemaInfo, theatreView.movieId, theatreView.city);
        return convertView;
    }

    public final int getCount() {
        return theatreView.cinemas != null ? theatreView.cinemas.size() : 0;
    }
}
