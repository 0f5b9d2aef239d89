/*
 * Hosts the search screen as a fragment wrapping one SearchView. On resume it resets the header
 * when no query is typed and reloads the history; on pause it hides the soft keyboard. When the
 * view is destroyed, the fragment resets and drops the view and dismisses open dialogs. canGoBack,
 * goBack, handleBackPressed and dispatchTouch all act on that same view.
 */
package com.tencent.qlauncher.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.StateCachedFragmentActivity;
import com.tencent.qlauncher.search.ui.SearchDefaultScreenFrame;
import com.tencent.qlauncher.search.ui.SearchView;
import com.tencent.qlauncher.search.util.SearchUtils;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

public class SearchFragment extends Fragment
{

	public static boolean exitRequested = false;
	public static boolean backRequested = false;
	/** Set when a URL was opened while no default browser is chosen. */
	public static boolean noDefaultBrowser = false;
	private SearchView searchView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int layoutId = R.layout.search_main_view; 					
		searchView = (SearchView) inflater.inflate(layoutId,container,false);
		// Even null listeners mark the view clickable and long-clickable, so taps on empty areas
		// are consumed instead of reaching views beneath it.
		searchView.setOnClickListener(null);
		searchView.setOnLongClickListener(null);
		
		LauncherUtils.init();
		return searchView;
	}
	
	@Override
	public void onResume()
	{
	    super.onResume();
		if(TextUtils.isEmpty(searchView.getQuery())){
			searchView.resetHeader();
		}
		// searches made meanwhile (back from the web page) show in the history
		((SearchDefaultScreenFrame) searchView.findViewById(R.id.search_default_screen)).reloadHistory();
	}
	
	@Override
    public void onPause() {
        super.onPause();
        hideInput();
    }

	private void hideInput() {
		if(searchView != null) {
			if (SearchUtils.isKeyboardActive(getActivity()))
				SearchUtils.hideKeyboard(getActivity(), searchView);
		}
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroyView()
	{
			releaseSearchView();

		super.onDestroyView();
	}
	
	private void releaseSearchView() {
		if ( searchView != null ) {
			searchView.reset();
			searchView = null;
		}
		// The cast requires the host activity to be a StateCachedFragmentActivity.
		QubeAlertDialogV2.dismissAll( (StateCachedFragmentActivity)getActivity());
	}
    
    public final boolean canGoBack() {
    	if ( searchView != null )
    		return searchView.hasSuggestions();
    	else
    		return false;
    }
    
    public final void goBack() {
    	if ( searchView != null ){
    		searchView.clearSuggestions();
    	}
    }

	public final boolean handleBackPressed() {
		if (searchView != null)
		{
			// Action types 3 and 4 clear the suggestions, reset the type to 1 and report the press
			// as handled. For any other type the result is whatever clearing the query returns.
			if (3 == LauncherApp.getInstance().getActionType() || 4 == LauncherApp.getInstance().getActionType())
			{
				goBack();
				LauncherApp.getInstance().setActionType(1);
			}
			else {
				return searchView.clearQuery();
			}
		}else{
			return false;
		}
		
		return true;
	}
	
	public final boolean dispatchTouch(MotionEvent ev)
	{
			return searchView.isOutsideHeader(ev);
	}
	
}
