/*
 * Assembles the requests the push client sends and unpacks the server replies, mostly through
 * JceDataHelper. Register and unregister requests are returned as packets, login and ip-list
 * requests as serialized bytes, and the push request as an encrypted, length-prefixed frame. Each
 * request struct carries the guid returned by UserInfo.refreshGuid. Two static counters, kept
 * across calls, number push requests: one range for requests without feedback and one for requests
 * that carry a feedback list.
 */
package qrom.component.push.wup;

import TRom.IPListReq;
import TRom.IPListRsp;
import TRom.LoginReq;
import TRom.LoginRsp;
import TRom.PushReq;
import TRom.RegisteTokenReq;
import TRom.RegisteTokenRsp;
import TRom.RomBaseInfo;
import TRom.UnregisteTokenReq;
import TRom.UnregisteTokenRsp;

import android.content.Context;
import android.qrom.tcm.QRomTCMService;

import com.qq.taf.a.h;

import java.util.ArrayList;

import qrom.component.push.base.utils.ByteCipher;
import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.DeviceInfo;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil;
import qrom.component.push.base.utils.TraceLog;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.sys.TCMSysSvrMgr;
import qrom.component.statistic.QStatExecutor;

public final class WupFactory {

	/**
	 * Id sequence for push requests without a feedback list; createPushPacket hands out 0 to 99
	 * and then wraps back to 0.
	 */
	private static byte wupReqId = 0;
	/**
	 * Id sequence for push requests that carry a feedback list, cycling from 100 to 199. Once cast
	 * to byte, 128 to 199 become negative, so 150 is sent as -106.
	 */
	private static int pushReqId = 100;

	public static UnregisteTokenRsp parseUnregisterTokenRsp(byte[] data) {
		// Reads the body directly without the result-code check that parseRegisterTokenRsp
		// applies.
		return (UnregisteTokenRsp) decodeStRsp(data);
	}

	public static com.qq.a.a.e createRegisterTokenPacket(String svc, String func) {
		RegisteTokenReq req = new RegisteTokenReq();
		req.setSAppId(svc);
		// The func argument goes into the request's QUA field, and the packet is given fixed
		// strings instead.
		req.setSQua(func);

		// This guid is only logged; the request takes its guid from refreshGuid.
		String guid = UserInfo.getInstance().getGuid();
		TraceLog.log("RegisterImpl WupFactory" + " app " + svc + " 注册 " + " guid=" + guid);
		req.setVGuid(UserInfo.getInstance().refreshGuid());
		// Unlike packets from JceDataHelper.createReqPacket, this one has no encoding name set.
		com.qq.a.a.e rp = new com.qq.a.a.e();
		rp.b("pushregister");
		rp.c("getToken");
		rp.a("stReq", req);

		return rp;
	}

	public static com.qq.a.a.e createUnregisterTokenPacket(String appId, String token) {
		UnregisteTokenReq req = new UnregisteTokenReq();
		req.setSAppId(appId);
		// Unregister uses the QUA held by ContextHolder.
		req.setSQua(ContextHolder.getInstance().getQua());
		req.setVGuid(UserInfo.getInstance().refreshGuid());
		req.setSToken(token);
		com.qq.a.a.e rp = new com.qq.a.a.e();
		rp.b("pushregister");
		rp.c("disableToken");
		rp.a("stReq", req);

		return rp;
	}

	public static RegisteTokenRsp parseRegisterTokenRsp(com.qq.a.a.e uniPkg) {
		// Returns null unless the reply's code is 0, because of getResponseStruct.
		return (RegisteTokenRsp) JceDataHelper.getResponseStruct(uniPkg, "stRsp");
	}

	private static h decodeStRsp(byte[] buffer) {
		h rsp = null;
		// A null buffer or any parse exception gives null; the exception is only printed.
		if (buffer != null) {
			try {
				com.qq.a.a.e resp = new com.qq.a.a.e();
				resp.a(buffer);
				rsp = (h) resp.a("stRsp");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rsp;
	}

	public static byte[] createLoginPacket() {
		LoginReq loginReq = new LoginReq();
		RomBaseInfo baseInfo = new RomBaseInfo();
		baseInfo.setSQUA(ContextHolder.getInstance().getQua());
		byte[] guid = UserInfo.getInstance().refreshGuid();
		// A missing guid is sent as UserInfo.EMPTY_BYTES rather than null.
		if (guid != null) {
			baseInfo.setVGUID(guid);
		}else {
			baseInfo.setVGUID(UserInfo.EMPTY_BYTES);
		}
		String imei = DeviceInfo.getImei(ContextHolder.getInstance().getContext());
		baseInfo.setSIMEI(imei);
		loginReq.setStBaseInfo(baseInfo);
		com.qq.a.a.e pkg = JceDataHelper.createReqPacket("tromlogin", "login", "stLoginReq", loginReq);
		// loginReq is non-null, so createReqPacket does not return null here, which is why pkg is
		// used without a check.
		byte[] request = pkg.a();
		return request;
	}

	public static LoginRsp parseLoginRsp(byte[] buffer) {
		com.qq.a.a.e rspPacket = JceDataHelper.createRespPacket(buffer);
		// The body is taken without checking the result code.
		return (LoginRsp) rspPacket.a("stLoginRsp");
	}

	public static com.qq.a.a.e createIpListPacket() {
		IPListReq reqIplist = new IPListReq();
		reqIplist.setVGUID(UserInfo.getInstance().refreshGuid());
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(1);
		list.add(2);
		reqIplist.setVIPType(list);
		int type = NetworkUtil.getNetType(ContextHolder.getInstance().getContext());
		int type2 = 0;
		// Maps the raw net type to the request's value: 0→0, 4→1, 8→2, 16→3, 17→4, and anything
		// else →0. For example, 16 becomes 3.
		switch (type) {
		case 0:
			type2 = 0;
			break;
		case 4:
			type2 = 1;
			break;
		case 8:
			type2 = 2;
			break;
		case 16:
			type2 = 3;
			break;
		case 17:
			type2 = 4;
			break;
		default:
			type2 = 0;
			break;
		}
		reqIplist.setENetType(type2);
		String apnType = NetworkUtil.getApnType();
		// Each known APN name becomes a numeric code string, such as "ctnet" → "6", and any other
		// name becomes "0". Matching is exact and case-sensitive.
		if (apnType.equals("cmwap")) {
			apnType = "1";
		} else if (apnType.equals("cmnet")) {
			apnType = "2";
		} else if (apnType.equals("3gwap")) {
			apnType = "7";
		} else if (apnType.equals("3gnet")) {
			apnType = "8";
		} else if (apnType.equals("uniwap")) {
			apnType = "3";
		} else if (apnType.equals("uninet")) {
			apnType = "4";
		} else if (apnType.equals("ctwap")) {
			apnType = "5";
		} else if (apnType.equals("ctnet")) {
			apnType = "6";
		} else {
			apnType = "0";
		}
		// The code string is parsed back into an integer.
		reqIplist.setEApnType(Integer.valueOf(apnType));
		com.qq.a.a.e pkg = JceDataHelper.createReqPacket("tromlogin", "getIpList", "stIPListReq", reqIplist);
		return pkg;
	}

	public static byte[] createIpListBytes() {
		com.qq.a.a.e request = createIpListPacket();
		byte[] recevice = request.a();
		return recevice;
	}
	
	public static IPListRsp parseIpListRsp(byte[] buffer) {
		com.qq.a.a.e rspPacket = JceDataHelper.createRespPacket(buffer);
		return (IPListRsp) rspPacket.a("stIPListRsp");
	}

	public static byte[] createScreenStatusPacket(){
		byte[] stacemsg = new byte[1];
		
		int screenStatus = ContextHolder.getInstance().getFlags();
		LogUtil.LogD("WupFactory", "screenStatus=" + screenStatus);
		// Only a flags value of exactly 0 gives 0; any other value gives 1.
		if(screenStatus == 0x0){
			stacemsg[0] = 0x0;//灭屏
		}else{
			stacemsg[0] = 0x1;//亮屏
		}
		return stacemsg;
	}
	
	public static byte[] createPushPacket(ArrayList arrlist) {
		Context context = ContextHolder.getInstance().getContext();
		PushReq req = new PushReq();
		byte[] guid;
		guid = UserInfo.getInstance().refreshGuid();
		LogUtil.printHexString("bigPushReq guid=", guid);

		req.setVGuid(guid);
		String hea = ContextHolder.getInstance().getQua();
		// When ContextHolder has no QUA, it is computed from DeviceInfo and stored back, so later
		// calls reuse it.
		if (hea == null) {
			hea = DeviceInfo.getQua(context);
			ContextHolder.getInstance().setQua(hea);
		}
		LogUtil.LogD("WupFactory", "qua=" + hea);
		req.setSQua(hea);
		String romId = String.valueOf(PushWupManager.getInstance().getQRomId());
		LogUtil.LogD("WupFactory", "sRomid=" + romId);
		req.setSUid(romId);
		int screenStatus = ContextHolder.getInstance().getFlags();
		LogUtil.LogD("WupFactory", "screenStatus=" + screenStatus);
		int status = 0x0;
		//低八位代表的是当前是在亮屏还是在灭屏
		//第12位用来标识是否运行在系统级模式
		switch (ContextHolder.getInstance().getTcmMode()) {
		case RomIntegration:
		case Framework:
			// Bit 12 (0x1000) is set only in RomIntegration or Framework mode, and the low byte
			// comes from the flags. For example, flags 1 in Framework mode give 0x1001, and flags
			// 0x1FF give 0x10FF.
			status = 0x00001000 | (screenStatus & 0xFF);
			break;
		default:
			status = screenStatus & 0xFF;
		}
		req.setIStatus(status);
		
		int type = NetworkUtil.getNetType(ContextHolder.getInstance().getContext());
		int type2 = 0;
		// Same net-type table as createIpListPacket.
		switch (type) {
		case 0:
			type2 = 0;
			break;
		case 4:
			type2 = 1;
			break;
		case 8:
			type2 = 2;
			break;
		case 16:
			type2 = 3;
			break;
		case 17:
			type2 = 4;
			break;
		default:
			type2 = 0;
			break;
		}
		req.setCNetType((byte) type2);
		req.setCReqFlag((byte) 0);
		req.setVCookie(new byte[1]);
		// A null list takes its id from wupReqId, and any non-null list, even an empty one, takes
		// it from pushReqId. Each counter is post-incremented and reset once it passes its upper
		// bound.
		if (arrlist == null) {
			req.setCReqId(wupReqId++);
			if(wupReqId > 99){
				wupReqId = 0;
			}
		}else {
			req.setCReqId((byte)pushReqId++);
			if(pushReqId > 199){
				pushReqId = 100;
			}
		} 
		if (arrlist != null) {
			// An empty list sets no feedback info.
			if (arrlist.size() > 0) {
				req.setVFeedBackInfo(arrlist);					
			}
		}
		String qimei = null;
		if(QRomTCMService.isInFramework()){
			qimei = TCMSysSvrMgr.getInstance(context).
					getQIMEI(context);
		} else {
			qimei = QStatExecutor.getQIMEI();
		}
		// A null or empty QIMEI is replaced by the fixed fallback "-30002".
		if (StringUtil.isEmpty(qimei)) {
			qimei = "-30002";
		}
		req.setSQimei(qimei);
		byte[] sendData = null;
		try {
			byte[] request = JceDataHelper.serializeStruct(req);
			ByteCipher cardInfoCipher = new ByteCipher("YOUR_16_BYTE_KEY".getBytes());
			byte[] encrypData = cardInfoCipher.encrypt(request);
			// The length written in the header counts the header itself. Under 255 in total, the
			// frame is one length byte, then type byte 3. Otherwise it is the 0xFF marker, a
			// two-byte big-endian total, then 3. For example, 100 cipher bytes give 102 → 0x66
			// 0x03, and 300 give 304 → 0xFF 0x01 0x30 0x03.
			if (encrypData.length + 2 < 255) {
				sendData = new byte[encrypData.length + 2];
				sendData[0] = (byte) (encrypData.length + 2);
				sendData[1] = 3;
				System.arraycopy(encrypData, 0, sendData, 2, encrypData.length);
			}else {
				sendData = new byte[encrypData.length + 4];
				sendData[0] = (byte) 0xFF;
				sendData[1] = (byte) ((encrypData.length + 4) >> 8 & 0xFF);
				sendData[2] = (byte) ((encrypData.length + 4) & 0xFF);
				sendData[3] = 3;
				System.arraycopy(encrypData, 0, sendData, 4, encrypData.length);
				LogUtil.LogD("WupFactory", "java sendData length=" + sendData.length);
			}
			
		} catch (Exception e) {
			// An exception before the frame is allocated leaves sendData null, and null is
			// returned.
			LogUtil.LogE("WupFactory", e);
		}
		
		LogUtil.printHexString("sendData=", sendData);
		return sendData;
	}
}
