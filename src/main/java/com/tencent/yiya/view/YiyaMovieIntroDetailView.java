/*
 * Shows a movie's name and a scrollable introduction in a panel over the launcher. onFinishInflate
 * finds the views and makes the panel its own click listener. setMovieInfo, which must be called
 * after that, fills the title and builds the styled intro text. Attaching marks the launcher drag
 * layer's overlay as showing, detaching clears it, and tapping the title icon removes the panel.
 */
package com.tencent.yiya.view;

import TIRI.MovieInfo;
import TIRI.MovieIntro;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qube.util.Logger;

public class YiyaMovieIntroDetailView extends LinearLayout implements
		View.OnClickListener {
	private View titleIcon;
	private TextView titleView;
	private TextView introView;

	public YiyaMovieIntroDetailView(Context context) {
		super(context);
	}

	public YiyaMovieIntroDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YiyaMovieIntroDetailView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setMovieInfo(MovieInfo movieInfo) {
		MovieIntro intro = movieInfo.getMovieIntro();
		String title = intro.getName();
		titleView.setText(title);
		titleIcon.setOnClickListener(this);
		Resources res = getContext().getResources();
		String tag = res.getString(R.string.yiya_movie_tag_movieintro);
		String content =  intro.getIntro();
		// The text is the label, then a newline with an eight-space indent, then the intro; a null
		// intro leaves only the label and the indent.
		SpannableStringBuilder builder = new SpannableStringBuilder(tag);
		builder.append("\n        ");
		if (content != null) {
			builder.append(content);
		}
		int color = res
				.getColor(R.color.yiya_movie_list_score_txt_color);
		// The colour starts at tag.length(), so it covers the newline, the indent and the intro
		// but not the label; with a four-character label it runs from index 4 to the end.
		builder.setSpan(new ForegroundColorSpan(color), tag.length(),
		        builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		introView.setText(builder);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		((Launcher) getContext()).getDragLayer().setOverlayShowing(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yiya_movie_intro_title_icon:
			if (getParent() != null) {
				((ViewGroup) getParent()).removeView(this);
			}
			break;
		default:
			Logger.e("YiyaMovieIntroDetailView", "onClick : not handled case");
			break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		((Launcher) getContext()).getDragLayer().setOverlayShowing(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Clicks on the panel body reach onClick, but only the icon's id closes it; other ids are
		// logged as unhandled.
		this.setOnClickListener(this);
		titleIcon = findViewById(R.id.yiya_movie_intro_title_icon);
		titleView = (TextView) findViewById(R.id.yiya_movie_intro_title);
		introView = (TextView) findViewById(R.id.yiya_movie_intro_txt);
		// This lets a long intro scroll inside its TextView instead of being cut off.
		introView.setMovementMethod(ScrollingMovementMethod.getInstance());
	}
}
