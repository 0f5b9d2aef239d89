/*
 * Shows a settings page that lists the surveys held by SurveyManager and adds a fixed row that
 * opens the forum in the browser. onCreateView inflates the layout and wires the static views,
 * then populateSurvyList adds one row per survey. Every clickable view goes to the one onClick,
 * which works out the action from the view's tag: a survey row carries its UserCeSurvyInfo, and
 * the static views carry their own Integer ids. The clear button opens a confirm dialog. That
 * dialog is kept in a field so onDestroyView can dismiss it, and the host activity is held from
 * onAttach to onDetach.
 */
package com.tencent.qlauncher.preference;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.SettingItemFactory;
import com.tencent.qlauncher.engine.survey.SurveyManager;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.model.UserCeSurvyInfo;
import com.tencent.qube.utils.BrowserUtils;
import com.tencent.qube.window.BrowserDialog;

import java.util.List;

public class UserCeSurvyListFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Set only when the activity implements SettingHost, otherwise it stays null; onClick uses it
	 * to open a survey or to return to the settings page.
	 */
	private SettingHost callback;
	
	TextView clearButton;
	
	/**
	 * Raw list of UserCeSurvyInfo entries from SurveyManager; onClick offers to clear only while
	 * it holds at least one entry.
	 */
	List survyList;
	
	LinearLayout survyListRoot;
	ViewGroup rootView;
	LayoutInflater inflater;
	
	/**
	 * One listener instance is shared by every confirm dialog this fragment shows.
	 */
	private DialogInterface.OnDismissListener dismissListener = new SurvyDialogDismissListener(this);
	
	/**
	 * The last dialog shown by showClearConfirmDialog; onDestroyView dismisses it if it is still
	 * showing and then drops it.
	 */
	BrowserDialog dialog;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof SettingHost) {
			callback = (SettingHost) activity;
		}
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
    	rootView = (ViewGroup) inflater.inflate(R.layout.launcher_setting_userce_survy_list_view, container, false);
    	// Setting a null listener still marks the root clickable and long-clickable, so taps on
    	// empty space stop here instead of reaching views behind the fragment.
    	rootView.setOnClickListener(null);
    	rootView.setOnLongClickListener(null);
    	
    	survyListRoot = (LinearLayout) rootView.findViewById(R.id.user_ce_survy_list_root);
    	clearButton = (TextView) rootView.findViewById(R.id.user_ce_survy_clear);
    	// Integer tags let onClick tell these views apart from survey rows, whose tag is a
    	// UserCeSurvyInfo.
    	clearButton.setTag(Integer.valueOf(R.id.user_ce_survy_clear));
    	clearButton.setOnClickListener(this);
    	TextView textView = (TextView) rootView.findViewById(R.id.user_ce_survy_text);
        textView.setTag(Integer.valueOf(R.id.user_ce_survy_text));
    	textView.setOnClickListener(this);
    	
    	SurveyManager surveyManager = SurveyManager.getInstance();
    	survyList = surveyManager.getSurvyList();
    	// The inflater field set above must be assigned before this call, because
    	// populateSurvyList inflates every row with it.
    	populateSurvyList(survyList);
    	
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		dialog = null;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		if (callback != null) {
			callback = null;
		}
	}
	
	/**
	 * With a non-empty list, adds one row per entry to survyListRoot; with null or an empty list,
	 * hides that container and disables the clear button. In both cases it then sets up the forum
	 * row, which is part of the static layout.
	 */
	private void populateSurvyList(List list) {
		Context ctx = LauncherApp.getInstance();
		int itemHeight = (int)ctx.getResources().getDimensionPixelSize(R.dimen.base_tab_setting_item_height_new);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
		
		SettingItemFactory.prepare();
		// Created once and reused for every arrow, including the one on the forum row.
		RelativeLayout.LayoutParams arrowLP = SettingItemFactory.createLayoutParams(ctx, 0);
		if (list != null && list.size() > 0) {
			survyListRoot.setVisibility(View.VISIBLE);
			for (int i = 0; i < list.size(); i++) {
				UserCeSurvyInfo ui = (UserCeSurvyInfo) list.get(i);
				ViewGroup item = (ViewGroup) inflater.inflate(R.layout.launcher_setting_user_ce_item, null);
				TextView title = (TextView) item.findViewById(R.id.user_ce_item_title);
				String questText = ui.question;
				// Every row except the last gets a divider; with three entries, rows 0 and 1 show
				// it.
				if(i != list.size()-1){
					View item_title_item_line = item.findViewById(R.id.user_ce_item_title_item_line);
					item_title_item_line.setVisibility(View.VISIBLE);
				}
				title.setText(questText);
				int peddingRight = (int) ctx.getResources().getDimension(R.dimen.launcher_setting_userce_list_text_padding_right);
				title.setPadding(title.getPaddingLeft(), 0, peddingRight, 0);
				// Entries not yet opened get the new badge, which markAsNew places to the right of
				// the title.
				if (ui.hasChecked != true) {
					markAsNew(title);
				}

				ImageView arrow = (ImageView) inflater.inflate(R.layout.launcher_setting_item_arrow, null);
				item.addView(arrow, arrowLP);
				
				// The tag carries the entry so onClick can mark it checked and hand it to the
				// host.
				item.setTag(ui);
				item.setOnClickListener(this);
				
				survyListRoot.addView(item, lp);
			}
		} else {
			survyListRoot.setVisibility(View.GONE);
			clearButton.setEnabled(false);
		}
		
        // The forum row sits outside survyListRoot, so it is set up whether or not there are
        // surveys.
        ViewGroup bbs_more = (ViewGroup) rootView.findViewById(R.id.user_ce_bbs_more);
        TextView titleText = (TextView) bbs_more.findViewById(R.id.user_ce_item_title);
        titleText.setText("\u53bbQ\u7acb\u65b9\u5b98\u65b9\u8bba\u575b\u53c2\u4e0e\u66f4\u591a\u8ba8\u8bba");
        
        ImageView arrow = (ImageView) inflater.inflate(R.layout.launcher_setting_item_arrow, null);
        bbs_more.addView(arrow, arrowLP);
        
        bbs_more.setTag(Integer.valueOf(R.id.user_ce_bbs_more));
        bbs_more.setOnClickListener(this);
	}
	
	/**
	 * Refreshes survyList from SurveyManager, clears the rows, and calls populateSurvyList with
	 * null, which takes the empty branch: the list is hidden and clear stays disabled.
	 */
	public final void reloadSurvyList(List list) {
		SurveyManager surveyManager = SurveyManager.getInstance();
		survyList = surveyManager.getSurvyList();
		survyListRoot.removeAllViews();
		populateSurvyList(null);
		clearButton.setEnabled(false);
	}
	
	/**
	 * Puts the new drawable at the right end of the text, spaced by a dimension resource; a null
	 * view is ignored.
	 */
	private static void markAsNew(TextView view) {
		if (view != null) {
			Context c = LauncherApp.getInstance();
			int pedding = (int) c.getResources().getDimensionPixelSize(R.dimen.launcher_setting_new_icon_padding_left);
			view.setCompoundDrawablePadding(pedding);
			Drawable drawable = c.getResources().getDrawable(R.drawable.launcher_setting_core_new_version);
			view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof UserCeSurvyInfo) {
			UserCeSurvyInfo usi = (UserCeSurvyInfo) v.getTag();
			// Opening a survey marks it checked in the manager before the host shows it, so it has
			// no new badge after a reload.
			SurveyManager.getInstance().setChecked(usi.survyId, true);
			LauncherApp.getInstance().getLauncherPushManager().setNewFlag(false, 9);
			callback.openSurvyInfoSettingItem(usi);
		} else {
			int id = ((Integer)v.getTag()).intValue();
			if (id == R.id.user_ce_survy_clear) {
				// The dialog is shown only when there is something to clear.
				if (survyList != null && survyList.size() > 0) {
					showClearConfirmDialog();
				}
			} else if (id == R.id.user_ce_bbs_more) {
				StatManager.getInstance().logKey(67);
                
                // Passes the browser a request app id and a page title taken from a string
                // resource, along with the forum URI.
                Bundle bundle = new Bundle();
                bundle.putString("browser-requestappid", "YOUR_APP_ID");
                bundle.putString("url_type_need_title",getString(R.string.setting_about_bbs));
                Uri uri = Uri.parse("http://forum.example");
                BrowserUtils.openUrl(getActivity(), 8, 1, uri, 0, bundle);
			} else if (id == R.id.user_ce_survy_text) {
				callback.returnToSetting();
			}
		}
	}
	
	/**
	 * Does nothing while detached from an activity. Otherwise it builds a dialog with OK and a
	 * single cancel button; the confirm and cancel listeners each receive this fragment and the
	 * dialog. The dialog is stored only after show().
	 */
	private void showClearConfirmDialog() {
		if (getActivity() != null) {
			BrowserDialog d = BrowserDialog.create(getActivity(), 132);
			int[] ids = {android.R.string.cancel};
			d.setButtons(android.R.string.ok, ids);
			SurvyClearConfirmListener listener = new SurvyClearConfirmListener(this, d);
			SurvyClearCancelListener cancel = new SurvyClearCancelListener(this, d);
			View.OnClickListener[] cs = {cancel};
			d.setButtonListeners(listener,cs);
			d.setMessage(R.string.setting_userce_clear_all_survys_hint);
			d.setOnDismissListener(dismissListener);
			d.show();
			
			dialog = d;
		}
	}
}
