/*
 * Lists the screen transition effects. Each carries a numeric tag and resource ids for its
 * settings title, its settings selector drawable and its edit-mode drawable. Tags run from 0 to 7
 * in declaration order, so each tag equals the constant's ordinal.
 */
package com.tencent.qlauncher.thirdpartycoop.animation;

import com.tencent.qlauncher.R;

public enum ScreenAnimationType {

	CLASSIC(0, R.string.setting_screen_animation_classic, R.drawable.setting_screen_animation_classic_selector, R.drawable.launcher_screen_animation_classic),
    LAYER(1, R.string.setting_screen_animation_layer, R.drawable.setting_screen_animation_layer_selector, R.drawable.launcher_screen_animation_layer),
    QUBE(2, R.string.setting_screen_animation_qube, R.drawable.setting_screen_animation_qube_selector, R.drawable.launcher_screen_animation_qube),
    FADE(3, R.string.setting_screen_animation_fade, R.drawable.setting_screen_animation_fade_selector, R.drawable.launcher_screen_animation_fade),
    WHEEL(4, R.string.setting_screen_animation_wheel, R.drawable.setting_screen_animation_wheel_selector, R.drawable.launcher_screen_animation_wheel),
    TURN_PAGE(5, R.string.setting_screen_animation_turn_page, R.drawable.setting_screen_animation_turn_page_selector, R.drawable.launcher_screen_animation_turn_page),
    ROTATE(6, R.string.setting_screen_animation_rotate, R.drawable.setting_screen_animation_rotate_selector, R.drawable.launcher_screen_animation_rotate),
    RANDOM(7, R.string.setting_screen_animation_random, R.drawable.setting_screen_animation_random_selector, R.drawable.launcher_screen_animation_random);

    /**
     * Set only by the constructor and exposed only through getters, so each constant's values stay
     * fixed.
     */
    private int mTag, mTitleId, mSettingDrawableId, mEditDrawableId;

    ScreenAnimationType(int tag, int titleId, int settingDrawableId, int editDrawableId) {
        mTag = tag;
        mTitleId = titleId;
        mSettingDrawableId = settingDrawableId;
        mEditDrawableId = editDrawableId;
    }

    /**
     * Returns the effect's numeric id, which is independent of the resource ids and stays the same
     * when resources are regenerated.
     */
    public final int getTag() {
        return mTag;
    }

    public final int getTitleId() {
        return mTitleId;
    }

    public final int getSettingDrawableId() {
        return mSettingDrawableId;
    }

    public final int getEditDrawableId() {
        return mEditDrawableId;
    }

}
