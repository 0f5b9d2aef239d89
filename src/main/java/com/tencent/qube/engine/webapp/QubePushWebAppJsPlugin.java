/*
 * Bridges a page's JavaScript request for a token/feature pair to a remote service and later
 * delivers the reply to a callback in the same window. doTokenFeature reads uid and feature from
 * JSON options and checks that the page URL is legal. It then encodes and sends the request,
 * stores a JsRequest under the returned request id, and binds that id to this plugin in the app
 * manager. onDoTokenFeatureRsp removes that entry, decodes the reply and runs the stored callback
 * in the web view holder found by the saved window id. The pending map is shared state between the
 * two calls and is created lazily on the first add.
 */
package com.tencent.qube.engine.webapp;

import MTT.TokenFeatureRsp;

import com.qq.taf.a.g;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.webview.WebViewHolder;
import com.tencent.qube.utils.QubeLog;
import com.tencent.remote.debug.RemoteLog;
import com.tencent.remote.protocol.client.RemoteManager;
import com.tencent.remote.protocol.packet.PacketCodec;
import com.tencent.smtt.export.interfaces.IX5WebView;

import java.util.Hashtable;

import org.json.JSONObject;

public class QubePushWebAppJsPlugin extends BaseJsPlugin {
	public static final String TAG = "QubePushWebAppJsPlugin";
	public QubePushWebAppJsPlugin(IX5WebView webview) {
		super(webview);
	}
	
	/**
	 * Pending requests keyed by the autoboxed request id; stays null until the first addJsReqData
	 * call.
	 */
	private Hashtable mJsPushReqMap = null;
	
	
	/**
	 * str must be JSON with string fields "uid" and "feature". If either is missing, a
	 * JSONException is caught below and only printed, so the page's callback never runs.
	 */
	public void doTokenFeature(String str, String callback){
    	RemoteLog.log(TAG,"doTokenFeature" + " options = " + str + "  callback = " + callback);
    	 
		JSONObject jsonObj=null;
		 
		
		try{
			
		jsonObj = new JSONObject(str);
		String uid =  jsonObj.getString("uid");
		String feature =  jsonObj.getString("feature");
   	 
		String url = getUrl();
		// For a page URL the app manager rejects, nothing is sent and no callback ever fires.
		if (!BrowserEngine.getInstance().getAppManager().isLegalUrl(url)) {
			return;
		}

		RemoteManager remoteManager = BrowserEngine.getInstance().getRemoteManager();
		byte[] packet = PacketCodec.encodeTokenFeature(remoteManager.getUin(),0, feature, uid , url,remoteManager.getDeviceId());
		
		// Only a positive id counts as sent. A zero or negative id drops the request without
		// storing it or telling the page.
		int reqId = remoteManager.sendRequest(205, packet);
		if (reqId > 0) {
			JsRequest jsReq = new JsRequest(this);
			jsReq.requestId = reqId;
			jsReq.callback = callback;
			jsReq.uid = uid;
			jsReq.feature = feature;
			jsReq.windowId = getWebViewWindId();
			addJsReqData(reqId, jsReq);
			// The request is stored before it is bound, so it is already in the map when the bound
			// id is later looked up.
			BrowserEngine.getInstance().getAppManager().bindRequest(reqId, this);
		}
		}catch(Exception e){
			e.printStackTrace();
		 
		}
    }
	
	public void onDoTokenFeatureRsp(int reqId, byte[] response) {
		// Removing the entry, rather than reading it, delivers each reply at most once. A repeated
		// or unknown id returns null and is only logged.
		JsRequest jsReq = removeJsReqData(reqId);
		if (jsReq == null || response == null) {
			QubeLog.d(TAG, "onDoTokenFeatureRsp -> req or rsp is null");
			RemoteLog.log(TAG,"onDoTokenFeatureRsp "+"请求失败 reqId = " + reqId);
			return;
		}
		g resData = PacketCodec.decodePacket(response);
    	if (resData == null) {
    		QubeLog.d(TAG, "onDispatchWupEndData res data is err");
    		RemoteLog.log(TAG,"onDoTokenFeatureRsp "+"请求失败 resData 为空 reqId = " + reqId);
    		return;
    	}
    	
        String url = "";
        // The cast assumes the decoded packet is a TokenFeatureRsp; any other type throws
        // ClassCastException, which is not caught here.
        TokenFeatureRsp featureRsp = (TokenFeatureRsp)resData;
        
        String s = null;
        JSONObject obj = new JSONObject();
        try {
			obj.put("rCode", featureRsp.returnCode);
			obj.put("token", featureRsp.token);
			obj.put("uid", jsReq.uid);
			obj.put("feature", jsReq.feature);
			s = obj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
   	 
		RemoteLog.log(TAG," onDoTokenFeatureRsp "+"通知ui 弹框 featureRsp.iAppId = " + featureRsp.appId);
		// The callback text is inserted as-is, so it must be a JavaScript expression. For example,
		// callback "function(r){}" with s {"rCode":0,...} gives
		// "javascript:(function(r){}).call(this,{"rCode":0,...});". If building the JSON failed, s
		// is null and the literal null is passed.
		url = "javascript:(" + jsReq.callback + ").call(this," + s + ");";
		
		WebViewHolder webViewHolder = BrowserEngine.getInstance().getHolderManager().getHolderById(jsReq.windowId);
		if (webViewHolder != null) {
			
			RemoteLog.log(TAG," onDoTokenFeatureRsp "+"通知页面wup 结果 url = " + url);
			webViewHolder.executeJs(url, String.valueOf(featureRsp.appId));
		} else {
			QubeLog.d(TAG, "onDoTokenFeatureRsp -> webviewHolder is null");
			RemoteLog.log(TAG,"onDoTokenFeatureRsp "+"holder is null - url = " + url);
		}
   	
    }
	/**
	 * Lazily creates the map on first use, then replaces any earlier request stored under the same
	 * id.
	 */
	private void addJsReqData(int reqId,JsRequest jsReq){
    	if(mJsPushReqMap == null)
    		mJsPushReqMap = new Hashtable();
    	
    	mJsPushReqMap.put(reqId, jsReq);
	}
	
	private JsRequest removeJsReqData(int reqId){
		if(mJsPushReqMap == null)
    		return null;
		
		return (JsRequest)mJsPushReqMap.remove(reqId);
		
	}
  
}
