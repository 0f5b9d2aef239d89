/*
 * Handles web-page location requests: it decides whether to prompt the user, starts and stops a
 * YiyaLocator, and turns the locator's response into an Android Location or an error bundle for
 * the page's callbacks. requestPermission either acquires the locator directly for whitelisted
 * hosts or posts a prompt message. requestLocation stores the two callbacks and posts a start
 * message, and cancel posts a stop message. All three messages go to a handler on the main looper,
 * so dialogs and locator start/stop run on the UI thread. currentUrl marks the one page whose
 * request holds the locator, and getLocationParams consumes it once.
 */
package com.tencent.qube.engine.lbs;

import TIRI.QubeBrowserLbsRsp;
import TIRI.YiyaRsp;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import com.qq.a.a.e;
import com.tencent.qlauncher.R;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.window.BrowserDialog;
import com.tencent.smtt.export.interfaces.IJniBundle;
import com.tencent.yiya.YiyaLocator;
import com.tencent.yiya.codec.YiyaMessageCodec;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QubeLbsManager implements Handler.Callback {
	private static final int MESSAGE_SHOW_PROMPT = 0;

	private static final int MESSAGE_START_LBS = 1;

	private static final int MESSAGE_STOP_LBS = 2;

	/**
	 * URL whose request currently holds the locator; null means free. tryAcquire sets it, and
	 * getLocationParams, release and the stop message clear it.
	 */
	String currentUrl = null;

	private YiyaLocator yiyaLocator = null;

	private Handler handler = null;

	ValueCallback locationCallback = null;

	ValueCallback bundleCallback = null;

	/**
	 * Hosts in this list are located without the prompt dialog; the stop message empties the list.
	 */
	final ArrayList whitelistHosts = new ArrayList();
	
	private final com.tencent.lbsapi.core.a_2 lbsListener = new LbsCallback(this);

	public QubeLbsManager(Context context) {
		// The start message rebuilds the locator with these same settings and listener after a
		// stop has nulled it.
		this.yiyaLocator = new YiyaLocator(0, 1, 3, 4);
		this.yiyaLocator.addListener(lbsListener);
		// create a handler in ui main thread and set a callback to it
		this.handler = new Handler(Looper.getMainLooper(), this);
	}

	public final void cancel() {
		if (this.handler != null) {
			this.handler.sendEmptyMessage(MESSAGE_STOP_LBS);
		}
	}

	public final void requestPermission(String provider, String prompt, String origin) {
		// A provider name containing "gps", such as "network,gps", flags a GPS request, and the
		// flag travels through the prompt to the confirm listener.
		boolean isGps = provider.contains("gps");
		try {
			URL requestURL = new URL(origin);
			String host = requestURL.getHost();
			// Whitelisted hosts skip the dialog; an origin that is not a valid URL ends the
			// request here with no prompt.
			if (whitelistHosts.contains(host)) {
				tryAcquire(origin, isGps);
				return;
			}
		} catch (MalformedURLException e) {
			// do nothing
			return;
		}
		if (prompt != null) {
			// A page-supplied prompt arrives URL-encoded, e.g. "Allow%20location" becomes "Allow
			// location"; without one the lbs_prompt string is used.
			prompt = URLDecoder.decode(prompt);
		} else {
			prompt = BrowserEngine.getInstance().getAppContext().getResources().getString(R.string.lbs_prompt);
		}
		Message msg = this.handler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("tips", prompt);
		b.putString("url", origin);
		b.putBoolean("flag", isGps);
		msg.setData(b);
		msg.what = MESSAGE_SHOW_PROMPT;
		this.handler.sendMessage(msg);
	}

	/**
	 * Works as a single-slot lock: only when no URL holds the locator does it record this one and
	 * post the start message; otherwise it returns false and starts nothing.
	 */
	private boolean tryAcquire(String url, boolean isGps) {
		if (this.currentUrl == null) {
			this.currentUrl = url;
			this.handler.sendEmptyMessage(MESSAGE_START_LBS);
			return true;
		} else {
			return false;
		}
	}

	public final Map getLocationParams(String url) {
		// Only the page that acquired the locator gets parameters, compared case-insensitively;
		// clearing currentUrl first makes this one-shot, so a second call returns null.
		if (this.currentUrl == null || !url.equalsIgnoreCase(this.currentUrl))
			return null;
		this.currentUrl = null;
		byte[] data = this.yiyaLocator.request(null);
		if (data != null) {
			Map params = new HashMap();
			// If Base64 encoding yields null, the map is returned empty rather than null.
			data = (byte[]) BrowserEngine.getInstance().getServices().getCodec().base64Encode(data);
			if (data != null) {
				params.put("q-ld", new String(data));
			}
			return params;
		}
		return null;
	}

	public final void requestLocation(ValueCallback valueCallback, ValueCallback jniBundle) {
		this.locationCallback = valueCallback;
		this.bundleCallback = jniBundle;
		this.handler.sendEmptyMessage(MESSAGE_START_LBS);
	}

	public final void release() {
		// Resets request state directly without posting the stop message, so yiyaLocator and the
		// whitelist are left as they are.
		YiyaLocator.releaseAll();
		this.locationCallback = null;
		this.bundleCallback = null;
		this.currentUrl = null;
	}

	public final void onLocationResponse(boolean result, byte[] data) {
		QubeLog.b("QubeLbsManger", "请求定位返回");
		if (this.locationCallback == null) {
			return;
		}
		// 解析定位数据
		Location location = null;
		if (result && data != null) {
			e packet = new e();
			packet.a("GBK");
			packet.a(data);
			YiyaRsp rsp = (YiyaRsp) packet.a_3("stRsp");
			if (rsp != null) {
				QubeBrowserLbsRsp lbsRsp = new QubeBrowserLbsRsp();
				YiyaMessageCodec.decode(lbsRsp, rsp.buffer);
				QubeLog.b("QubeLbsManager", "lat = " + lbsRsp.latitude + "lon = " + lbsRsp.longitude + "ac = " + lbsRsp.accuracy);
				location = new Location("");
				// Coordinates arrive as integers in millionths of a degree: latitude 39904200
				// becomes 39.9042.
				location.setLatitude((double) lbsRsp.latitude / 1E6D);
				location.setLongitude((double) lbsRsp.longitude / 1E6D);
				location.setAccuracy((float) lbsRsp.accuracy);
			} else {
				QubeLog.b("QubeLbsManger", "请求定位返回失败");
			}
		}

		if (location != null) {
			this.locationCallback.onReceiveValue(location);
		} else {
			// A failed or undecodable response goes to bundleCallback as errCode 2 with the
			// geo_provider_not_found text.
			IJniBundle bundle = BrowserEngine.getInstance().getServices().getCodec().createJniBundle();
			bundle.putInteger("errCode", 2);
			bundle.putString("message", BrowserEngine.getInstance().getResourceContext().getString(R.string.geo_provider_not_found));
			this.bundleCallback.onReceiveValue(bundle);
		}
		// Clearing both callbacks means each requestLocation gets at most one answer; later
		// responses hit the early return.
		this.locationCallback = null;
		this.bundleCallback = null;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MESSAGE_SHOW_PROMPT: {
			final Context context = BrowserEngine.getInstance().getActivity();
			// Without an activity no dialog can be shown, so the prompt is dropped and the request
			// stays unanswered.
			if (context == null) {
				QubeLog.d("QubeLbsManager", "activity context is null");
				break;
			}
			String origin = msg.getData().getString("url");
			boolean isGps = msg.getData().getBoolean("flag");

			final BrowserDialog dialog = BrowserDialog.create(context, 133);
			dialog.setTitle(R.string.lbs_title);
			String tips = msg.getData().getString("tips");
			dialog.setMessage(tips);

			// add buttons listener
			final String requestOrigin = origin;
			final boolean useGps = isGps;
			View.OnClickListener confirm = new ConfirmListener(this, requestOrigin, useGps, dialog);
			View.OnClickListener cancel = new CancelListener(this, dialog);

			dialog.setButtons(android.R.string.ok,
					new int[] { android.R.string.cancel });
			dialog.setButtonListeners(confirm,
					new View.OnClickListener[] { cancel });
			dialog.show();
			break;
		}
		case MESSAGE_START_LBS: {
			// A stop message nulls the locator, so it is rebuilt here before starting.
			if (this.yiyaLocator == null) {
				this.yiyaLocator = new YiyaLocator(0, 1, 3, 4);
				this.yiyaLocator.addListener(lbsListener);
			}
			this.yiyaLocator.start(BrowserEngine.getInstance().getAppContext());
			break;
		}
		case MESSAGE_STOP_LBS: {
			// Stopping also frees currentUrl and empties the whitelist, so later requests from
			// those hosts prompt again.
			if (this.yiyaLocator != null) {
				this.yiyaLocator.removeListener(lbsListener);
				this.yiyaLocator.stop();
				this.yiyaLocator = null;
			}
			this.whitelistHosts.clear();
			this.currentUrl = null;
			break;
		}
		default:
			break;
		}
		return true;
	}
}
