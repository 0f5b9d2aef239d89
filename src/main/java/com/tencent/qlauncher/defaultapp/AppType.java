package com.tencent.qlauncher.defaultapp;

/**
 * Adding constants at the end keeps existing ordinal values; inserting or reordering shifts them.
 */
public enum AppType {

	BROWSER, //浏览器
	CALCULATOR, //计算器
	CALENDAR, //日历
	CAMERA, //照相
	CLOCK, //时钟
	FILE_MANAGER, //文件管理
	MESSAGE, //短信
	GALLERY,//图库
	MAIL, //邮件
	MARKET, //市场
	MUSIC, //音乐
	PEOPLE, //  联系人
	PHONE, //电话
	SEARCH, //搜索
	SETTING, //系统
	
    VOICE_SEARCH,//语音
    SOUND_RECORDER,//录音机
    FM_RADIO, //fm无线电
    DOWNLOAD,//下载
    NOTEPAD,//记事本
    SECURITY_CENTER, //安全中心
    
    CAMPASS, //指南针
}
