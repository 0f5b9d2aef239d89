package com.tencent.qlauncher.home;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.theme.core.ThemeLoader;

import qrom.component.log.QRomLog;

class ThemeReloadThread extends Thread {
	final LauncherManagerRefined manager;
	private boolean reloadTheme;
	
	public ThemeReloadThread(LauncherManagerRefined manager, boolean themeNeedReload)
	{
		super();
		this.manager = manager;
		this.reloadTheme = themeNeedReload;
	}
	
	public void run() {		
		if (reloadTheme) {			
			// 重置缓存
			LauncherApp.getInstance().getThemeIconManager().setReloading(true);
			if (manager.testThemeFlag == 1) {
				ThemeLoader.getInstance().installTestTheme(manager.context);
			} else {
				LauncherManagerRefined.logMessage("根据当前的主题，读取主题包 : mReloadTheme = true");
				// 根据当前的主题，读取主题包
				ThemeLoader.getInstance().loadThemeById(manager.context, false, manager.applyThemeId);
			}	
		    
			// 设置主题包信息
			LauncherApp.getInstance().getThemeIconManager().reloadTheme(manager.context);
			// 标记缓存不需要重置
			LauncherApp.getInstance().getThemeIconManager().setReloading(false);			
		} else {
			LauncherManagerRefined.logMessage("根据当前的主题，读取主题包 : mReloadTheme = false");
			LauncherApp.getInstance().getThemeIconManager().loadTheme();
		}
				
		QRomLog.d(ThemeReloadThread.class.getName(), "ThemeThread is over : theme id = " + ThemeLoader.getInstance().getThemeId());
		QRomLog.d(ThemeReloadThread.class.getName(), "ThemeThread is over : theme = " + ThemeLoader.getInstance().getThemeResources(manager.context));
	}
}
