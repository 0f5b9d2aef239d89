package com.tencent.settings.v2;

/** Told when an item of a settings area is shown or hidden, so the area can redraw its dividers. */
public interface VisibilityListener {

    void onItemVisibilityChanged(SettingAreaItemViewV2 changeItem);
}
