/*
 * HTTP adapter for the local control server. It records the address that the base server reports,
 * forwards every incoming request and closed connection to CloudApp's action handler, and writes
 * responses back to a remote host identified by a string. Each response is built as an
 * HttpResponse with CORS and Connection: close headers, then encoded, sent through the base class
 * and destroyed. File and image downloads are split into two steps: a header method sends only
 * headers with Content-Length, then sendFile pushes raw body chunks. Static helpers split a URL
 * into its path and its query parameters.
 */
package com.tencent.dcloud.localControl.server;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.dcloud.CloudApp;
import com.tencent.qlauncher.httpserver.HttpAdapter;
import com.tencent.qlauncher.httpserver.HttpRequest;
import com.tencent.qlauncher.httpserver.HttpResponse;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import qrom.component.log.QRomLog;

public class CloudHttpAdapter extends HttpAdapter {

	private static final String TAG = "CloudHttpAdapter";

	/**
	 * Address returned by the base Start; buildFullUrl and getIpPort read it, so they need Start
	 * to have run first.
	 */
	private String ipPort;

	@Override
	public String Start(Context context) {
		ipPort = super.Start(context);
		QRomLog.info(TAG, "IPPort：" + ipPort);
		return ipPort;

	}

	/**
	 * Empty override, so no heartbeat work is done here.
	 */
	@Override
	protected void LocalServerHeartbeat() {
	}

	@Override
	protected void OnHttpRequest(byte[] bytes, String strRemoteHost) {
		QRomLog.info(TAG, "OnHttpRequest, url  current:" + strRemoteHost);
		CloudApp.getInstance().getActions().onHttpRequest(bytes, strRemoteHost);
	}

	@Override
	protected void OnClose(String strRemoteHost) {
		QRomLog.info(TAG, "OnClose, url  current:" + strRemoteHost);
		CloudApp.getInstance().getActions().onClose(strRemoteHost);
	}

	@Override
	public void SendHttpResponse(byte[] bytes, String strRemoteHost) {

		// JSON reply; when bytes is null, only the headers are encoded and sent.
		HttpResponse response = new HttpResponse();

		response.SetHeader("Access-Control-Allow-Origin", "*");
		response.SetHeader("Content-Type", "application/json; charset=UTF-8");
		response.SetHeader("Connection", "close");

		if (bytes != null) {
			response.SetContent(bytes);
		}

		super.SendHttpResponse(response.Encode(), strRemoteHost);
		response.Destroy();
	}

	/* 发送图片的头部 */
	final public void sendImageHeader(String filename,
					long length, String strRemoteHost) {
		HttpResponse response = new HttpResponse();

		response.SetHeader("Access-Control-Allow-Origin", "*");
		response.SetHeader("Content-Type", "image/jpeg");
		response.SetHeader("Content-Length", Long.toString(length));
		response.SetHeader("Connection", "close");

		QRomLog.debug(TAG, "SendImageHeaderHttpResponse:" + strRemoteHost + " length="
				+ length);

		super.SendHttpResponse(response.Encode(), strRemoteHost);

		response.Destroy();
	}

	/* 发送图片预览的头部 */
	final public void sendImagePreviewHeader(String filename,
					long length, String strRemoteHost) {
		HttpResponse response = new HttpResponse();

		response.SetHeader("Access-Control-Allow-Origin", "*");
		response.SetHeader("Content-Type", "image/jpeg");
		response.SetHeader("Content-Length", Long.toString(length));
		response.SetHeader("Cache-Control", "max-age=864000");
		// 864000 * 1000 ms is 864,000,000 ms, ten days, which matches max-age=864000 seconds; the
		// product fits in an int before it widens to long.
		response.SetHeader("Expires", formatHttpDate(864000 * 1000));
		response.SetHeader("Pragma", "public");
		response.SetHeader("Connection", "close");

		QRomLog.debug(TAG, "SendImagePreviewHeaderHttpResponse:" + strRemoteHost
				+ " length=" + length);

		super.SendHttpResponse(response.Encode(), strRemoteHost);

		response.Destroy();
	}

	/* 发送文件的文件头部 */
	final public void sendFileHeader(String filename, long length,
					String strRemoteHost) {
		HttpResponse response = new HttpResponse();

		response.SetHeader("Access-Control-Allow-Origin", "*");
		response.SetHeader("Content-Type", "application/octet-stream");
		response.SetHeader("Content-Length", Long.toString(length));
		// The filename is placed inside the quotes as given.
		response.SetHeader("Content-Disposition", "attachment; filename=\""
						+ filename + "\"");
		response.SetHeader("Connection", "close");

		QRomLog.debug(TAG, "SendFileHeaderHttpResponse:" + strRemoteHost + " length="
				+ length);

		super.SendHttpResponse(response.Encode(), strRemoteHost);

		response.Destroy();
	}

	/* 发送文件块 */
	final public void sendFile(byte[] data, String strRemoteHost) {
		// Sends the data as is, with no HTTP framing, so it belongs after one of the header
		// methods whose Content-Length announces the total.
		if (data != null) {
			QRomLog.debug(TAG, "SendFileHttpResponse:" + strRemoteHost);
			super.SendHttpResponse(data, strRemoteHost);
		}
	}

	/* 发送xml */
	final public void sendXml(byte[] bytes, String strRemoteHost) {

		HttpResponse response = new HttpResponse();

		response.SetHeader("Content-Type", "text/xml");
		response.SetHeader("Connection", "close");

		if (bytes != null) {
			response.SetContent(bytes);
		}

		super.SendHttpResponse(response.Encode(), strRemoteHost);
		response.Destroy();
	}

	/**
	 * 构建完整的URL: "http://"+ip+port+uri
	 */
	final public String buildFullUrl(HttpRequest request) {
		if (request == null) {
			return null;
		}

		return "http://" + ipPort + request.GetRequestUrl();
	}

	public static Map parseQuery(String url) {
		Map paramMap = new HashMap();
		try {
			URL urlRequest = new URL(url);
			String query = urlRequest.getQuery();
			if (!TextUtils.isEmpty(query)) {
				// Pairs without a value are dropped: "a=1&b&c=" yields only a→1, because "c="
				// splits into a single element. "a=b=c" keeps a→b, a repeated key keeps its last
				// value, and values are not URL-decoded. A malformed URL yields an empty map.
				String[] pairs = query.split("&");
				for (String pair : pairs) {
					String[] params = pair.split("=");
					if ((null != params) && (params.length > 1)) {
						paramMap.put(params[0], params[1]);
					}
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return paramMap;
	}

	/**
	 * 获取URL的path，去掉开头的"/"
	 */
	public static String getUrlPath(String url) {
		String path = null;
		try {
			URL urlRequest = new URL(url);
			path = urlRequest.getPath();
			if (!TextUtils.isEmpty(path)) {
				if (path.startsWith("/")) {
					path = path.substring(1);
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return path;
	}

	final public String getIpPort() {
		return ipPort;
	}

	final public void closeConnection(String strRemoteHost) {
		closeConnect(strRemoteHost);
	}

	private static String formatHttpDate(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat(
						"EEE, dd MMM yyyy HH:mm:ss", Locale.US);
		Calendar cal = Calendar.getInstance(Locale.US);
		// Adds the offset in milliseconds to the current time and formats it with English day and
		// month names.
		cal.setTimeInMillis(System.currentTimeMillis() + time);
		return formatter.format(cal.getTime()) + " GMT";
	}

}
