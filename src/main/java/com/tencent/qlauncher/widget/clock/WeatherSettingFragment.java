/*
 * Lets the user pick the city for the clock widget's weather. An empty or blank query shows a grid
 * of past picks followed by major cities, and any other text shows a list of fuzzy search matches.
 * Tapping a city moves it to the front of a semicolon-separated history of at most five names kept
 * in SettingsManager. It then saves the city through WeatherWidgetManager, broadcasts a weather
 * update, shows a loading dialog and starts a WeatherFetchThread. When the host is the Launcher,
 * its drag layer is hidden while this view exists and shown again in onDestroyView.
 */
package com.tencent.qlauncher.widget.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.CityInfo;
import com.tencent.qlauncher.common.CityRegistry;
import com.tencent.qlauncher.widget.WeatherWidgetManager;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气城市选择界面，在Clock界面点击天气时显示
 *
 */
public class WeatherSettingFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemClickListener {
	/**
	 * Set in onCreateView and used by showLoading, hideKeyboard, applyCity and goBack, so those
	 * must not run before the view is created.
	 */
	Activity activity;
	LayoutInflater inflater;
    
	/**
	 * Created lazily on the first refresh and then reused for every later query.
	 */
	private CityRegistry cityList;
	
    EditText inputEdit;
    private GridView cityGrid;
    private CityAdapter cityAdapter;
    private ListView resultList;
    private CityAdapter historyAdapter;
    private View clearHistoryButton;
    private TextView emptyText;
    private ImageView locationIcon;
    private View majorCityTitle;
    
    /**
     * False from onCreateView until onDestroyView sets it true.
     */
    boolean viewDestroyed;
    Handler handler = new Handler();
    /**
     * Non-null while a dialog from showLoading is live; dismissLoading nulls it, which lets
     * onItemClick accept taps again.
     */
    private QubeAlertDialogV2 loadingDialog;

    @Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(layoutInflater, container, savedInstanceState);

		activity = getActivity();
		inflater = layoutInflater;
		viewDestroyed = false;
		
		// Inside the Launcher, the drag layer is hidden and the root is padded by the status bar
		// height so the content starts below the bar.
		boolean hideLauncherFlag = activity instanceof Launcher;
		if (hideLauncherFlag) {
            ((Launcher) activity).getDragLayer().setVisibility(View.INVISIBLE);
        }

        View root = inflater.inflate(R.layout.launcher_weather_setting_activity, container, false);
        if (hideLauncherFlag) {
            root.setPadding(0, DisplayHelper.getInstance().getStatusBarHeight(), 0, 0);
        }
        
        inputEdit = (EditText) root.findViewById(R.id.weather_setting_input);
        cityGrid = (GridView) root.findViewById(R.id.weather_setting_grid);
        resultList = (ListView) root.findViewById(R.id.weather_setting_list);
        majorCityTitle = root.findViewById(R.id.weather_setting_major_city_title);
        emptyText = (TextView)root.findViewById(R.id.weather_setting_empty);
        clearHistoryButton = root.findViewById(R.id.weather_setting_clear_history);
        clearHistoryButton.setOnClickListener(this);
        locationIcon = (ImageView) root.findViewById(R.id.weather_setting_location_icon);
        locationIcon.setOnClickListener(this);

        inputEdit.addTextChangedListener(new CityQueryWatcher(this));
        inputEdit.setOnEditorActionListener(new SearchActionListener(this));
        // ShowKeyboardTask runs 100 ms later through the view's message queue, not during
        // inflation.
        inputEdit.postDelayed(new ShowKeyboardTask(this), 100);

        cityGrid.setOnItemClickListener(this);
        cityGrid.setOnTouchListener(this);
        cityGrid.setOnFocusChangeListener(this);
        // The two adapters differ only by the second argument: 0 for the grid and 1 for the list
        // that shows search results.
        cityAdapter = new CityAdapter(this, 0);
        cityGrid.setAdapter(cityAdapter);
        
        resultList.setOnItemClickListener(this);
        resultList.setOnTouchListener(this);
        resultList.setOnFocusChangeListener(this);
        historyAdapter = new CityAdapter(this, 1);
        resultList.setAdapter(historyAdapter);
        
        // A null query fills the grid with history plus major cities on first display.
        refreshCityList((String) null);
        
        // Setting even a null listener marks the title clickable, so taps on it are consumed there
        // and do not reach the root's RootClickListener.
        root.findViewById(R.id.weather_setting_title).setOnClickListener(null);
        root.setOnClickListener(new RootClickListener(this)); 

        return root;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while a loading dialog is showing, so one fetch cannot be started on
        // top of another.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            // The item comes from whichever adapter owns the tapped view, so the grid and the
            // result list share this handler.
            CityInfo cityInfo = (CityInfo) (parent.getAdapter()).getItem(position);
            saveHistory(cityInfo);
            applyCity(cityInfo);
            showLoading(R.string.setting_weather_city_processing);
            startFetch();
        }
    }

    /**
     * Returning false leaves the touch to the grid or list, so scrolling and item clicks still
     * work.
     */
    public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard();
        return false;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        hideKeyboard();
    }

	private void showLoading(int resid) {
		// Any dialog still showing is dismissed first so that the field always refers to the only
		// live one.
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();

		loadingDialog = QubeAlertDialogV2.create(activity, 32);
		loadingDialog.setContentLayout(R.layout.launcher_process_dialog);
		loadingDialog.setCanceledOnTouchOutside(false);
		TextView loadingTv = (TextView) loadingDialog
				.findViewById(R.id.launcher_loading_text);
		// Both lookups are null-checked, so a layout without these ids still gets a plain dialog.
		if (loadingTv != null)
			loadingTv.setText(resid);
		View loadingAnim = loadingDialog.findViewById(R.id.launcher_loading_anim);

		if (loadingAnim != null) {
			Animation hyperspaceJump = AnimationUtils.loadAnimation(activity,
					R.anim.launcher_loading);
			loadingAnim.startAnimation(hyperspaceJump);
		}

		loadingDialog.show();
    }

    final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

    /**
     * Each call starts a fresh thread; the only guard against overlap is the dialog check in
     * onItemClick.
     */
    private void startFetch() {
    	WeatherFetchThread w = new WeatherFetchThread(this);
		w.start();
    }

    @Override
    public void onPause() {
        hideKeyboard();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        viewDestroyed = true;

        if (activity instanceof Launcher) {
            ((Launcher) activity).getDragLayer().setVisibility(View.VISIBLE);
        }

        super.onDestroyView();
    }

	public void onClick(View v) {
		switch (v.getId()) {
		//定位当前城市
		case R.id.weather_setting_location_icon:
			// A null city saves a null name and broadcasts the update; the dialog text then uses
			// the location variant.
			applyCity((CityInfo) null);
			hideKeyboard();
			showLoading(R.string.setting_weather_city_processing_lbs);
			startFetch();
			break;
			//清除历史浏览记录
		case R.id.weather_setting_clear_history:
			clearHistory();
			// Refreshing with an empty query now finds no history, so the clear button is hidden.
			refreshCityList((String) null);
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新城市列表；
	 * 当输入框为空时填充列表为主要城市、历史浏览记录；反之填充为模糊查询给出的列表项；
	 * @param cityName
	 */
	final void refreshCityList(String cityName) {
		// Trimming makes whitespace-only input count as empty and show the default grid.
		cityName = cityName == null ? null : cityName.trim();

        if (cityList == null) {
            cityList = new CityRegistry();
        }
        
		if (TextUtils.isEmpty(cityName)) {
            //若输入框为空，搜索结果列表隐藏，主要城市、历史浏览记录显示
            List<CityInfo> historyList = loadHistory();
            resultList.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            //没有历史记录时，清除历史记录按钮隐藏
            if (historyList.isEmpty()) {
                clearHistoryButton.setVisibility(View.GONE);
            } else {
                clearHistoryButton.setVisibility(View.VISIBLE);
            }
            List<CityInfo> cityList2 = new ArrayList<CityInfo>(historyList);
            // Appends major cities not already in the history until the list holds as many entries
            // as there are major cities. Example: 10 majors and history [A,B,C] where only B is a
            // major gives A,B,C plus the first 7 majors other than B, 10 in all.
            for (int N = cityList.cities.size(), index = 0; cityList2.size() < N; index++) {
                CityInfo majorCity = (CityInfo) cityList.cities.get(index);
                if (!containsCity(majorCity, historyList)) {
                    cityList2.add(majorCity);
                }
            }
            majorCityTitle.setVisibility(View.VISIBLE);
            cityGrid.setVisibility(View.VISIBLE);
            cityAdapter.setData(cityList2);
        } else {
            //将查询出来的记录填充到listView里，并显示
            List<CityInfo> cityList2 = cityList.search(cityName, 128);
            majorCityTitle.setVisibility(View.GONE);
            cityGrid.setVisibility(View.GONE);
            clearHistoryButton.setVisibility(View.GONE);
            if (cityList2.isEmpty()) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
            resultList.setVisibility(View.VISIBLE);
            historyAdapter.setData(cityList2);
        }        
	}
	/**
     * 检测给出的列表中是否存在传入的城市
     */
    private static boolean containsCity(CityInfo cityInfo, List<CityInfo> list) {
        // Matching is by city code; a null or empty list gives false, and cityInfo's code must not
        // be null.
        if (list != null && !list.isEmpty()) {
            for (CityInfo ci : list) {
                if (cityInfo.getCityCode().equals(ci.getCityCode())) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 加载历史浏览城市记录
     */
    private static List<CityInfo> loadHistory() {
        // The history is a semicolon-joined list of names, newest first, under
        // "weather_history_city"; each entry is turned back into a CityInfo by CityInfo.parse.
        String historyString = SettingsManager.getInstance().launcherModule.getString("weather_history_city");
        // The initial capacity matches the cap of five entries kept by saveHistory.
        List<CityInfo> historyList = new ArrayList<CityInfo>(5);
        if (!TextUtils.isEmpty(historyString)) {
            String[] historyArray = historyString.split(";");
            for (String history : historyArray) {
                historyList.add(CityInfo.parse(history));
            }
        }
        return historyList;
    }
    /**
     * 隐藏软键盘
     */
    final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only acts when the keyboard is attached to inputEdit; clearing focus afterwards stops it
		// from reopening on that field.
		if (inputEdit != null && imm.isActive(inputEdit)) {
			imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
			inputEdit.clearFocus();
		}
    }
	/**
     * 应用设置的城市
     */
    private void applyCity(CityInfo cityInfo) {
        String cityName = null;
        if (cityInfo != null) {
            cityName = cityInfo.getName();
        }
        // A null name is passed through unchanged when the location icon was used.
        WeatherWidgetManager.saveCity(cityName);

        Intent intent = new Intent("com.tencent.qlauncher.action.ACTION_UPDATE_WEATHER");
        // The extra marks this update as set by the user.
        intent.putExtra("LauncherClockWidget.EXTRA_USER_SET", true);
        activity.sendBroadcast(intent);
    }
    
    /**
     * 保存历史记录
     */
    private static void saveHistory(CityInfo cityInfo) {
        // A null city leaves the stored history untouched.
        if (cityInfo != null) {
            StringBuilder builder = new StringBuilder(64);
            String historyString = SettingsManager.getInstance().launcherModule.getString("weather_history_city");
            String cityName = cityInfo.getName();
            builder.append(cityName);
            if (!TextUtils.isEmpty(historyString)) {
                String[] historyArray = historyString.split(";");
                // Count starts at 1 for the chosen city, and older names that differ from it are
                // appended until five are held. Example: "A;B;C;D;E" with C chosen becomes
                // "C;A;B;D;E", and with F chosen becomes "F;A;B;C;D".
                int count = 1;
                for (String history : historyArray) {
                    if (count >= 5) {
                        break;
                    }
                    if (!TextUtils.equals(cityName, history)) {
                        builder.append(";");
                        builder.append(history);
                        count++;
                    }
                }
            }
            SettingsManager.getInstance().launcherModule.putString("weather_history_city", builder.toString());
        }
    }
    
    private static void clearHistory() {
		// An empty string makes loadHistory return an empty list.
		SettingsManager.getInstance().launcherModule.putString("weather_history_city", "");
    }
	/**
     * 关闭该activity
     */
    final void goBack() {
        // Closing is left to the activity's own back handling; nothing happens if the view was
        // never created.
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
