/*
 * Lists the kinds of default system apps, from browser to download, as enum constants.
 */
package com.tencent.qlauncher.defaultapp;

public enum DefaultAppType {
    BROWSER,
    CALCULATOR,
    CALENDAR,
    CAMERA,
    CLOCK,
    FILE_MANAGER,
    MESSAGE,
    GALLERY,
    MAIL,
    MARKET,
    MUSIC,
    PEOPLE,
    PHONE,
    SEARCH,
    SETTING,
    VOICE_SEARCH,
    SOUND_RECORDER,
    FM_RADIO,
    DOWNLOAD
}
