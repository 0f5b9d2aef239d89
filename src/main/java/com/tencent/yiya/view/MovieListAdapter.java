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

/**
 * Adapter for the movie list. The row at currentPosition gets its own view type, so it is never
 * recycled together with ordinary rows.
 */
final class MovieListAdapter
  extends BaseAdapter
{
  final YiyaMovieListView listView;
  private ArrayList movies = null;
  private ArrayList bitmaps = null;
  /**
   * -1 matches no row, so every row reports view type 0 until setCurrentPosition is called.
   */
  private int currentPosition = -1;
  
  MovieListAdapter(YiyaMovieListView paramYiyaMovieListView)
  {
    listView = paramYiyaMovieListView;
  }
  
  public final Object getItem(int paramInt)
  {
    return getMovie(paramInt);
  }
  
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final int getViewTypeCount()
  {
    return 2;
  }
  
  public final int getItemViewType(int paramInt)
  {
    // The result must stay below getViewTypeCount (2), because ListView indexes its recycled views
    // by this value.
    return paramInt == currentPosition ? 1 : 0;
  }
  
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null) {
      paramView = View.inflate(listView.getContext(), R.layout.yiya_movie_list_item, null);
    }
    MovieInfo localMovieInfo = (MovieInfo)movies.get(paramInt);
    YiyaMovieListItem localYiyaMovieListItem = (YiyaMovieListItem)paramView.findViewById(R.id.yiya_movie_list_item_content);
    localYiyaMovieListItem.setOnClickListener(listView);
    localYiyaMovieListItem.setTag(localMovieInfo);
    localYiyaMovieListItem.setTag(R.id.yiya_key_movie_list_position, Integer.valueOf(paramInt));
    View showTimeView = paramView.findViewById(R.id.yiya_movie_show_time);
    if (listView.showTimes.booleanValue())
    {
      showTimeView.setTag(localMovieInfo);
      showTimeView.setOnClickListener(listView.itemClickListener);
    }
    else
    {
      showTimeView.setVisibility(View.GONE);
    }
    TextView arrowView = (TextView)paramView.findViewById(R.id.yiya_movie_arrow);
    arrowView.setOnClickListener(listView.itemClickListener);
    arrowView.setTypeface(listView.manager.getViewController().getTypeface(listView.manager.context));
    localYiyaMovieListItem.setArrowView(arrowView);
    if (paramInt != listView.selectedPosition) {
      arrowView.setText("S");
    } else {
      arrowView.setText("T");
    }
    Object localObject = null;
    // bitmaps may be null or shorter than movies. A missing or null entry falls back to
    // listView.defaultBitmap.
    if ((bitmaps != null) && (paramInt < bitmaps.size())) {
      localObject = (Bitmap)bitmaps.get(paramInt);
    }
    localObject = localObject != null ? localObject : listView.defaultBitmap;
    localYiyaMovieListItem.bindMovie(localMovieInfo, listView.showTimes.booleanValue(), (Bitmap)localObject);
    return paramView;
  }
  
  public final int getCount()
  {
    return movies != null ? movies.size() : 0;
  }
  
  private MovieInfo getMovie(int paramInt)
  {
    return movies != null ? (MovieInfo)movies.get(paramInt) : null;
  }
  
  /**
   * This does not notify observers, unlike setBitmaps, so the caller has to refresh the list.
   */
  public final void setMovies(ArrayList paramArrayList)
  {
    movies = paramArrayList;
  }
  
  public final void setBitmaps(ArrayList paramArrayList)
  {
    // This is an identity check. Passing the same list again, even after changing its contents,
    // does not trigger a refresh.
    if (bitmaps != paramArrayList)
    {
      bitmaps = paramArrayList;
      notifyDataSetChanged();
    }
  }
  
  public final void setCurrentPosition(int paramInt)
  {
    currentPosition = paramInt;
    QRomLog.d("YiyaMovieListView", "mAdapterCurPosition : " + currentPosition);
  }
}
