/*
 * Shows one cinema's theatre list under the cinema's name, in a panel laid over the launcher.
 * onFinishInflate looks up the title, icon and list views, so setCinemaInfo must run after
 * inflation to fill them. Attaching marks the launcher drag layer's overlay as showing and
 * detaching clears it. Clicking the title icon removes the panel from its parent, which leads to
 * that detach.
 */
package com.tencent.yiya.view;

import TIRI.CinemaInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qube.util.Logger;

public class YiyaCinemaTheatreView extends RelativeLayout implements View.OnClickListener {
	private ListView mListView;
	private BaseAdapter mAdapter ;
	private TextView mTitle;
	private View mTitleIcon;
	public YiyaCinemaTheatreView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public final void setCinemaInfo(CinemaInfo cinemaInfo) {
        // A new adapter is built on each call, so calling this again replaces the whole list
        // instead of adding to it.
        mAdapter = new CinemaTheatreAdapter(this, cinemaInfo.getTheatreList());
        mListView.setAdapter(mAdapter);
        String title = cinemaInfo.getName();
        mTitle.setText(title);
        mTitleIcon.setOnClickListener(this);
        // The panel itself becomes a click target too, but onClick only acts on the icon's id;
        // other ids just log an error in the default branch.
        this.setOnClickListener(this);
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		((Launcher)getContext()).getDragLayer().setOverlayShowing(true);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yiya_cinematheatre_title_icon:
			// Without a parent there is nothing to remove from, so the click does nothing.
			if (getParent() != null) {
			    ((ViewGroup) getParent()).removeView(this);
			}
			break;
		default:
			Logger.e("YiyaCinemaTheatreView", "onClick : not handled case");
			break;
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		((Launcher)getContext()).getDragLayer().setOverlayShowing(false);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTitleIcon = findViewById(R.id.yiya_cinematheatre_title_icon);
		mTitle = (TextView)findViewById(R.id.yiya_cinematheatre_title);
		mListView = (ListView)findViewById(R.id.yiya_cinematheatre_listview);
		// The list shows this empty icon in its place while the adapter has no rows.
		mListView.setEmptyView(findViewById(R.id.yiya_cinematheatre_empty_icon));
	}

}
