/*
 * Builds a fullscreen settings dialog whose rows come from the menuItems table, each inflated from
 * base_setting_item and stacked into the LiRoot container. Row clicks go to itemClickListener.
 * handleItemClick then either toggles a row's visible switch or opens a BrowserDialog for choosing
 * a search engine, a UA state, or which private info to clear. Switch changes reach
 * onCheckedChanged, which writes them to the browser_pref shared preferences. addSettingItems
 * reads that same store to restore switch states, and handleItemClick reads it for the current
 * choice index.
 */
package com.tencent.qube.window;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qube.engine.BrowserEngine;

public class QubeSettingWindow extends Dialog implements CompoundButton.OnCheckedChangeListener {
	
	/**
	 * A flat table with four entries per row: preference key, title string, summary string (0
	 * hides the summary) and a checkable flag (non-zero shows a switch). Its length must stay a
	 * multiple of four, because addSettingItems reads entries i+1 to i+3 for each row.
	 */
	private static Object[] menuItems = {"search_engine",R.string.search_engine, R.string.search_engine_summary,     0, 
		                        "ua_state",     R.string.ua_setting,      R.string.ua_setting_summary,       0, 
		                        "browser_pre_load",R.string.browser_pre_load,R.string.browser_pre_load_summary, 1, 
		                        "clear_private_info",R.string.clear_private_info,R.string.clear_private_info_summary,       0,
	                            };
	
	private View contentView = null;
	/**
	 * Holds one flag per private-info choice; handleItemClick sets all of them to true before the
	 * clear dialog opens.
	 */
	boolean[] clearFlags = new boolean[3];
	Context context;

	public QubeSettingWindow(Context context) {
		super(context,R.style.dialog_fullscreen);
		this.context = context;
		Window window = getWindow();
		WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
		// A zero dim amount keeps the content behind the dialog from darkening.
		windowLayoutParams.dimAmount = 0;
		window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    window.setLayout(display.getWidth(), display.getHeight());
		contentView = View.inflate(context,R.layout.base_setting, null);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// The content must be added before the findViewById calls that follow, or the title view
		// and the LiRoot container would not be found.
		addContentView(contentView, layoutParams);
		
		((TextView)this.findViewById(R.id.setting_tab_text)).setText(R.string.urlmenu_browser_settings);
		addSettingItems();
	}
	
	private void addSettingItems() {
		SettingItemHolder item;

		ViewGroup rootContainer = (LinearLayout) findViewById(R.id.LiRoot);

		// Steps one table row at a time; the four-row table gives i = 0, 4, 8, 12 and so builds
		// four setting rows.
		for (int i = 0, size = menuItems.length; i < size; i += 4) {
			item = new SettingItemHolder(this);
			item.key = (String) menuItems[i];
			item.titleRes = ((Integer) menuItems[i + 1]).intValue();
			item.summaryRes = ((Integer) menuItems[i + 2]).intValue();
			item.checkable = ((Integer) menuItems[i + 3]).intValue();
			
			String key = item.key;
			String title = null;
			String summary = null;
			
			BrowserEngine.getInstance();
			Context mContext = BrowserEngine.getAppContext();
			LayoutInflater mInflater = getLayoutInflater();
			RelativeLayout itemContainer  = (RelativeLayout)mInflater.inflate(R.layout.base_setting_item, null);
			itemContainer.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.browser_base_popup_item_bg));
			// The key is stored as the row's tag, so click handling and the state lookup below can
			// identify the row without the holder.
			itemContainer.setTag(key);
			itemContainer.setOnClickListener(itemClickListener);
			TextView titleTextView = (TextView)itemContainer.findViewById(R.id.title);
			title = mContext.getResources().getString(item.titleRes);
			titleTextView.setText(title);
			TextView summaryTextView = ((TextView)itemContainer.findViewById(R.id.summrize));
			if (item.summaryRes != 0) {
				summaryTextView.setVisibility(View.VISIBLE);
				summary = mContext.getResources().getString(item.summaryRes);
				summaryTextView.setText(summary);
			} else {
				// With no summary, the title is centered vertically in the row instead.
				summaryTextView.setVisibility(View.GONE);
				//set title align vertical.
				RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)titleTextView.getLayoutParams();
				titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			}
			// The switch carries the same key as its tag, which onCheckedChanged uses to choose
			// the preference to write.
			if (item.checkable != 0) {
				((CheckBox)itemContainer.findViewById(R.id.switchCb)).setVisibility(View.VISIBLE);
				((CheckBox)itemContainer.findViewById(R.id.switchCb)).setTag(key);
				((CheckBox)itemContainer.findViewById(R.id.switchCb)).setOnCheckedChangeListener(this);
			} else {
				((CheckBox)itemContainer.findViewById(R.id.switchCb)).setVisibility(View.GONE);
			}
			//set items state
			CheckBox switchCB = ((CheckBox)itemContainer.findViewById(R.id.switchCb));
			String tag = (String) itemContainer.getTag();
			if("browser_pre_load".equals(tag)){
				BrowserEngine.getInstance();
				boolean isPreloadEnabled = BrowserEngine.getAppContext()
						.getSharedPreferences("browser_pref",
								Context.MODE_PRIVATE).getBoolean("browser_pre_load", false);
				// The listener is already attached, so restoring a true value here fires
				// onCheckedChanged. That handler writes the same value back and passes it to the
				// holder manager.
				switchCB.setChecked(isPreloadEnabled);
			}
			else if("could_speed_up".equals(tag)){
				BrowserEngine.getInstance();
				boolean isReceivedCloudSpeedUp = BrowserEngine.getAppContext()
						.getSharedPreferences("browser_pref",
								Context.MODE_PRIVATE).getBoolean("is_receive_cloud_speed_up", true);
				switchCB.setChecked(isReceivedCloudSpeedUp);
			}
			rootContainer.addView(itemContainer, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					mContext.getResources().getDimensionPixelSize(R.dimen.base_tab_setting_item_height)));
			
			ImageView line = new ImageView(mContext);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Rows that open a dialog get the arrow line at its own height, and the rest get the
			// plain line at a fixed height from resources. Either line is pinned to the bottom of
			// the row.
			if ("search_engine".equals(key) || "ua_state".equals(key) || "clear_private_info".equals(key)) {
				line.setBackgroundResource(R.drawable.base_tab_list_line_arrow);
			} else {
				line.setBackgroundResource(R.drawable.base_tab_list_line_horizon);
				lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.base_tab_list_line_height);
			}
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			itemContainer.addView(line, lp);
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener is already set when the
	 * constructor calls addSettingItems.
	 */
	View.OnClickListener itemClickListener = new SettingItemClickListener(this);
	
	/*
	 * Toggles the item's switch if it has one, otherwise opens the choice dialog for the clicked item.
	 */
	static void handleItemClick(QubeSettingWindow window, View view) {
		String tag = (String) view.getTag();
		CheckBox switchCB = (CheckBox) view.findViewById(R.id.switchCb);
		// A visible switch takes precedence: clicking the row toggles it, which goes through
		// onCheckedChanged, instead of opening a dialog.
		if (switchCB.getVisibility() == View.VISIBLE) {
			switchCB.toggle();
		} else if ("search_engine".equals(tag)) {
			BrowserDialog dialog = BrowserDialog.create(window.context, 81);
			dialog.setTitle(R.string.title_choose_search_engine);
			// Only a cancel button is shown, with a null listener; choosing an entry goes through
			// the listener given to setAdapter.
			dialog.setButtons(android.R.string.cancel, new int[0]);
			dialog.setButtonListeners(null, new View.OnClickListener[0]);
			String[] engines = window.context.getResources().getStringArray(R.array.browser_search_engines);
			// The stored index, 0 by default, marks the current engine in the list and is also
			// passed to the select listener.
			int selected = window.context.getSharedPreferences("browser_pref", Context.MODE_PRIVATE).getInt("selected_search_engine", 0);
			dialog.setAdapter(new ChoiceListAdapter(window, engines, selected), new SearchEngineSelectListener(window, selected, dialog));
			dialog.show();
		} else if ("ua_state".equals(tag)) {
			BrowserDialog dialog = BrowserDialog.create(window.context, 81);
			dialog.setTitle(R.string.ua_setting);
			dialog.setButtons(android.R.string.cancel, new int[0]);
			dialog.setButtonListeners(null, new View.OnClickListener[0]);
			String[] uaStates = window.context.getResources().getStringArray(R.array.browser_ua);
			int selected = window.context.getSharedPreferences("browser_pref", Context.MODE_PRIVATE).getInt("selected_ua_state", 0);
			dialog.setAdapter(new ChoiceListAdapter(window, uaStates, selected), new UaSelectListener(window, selected, dialog));
			dialog.show();
		} else if ("clear_private_info".equals(tag)) {
			// Every choice starts checked each time the dialog opens, whatever was chosen before.
			for (int i = 0; i < window.clearFlags.length; i++) {
				window.clearFlags[i] = true;
			}
			BrowserDialog dialog = BrowserDialog.create(window.context, 145);
			dialog.setTitle(R.string.title_clear_private_info);
			dialog.setButtons(android.R.string.ok, new int[]{android.R.string.cancel});
			// OK is given the confirm listener, and the cancel button a null listener.
			dialog.setButtonListeners(new ClearPrivateInfoConfirmListener(window, dialog), new View.OnClickListener[]{null});
			String[] privateInfo = window.context.getResources().getStringArray(R.array.browser_private_info);
			dialog.setAdapter(new ChoiceListAdapter(window, privateInfo), new PrivateInfoCheckListener(window));
			dialog.show();
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String tag = (String) buttonView.getTag();
		if("browser_pre_load".equals(tag)){
			BrowserEngine.getInstance();
			// commit writes synchronously, and the holder manager receives the new preload state
			// straight away.
			BrowserEngine.getAppContext().getSharedPreferences("browser_pref", Context.MODE_PRIVATE).edit().putBoolean("browser_pre_load", isChecked).commit();
			BrowserEngine.getInstance().getHolderManager().setPreloadEnabled(isChecked);
		}
		else if("could_speed_up".equals(tag)){
			BrowserEngine.getInstance();
			BrowserEngine.getAppContext().getSharedPreferences("browser_pref", Context.MODE_PRIVATE).edit().putBoolean("is_receive_cloud_speed_up", isChecked).commit();
		}
	}

	@Override
	public void show() {
		// Each time the dialog is shown, the window attributes are replaced with a fresh set that
		// fills the parent in both dimensions.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.height = WindowManager.LayoutParams.FILL_PARENT;
		getWindow().setAttributes(params);
		super.show();
	}
}
