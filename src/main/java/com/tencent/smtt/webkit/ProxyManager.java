/*
 * Batches page subresource URLs into proxy POST requests, hands the results back to waiting frame
 * loaders, and keeps per-frame ad markers. URLs arrive in one of two ways: they are sent at once,
 * or they are queued as RequestPacket entries that a ProxyReaper thread polls. While packets or
 * listeners remain, the reaper posts messages to a static WebViewCore, and the send and clear
 * methods drain packets and time out stale listeners. urlTable records whether a URL is being
 * fetched through the proxy or served from cache. proxyListenerTable maps each listener to its
 * URLs, and loadListenerTable holds the FrameLoaders resumed by executeLoad or
 * executeLoadFromeMemory.
 */
package com.tencent.smtt.webkit;

import MTT.HttpProxyRequest;
import MTT.ResourceContent;

import android.content.Context;
import android.net.Uri;

import com.qq.a.a.e;
import com.tencent.smtt.net.http.RequestQueue;
import com.tencent.smtt.net.http.NetworkState;
import com.tencent.smtt.net.http.HttpResponse;
import com.tencent.smtt.net.http.ProxyHostResolver;
import com.tencent.smtt.util.DebugLogger;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ProxyManager {
	public static final int TYPE_CACHE = 1;
	public static final int TYPE_NETWORK = 2;
	public static final int TYPE_NONE = 3;
	/**
	 * Boxed forms stored as urlTable values; containsRequest and getUrlCacheType compare their int
	 * value, so they must stay equal to TYPE_CACHE and TYPE_NETWORK.
	 */
	private static final Integer I_TYPE_CACHE = new Integer(1);
	private static final Integer I_TYPE_NETWORK = new Integer(2);

	/**
	 * Shared by all instances; it starts at 1, grows by one per proxy batch built, and is never
	 * reset.
	 */
	private static int requestId = 1;
	/**
	 * Maps a URL to I_TYPE_NETWORK while a proxy request carries it, or to I_TYPE_CACHE when a
	 * valid disk copy was found; executeLoad removes the entry.
	 */
	private Hashtable urlTable = new Hashtable();
	/**
	 * Keyed by ProxyListener, valued by the list of URLs that listener carries; the reaper thread
	 * and clearProxy read it under proxyReaperLock, and handleFail uses it to fall back URL by
	 * URL.
	 */
	Hashtable proxyListenerTable = new Hashtable();
	/**
	 * URL to the list of FrameLoaders waiting on that URL, filled by putFrameLoaderRequest.
	 */
	private Hashtable loadListenerTable = new Hashtable();
	/**
	 * Key from getRequPacketKey to the RequestPacket queuing URLs for one type, context and
	 * referrer; guarded by proxyReaperLock because the reaper reads it.
	 */
	Hashtable reqPacketTable = new Hashtable();
	/**
	 * Keys from getAdKey mapped to the time they were added, pruned by clearAdUrls.
	 */
	private Hashtable adUrlTable = new Hashtable();
	private Hashtable adRulesTable = new Hashtable();
	/**
	 * Counts AdInfo entries across adRulesTable lists; clearAdUrls prunes rules only above 30 and
	 * never takes it below zero.
	 */
	int adRulesSize = 0;

	private String proxyUrl = "http://proxy.example:8080/";

	ProxyReaper proxyReaper = null;
	Object proxyReaperLock = new Object();
	/**
	 * With the 200 ms wait, 150 idle checks in a row let the reaper thread exit after about 30
	 * seconds.
	 */
	private static final int PROXY_REAPER_EMPTY_CHECK_MAX = 150;
	private static final int PROXY_REAPER_CHECK_INTERVAL_TIME = 200;
	/**
	 * 180000, compared in clearProxy against each listener's getUsedTime().
	 */
	private static final long PROXY_TIME_OUT = 3 * 60 * 1000;

	/**
	 * 300000 ms; ad URL stamps and AdInfo entries older than this are dropped by clearAdUrls.
	 */
	private static final long AD_FILTRATE_TIME_OUT = 5 * 60 * 1000;

	public static ProxyManager proxyManager = null;
	/**
	 * Static so the ProxyReaper thread can post messages through it; getInstance(WebViewCore) sets
	 * it and destoryResHoldByProxyManager nulls it.
	 */
	static WebViewCore mWebViewCore = null;

	/**
	 * 取单例，并将传入的WebViewCore保存为静态实例
	 * 
	 * @param proxyWebViewCore 静态保存的WebViewCore
	 * @return ProxyManager的实例
	 */
	public static ProxyManager getInstance(WebViewCore proxyWebViewCore) {
		// Replaces the static core on every call, even when the singleton already exists.
		mWebViewCore = proxyWebViewCore;
		if (proxyManager == null) {
			proxyManager = new ProxyManager();
		}
		return proxyManager;
	}

	/**
	 * 取单例
	 * 
	 * @return ProxyManager的实例
	 */
	public static ProxyManager getInstance() {
		// Leaves mWebViewCore as it is.
		if (proxyManager == null) {
			proxyManager = new ProxyManager();
		}
		return proxyManager;
	}

	private static int getRequestId() {
		// Post-increment: the first call returns 1, the next 2.
		return requestId++;
	}

	public void addAdUrl(BrowserFrame bf, String url) {
		// The key joins the frame hash and the URL, so the same URL is tracked separately for each
		// frame.
		String key = getAdKey(bf, url);
		adUrlTable.put(key, new Long(System.currentTimeMillis()));
	}

	public void clearAdUrls() {
		// Pruning starts only above 100 entries; a smaller table keeps even expired stamps.
		if (adUrlTable.size() > 100) {
			// Keys are collected first and removed after the scan, because changing the Hashtable
			// while iterating its entry set would break the iterator.
			ArrayList list = new ArrayList();
			long now = System.currentTimeMillis();
			Set entries = adUrlTable.entrySet();
			if (entries != null && entries.size() > 0) {
				Iterator itr = entries.iterator();
				while (itr.hasNext()) {
					Map.Entry entry = (Map.Entry) itr.next();
					String key = (String) entry.getKey();
					Long value = (Long) entry.getValue();
					if ((now - value.longValue()) > AD_FILTRATE_TIME_OUT) {
						list.add(key);
					}
				}
			}
			for (int i = 0; i < list.size(); i++) {
				String key = (String) list.get(i);
				adUrlTable.remove(key);
			}
		}

		// Rules expire per AdInfo; a key whose list becomes empty is dropped from adRulesTable
		// after the scan.
		if (adRulesSize > 30) {
			long now = System.currentTimeMillis();
			ArrayList list = new ArrayList();
			Set entries = adRulesTable.entrySet();
			if (entries != null && entries.size() > 0) {
				Iterator itr = entries.iterator();
				while (itr.hasNext()) {
					Map.Entry entry = (Map.Entry) itr.next();
					Integer key = (Integer) entry.getKey();
					ArrayList value = (ArrayList) entry.getValue();
					ArrayList removes = new ArrayList();
					for (ProxyManager.AdInfo adInfo : (ArrayList<ProxyManager.AdInfo>) value) {
						if ((now - adInfo.startTime) > AD_FILTRATE_TIME_OUT) {
							removes.add(adInfo);
						}
					}
					for (int i = 0; i < removes.size(); i++) {
						value.remove(removes.get(i));
						if (adRulesSize > 0) {
							adRulesSize--;
						}
					}
					if (value.size() == 0) {
						list.add(key);
					}
				}
				for (int i = 0; i < list.size(); i++) {
					Integer key = (Integer) list.get(i);
					adRulesTable.remove(key);
				}
			}
		}
	}

	public void clearProxy() {
		if (DebugLogger.isEnabled()) {
			DebugLogger.logInfo("===ProxyReaper do PROXY_CLEAR");
		}
		// The unlocked size check is only a quick skip; the scan repeats the check under
		// proxyReaperLock.
		if (proxyListenerTable.size() > 0) {

			ArrayList<ProxyListener> removeTable = new ArrayList<ProxyListener>();
			synchronized (proxyReaperLock) {
				if (proxyListenerTable.size() > 0) {
					Enumeration keys = proxyListenerTable.keys();
					while (keys.hasMoreElements()) {
						ProxyListener listener = (ProxyListener) keys.nextElement();
						if (listener.getUsedTime() > PROXY_TIME_OUT) {
							removeTable.add(listener);
						}
					}
				}
			}

			// handleFail runs outside the lock; it reloads each URL of a stale listener the normal
			// way and removes the listener.
			for (int i = 0; i < removeTable.size(); i++) {
				handleFail((ProxyListener) removeTable.get(i));
			}
		}
	}

	public void addAdRules(BrowserFrame bf, ArrayList rules) {
		// Each rule is rewritten by convertToRegexDomain, then the whole array goes to the native
		// frame; adRulesTable is not touched here.
		String[] ruleArray = new String[rules.size()];
		for (int i = 0; i < ruleArray.length; i++) {
			ruleArray[i] = convertToRegexDomain((String) rules.get(i));
		}
		bf.nativeSetADRules(ruleArray);
	}

	private String getAdKey(BrowserFrame bf, String url) {
		// For example, a frame hash of 42 and URL "/a.js" give "42/a.js".
		return bf.hashCode() + url;
	}

	public boolean isAdUrl(BrowserFrame bf, String url) {
		// The flag chooses between native regex matching in the frame and a lookup of URLs
		// recorded through addAdUrl.
		if (WebSettings.isSupportPackSubResource) {
			return isAdUrlByRegex(bf, url);
		} else {
			return isAdUrlNonRegular(bf, url);
		}
	}

	public void removeAdUrl(BrowserFrame bf, String url) {
		String key = getAdKey(bf, url);
		// Each removal also runs clearAdUrls, which prunes old entries once the table grows past
		// 100.
		adUrlTable.remove(key);
		clearAdUrls();
	}

	private boolean isAdUrlByRegex(BrowserFrame bf, String url) {
		// In regex mode, data: URLs are never reported as ads.
		if (url.startsWith("data:"))
			return false;
		else
			return bf.nativeURLIsAD(url);

	}

	private boolean isAdUrlNonRegular(BrowserFrame bf, String url) {
		String key = getAdKey(bf, url);
		if (adUrlTable.containsKey(key)) {
			return true;
		} else
			return false;
	}

	public void putFrameLoaderRequest(String url, FrameLoader loader) {
		// Marks the loader as waiting on proxy or cache before it is parked under its URL; one URL
		// may collect several loaders, and duplicates are kept.
		loader.setCacheMode(TYPE_CACHE);

		ArrayList loaderList;

		if (loadListenerTable.containsKey(url)) {
			loaderList = (ArrayList) loadListenerTable.get(url);
		} else {
			loaderList = new ArrayList(2);
		}

		loaderList.add(loader);
		loadListenerTable.put(url, loaderList);
	}

	private void putProxyListenerRequest(String url, ProxyListener listener) {

		// Marking the URL as network makes containsRequest true, so later batches skip it while
		// this listener owns it.
		urlTable.put(url, I_TYPE_NETWORK);

		ArrayList listeners;

		if (proxyListenerTable.containsKey(listener)) {
			listeners = (ArrayList) proxyListenerTable.get(listener);
		} else {
			listeners = new ArrayList(2);
		}

		// The listener keeps every URL it carries so handleFail can reload them one by one.
		listeners.add(url);

		proxyListenerTable.put(listener, listeners);

	}

	public boolean containsRequest(String url) {
		// Only TYPE_NETWORK counts; a URL marked as cached returns false and can be requested
		// again.
		Integer type = (Integer) urlTable.get(url);
		if (type != null) {
			return type.intValue() == TYPE_NETWORK;
		} else {
			return false;
		}
	}

	public int getUrlCacheType(String url) {
		// An unknown URL gives TYPE_NONE (3).
		Integer type = (Integer) urlTable.get(url);
		if (type != null) {
			return type.intValue();
		} else {
			return TYPE_NONE;
		}
	}

	public void sendHttpProxyRequest(Context context, byte type, String referrer, ArrayList urlList) {

		// Starts the reaper thread lazily, but this overload sends at once instead of queuing.
		if (proxyReaper == null) {
			proxyReaper = new ProxyReaper(this);
			proxyReaper.start();
		}

		realSendHttpProxyRequest(context, type, referrer, urlList);

	}

	public void sendHttpProxyRequest(int type, Context context, String url, String referrer) {
		if (proxyReaper == null) {
			proxyReaper = new ProxyReaper(this);
			proxyReaper.start();
		}
		synchronized (proxyReaperLock) {

			// Caller type 2 or 3 becomes packet type 1 and any other value becomes 2; for
			// instance, type 1 becomes 2. sendHttpProxyRequest() sends type 1 packets first.
			byte byteType = 1;
			if (type == 2 || type == 3) {
				byteType = 1;
			} else {
				byteType = 2;
			}

			String key = getRequPacketKey(byteType, context, referrer);
			ProxyManager.RequestPacket reqPacket;
			// URLs with the same type, context and referrer pile up in one packet. A URL queued
			// twice is still batched once, because realSendHttpProxyRequest marks it in urlTable
			// the first time and then skips the repeat.
			if (reqPacketTable.containsKey(key)) {
				reqPacket = (ProxyManager.RequestPacket) reqPacketTable.get(key);
				reqPacket.urlList.add(url);
			} else {
				reqPacket = new ProxyManager.RequestPacket(byteType, context, url, referrer);
			}
			reqPacketTable.put(key, reqPacket);
		}

	}

	public String getRequPacketKey(byte type, Context context, String referrer) {
		StringBuffer key = new StringBuffer();
		// For type 1, a context hash of 7 and referrer "r", the key is "1#7r"; a null context
		// gives "1#r".
		key.append(type).append('#').append(context != null ? Integer.valueOf(context.hashCode()) : "")
				.append(referrer);
		return key.toString();
	}

	public void executeLoad(String url) {
		ArrayList loaderList;
		// Every waiting loader runs its own load and loses its frame's ad marker for this URL;
		// both tables drop the URL even when no loader was waiting.
		if (loadListenerTable.containsKey(url)) {
			loaderList = (ArrayList) loadListenerTable.get(url);

			FrameLoader loader;
			for (int i = 0; i < loaderList.size(); i++) {
				loader = (FrameLoader) loaderList.get(i);

				loader.executeLoad();
				if (loader.getLoadListener() != null) {
					removeAdUrl(loader.getLoadListener().getFrame(), url);
				}
			}
			loaderList.clear();
		}
		loadListenerTable.remove(url);
		urlTable.remove(url);

	}

	public void executeLoadFromeMemory(String url, byte[] data, int offset, int length, HttpResponse res, short status) {

		ArrayList loaderList;
		if (loadListenerTable.containsKey(url)) {
			loaderList = (ArrayList) loadListenerTable.get(url);

			if (DebugLogger.isEnabled()) {
				if (loaderList != null) {
					DebugLogger.logDebug("===executeLoadFromeMemory: url=" + url + ", size=" + loaderList.size());
				} else {
					DebugLogger.logDebug("===executeLoadFromeMemory: url=" + url + ", size=" + 0);
				}
			}

			FrameLoader loader;
			for (int i = 0; i < loaderList.size(); i++) {
				loader = (FrameLoader) loaderList.get(i);

				if (loader.getLoadListener() == null) {
					continue;
				}

				if (DebugLogger.isEnabled()) {
					DebugLogger.logDebug("===executeLoadFromeMemory: url=" + loader.getLoadListener().url());
				}
				// A 200 status serves the body straight from the buffer slice. Any other status
				// looks up the disk cache for the loader's post identifier and falls back to a
				// normal load when nothing is found.
				if (status == 200) {
					new MemoryDataLoader(loader.getLoadListener(), data, offset, length, res, status).load();
				} else {

					CacheManager.CacheResult cacheRes = CacheManager
							.getCacheFile(url, loader.getLoadListener().postIdentifier(), null);
					if (cacheRes != null) {
						new CacheLoader(loader.getLoadListener(), cacheRes).load();
					} else {
						loader.executeLoad();
					}
				}
			}
			// Emptying the list stops a later call for the same URL from loading these loaders
			// again.
			loaderList.clear();
		}

	}

	public void handleFail(ProxyListener listener) {

		if (listener != null) {

			// A listener with no URL list, including one already removed, is ignored.
			ArrayList list = (ArrayList) proxyListenerTable.get(listener);

			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					executeLoad((String) list.get(i));
				}
				proxyListenerTable.remove(listener);
			}

		}
	}

	private void realSendHttpProxyRequest(Context context, byte type, String referrer, ArrayList urlList) {

		HttpProxyRequest proxyRequest;

		// When a resolver is present, the proxy address for the current network type replaces
		// proxyUrl, keeping only its host and port.
		ProxyHostResolver resolver = RequestQueue.getProxyHostResolver();
		if (resolver != null) {
			URL proxyAddress = resolver.getProxyUrl(NetworkState.networkType);
			proxyUrl = "http://" + proxyAddress.getHost() + ":" + proxyAddress.getPort() + "/";
		}

		int k = 0;
		// i advances only in the inner loop, so each outer pass builds one listener and one batch,
		// starting where the last batch stopped.
		for (int i = 0; i < urlList.size();) {
			proxyRequest = null;

			if (DebugLogger.isEnabled()) {
				DebugLogger.logInfo("download SubResource, before constructing HttpProxyRequest");
			}

			HashMap headers = new HashMap();
			headers.put("q-proxy-type", "2");
			headers.put("Referer", referrer);

			ProxyListener listener = ProxyListener.getRequestListener(context, "POST", proxyUrl, headers, null);
			listener.setReferer(referrer);

			ArrayList resContents = new ArrayList();

			ResourceContent res;
			String url;
			int count = 0;
			while (i < urlList.size()) {
				url = (String) urlList.get(i);
				i++;

				// URLs already carried by a proxy request are skipped.
				if (!containsRequest(url)) {

					CacheManager.CacheResult cacheRes = CacheManager.getCacheResult(url);
					// An unexpired disk copy means no proxy fetch: the URL is marked TYPE_CACHE
					// and left out of the batch.
					if (cacheRes != null && !cacheRes.isExpired()) {
						// 发现有效盘缓存
						urlTable.put(url, I_TYPE_CACHE);
						continue;
					} else {

						res = new ResourceContent();
						res.urls = new ArrayList(1);
						res.urls.add(url);
						res.cookie = CookieManager.getInstance().getCookie(url);
						// An expired copy still passes its etag and last-modified values as
						// If-None-Match and If-Modified-Since headers for this resource.
						if (cacheRes != null && (cacheRes.etag != null || cacheRes.lastModified != null)) {
							res.headers = new HashMap(2);
							if (cacheRes.etag != null) {
								res.headers.put("If-None-Match", cacheRes.etag);
							}
							if (cacheRes.lastModified != null) {
								res.headers.put("If-Modified-Since", cacheRes.lastModified);
							}
						}

						if (DebugLogger.isEnabled()) {
							DebugLogger.logDebug("===package url=" + url);
						}

						resContents.add(res);
						putProxyListenerRequest(url, listener);

						count++;
						k++;
						// A batch holds at most nine resources; for example, 20 new URLs go out as
						// batches of 9, 9 and 2, each with its own listener.
						if (count >= MAX_CMWAP_RESOURCE_PACKET_COUNT) {
							break;
						}
					}
				}
			}

			// An empty batch means the inner loop reached the end of the list with nothing new, so
			// the outer loop ends without sending.
			if (resContents.size() == 0) {
				continue;
			} else {
				proxyRequest = new HttpProxyRequest();
				proxyRequest.type = type;
				proxyRequest.referer = referrer;
				proxyRequest.resources = resContents;

			}

			e packet = new e();
			// Each batch gets a fresh id from getRequestId, and the packet's a() output becomes
			// the POST body before sendRequest.
			packet.a(getRequestId());
			packet.b("HttpProxyRequest");
			packet.c("HttpProxyRequest");
			packet.a_4("HttpProxyRequest", proxyRequest);
			listener.setPostData(packet.a());

			listener.sendRequest();

			if (DebugLogger.isEnabled()) {
				DebugLogger.logInfo("======download SubResource, sendCount=" + k);
			}

		}

	}

	private void realSendHttpProxyRequestOld(Context context, byte type, String referrer, ArrayList urlList) {

		HttpProxyRequest proxyRequest;

		ProxyHostResolver resolver = RequestQueue.getProxyHostResolver();
		if (resolver != null) {
			URL proxyAddress = resolver.getProxyUrl(NetworkState.networkType);
			proxyUrl = "http://" + proxyAddress.getHost() + ":" + proxyAddress.getPort() + "/";
		}

		int k = 0;
		int i = 0;
		ProxyListener listener;
		while (i < urlList.size()) {
			proxyRequest = null;

			HashMap headers = new HashMap();

			headers.put("q-proxy-type", "2");
			headers.put("Referer", referrer);

			listener = ProxyListener.getRequestListener(context, "POST", proxyUrl, headers, null);
			listener.setReferer(referrer);

			Hashtable table = new Hashtable();
			ArrayList arrayList;
			String key;
			String url;
			int count = 0;
			while (i < urlList.size()) {
				url = (String) urlList.get(i);
				i++;

				if (!containsRequest(url)) {
					boolean containsCache = CacheManager.containsCache(url);
					if (!containsCache) {
						Uri uri = Uri.parse(url);
						StringBuffer sb = new StringBuffer(url.length());
						// The grouping key is the host, then the port when it is neither missing
						// nor 80, then the path up to its last slash. The port is added without a
						// colon, so "a.com:8080/x/y.js" gives "a.com8080/x".
						sb.append(uri.getHost());

						if (uri.getPort() != -1 && uri.getPort() != 80) {
							sb.append(uri.getPort());
						}

						String path = uri.getPath();

						if (path != null && path.length() > 0) {
							int index = path.lastIndexOf('/');

							// A path whose only slash is at index 0, such as "/y.js", is kept
							// whole.
							if (index > 0) {
								path = path.substring(0, index);
							}
						}

						sb.append(path);
						key = sb.toString();

						if (table.containsKey(key)) {
							arrayList = (ArrayList) table.get(key);
						} else {
							arrayList = new ArrayList();
						}
						arrayList.add(url);

						table.put(key, arrayList);
						putProxyListenerRequest(url, listener);

						count++;
						k++;
						// Here the nine-URL cap applies only when NetworkState.networkType is 2.
						if (NetworkState.networkType == 2 && count >= MAX_CMWAP_RESOURCE_PACKET_COUNT) {
							break;
						}

						continue;
					}

					// Reached only for URLs already in the disk cache; they are marked TYPE_CACHE
					// and not requested.
					urlTable.put(url, I_TYPE_CACHE);
				}
			}

			if (table.size() == 0) {
				continue;
			} else {
				proxyRequest = new HttpProxyRequest();
				proxyRequest.type = type;
				proxyRequest.referer = referrer;
				proxyRequest.resources = new ArrayList();

				Iterator iterator;
				Set entries = table.entrySet();
				if (entries != null && entries.size() > 0) {
					Map.Entry entry;
					ResourceContent resource;
					iterator = entries.iterator();
					while (iterator.hasNext()) {
						entry = (Map.Entry) iterator.next();
						resource = new ResourceContent();
						resource.urls = (ArrayList) entry.getValue();
						// Each group shares one cookie, taken for its first URL.
						resource.cookie = CookieManager.getInstance().getCookie((String) resource.urls.get(0));
						proxyRequest.resources.add(resource);
					}
				}
			}

			e packet = new e();
			packet.a(getRequestId());
			packet.b("HttpProxyRequest");
			packet.c("HttpProxyRequest");
			packet.a_4("HttpProxyRequest", proxyRequest);
			listener.setPostData(packet.a());

			listener.sendRequest();

			if (DebugLogger.isEnabled()) {
				DebugLogger.logInfo("======download SubResource, sendCount=" + k);
			}

		}

	}

	public void sendHttpProxyRequest() {

		if (DebugLogger.isEnabled()) {
			DebugLogger.logInfo("===ProxyReaper do PROXY_SEND");
		}

		ProxyManager.RequestPacket reqPacket = null;

		synchronized (proxyReaperLock) {
			if (reqPacketTable.size() > 0) {
				// Starts from the first packet, then scans for one of type 1; if none has type 1,
				// the scan leaves the last enumerated packet selected.
				reqPacket = (ProxyManager.RequestPacket) reqPacketTable.elements().nextElement();

				// 优先处理type为1的请求包
				Enumeration keyEnum = reqPacketTable.elements();
				while (keyEnum.hasMoreElements()) {
					reqPacket = (ProxyManager.RequestPacket) keyEnum.nextElement();
					if (reqPacket.type == 1) {
						break;
					}
				}
			}
			if (reqPacket != null) {
				// The packet is removed under the lock so the reaper cannot see it again, and the
				// slow send runs after the lock is released.
				reqPacketTable.remove(reqPacket.getKey());
			}
		}
		if (reqPacket != null) {
			realSendHttpProxyRequest(reqPacket.mContext, reqPacket.type, reqPacket.referer, reqPacket.urlList);
		}

	}

	private void startProxyReaper() {
		if (proxyReaper == null) {
			proxyReaper = new ProxyReaper(this);
			proxyReaper.start();
		}
	}

	/**
	 * Caps how many resources go into one proxy batch.
	 */
	private static final int MAX_CMWAP_RESOURCE_PACKET_COUNT = 9;

	private static void setStaticWebViewCore(WebViewCore webViewCore) {
		synchronized (ProxyManager.class) {
			mWebViewCore = webViewCore;
		}
	}

	private String convertToRegexDomain(String domainRule) {
		StringBuffer sb = new StringBuffer();
		int len = domainRule.length();
		char c;
		for (int i = 0; i < len; i++) {
			// "(.*)" is copied as it is, "*" becomes ".*" unless it follows "^", and every other
			// character passes unchanged; "*.b.com" becomes ".*.b.com" and "^*ad" stays "^*ad".
			c = domainRule.charAt(i);

			// judge (.*)
			if (i + 3 < len && c == '(' && domainRule.charAt(i + 1) == '.'
					&& domainRule.charAt(i + 2) == '*' && domainRule.charAt(i + 3) == ')') {
				// Jumping past the group keeps its inner "*" from being widened to ".*".
				sb.append(c).append(domainRule.charAt(i + 1));
				sb.append(domainRule.charAt(i + 2)).append(domainRule.charAt(i + 3));
				i = i + 3;
			} else if (c == '*') {
				if (i > 0) {
					if (domainRule.charAt(i - 1) != '^') {
						sb.append('.').append(c);
					} else {
						sb.append(c);
					}
				} else {
					sb.append('.').append(c);
				}

			} else {
				sb.append(c);
			}

		}
		return sb.toString();
	}

	public void destoryResHoldByProxyManager() {
		// With the static core null, the reaper keeps polling but posts no messages.
		setStaticWebViewCore(null);

	}

	private static class AdInfo {
		/**
		 * Entry time, compared against AD_FILTRATE_TIME_OUT in clearAdUrls.
		 */
		long startTime;
	}

	/**
	 * A pending batch of URLs for one type, context and referrer, waiting in reqPacketTable until
	 * sendHttpProxyRequest() takes it.
	 */
	private class RequestPacket {
		byte type;
		Context mContext;
		String referer;
		ArrayList urlList = new ArrayList();

		RequestPacket(byte type, Context context, String url, String referer) {
			this.type = type;
			this.mContext = context;
			this.referer = referer;
			this.urlList.add(url);
		}

		String getKey() {
			// Rebuilds the key the packet was stored under, so sendHttpProxyRequest() can remove
			// it while type, context and referrer are unchanged.
			return getRequPacketKey(type, mContext, referer);
		}
	}

	/**
	 * Polling thread that runs while proxy work is pending; it clears manager.proxyReaper when it
	 * exits, so the next send starts a new one.
	 */
	class ProxyReaper extends Thread {
		final ProxyManager manager;

		ProxyReaper(ProxyManager manager) {
			super();
			this.manager = manager;
		}

		@Override
		public void run() {
			setName("ProxyReaper");
			// The thread must hold its own monitor for wait to time the 200 ms checks.
			synchronized (this) {
				int emptyCount = 0;
				ProxyManager.RequestPacket reqPacket = null;
				int proxyListenrSize = 0;

				while (true) {

					if (emptyCount >= PROXY_REAPER_EMPTY_CHECK_MAX) {
						break;
					}

					try {
						wait(PROXY_REAPER_CHECK_INTERVAL_TIME);
					} catch (InterruptedException e) {
					}
					reqPacket = null;

					if (DebugLogger.isEnabled()) {
						DebugLogger.logInfo("===ProxyReaper check=" + emptyCount);
					}

					synchronized (manager.proxyReaperLock) {
						if (manager.reqPacketTable.size() > 0) {
							// Only peeks at a packet; sendHttpProxyRequest() is what removes it.
							reqPacket = (ProxyManager.RequestPacket) manager.reqPacketTable.elements().nextElement();
						}
						proxyListenrSize = manager.proxyListenerTable.size();
					}

					// With nothing queued and no listener, the idle count grows. Queued packets
					// reset it, but listeners alone still count towards the exit limit.
					if (reqPacket == null && proxyListenrSize == 0) {
						emptyCount++;
						continue;
					} else if (reqPacket != null) {
						emptyCount = 0;
						if (DebugLogger.isEnabled()) {
							DebugLogger.logInfo("===ProxyReaper PROXY_SEND");
						}

						if (mWebViewCore != null) {
							// Message 140, logged as PROXY_SEND, is posted only while a packet is
							// waiting.
							mWebViewCore.sendMessage(140);
						}

					} else {
						emptyCount++;
						if (DebugLogger.isEnabled()) {
							DebugLogger.logInfo("===ProxyReaper PROXY_CLEAR");
						}
						if (mWebViewCore != null) {
							// Message 141, logged as PROXY_CLEAR, is posted when only listeners
							// remain.
							mWebViewCore.sendMessage(141);
						}
					}
				}
			}
			// Cleared after the loop so a later send sees null and starts a fresh reaper.
			manager.proxyReaper = null;
			if (DebugLogger.isEnabled()) {
				DebugLogger.logInfo("===ProxyReaper exit");
			}
		}

	}

}
