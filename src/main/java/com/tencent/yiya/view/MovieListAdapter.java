/*
 * Feeds a movie list view with MovieInfo rows, binding each to the poster bitmap at the same index
 * or to the list view's default bitmap. Movies and bitmaps are set separately: setBitmaps
 * refreshes the list when the list object changes, while setMovies sends no notification. Row
 * clicks and arrow clicks are routed back to the list view's listeners, and the arrow glyph
 * follows the list view's selectedPosition.
 */
package com.tencent.yiya.view;

import TIRI.MovieInfo;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qlauncher.R;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

final class MovieListAdapter
  extends BaseAdapter
{
  final YiyaMovieListView listView;
  private ArrayList movies = null;
  private ArrayList bitmaps = null;
  private int currentPosition = -1;
  
  MovieListAdapter(YiyaMovieListView movieListView)
  {
    listView = movieListView;
  }
  
  public final Object getItem(int position)
  {
    return getMovie(position);
  }
  
  public final long getItemId(int position)
  {
    return position;
  }

  public final int getViewTypeCount()
  {
    return 2;
  }
  
  public final int getItemViewType(int position)
  {
    // Row type 1 marks currentPosition, so the recycler keeps that row's views apart from the
    // others; the initial -1 matches no row.
    return position == currentPosition ? 1 : 0;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = View.inflate(listView.getContext(), R.layout.yiya_movie_list_item, null);
    }
    MovieInfo movie = (MovieInfo)movies.get(position);
    YiyaMovieListItem listItem = (YiyaMovieListItem)convertView.findViewById(R.id.yiya_movie_list_item_content);
    listItem.setOnClickListener(listView);
    listItem.setTag(movie);
    listItem.setTag(R.id.yiya_key_movie_list_position, Integer.valueOf(position));
    View showTimeView = convertView.findViewById(R.id.yiya_movie_show_time);
    if (listView.showTimes.booleanValue())
    {
      showTimeView.setTag(movie);
      showTimeView.setOnClickListener(listView.itemClickListener);
    }
    else
    {
      showTimeView.setVisibility(View.GONE);
    }
    TextView arrowView = (TextView)convertView.findViewById(R.id.yiya_movie_arrow);
    arrowView.setOnClickListener(listView.itemClickListener);
    arrowView.setTypeface(listView.manager.getViewController().getTypeface(listView.manager.context));
    listItem.setArrowView(arrowView);
    // Only the row at the list view's selectedPosition gets the second arrow glyph.
    if (position != listView.selectedPosition) {
      arrowView.setText("S");
    } else {
      arrowView.setText("T");
    }
    Object bitmap = null;
    // Bitmaps may be missing or fewer than the movies; for example, with 3 bitmaps, row 4 has none
    // and falls back to defaultBitmap, as does a null entry.
    if ((bitmaps != null) && (position < bitmaps.size())) {
      bitmap = (Bitmap)bitmaps.get(position);
    }
    bitmap = bitmap != null ? bitmap : listView.defaultBitmap;
    listItem.bindMovie(movie, listView.showTimes.booleanValue(), (Bitmap)bitmap);
    return convertView;
  }
  
  public final int getCount()
  {
    return movies != null ? movies.size() : 0;
  }
  
  private MovieInfo getMovie(int position)
  {
    return movies != null ? (MovieInfo)movies.get(position) : null;
  }
  
  public final void setMovies(ArrayList movieList)
  {
    movies = movieList;
  }
  
  public final void setBitmaps(ArrayList bitmapList)
  {
    // This is an identity check, so passing the same list object again does not refresh.
    if (bitmaps != bitmapList)
    {
      bitmaps = bitmapList;
      notifyDataSetChanged();
    }
  }
  
  public final void setCurrentPosition(int position)
  {
    currentPosition = position;
    QRomLog.d("YiyaMovieListView", "mAdapterCurPosition : " + currentPosition);
  }
}
