/*
 * Builds request packets around a single request object and turns server bytes back into packets,
 * then pulls a result code and a response struct out of them; it also converts a single h struct
 * to and from bytes. Every method is static, and the only state is the log tag. Packet requests,
 * packet parsing and struct encoding all use the encoding name UTF-8, because the local encoding
 * variable is always null. Parse and encode failures are logged and reported as null, and decode
 * failures as false.
 */
package qrom.component.push.wup;

import com.qq.taf.a.h;

import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.StringUtil;

public class JceDataHelper {
	private static String tag = JceDataHelper.class.getSimpleName();
	
	/**
	 * 生成请求数据包
	 * 
	 * @param svr
	 *            服务名
	 * @param func
	 *            接口名
	 * @param paramName
	 *            请求的结构名
	 * @param strucObjcet
	 *            请求数据
	 * @return 返回生成的请求数据包
	 */
	public static com.qq.a.a.e createReqPacket(String svr, String func, String paramName, Object strucObjcet) {
		// Stays null when strucObjcet is null, so callers get null rather than an empty packet.
		com.qq.a.a.e reqPacket = null;
		if (strucObjcet != null) {
			String encoding = null;
			reqPacket = new com.qq.a.a.e();
			reqPacket.b(svr);
			reqPacket.c(func);
			// encoding is always null here, so UTF-8 is the name that gets set.
			reqPacket.setEncodeName(StringUtil.isEmpty(encoding) ? "UTF-8" : encoding);
			// A null or empty paramName falls back to "req".
			paramName = StringUtil.isEmpty(paramName) ? "req" : paramName;
			reqPacket.a(paramName, strucObjcet);
			LogUtil.LogD(tag, "[req] JCEDataHelper.createReqUnipacket." + "(svr, func)=(" + svr + ", " + func + ")");
		}
		return reqPacket;
	}

	/**
	 * 解析响应数据包
	 * 
	 * @param buffer
	 *            服务器返回的数据
	 * @return 返回解析出的数据包，失败返回null
	 */
	public static com.qq.a.a.e createRespPacket(byte[] buffer) {

		return parseRespPacket(buffer);
	}

	/**
	 * 解析响应数据包
	 * 
	 * @param buffer
	 *            服务器返回的数据
	 * @return 返回解析出的数据包，失败返回null
	 */
	private static com.qq.a.a.e parseRespPacket(byte[] buffer) {
		com.qq.a.a.e rspUniPacket = null;
		// A null buffer skips parsing, and the method returns null.
		if (buffer != null) {
			com.qq.a.a.e resp = new com.qq.a.a.e();
			
			// Any exception while parsing is caught and logged, which leaves rspUniPacket null.
			try {
				String encoding = null;
				resp.setEncodeName(StringUtil.isEmpty(encoding) ? "UTF-8" : encoding);
				resp.a(buffer);

				LogUtil.LogD(tag,
						"[resp] JCEDataHelper.createRespUniPacket." + "(svr, func)=(" + resp.a_5() + ", " + resp.b_3()
								+ ")");

				// Assigned only after parsing and logging finish without an exception.
				rspUniPacket = resp;
			} catch (Exception ex) {
				LogUtil.LogD(tag, "[resp] JCEDataHelper.createRespUniPacket failed!");
			}
		}
		return rspUniPacket;
	}

	/**
	 * 取得响应包返回码
	 * 
	 * @param rsp
	 *            服务器解析出的响应包
	 * @return 返回-99预标识异常错误
	 */
	public static int getResultCode(com.qq.a.a.e rsp) {
		// -99 is returned when rsp is null or when it yields no code.
		int resultCode = -99;
		if (rsp != null) {
			Integer code = (Integer) rsp.a("");
			if (code != null) {
				resultCode = code.intValue();
			}
		}
		return resultCode;
	}

	/**
	 * 取得响应包中包体
	 * 
	 * @param rsp
	 *            服务器解析出的响应包
	 * @param paramName
	 *            数据包
	 * @return 返回null代表异常
	 */
	public static h getResponseStruct(com.qq.a.a.e rsp, String paramName) {
		h rspObject = null;
		if (rsp != null) {
			// A null or empty paramName falls back to "rsp".
			paramName = StringUtil.isEmpty(paramName) ? "rsp" : paramName;
			Integer intret = (Integer) rsp.a("");
			// The body is read only when the code equals 0; a missing or non-zero code, for
			// example 5, returns null.
			if (intret != null && intret.intValue() == 0) {
				rspObject = (h) rsp.a(paramName);
			}
		}
		return rspObject;
	}

	/**
	 * 将JCE结构转换成二进制数据
	 * 
	 * @param struct
	 *            JCE结构体
	 * @return 二进制数据
	 */
	public static byte[] serializeStruct(h struct) {
		byte[] data = encodeStruct(struct);
		return data;
	}

	/**
	 * 编码单个结构
	 * 
	 * @param struct
	 *            编码结构
	 */
	private static byte[] encodeStruct(h struct) {
		byte[] data = null;
		if (struct != null) {
			try {
				com.qq.taf.a.g jceStream = new com.qq.taf.a.g();
				String encoding = null;
				jceStream.a(StringUtil.isEmpty(encoding) ? "UTF-8" : encoding);
				struct.writeTo(jceStream);
				// The bytes are taken only after writeTo completes; any exception is logged and
				// null is returned.
				data = jceStream.a_3();
			} catch (Exception ex) {
				LogUtil.LogE(tag, ex);
			}
		}
		return data;
	}

	/**
	 * 将二进制转换成JCE结构数据
	 * 
	 * @param struct
	 *            JCE结构体
	 * @return 是否解码成功
	 */
	public static boolean decodeStruct(h struct, byte[] data) {
		boolean ret = false;
		// A null struct, null data or zero-length data returns false without touching the struct.
		if (struct != null && data != null && data.length != 0) {
			try {
				com.qq.taf.a.e jceStream = new com.qq.taf.a.e(data);
				struct.readFrom(jceStream);
				// true is set only when readFrom returns normally.
				ret = true;
			} catch (Exception ex) {
				LogUtil.LogE(tag, ex);
			}
		}
		return ret;
	}
}
