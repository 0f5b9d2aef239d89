/*
 * Shows a single modal, non-cancelable error dialog for video playback, picking a Chinese message
 * by error code and appending both codes. showError sets showing and ignores further calls while
 * it is true, until setShowing(false) is called. The network case checks connectivity to tell a
 * failing connection from no connection at all.
 */
package com.tencent.qube.engine.video;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ErrorDialog {
	private Context context;
	
	private boolean showing = false;
	
	ErrorListener listener;
	
	public ErrorDialog(Context context) {
		this.context = context;
	}
	
	public final void setListener(ErrorListener listener) {
		this.listener = listener;
	}
	public final void setShowing(boolean showing) {
		this.showing = showing;
	}
	
	public final void showError(int errorCode1, int errorCode2, boolean local) {
		if (this.showing) {
			return;
		}
		this.showing = true;
		AlertDialog.Builder dialog = new AlertDialog.Builder(context)
				.setTitle("出错")
				.setMessage("未知错误")
				.setCancelable(false)
				.setPositiveButton("确定", new ConfirmClickListener(this));
		int errorType = errorCode1;
		// codes strictly between -10109 and -10100 are reported like -10100
		if (errorCode1 > -10109 && errorCode1 < -10100) {
			// E.g. -10105 falls in the range and gets the unsupported-format message, while the
			// text still shows -10105.
			errorType = -10100;
		}
		// A second code below -20000 is replaced by the first in the text, so (-1005, -30000) is
		// shown as (-1005,-1005).
		if (errorCode2 < -20000) {
			errorCode2 = errorCode1;
		}
		switch (errorType) {
		case -10110:
		case -1005:
		{
			ConnectivityManager cm = (ConnectivityManager)this.context.getApplicationContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netinfo = cm.getActiveNetworkInfo();
			// Uses the connection-error text when an active network is available and the
			// no-network text otherwise.
			if(netinfo != null && netinfo.isAvailable()){
				dialog.setMessage("网络连接错误(" + errorCode1 + "," + errorCode2 + ")");
			} else {
				dialog.setMessage("您的网络无连接(" + errorCode1 + "," + errorCode2 + ")");
			}
			break;
		}
		case -10015:
		{
			dialog.setMessage("您的网速太慢，请先暂停一下，充分缓存后即可流畅观看("+errorCode1+","+errorCode2+")");
			break;
		}
		case -10202:
		case -10201:
		case -10100:
		{
			dialog.setMessage("视频格式不支持，不如换个视频看看吧(" + errorCode1 + "," + errorCode2 + ")");
			break;
		}
		case -10111:
		case -10013:
		{
			dialog.setMessage("视频地址无效了，不如换个视频看看吧(" + errorCode1 + "," + errorCode2 + ")");
			break;
		}
		case -10112:
		{
			dialog.setMessage("SD卡空间不足(" + errorCode1 + "," + errorCode2 + ")");
			break;
		}
		case -10113:
		{
			dialog.setMessage("系统内存不足(" + errorCode1 + "," + errorCode2 + ")");
			break;
		}
		default:
			dialog.setMessage("无法播放该视频(" + errorCode1 + "," + errorCode2 + ")");
			break;
		}
		AlertDialog alert = dialog.create();
		alert.show();
	}
}
