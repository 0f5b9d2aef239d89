/*
 * Supplies rows for a movie list, each a YiyaMovieListItem bound to a MovieInfo, a poster bitmap
 * and the owning view's show-times option. Movies and posters sit in separate lists indexed by
 * position and are set separately. getView inflates or reuses a row and attaches the owning view's
 * click listeners and tags. It picks the arrow glyph from the owning view's playing position and
 * falls back to its default bitmap when no poster is available yet.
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

final class MovieListAdapter2 extends BaseAdapter {
	
	final YiyaVidoMovieComposeView view;
	
	MovieListAdapter2(YiyaVidoMovieComposeView yiyaVidoMovieComposeView) {
		view = yiyaVidoMovieComposeView;
	}

	private ArrayList movies = null;
	private ArrayList bitmaps = null;
	private int playingPosition = -1;

	@Override
	public final Object getItem(int position) {
		return getMovie(position);
	}
	
	/**
	 * Does not call notifyDataSetChanged; new movies appear only once something else notifies the
	 * list, for example setBitmaps with a different list.
	 */
	public final void setMovies(ArrayList modes) {		
		this.movies = modes;
	}
	
	public final void setBitmaps(ArrayList bitmaps) {
		// Only a different list reference triggers a refresh; refilling the same list does not.
		if (this.bitmaps != bitmaps) {
			this.bitmaps = bitmaps;
			this.notifyDataSetChanged();
		}
			
	}
	
	public final void setPlayingPosition(int position) {
		this.playingPosition = position;
	}
	

	@Override
	public final int getCount() {
		return (movies != null) ? movies.size() : 0;
	}
	
	private MovieInfo getMovie(int position) {
		MovieInfo ret = (movies != null) ? (MovieInfo) movies.get(position) : null;
		return ret;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		// Uses this adapter's own playingPosition, set through setPlayingPosition, to give the
		// playing row the second of the two view types.
		return (position == playingPosition) ? 1 : 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		//解析convertView
		if (convertView == null) {
			convertView = View.inflate(view.getContext(), R.layout.yiya_movie_list_item, null);
		}
		
		MovieInfo movie = (MovieInfo) movies.get(position);
		
		//获取convertView中的content部分setListener
		YiyaMovieListItem movieLayout = (YiyaMovieListItem) convertView.findViewById(R.id.yiya_movie_list_item_content);
		movieLayout.setOnClickListener(view);
		movieLayout.setTag(movie);
		movieLayout.setTag(R.id.yiya_key_movie_list_position, position);
		
		//设置time元素
		View time = convertView.findViewById(R.id.yiya_movie_show_time);
		// With show times off, the time view is hidden and gets no tag or listener.
		if (view.showTimes) {
			time.setTag(movie);
			time.setOnClickListener(view.showTimeClickListener);
		} else {
			time.setVisibility(View.GONE);
		}
		
		TextView tv = (TextView) convertView.findViewById(R.id.yiya_movie_arrow);
		tv.setTypeface(view.iconFont.getFontManager().getTypeface(view.iconFont.fontIconCode));
		movieLayout.setArrowView(tv);
		
		if(position != view.playingPosition){
			tv.setText("S");
		} else {
			tv.setText("T");
		}
		//获取电影海报并bind
		Bitmap poster = null;
		// Posters may be fewer than movies; a missing index or a null entry uses the owning view's
		// default bitmap.
		if (bitmaps != null && position < bitmaps.size()) {
			poster = (Bitmap) bitmaps.get(position);
		}
		if (poster == null) {
			poster = view.defaultBitmap;
		}
		movieLayout.bind(movie, view.showTimes, poster);
		return convertView;
	}
}
