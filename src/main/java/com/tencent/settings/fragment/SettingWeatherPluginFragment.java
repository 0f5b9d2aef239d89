/*
 * Builds the weather plugin settings page with a master switch, two radio rows for white or gray
 * widget style, and a city info entry. onCreateView inflates the shared layout, sets up the title,
 * adds the rows, and starts InitWeatherPluginTask with this fragment. Clicking the switch flips
 * the stored "weather_plugin" flag and shows or hides every other row. The style rows update
 * widgetStyle, refresh both radio checks and store the value as "weather_widget_style". Any other
 * tagged row opens the city info fragment.
 */
package com.tencent.settings.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.settings.SettingItem;
import com.tencent.settings.SettingViewFactory;
import com.tencent.settings.SettingsManager;

public class SettingWeatherPluginFragment extends BaseSettingFragment implements View.OnClickListener {
    /**
     * These keys are also the view tags that findViewWithTag and onClick match against.
     */
    private final String weatherKey = "key_weather_plugin";
    private final String whiteWidgetKey = "key_widget_white";
    private final String grayWidgetKey = "key_widget_gray";
    private final String cityInfoKey = "key_cityinfo_setting";

    /**
     * Array order is the row order; the style rows use a different constructor form from the
     * switch and city info rows.
     */
    private SettingItem[] items = new SettingItem[]{
            new SettingItem(
                    weatherKey,
                    1,
                    -2,
                    R.string.setting_weather_plugin,
                    R.string.setting_weather_plugin_summary,
                    R.drawable.launcher_setting_item_bg_all),
            new SettingItem(
                    whiteWidgetKey,
                    0,
                    R.string.setting_widget_style,
                    R.string.setting_widget_style_white,
                    -1,
                    R.drawable.launcher_setting_item_bg_top),
            new SettingItem(
                    grayWidgetKey,
                    0,
                    R.string.setting_widget_style_black,
                    R.drawable.launcher_setting_item_bg_bottom),
            new SettingItem(
                    cityInfoKey,
                    2,
                    -2,
                    R.string.setting_cityinfo,
                    -1,
                    R.drawable.launcher_setting_item_bg_all),
    };

    // 0 = white widget style, 1 = gray widget style
    int widgetStyle = 0;

    /**
     * Hides every row except the switch by walking two parents up from its tagged view; this
     * throws if a tagged view is missing.
     */
    final void hideItems() {
        for (int i = 0; i < items.length; i++) {
            String key = items[i].key;
            if (!weatherKey.equals(key)) {
                ViewGroup view = (ViewGroup) rootView.findViewWithTag(key).getParent().getParent();
                view.setVisibility(View.GONE);
            }
        }
    }

    private void addItemViews(ViewGroup container) {
        for (int i = 0; i < items.length; i++) {
            SettingViewFactory.prepare();
            View itemView = SettingViewFactory.createView(getActivity(), items[i], this);
            if (itemView != null) {
                container.addView(itemView);
            }
        }
    }

    /**
     * updateWidgetStyleChecks runs once for each of the two style rows it passes, so the radios
     * match widgetStyle whenever the rows reappear.
     */
    final void showItems() {
        for (int i = 0; i < items.length; i++) {
            String key = items[i].key;
            if (!weatherKey.equals(key)) {
                ViewGroup view = (ViewGroup) rootView.findViewWithTag(key).getParent().getParent();
                view.setVisibility(View.VISIBLE);
                if (whiteWidgetKey.equals(key) || grayWidgetKey.equals(key)) {
                    updateWidgetStyleChecks();
                }
            }
        }
    }

    /**
     * Only 0 and 1 are handled; any other value leaves both radio checks as they were.
     */
    private void updateWidgetStyleChecks() {
        switch (widgetStyle) {
            case 0:
                findRadioItemView(whiteWidgetKey).setChecked(true);
                findRadioItemView(grayWidgetKey).setChecked(false);
                break;
            case 1:
                findRadioItemView(whiteWidgetKey).setChecked(false);
                findRadioItemView(grayWidgetKey).setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        SettingsManager sm = getSettingsManager();
        String key = (String) v.getTag();
        if (key != null && !isRapidClick() && sm != null) {
            if (weatherKey.equals(key)) {
                // An unset flag reads as true, so the first tap on a fresh install flips it to
                // false, logs 41 and hides the other rows.
                boolean weather_plugin = sm.launcherModule.getBoolean("weather_plugin", true);
                weather_plugin = !weather_plugin;

                // The statistic is logged before the new value is stored.
                int statId = weather_plugin ? 40 : 41;
                StatManager.getInstance().logKey(statId);

                sm.launcherModule.putBoolean("weather_plugin", weather_plugin);
                findItemView(weatherKey).setChecked(weather_plugin);
                if (weather_plugin) {
                    showItems();
                } else {
                    hideItems();
                }
            } else if (whiteWidgetKey.equals(key)) {
                // The field is set before the checks are refreshed and the value is stored, so the
                // radios and the stored style always agree.
                widgetStyle = 0;
                updateWidgetStyleChecks();
                sm.launcherModule.putInt("weather_widget_style", widgetStyle);
                StatManager.getInstance().logKey(50);
            } else if (grayWidgetKey.equals(key)) {
                widgetStyle = 1;
                updateWidgetStyleChecks();
                sm.launcherModule.putInt("weather_widget_style", widgetStyle);
                StatManager.getInstance().logKey(51);
            } else {
                StatManager.getInstance().logKey(30);
                getSettingActivity().openSettingFragmentWithAnimation("weather_plugin_cityinfo_fragment", R.anim.launcher_setting_second_enter, R.anim.launcher_setting_first_exit, R.anim.launcher_setting_first_enter, R.anim.launcher_setting_second_exit);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.setting_main_fragment_view, container, false);
        int drawablePadding = getResources().getDimensionPixelSize(R.dimen.launcher_setting_title_drawablepadding);
        TextView textView = (TextView) rootView.findViewById(R.id.setting_main_title_text);
        textView.setText(getString(R.string.setting_weather_plugin));
        textView.setCompoundDrawablePadding(drawablePadding);
        textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.base_setting_back_arrow_btn_bg), null, null, null);
        textView.setOnClickListener(new WeatherBackClickListener(this));
        // The rows have to exist before the task below is started with this fragment.
        addItemViews((LinearLayout) rootView.findViewById(R.id.setting_main_root));

        new InitWeatherPluginTask(this).execute();
        return rootView;
    }

}
