package com.tencent.qlauncher.deviceconfig;

/**
 * The system apps the launcher finds on each device: the dock and lock-screen shortcuts and the
 * themed icons of these apps.
 */
public enum ActivityType {
    PHONE,
    PEOPLE,
    MESSAGE,
    BROWSER,
    CAMERA,
    GALLERY,
    MUSIC,
    CALENDAR,
    CLOCK,
    CALCULATOR,
    SETTING,
    MAIL,
    MARKET,
    FILE_MANAGER,
    SEARCH,
    VOICE_SEARCH
}
