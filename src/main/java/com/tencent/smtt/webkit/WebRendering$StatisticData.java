/*
 * Value bundle of scroll position, scroll type and event time, filled only by its constructor.
 */
package com.tencent.smtt.webkit;

class WebRendering$StatisticData {
	int x ;
	int y ;
	WebView$ScrollType scrollType ;
	long eventTime ;

	public WebRendering$StatisticData(int x, int y, WebView$ScrollType type, long time) {
		this.x = x;
		this.y = y;
		this.scrollType = type ;
		this.eventTime = time ;
	}
}
