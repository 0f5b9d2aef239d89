/*
 * Lets the user pick a start point and then an end point from two lists of navigation points. When
 * done, it removes itself and passes the chosen ids and a request code to a MapPathResultListener.
 * onFinishInflate binds an ArrayAdapter to listItems. setPoiLists stores both lists and shows the
 * start list if it has entries, or otherwise the end list. onItemClick then either switches from
 * the start list to the end list or finishes. The back button removes the panel without reporting
 * a result, and attaching and detaching toggle the launcher overlay flag.
 */
package com.tencent.yiya.view;

import TIRI.NaviPoiList;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qube.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class YiyaMapPathSelectView extends RelativeLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView listView;
	private TextView titleView;
	// true while the start point is being chosen, before the end point
	private boolean beginPhase = false;
	/**
	 * Holds the id picked in the start phase for the final callback; it stays null when no start
	 * list was shown.
	 */
	private String selectedBegin;
	private ArrayAdapter adapter;
	/**
	 * This is the adapter's backing list; fillList changes it in place, so notifyDataSetChanged is
	 * enough to show new rows.
	 */
	private List listItems;
	private MapPathResultListener resultListener;
	private ArrayList beginList;
	private ArrayList endList;
	/**
	 * The request code is not interpreted here; it is returned unchanged to the listener.
	 */
	private int requestCode;
	
	public YiyaMapPathSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void fillList(ArrayList list) {
		// Before onFinishInflate has built listItems, this does nothing.
		if (listItems != null) {
			listItems.clear();
			Iterator i = list.iterator();
			while (i.hasNext()) {
				NaviPoiList item = (NaviPoiList) i.next();
				// Each row reads name, newline, address; the span starts at name.length() + 1, so
				// for the name "Park" it starts at index 5, skips the newline at 4 and styles only
				// the address.
				SpannableString itemString = new SpannableString(item.name + "\n" + item.address);
				itemString.setSpan(new TextAppearanceSpan(getContext(), R.style.YiyaTextAppearanceMediumLagerGray), 
						item.name.length() + 1, itemString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				listItems.add(itemString);
			}
		}
	}
	
	public final void showEmptyView() {
		findViewById(R.id.loading).setVisibility(View.GONE);
		ViewStub empty = (ViewStub) findViewById(R.id.emptyViewStub);
		// After inflating, a ViewStub leaves the view tree, so a second call finds null and does
		// not inflate again.
		if (empty != null) {
			empty.inflate();
		}
	}
	
	public final void setResultListener(MapPathResultListener l) {
		this.resultListener = l;
	}

	public final void setPoiLists(ArrayList begin, ArrayList end, int requestCode) {
		this.findViewById(R.id.loading).setVisibility(View.GONE);
        // Item clicks are wired up only here, so rows shown earlier do nothing when tapped.
        this.listView.setOnItemClickListener(this);
		this.beginList = begin;
		this.endList = end;
		this.requestCode = requestCode;
		// If both lists are null or empty, the rows and title stay as they were, and beginPhase
		// stays false.
		if (begin != null && begin.size() > 0) {
			beginPhase = true;
			fillList(begin);
			titleView.setText(R.string.yiya_map_select_begin);
		} else if (end != null && end.size() > 0){
			fillList(end);
			titleView.setText(R.string.yiya_map_select_end);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		((Launcher) getContext()).getDragLayer().setOverlayShowing(true);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_path_select_back_btn:
			ViewGroup parent = ((ViewGroup) getParent());
			if (parent != null) {
				parent.removeView(this);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		((Launcher) getContext()).getDragLayer().setOverlayShowing(false);
	}

	@Override
	protected final void onFinishInflate() {
		super.onFinishInflate();
		listView = (ListView) this.findViewById(R.id.map_path_select_listview);
		titleView = (TextView) this
				.findViewById(R.id.map_path_select_title_txt);
		listItems = new ArrayList();
		adapter = new ArrayAdapter(this.getContext(),
				R.layout.yiya_map_path_list_item, listItems);
		listView.setAdapter(adapter);
		this.findViewById(R.id.map_path_select_back_btn).setOnClickListener(
				this);
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int pos, long id) {
		String begin = null;
        String end = null;
		ViewGroup container;
		Logger.d(getClass().getSimpleName(), System.currentTimeMillis() + " onItemClick start");
		if (beginPhase) {
			// A position past the start list's end leaves selectedBegin as it was.
			if (beginList.size() > pos) {
			    begin = ((NaviPoiList) beginList.get(pos)).id;
			    selectedBegin = begin;
			}
			// With no end list, the choice ends here and reports a null end.
			if (endList == null || endList.size() == 0) {
				container = (ViewGroup) getParent();
				if (container != null) {
					container.removeView(this);
				} 
				resultListener.onGetResult(selectedBegin, null, requestCode);				
			} else {
				// There are end points to choose, so the same view switches to them instead of
				// closing.
				fillList(endList);
				titleView.setText(R.string.yiya_map_select_end);
				adapter.notifyDataSetChanged();
				beginPhase = false;
			}
		} else {
			if (resultListener != null) {
				// A null end list in the end phase returns without closing the panel or reporting
				// anything.
				if (endList == null) {
					return;
				}
				// If the position is out of range, end stays null and is still reported.
				if (endList.size() > pos) {
				    end = ((NaviPoiList) endList.get(pos)).id;
				}
				// The panel is removed before the listener is called, so the listener runs after
				// the detach has cleared the overlay flag.
				container = (ViewGroup) getParent();
				if (container != null) {
					container.removeView(this);
				}
				resultListener.onGetResult(selectedBegin, end, requestCode);
			}
		}
		Logger.d(getClass().getSimpleName(), System.currentTimeMillis() + " onItemClick end");
	}
}
