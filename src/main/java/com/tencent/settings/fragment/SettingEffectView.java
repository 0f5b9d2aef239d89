/*
 * Builds the beautification-effect page: an easter-egg toggle on devices that support animation,
 * and one selectable row per screen-animation type supplied by ScreenAnimationSequence. After the
 * rows exist, refreshSelection checks them from the stored is_play_easter_egg and screen_anim_type
 * values. onClick branches on the runtime type of the view's tag: the String tag toggles the
 * easter egg, while an Integer tag is stored as screen_anim_type and its row checked.
 */
package com.tencent.settings.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.easteregg.EasterEggManager;
import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.thirdpartycoop.animation.ScreenAnimationSequence;
import com.tencent.qlauncher.thirdpartycoop.animation.ScreenAnimationType;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.v2.SettingAreaItemViewV2;
import com.tencent.settings.v2.SettingAreaViewV2;

import java.util.ArrayList;
import java.util.List;

public class SettingEffectView extends BaseSettingView implements View.OnClickListener{
    

    public SettingEffectView(Context context) {
        this(context, null);
    }
    public SettingEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);        
        buildViews();
    }
    /**
     * 界面
     */
    private void buildViews()
    {
        Context c = getContext();
        this.setupHeader(3, R.string.setting_beautification_effect);

        // The easter-egg row exists only on supported devices. Elsewhere,
        // findAreaItemByTag("key_easter_egg") returns null and toggling is a no-op.
        if (LauncherUtils.supportsAnimation()) {
            List<SettingAreaItemViewV2> settingItemList = new ArrayList<SettingAreaItemViewV2>();
            SettingAreaItemViewV2 settingItem = new SettingAreaItemViewV2(c, "key_easter_egg", (byte) 2, R.drawable.setting_private_folder_icon_selector, R.string.setting_easter_egg);
            settingItemList.add(settingItem);
            SettingAreaViewV2 g = new SettingAreaViewV2(c, R.string.setting_desktop_animation);
            g.setItems(settingItemList,this);
            this.containerView.addView(g,new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        List<SettingAreaItemViewV2> settingItemList = new ArrayList<SettingAreaItemViewV2>();
        ScreenAnimationSequence sequence = ScreenAnimationSequence.getInstance();
        // Rows appear in the order getSequence returns; each type supplies its own tag, preview
        // drawable and title.
        for (ScreenAnimationType type : (List<ScreenAnimationType>) sequence.getSequence()) {
            SettingAreaItemViewV2 settingItem = new SettingAreaItemViewV2(c, type.getTag(), (byte) 3, type.getSettingDrawableId(), type.getTitleId());
            settingItemList.add(settingItem);
        }
        SettingAreaViewV2 g = new SettingAreaViewV2(c, R.string.setting_desktop_effect);
        LinearLayout.LayoutParams mWindowViews_LP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        g.setItems(settingItemList,this);
        this.containerView.addView(g,mWindowViews_LP);

        refreshSelection();
    }

    private void refreshSelection() {

        boolean easterEggEnabled = SettingsManager.getInstance().launcherModule.getBoolean("is_play_easter_egg", ChannelBranchManager.isEasterEggDefault());
        SettingAreaItemViewV2 settingAreaItem = findAreaItemByTag("key_easter_egg");
        if(settingAreaItem != null)
            settingAreaItem.setChecked(easterEggEnabled);

        // Checks the row whose tag matches the stored animation type, defaulting to 0; if no row
        // carries that tag, none is checked.
        settingAreaItem = findAreaItemByTag(SettingsManager.getInstance().launcherModule.getInt("screen_anim_type", 0));
        if(settingAreaItem != null)
            settingAreaItem.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof String) {
            String s = (String) tag;
            if ("key_easter_egg".equals(s)) {
                toggleEasterEgg();
            }
        }else if (tag instanceof Integer) {
            int action = (Integer) tag;
            // The chosen type is stored before the row is checked; a statistic is recorded only
            // when getStartupKey returns a key for it.
            SettingsManager.getInstance().launcherModule.putInt("screen_anim_type", action);
            SettingAreaItemViewV2 settingAreaItem = findAreaItemByTag(tag);
            if(settingAreaItem != null)
                settingAreaItem.setChecked(true);

            String st = StatManager.getStartupKey(action);
            if(st != null){
                StatManager.recordCount(st);
            }
        }
    }
    private void toggleEasterEgg()
    {
        SettingAreaItemViewV2 settingAreaItem = findAreaItemByTag("key_easter_egg");
        if(settingAreaItem == null)
        {
            return;
        }

        EasterEggManager eeggManager = LauncherApp.getInstance().getEasterEggManager();
        // Reads the current value with the same channel default as refreshSelection, so the toggle
        // flips exactly what the row showed; the manager, stored flag and row are all set to the
        // flipped value before resetEggCheck runs.
        boolean easterEggIsOn = SettingsManager.getInstance().launcherModule.getBoolean("is_play_easter_egg", ChannelBranchManager.isEasterEggDefault());
        eeggManager.setEggEnabled(!easterEggIsOn);
        SettingsManager.getInstance().launcherModule.putBoolean("is_play_easter_egg", !easterEggIsOn);
        settingAreaItem.setChecked(!easterEggIsOn);
        eeggManager.resetEggCheck();
    }

}
