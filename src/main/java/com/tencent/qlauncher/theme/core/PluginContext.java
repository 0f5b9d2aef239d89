/*
 * Wraps a host Context so that code loaded from a plugin sees the plugin's own class loader,
 * assets and resources instead of the host's. The constructor stores the class loader first
 * because createAssetManager loads AssetManager through it. It then builds an AssetManager pointed
 * at the plugin path and, only if that succeeds, a Resources object that uses the host's display
 * metrics and configuration.
 */
package com.tencent.qlauncher.theme.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;

import java.lang.reflect.Method;

import qrom.component.log.QRomLog;

public final class PluginContext extends ContextThemeWrapper {

	private ClassLoader classLoader;
	private AssetManager assetManager;
	private Resources resources;
	
	private String pluginPath;
	
	public PluginContext(Context base, String pluginPath, ClassLoader classLoader, String dexPath) {
		super(base, 0);
		this.classLoader = classLoader;
		// getPluginPath returns this dexPath value; the pluginPath argument is used only to build
		// the asset manager.
		this.pluginPath = dexPath;
		
		AssetManager assetManager = createAssetManager(pluginPath);
		this.assetManager = assetManager;
		// When the asset manager could not be built, resources stays null and getResources returns
		// null.
		if (assetManager != null) {
			this.resources = createResources(base, assetManager);
		}
	}
	
	public final String getPluginPath() {
		return this.pluginPath;
	}
	
	@Override
	public final AssetManager getAssets() {
		return this.assetManager;
	}

	@Override
	public final ClassLoader getClassLoader() {
		// With no class loader given, the wrapped context's loader is used.
		return this.classLoader == null ? super.getClassLoader() : this.classLoader;
	}
	
	@Override
	public final Resources getResources() {
		return this.resources;
	}
	
	/**
	 * Returns null when the instance cannot be created, when addAssetPath reports cookie 0 (the
	 * path was not added), or on any exception, including the one thrown when classLoader is null;
	 * the first two cases are also logged and reported to StatisticsReporter.
	 */
	private AssetManager createAssetManager(String pluginPath) {
		AssetManager result = null;
		
		try {
			Class clsAssetManager = this.classLoader.loadClass("android.content.res.AssetManager");
			AssetManager tmpAssetManager = (AssetManager) clsAssetManager.getConstructor().newInstance();
		    if (tmpAssetManager == null) {
		    	QRomLog.trace(super.getClass().getName(), "initAssetManager failed result = null, pluginPath =" + pluginPath);
		    	StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_525", "");
		    } else {
		    	// addAssetPath is not part of the public SDK, so it is reached by reflection with
		    	// setAccessible.
		    	Method addAssetPathMethod = clsAssetManager.getDeclaredMethod("addAssetPath", String.class);
				addAssetPathMethod.setAccessible(true);
				int cookie = ((Integer) addAssetPathMethod.invoke(tmpAssetManager, pluginPath)).intValue();
			    if (cookie == 0) {
			    	QRomLog.trace(super.getClass().getName(), "method addAssetPath in initAssetManager invoke failed : result = " + cookie);
			    	StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_526", "");
			    } else {
			    	result = tmpAssetManager;
			    }
		    }
		} catch (Exception e) {
			result = null;
		}
		return result;
	}
	
	private static Resources createResources(Context base, AssetManager am) {
		DisplayMetrics metrics = base.getResources().getDisplayMetrics();
		Configuration conf = base.getResources().getConfiguration();
		// Using the host's metrics and configuration makes plugin dimensions and qualifiers
		// resolve for the same display as the host.
		return new Resources(am, metrics, conf);
	}
}
