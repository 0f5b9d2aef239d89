/*
 * Incrementally decodes a chunked proxy response stream whose header records each start with a
 * 4-byte big-endian length that counts the prefix itself. In main-resource mode one record is
 * decoded into an HttpProxyURLRsp, after which downloadSubResources requests the listed CSS/JS
 * files and registers ad URLs and rules with ProxyManager. In sub-resource mode an
 * HttpProxyResponse record gives the total content length, then ContentInfo records alternate with
 * raw bodies that are handed to ProxyManager or skipped. Bytes that do not yet form a whole record
 * are kept in leavingData and put in front of the next chunk, so parse must be fed chunks in
 * stream order; reset returns the parser to its starting state for reuse.
 */
package com.tencent.smtt.webkit;

import MTT.HttpProxyContentInfo;
import MTT.HttpProxyResponse;
import MTT.HttpProxyURLRsp;

import android.content.Context;

import com.qq.a.a.e;
import com.tencent.smtt.net.http.HttpResponse;
import com.tencent.smtt.net.http.NetworkState;
import com.tencent.smtt.net.http.RequestQueue;
import com.tencent.smtt.util.DebugLogger;
import com.tencent.smtt.util.UrlUtils;

import java.util.ArrayList;

import org.apache.http.util.CharArrayBuffer;

/**
 * 处理WUP协议解析类。
 */
public class ProxyWupParser {
	public static final int HTTP_OK = 200;
	/**
	 * 304 is counted as a success alongside 200, so a 304 body is passed to ProxyManager the same
	 * way as a 200 one.
	 */
	private static final int HTTP_NOT_MODIFIED = 304;

	// 解析返回的主资源+子资源列表
	public static final byte TYPE_MAIN_RESOURCE = 1;// 主资源
	// 解析返回子资源Body
	public static final byte TYPE_SUB_RESOURCE = 2;// 子资源

	/**
	 * States of the sub-resource decoder: the response header comes first, then ContentInfo
	 * headers and their bodies alternate; STATE_HttpProxyURLRsp is only the starting value for
	 * main-resource parsers.
	 */
	private static final byte STATE_HttpProxyURLRsp = 1;
	private static final byte STATE_HttpProxyResponse = 2;
	private static final byte STATE_ContentInfoParsing = 3;
	private static final byte STATE_SubResourceParsing = 4;
	private static final byte STATE_UnknowParsing = 5;

	private BrowserFrame mBrowserFrame;
	private Context mContext;
	/**
	 * Set from the HttpProxyResponse header as header length plus contentLength; the sub-resource
	 * loop stops once parsedLen exceeds it.
	 */
	private int totalLen; // 按字节解析WUP响应包，记录本次解析总长度
	/**
	 * Counts header and body bytes across all chunks, unlike position, which restarts at 0 for
	 * each spliced buffer.
	 */
	private int parsedLen; // 已经用掉的数据, 要加上WUP的头长度
	/**
	 * Index into the current spliced buffer, reset to 0 at the start of each parse call; whatever
	 * lies past it at the end is saved to leavingData.
	 */
	private int position; // 下次需要扫描的字节的偏移

	/**
	 * Held bytes are copied out of the caller's array, so the caller may reuse its buffer after
	 * parse returns.
	 */
	private byte[] leavingData; // 处理数据尾巴，用于下次append到新数据的首部
	private byte state = STATE_UnknowParsing;
	private String referer;
	private HttpProxyResponse httpProxyResponse;
	private HttpProxyURLRsp httpProxyURLRsp;
	/**
	 * Header of the body being received; kept across calls when that body is split between chunks.
	 */
	private HttpProxyContentInfo subContentInfo;
	private HttpProxyContentInfo unknowContentInfo;
	private int type = 0; // 主资源，子资源
	/**
	 * For main resources it becomes true once the HttpProxyURLRsp is decoded; it is also set when
	 * the first chunk fails the format check, after which main-resource calls only collect bytes.
	 */
	private boolean isCompleted = false;// 当前指令是否解析完毕
	/**
	 * 子资源下载统计,下载成功次数
	 */
	protected int countSucess = 0;
	/**
	 * 子资源下载统计,下载失败次数
	 */
	protected int countFail = 0;
	/**
	 * Guards the one-time format check on the first non-empty chunk; reset sets it back.
	 */
	private boolean isFirstParse = true;

	/**
	 * Without a BrowserFrame, ad URLs and rules are registered with a null frame.
	 */
	public ProxyWupParser(Context context, int qproxyType) {
		this(null, context, qproxyType);
	}

	public ProxyWupParser(BrowserFrame bfMain, Context context, int qproxyType) {
		mBrowserFrame = bfMain;
		mContext = context;
		type = qproxyType;
		// Any other qproxyType leaves state at STATE_UnknowParsing, and parse then decodes nothing
		// because its switch matches neither type.
		switch (qproxyType) {
		case TYPE_MAIN_RESOURCE:// 主资源
			state = STATE_HttpProxyURLRsp;
			break;
		case TYPE_SUB_RESOURCE:// 子资源
			state = STATE_HttpProxyResponse;
			break;
		default:
			break;
		}
	}

	/**
	 * 保留尾巴数据，用于后续拼接到整的数据的首部
	 * 
	 * @param data
	 *            字节数组。
	 * @param off
	 *            从数组的哪一位开始
	 * @param len
	 *            字节数组的长度
	 */
	private void addLeavingData(byte[] data, int off, int len) {
		leavingData = new byte[len];
		System.arraycopy(data, off, leavingData, 0, len);
	}

	/**
	 * 将四个字节转换成一个整形
	 */
	public static int getIntData(byte[] data, int pos) {
		// Big-endian: bytes 00 00 01 02 at pos give 258; the caller must ensure pos+3 is inside
		// the array.
		return ((data[0 + pos] & 0xff) << 24) + ((data[1 + pos] & 0xff) << 16) + ((data[2 + pos] & 0xff) << 8) + ((data[3 + pos] & 0xff) << 0);
	}

	/**
	 * 获得拼接的数据 1. 如果有leavingData数据，把它和新数据复制到一个新的数组 2.如果没有leavingData,但是off,len需要纠正。data = new
	 * byte[len]；如果off=0&&len=data.length,不用执行数据复制
	 */
	private byte[] getSplicingData(byte[] data, int off, int len) {
		byte[] result = data;
		// Null or empty input returns the held tail unchanged, possibly null, and does not clear
		// it.
		if (result == null || len <= 0) {
			result = leavingData;
		} else if (leavingData != null && leavingData.length > 0) {// 数据拼接
			result = new byte[leavingData.length + len];
			System.arraycopy(leavingData, 0, result, 0, leavingData.length);
			System.arraycopy(data, off, result, leavingData.length, len);
			leavingData = null;
		} else if (off != 0 || len != data.length) {// 数据校正 data的起始位置肯定是0
			result = new byte[len];
			System.arraycopy(data, off, result, 0, len);
		}
		return result;
	}

	/**
	 * 下载子资源
	 * 
	 * @param rsp
	 *            {@link HttpProxyURLRsp}
	 */
	void downloadSubResources(HttpProxyURLRsp rsp) {
		if (rsp != null) {
			// Sub-resource requests are skipped only when networkType is 1 and
			// isWIFISupportPackSubResource is false; they also need isSupportPackSubResource and a
			// non-empty CSS/JS list.
			if (NetworkState.networkType != 1 || WebSettings.isWIFISupportPackSubResource) {
				if (WebSettings.isSupportPackSubResource && rsp.mCssOrJsUrl != null && rsp.mCssOrJsUrl.size() > 0) {
					// 添加子资源下载请求
					ProxyManager.getInstance().sendHttpProxyRequest(mContext, (byte) 1, referer, rsp.mCssOrJsUrl);
				}
			}
			// 无论如何都需要添加到广告拦截和广告净化
			// 广告URL
			if (rsp.mAdUrl != null && rsp.mAdUrl.size() > 0) {
				// Each ad URL is registered one by one with ProxyManager, outside the network
				// check above.
				ArrayList<String> isAdUrlNonRegular = rsp.mAdUrl;
				for (int i = 0; i < isAdUrlNonRegular.size(); i++) {
					String url = isAdUrlNonRegular.get(i);
					ProxyManager.getInstance().addAdUrl(mBrowserFrame, url);
					if (DebugLogger.isDebug()) {
						DebugLogger.log("adfilteringusingregex", "isAdUrlNonRegular size=" + isAdUrlNonRegular.size());
					}
				}
			}
			// 广告规则
			if (rsp.mAdRules != null && rsp.mAdRules.size() > 0) {
				if (DebugLogger.isDebug()) {
					DebugLogger.log("adfilteringusingregex", "ad rules: " + rsp.mAdRules);
				}
				// Rules are passed as the whole list in one call.
				ProxyManager.getInstance().addAdRules(mBrowserFrame, rsp.mAdRules);
			}
		}
	}

	public byte[] getLeavingData() {
		return leavingData;
	}

	public int getType() {
		return type;
	}

	/**
	 * 获取WUP头的长度
	 * 
	 * @param data
	 *            字节数组。
	 * @param off
	 *            偏移
	 * @return 返回WUP头的长度，数据不足时返回-1。
	 */
	public int getWUPHeaderLength(byte data[], int off) {
		// Returns -1 unless at least 4 bytes remain and the stated length fits in the remaining
		// bytes; e.g. prefix 00 00 00 0A needs 10 bytes from off, prefix included.
		int rtn = -1;
		try {
			int len = data.length;
			if (len - off >= 4) {
				int headerLen = getIntData(data, off);
				if (len - off >= headerLen) {
					rtn = headerLen;
				}
			}
		} catch (Exception e) {
			// An out-of-range off or a null array also yields -1 rather than an exception.
			rtn = -1;
		}
		return rtn;
	}

	/**
	 * 获得当前命令是否被处理完成
	 */
	public boolean isCompleted() {
		return isCompleted;
	}

	/**
	 * 解析WUP协议。<br>
	 * 
	 * @param data
	 *            字节数组
	 * @param offset
	 *            从数组的哪一位开始解析
	 * @param len
	 *            解析长度
	 */
	public void parse(byte[] data, int offset, int len) {
		if (data != null && len > 0) {
			if (isFirstParse) {
				isFirstParse = false;
				// First-chunk check: a nonzero first byte or a first 4-byte length of 10*1024*1024
				// (10485760) or more is taken as not being this format; the chunk is stored in
				// leavingData, isCompleted is set and nothing is decoded.
				if (data[offset] != 0 || (len >= 4 && getIntData(data, offset) >= 10 * 1024 * 1024)) {
					isCompleted = true;
					leavingData = new byte[len];
					System.arraycopy(data, offset, leavingData, 0, len);
					if (DebugLogger.isDebug()) {
						DebugLogger.error("===client parse WUP fail. QProxyType=" + type);
					}
					return;
				}
			}
			// Dispatch by the type given at construction; the main path decodes one record, the
			// sub path loops over many.
			switch (type) {
			case TYPE_MAIN_RESOURCE:// 主资源
				parseMainResource(data, offset, len);
				break;
			case TYPE_SUB_RESOURCE:// 子资源
				parseSubResources(data, offset, len);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 解析主资源+子资源列表
	 */
	public void parseMainResource(byte[] addData, int offset, int len) {
		// Earlier tail plus new bytes; position restarts at 0 because the spliced buffer begins
		// with the first unconsumed byte.
		byte[] data = getSplicingData(addData, offset, len);
		position = 0;
		len = data.length;
		if (!isCompleted) {// 主资源没有解析完之前为false，解析完成之后变为true
			// On failure position stays 0, so the whole buffer is kept below and retried with the
			// next chunk; once true, later calls skip decoding and only keep collecting bytes.
			isCompleted = parseProxyURLResponse(data);
			if (isCompleted) {// 如果主Url的子资源列表解析完毕，则开始下载子资源
				downloadSubResources(httpProxyURLRsp);
			}
		}
		// Example: a 100-byte buffer whose record is 60 bytes leaves 40 bytes in leavingData.
		offset = position;
		// 如果还有数据没有解析完, 剩下的数据放入leavingData, 等待解析
		if (offset < len) {
			position = offset;
			offset = len - offset;
			leavingData = new byte[offset];
			System.arraycopy(data, position, leavingData, 0, offset);
		}
	}

	/**
	 * 解析子资源
	 */
	public void parseSubResources(byte[] addData, int offset, int len) {
		try {
			byte[] data = getSplicingData(addData, offset, len);// 数组拼接
			position = 0;
			len = data.length;
			boolean complete = false;
			do {
				// parseHttpProxyResponse returns true when the header is incomplete or
				// undecodable; the loop then stops and, with position still 0, the whole buffer is
				// kept.
				if (state == STATE_HttpProxyResponse && parseHttpProxyResponse(data)) {// 解析ResponseContentInfo字段，获取HttpProxyResponse信息
					break;
				}
				// 刚进入的时候state==STATE_HttpProxyResponse,之后
				// state把它变成STATE_ContentInfoParsing
				if (state == STATE_ContentInfoParsing) {
					HttpProxyContentInfo contentInfo = parseContentInfo(data);// 解析HttpProxyContentInfo字段
					if (contentInfo == null) {
						break; // 当前指令还没有解析完数据
					}
					// Content types 2, 3 and 4 are bodies to deliver; any other type is skipped by
					// its length.
					int type = contentInfo.type;
					switch (type) {
					case 2:
					case 3:
					case 4:
						state = STATE_SubResourceParsing;
						subContentInfo = contentInfo;
						break;
					default:
						state = STATE_UnknowParsing;
						unknowContentInfo = contentInfo;
						break;
					}
				}
				if (state == STATE_SubResourceParsing) {
					// Both body handlers return true when the body is not yet complete or ends
					// exactly at the buffer end, so the loop stops and waits for more data.
					complete = parseSubResource(data);
				} else if (state == STATE_UnknowParsing) {
					complete = parseUnknow(data);
				}
				if (complete) {
					break;
				}
				// Stops once more bytes have been consumed than the response header announced.
				if (parsedLen > totalLen) {
					break;
				}
			} while (position < len);
			// 保存未解析的数组到leavingData;
			offset = position;
			// 如果数组没有解析完, 剩下的数据放入leavingData
			if (offset < data.length) {
				// If the loop stopped mid-record, the bytes from position on go to leavingData;
				// after a split body, state and subContentInfo are kept so the next buffer starts
				// with that body at index 0.
				position = offset;
				offset = data.length - offset;
				leavingData = new byte[offset];
				System.arraycopy(data, position, leavingData, 0, offset);
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so parseSubResources never throws.
			e.printStackTrace();
		}
	}

	/**
	 * 解析{@link HttpProxyContentInfo}
	 * 
	 * @param data
	 *            返回的总字节流
	 * @return {@link HttpProxyContentInfo}
	 */
	private HttpProxyContentInfo parseContentInfo(byte data[]) {
		HttpProxyContentInfo contentInfo = null;
		try {
			// Reads the header at position; -1 means too few bytes, and null is returned with
			// position unchanged.
			int len = getWUPHeaderLength(data, position);
			if (len >= 0) {
				byte[] dst = new byte[len];
				System.arraycopy(data, position, dst, 0, len);
				e packet = new e();
				packet.a_3("UTF-8");
				packet.a(dst);
				contentInfo = (HttpProxyContentInfo) packet.a("HttpProxyContentInfo", new HttpProxyContentInfo());
				// Both counters advance by the full header length, prefix included.
				position += len;
				parsedLen += len;
			}
		} catch (Exception e) {
		}
		return contentInfo;
	}

	/**
	 * 解析HttpProxyResponse
	 * 
	 * @return 解析失败或数据不足时返回true
	 */
	private boolean parseHttpProxyResponse(byte data[]) {
		try {
			// The response header is expected at offset 0 of the spliced buffer, where
			// parseSubResources has just reset position.
			int len = getWUPHeaderLength(data, 0);
			if (len >= 0) {
				e packet = new e();
				packet.a_3("utf-8");
				packet.a(data);
				httpProxyResponse = new HttpProxyResponse();
				httpProxyResponse = (HttpProxyResponse) packet.a("HttpProxyResponse", httpProxyResponse);
				// Example: a 40-byte header announcing contentLength 1000 gives totalLen 1040, so
				// parsedLen is measured against the whole stream.
				totalLen = len + httpProxyResponse.contentLength;
				position = len;
				parsedLen = len;
				// Success moves the loop on to the first ContentInfo header right after this one.
				state = STATE_ContentInfoParsing;
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 主Url解析子资源列表response
	 * 
	 * @param data
	 *            子资源列表数据
	 * @return 是否正确解析
	 */
	private boolean parseProxyURLResponse(byte data[]) {
		try {
			// Same framing as the sub-resource header: the record must be fully present from
			// offset 0 before it is decoded.
			int len = getWUPHeaderLength(data, 0);
			if (len >= 0) {
				e packet = new e();
				packet.a_3("utf-8");
				packet.a(data);
				httpProxyURLRsp = new HttpProxyURLRsp();
				httpProxyURLRsp = (HttpProxyURLRsp) packet.a("HttpProxyURLRsp", httpProxyURLRsp);
				// totalLen is set here, but only the sub-resource loop reads it.
				totalLen = len;
				if (DebugLogger.isDebug()) {
					DebugLogger.log(new StringBuilder().append("======get SubResource List, ").append("mCssOrJsUrl size=").append(httpProxyURLRsp.mCssOrJsUrl != null ? httpProxyURLRsp.mCssOrJsUrl.size() : 0)
							.append(", mImgOrOtherUrl size=").append(httpProxyURLRsp.mImgOrOtherUrl != null ? httpProxyURLRsp.mImgOrOtherUrl.size() : 0).append(", mAdUrl size=")
							.append(httpProxyURLRsp.mAdUrl != null ? httpProxyURLRsp.mAdUrl.size() : 0).append(", mAdRules size=").append(httpProxyURLRsp.mAdRules != null ? httpProxyURLRsp.mAdRules.size() : 0)
							.append(", url=").append(referer).toString());

					if (httpProxyURLRsp.mCssOrJsUrl != null) {
						for (int i = 0; i < httpProxyURLRsp.mCssOrJsUrl.size(); ++i) {
							DebugLogger.log("======get SubResource,CssOrJs url=" + httpProxyURLRsp.mCssOrJsUrl.get(i));
						}
					} else {
						DebugLogger.log("======get SubResource,CssOrJs list is null");
					}
					if (httpProxyURLRsp.mImgOrOtherUrl != null) {
						for (int i = 0; i < httpProxyURLRsp.mImgOrOtherUrl.size(); ++i) {
							DebugLogger.log("======get SubResource,ImgOrOther url=" + httpProxyURLRsp.mImgOrOtherUrl.get(i));
						}
					} else {
						DebugLogger.log("======get SubResource,ImgOrOther list is null");
					}
					if (httpProxyURLRsp.mAdUrl != null) {
						for (int i = 0; i < httpProxyURLRsp.mAdUrl.size(); ++i) {
							DebugLogger.log("======get SubResource,Ad url=" + httpProxyURLRsp.mAdUrl.get(i));
						}
					} else {
						DebugLogger.log("======get SubResource,Ad list is null");
					}
					if (httpProxyURLRsp.mAdRules != null) {
						for (int i = 0; i < httpProxyURLRsp.mAdRules.size(); ++i) {
							DebugLogger.log("======get SubResource,AdRules url=" + httpProxyURLRsp.mAdRules.get(i));
						}
					} else {
						DebugLogger.log("======get SubResource,AdRules list is null");
					}
				}

				// position marks the end of the record so parseMainResource keeps any trailing
				// bytes.
				position = len;
				parsedLen = len;
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 解析单个子资源
	 * 
	 * @param data
	 *            返回的总字节流
	 * @return 之后没有更多数据或数据不足时返回true
	 */
	private boolean parseSubResource(byte[] data) {
		// 接收完一个资源
		boolean isCompleted = true;
		int totalDataLen = data.length;
		HttpProxyContentInfo contentInfo = subContentInfo;
		int resDataLen = contentInfo.dataLength;// 当前请求的url的数据长度
		// 下一个TLV中的L
		int remain = totalDataLen - position;
		// remain >= resDataLen means the whole body is in the buffer; otherwise nothing changes
		// and true is returned so the caller waits for more data.
		if (remain >= resDataLen) {// 说明解析完了一个子资源
			HttpResponse httpResponse = null;
			// Example: buffer 500, position 200: dataLength 300 consumes the rest and returns
			// true; dataLength 250 returns false, so the loop reads the next header at 450.
			if (remain <= resDataLen) {// 之后没有子资源了
				isCompleted = true;
			} else {
				isCompleted = false;
			}
			httpResponse = new HttpResponse();
			parseHttpHead(contentInfo.httpHeader, httpResponse);
			// The URL comes from a CurUrl header if present, else from contentInfo.url; with
			// neither, the body is not delivered but is still consumed.
			String url = httpResponse.getHeader("CurUrl");
			if (url == null || url.length() == 0) {
				url = contentInfo.url;
			}
			if (url != null && url.length() > 0) {
				// Success is decided by contentInfo.statusCode, not by the status line parsed from
				// httpHeader, whose return value is unused here.
				if (contentInfo.statusCode == HTTP_OK || contentInfo.statusCode == HTTP_NOT_MODIFIED) {
					countSucess++;
					try {
						// The body is passed by offset and length into the shared buffer; a
						// failure there is logged only in debug, and the parser still moves on.
						ProxyManager.getInstance().executeLoadFromeMemory(url, data, position, resDataLen, httpResponse, contentInfo.statusCode);
						if (DebugLogger.isDebug()) {
							DebugLogger.log("======download SubResource ok, statusCode=" + contentInfo.statusCode + ", resDataLen=" + resDataLen + ", url=" + url);
						}
					} catch (Exception e) {
						if (DebugLogger.isDebug()) {
							DebugLogger.log("======download SubResource fail, url=" + url + ", Exception:" + e.toString());
						}
					}
				} else {
					// Other status codes count as failures and post message 103 with the URL to
					// the WebViewNetWorker handler; for status 805 with a URL provider present,
					// UrlUtils.handleFailedUrl is also called.
					countFail++;
					if (contentInfo.statusCode == 803 && RequestQueue.getUrlProvider() != null) {
						RequestQueue.getUrlProvider();
					} else if (contentInfo.statusCode == 805 && RequestQueue.getUrlProvider() != null) {
						RequestQueue.getUrlProvider();
						UrlUtils.handleFailedUrl(url);
					}
					if (DebugLogger.isDebug()) {
						DebugLogger.log("======download SubResource fail, statusCode="
								+ contentInfo.statusCode + ", url=" + url);
					}
					WebViewNetWorker.getHandler().obtainMessage(103, url).sendToTarget();
				}
			}
			// Advances past the body and returns to header parsing whether or not it was
			// delivered.
			position += contentInfo.dataLength;
			parsedLen += contentInfo.dataLength;
			state = STATE_ContentInfoParsing;
			subContentInfo = null;
		}
		return isCompleted;
	}

	// 跳过未知类型的内容
	private boolean parseUnknow(byte[] data) {
		// 接收完一个资源
		boolean isCompleted = true;
		int totalDataLen = data.length;
		HttpProxyContentInfo contentInfo = unknowContentInfo;
		int resDataLen = contentInfo.dataLength;// 当前内容的数据长度
		// 下一个TLV中的L
		if (totalDataLen - position >= resDataLen) {// 说明解析完了一个内容
			if (totalDataLen - position > resDataLen) {// 之后还有数据
				isCompleted = false;
			}
			position += contentInfo.dataLength;
			parsedLen += contentInfo.dataLength;
			state = STATE_ContentInfoParsing;
			unknowContentInfo = null;
		}
		return isCompleted;
	}

	public void reset() {
		totalLen = 0;
		parsedLen = 0;
		position = 0;
		leavingData = null;
		// State follows the same type mapping as the constructor, so a reset parser takes a new
		// stream from its first record.
		state = type == TYPE_MAIN_RESOURCE ? STATE_HttpProxyURLRsp : (type == TYPE_SUB_RESOURCE ? STATE_HttpProxyResponse : STATE_UnknowParsing);
		countSucess = 0;
		countFail = 0;
		isCompleted = false;
		isFirstParse = true;
	}

	/**
	 * 解析HTTP响应头
	 * 
	 * @param httpHeader
	 *            http响应头字符串
	 * @param httpResponse
	 *            需要解析http头的{@link HttpResponse}
	 * @return http状态码
	 */

	private int parseHttpHead(String httpHeader, HttpResponse httpResponse) {
		// Returns 200 for a null or blank header, -1 when the status token does not parse as an
		// integer, and -2 when the first line has fewer than two space-separated tokens or an
		// exception occurs.
		int statusCode = HTTP_OK;
		if (httpHeader != null) {
			try {
				String strHeader = httpHeader.trim();

				if (strHeader.length() != 0) {
					// Lines are split on CRLF; e.g. a status line "HTTP/1.1 304 Not Modified"
					// followed by "CurUrl: x" yields status 304 and one header added to
					// httpResponse.
					String[] heads = strHeader.split("\r\n");
					statusCode = -1;
					for (int i = 0; i < heads.length; i++) {
						if (i == 0) {// 第一行为HTTP_LINE_STRING
							String[] HttpStatusStr = heads[i].toString().split(" ");
							if (HttpStatusStr.length < 2) {
								// Returning here adds none of the following header lines.
								return -2;
							}
							try {
								statusCode = Integer.parseInt(HttpStatusStr[1].trim());
							} catch (Exception e) {
							}
						} else {
							String hStr = heads[i].trim();
							// Each later line is trimmed and added as one raw header line; no
							// name/value check is made here.
							CharArrayBuffer buffer = new CharArrayBuffer(hStr.length());
							buffer.append(hStr);
							httpResponse.addHeader(buffer);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				statusCode = -2;
			}
		}
		return statusCode;
	}

	/**
	 * The referer is sent with the sub-resource request and printed in debug logs.
	 */
	public void setReferer(String referer) {
		this.referer = referer;
	}
}
