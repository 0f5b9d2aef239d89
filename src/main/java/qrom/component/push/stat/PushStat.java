/*
 * Collects the figures for one push connection request as strings in a shared singleton and
 * reports them as a single statistics record. setReqStartTime opens a recording, and the setters
 * fill the other fields in any order. While recording, reportReqFinish derives the connection
 * length and sends the record through the system service manager inside the framework, or through
 * QStatExecutor otherwise, then resets. The static count methods report single counter keys,
 * skipped inside the framework, while reportUserState always goes to QStatExecutor.
 */
package qrom.component.push.stat;

import android.content.Context;
import android.qrom.tcm.QRomTCMService;

import java.util.HashMap;
import java.util.Map;

import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.sys.TCMSysSvrMgr;
import qrom.component.statistic.QStatExecutor;

/**
 * Stat helper
 * 
 * 数据统计
 */
public class PushStat {
	private static PushStat instance = null;
	
	// 请求发起时间(时间戳)
	private String reqStartTime = String.valueOf(0); 
	// 服务器IP
	private String serverIp = String.valueOf(0);    
	// 服务器端口
	private String serverPort = String.valueOf(0);
	// 应用协议Id
	private String appProtocol = String.valueOf(0);
	// 响应时间
	private String respTime = String.valueOf(-1);
	// 请求结束时间
	private String reqFinishTime = String.valueOf(0);
	// 连接状态
	private String errorCode = String.valueOf(-1);
	private String errorDesc = String.valueOf(0);
	// 丢包率
	private String lostRate = String.valueOf(0);
	// 服务器端session id
	private String sessionId = String.valueOf(0);
	// 链接域名切换次数
	private String hostChanges = String.valueOf(0);
	
	private String connTimeLen = String.valueOf(0); // 连接时长, 单位s
	
	private String retryTime = String.valueOf(0); // 重试计数
	
	private boolean recording = false; 
	
	public static PushStat getInstance() {
		if (null == instance) {
			synchronized (PushStat.class) {
				if (null == instance) {
					instance = new PushStat();
				}
			}
		}

		return instance;
	}
	
	/**
	 * 清空数据
	 */
	public final void reset() {
		reqStartTime = String.valueOf(0);
		serverIp = String.valueOf(0);
		serverPort = String.valueOf(0);
		appProtocol = String.valueOf(0);
		respTime = String.valueOf(-1);
		reqFinishTime = String.valueOf(0);
		errorCode = String.valueOf(-1);
		errorDesc = String.valueOf(0);
		lostRate = String.valueOf(0);
		hostChanges = String.valueOf(0);
		connTimeLen = String.valueOf(0);
		retryTime = String.valueOf(0); 
		recording = false;
	}
	
	/**
	 * 上报请求发起时间
	 */
	public final void setReqStartTime(long t) {
		LogUtil.LogD("PushStat", "PushStat setReqStartTime... t=" + t);
		// Setting recording here is what allows the next reportReqFinish to send anything.
		recording = true;
		reqStartTime = String.valueOf(t);
	}
	
	/**
	 * 上报服务器端口
	 */
	public final void setServerPort(String port) {
		serverPort = port;
	}
	
	/**
	 * 应用协议id
	 */
	public final void setAppProtocol(int id) {
		appProtocol = String.valueOf(id);
	}
	
	/**
	 * 上报请求响应时间
	 */
	public final void setRespTime(int t) {
		respTime = String.valueOf(t);
	}
	
	/**
	 * 上报请求结束时间, 连接时长
	 */
	public final void reportReqFinish(long t) {
		// Without a preceding setReqStartTime, or after a report has already been sent, finishing
		// does nothing.
		if (recording) {
			LogUtil.LogD("PushStat", "PushStat setReqFinishTime... t=" + t);
			reqFinishTime = String.valueOf(t);
			
			// Whole seconds by integer division of milliseconds: start 1000 and finish 4500 give
			// 3.
			connTimeLen = String.valueOf((t - Long.valueOf(reqStartTime)) / 1000);
			LogUtil.LogD("PushStat", "PushStat setReqFinishTime... conn_time_len=" + connTimeLen + "(s)");
			
			LogUtil.LogD("PushStat", "PushStat genStatDataForConn...");
			// The short keys map to the fields: e_t start time, r_t response time, e_c error code,
			// s_id session, s_i and s_p server IP and port, a_p protocol, e_d error text, l_r loss
			// mark, h_c host changes, c_t connection seconds and r_ti retry time.
			Map data = new HashMap();
			data.put("e_t", reqStartTime);
			data.put("r_t", respTime);
			data.put("e_c", errorCode);
			data.put("s_id", sessionId);
			data.put("s_i", serverIp);
			data.put("s_p", serverPort);
			data.put("a_p", appProtocol);
			data.put("e_d", errorDesc);
			data.put("l_r", lostRate);
			data.put("h_c", hostChanges);
			data.put("c_t", connTimeLen);			
			data.put("r_ti", retryTime);			
			
			if (data.size() != 0) {
				// setContext must have run before any report, because getContext is called on both
				// branches.
				Context context = ContextHolder.getInstance().getContext();

				if (QRomTCMService.isInFramework()) {
					TCMSysSvrMgr.getInstance(context).triggerPushData(context, data);
				} else {
					QStatExecutor.triggerPushData(data);
				}
				// reset returns every field except sessionId to its default, ready for the next
				// request.
				reset();
			}
			recording = false;
		}
	}
	
	/**
	 * 上报链接server错误码
	 */
	public final void setErrorCode(int c) {
		errorCode = String.valueOf(c);
	}
	
	/**
	 * 丢包
	 */
	public final void markLost() {
		// Loss is a flag, not a rate: any lost packet sets it to 1 until reset.
		lostRate = String.valueOf(1);
	}
	
	/**
	 * 标记session Id标签
	 */
	public final void setSessionId(int c) {
		sessionId = String.valueOf(c);
	}
	
	/**
	 * 域名切换次数
	 */
	public final void incHostChanges() {
		// Parses, increments and re-stores the count, so 0 becomes 1, then 2.
		hostChanges = String.valueOf(Integer.valueOf(hostChanges) + 1);
	}	

	public final void setRetryTime(long time) {
		retryTime = String.valueOf(time);
	}

	public static void countHost() {
		reportCnt("PUSH_CNT_STAT_KEY_R_T_3_HOST");
	}

	public static void countNonHost() {
		reportCnt("PUSH_CNT_STAT_KEY_R_T_3_NHOST");
	}

	public static void countNet() {
		reportCnt("PUSH_CNT_STAT_KEY_R_T_3_NET");
	}

	public static void countActive() {
		reportCnt("PUSH_CNT_STAT_KEY_R_T_4_ACTIVE");
	}

	public static void countPushReq() {
		reportCnt("PUSH_CNT_STAT_KEY_R_T_5_PREQ");
	}

	public static void countPushResp() {
		reportCnt("PUSH_CNT_STAT_KEY_R_T_6_PRESP");
	}

	public static void countActiveResp() {
		reportCnt("PUSH_CNT_STAT_KEY_R_T_7_ACTIVE");
	}

	public static void countNetResp() {
		reportCnt("PUSH_CNT_STAT_KEY_R_T_8_NET");
	}
	
	/**
	 * Inside the framework counters are dropped rather than sent.
	 */
	private static void reportCnt(String key) {
		if (!QRomTCMService.isInFramework()) {
			QStatExecutor.triggerUserActionCntByWifi(key);
		}
	}
	
	public static void reportUserState(String key, String value) {
		QStatExecutor.triggerUserStateNewByWifi(key, value);
	}	
}
