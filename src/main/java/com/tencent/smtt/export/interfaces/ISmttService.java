/*
 * Service interface grouping many separate queries and hooks: update and playback checks keyed by
 * URL or product name, identifiers, toasts, proxy and header settings, and report callbacks for
 * page timing, performance, metrics and resource load errors. Most members return a boolean or
 * string for the caller to act on.
 */
package com.tencent.smtt.export.interfaces;

import java.net.URL;
import java.util.Map;

public   interface ISmttService {
	boolean isNeedHenoUpdate(String url, String userGuid);

	boolean isIgnoreHenoUpdate(String productName);

	void setIgnoreHenoUpdate(String productName, boolean changed);

	boolean isNeedHenoPlay(String productName);

	String getGUID();
	
	/**
	 * showToast is overloaded: this form takes a resource id and an int, the later one takes text
	 * and a duration.
	 */
	void showToast(int resId, int quality);
	
	boolean isNeedWIFILogin();

	void setNeedWIFILogin(boolean needLogin);
	
	boolean isAllowQHead();

	/**
	 * Receives the URL, its headers through IHeaders and the view they arrived for, and returns a
	 * boolean.
	 */
	boolean onReceivedHeaders(String url, IHeaders IHeaders,
			IX5WebView x5WebView);

	boolean isNeedQHead(String url);
	
	 public abstract void onReportPageTotalTimeV2(String url, long totalTime, String extra);

	  /**
	   * Its sixteen arguments are positional and generically named, so callers must keep the exact
	   * order the implementation reads.
	   */
	  public abstract void onReportPerformanceV2(String arg1, String arg2, String arg3, boolean flag, long time1, long time2, long time3, long time4, long time5, long time6, long time7, int value1, int value2, String arg4, String arg5, String arg6);
	  
	  public abstract void onReportResouceLoadError(String url, boolean flag1, boolean flag2, boolean flag3, long time);
	  
	  String getCurrentUserAgentStr();

	  public  int getImageQualityInSuperFlowMode();

	  String getCurrentWebHost();

	  String getVideoActivityAction();
	  
	  public abstract boolean isNeedVideoPlayer(String url);
	  
	  public abstract String getVideoPlayerUA();
	  
	  /**
	   * Returns a java.net.URL chosen by an int type.
	   */
	  public URL getQProxyAddress(int type);

	  public boolean isPageTransformationModeEnabled();

	public abstract boolean isEnableAutoRemoveAds();

	public abstract String getMd5GUID();

	public abstract boolean isStatReportPage(String url);
	
	void updateUserBehaviorStatisticsDoubleTap();
	
	void updateUserBehaviorStatisticsScale();

	public abstract void getIPList(int type);

	public abstract String[] getWupProxyList();

	/**
	 * Like the performance report, metric values are positional: three longs, an int code, two
	 * strings and a flag.
	 */
	public abstract void onReportMetrics(String url, long value1,
			long value2, int code, String arg1,
			boolean flag, String arg2, long value3);

	public abstract String getQUA();

	/**
	 * The black and white list setters each take a URL or domain and report the outcome as a
	 * boolean.
	 */
	public abstract boolean setQProxyBlackUrl(String url);

	public abstract boolean setQProxyBlackDomain(String domain);

	public abstract boolean isUsedQProxy(String gURL, boolean gUseProxy);

	public abstract boolean notifyQProxyFailHandler(int errorCode, String gURL);
	public abstract boolean isFlashFullScreen();
	
	public abstract String[] getLoginUserInfo();
	
	public abstract String getQAuth();
	
	public abstract boolean isProxySettingEnabled();
	
	public abstract boolean setQProxyWhiteUrl(String url);
	
	public abstract boolean isX5ProxySupportWebP();
	
	/**
	 * Returns a raw Map of headers for the given URL.
	 */
	public abstract Map getLbsHeaders(String url);
	
	public abstract void setQQCookies(String arg1 , String arg2 , String arg3 , String arg4 , int value);
	
	public abstract void showToast(String text, int duration);
	
	public int getCustomImageQuality();


}
