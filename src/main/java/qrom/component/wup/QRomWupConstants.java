/*
 * Holds WUP defaults: the SDK version string, HTTP and socket proxy addresses, and a 16-byte
 * default GUID with its hex form.
 */
package qrom.component.wup;

/** qrom默认参数 */
public class QRomWupConstants {
	public static final String WUP_SDK_VER = "20150115.1.6";

	/** WUP默认HTTP代理 */
	public static final String WUP_HTTP_PROXY_DEFAULT = "http://wup-proxy.example:8080";
	/** WUP默认GUID长度 */
	public static final int WUP_GUID_DEFAULT_LEN = 16;
	/** WUP默认的GUID */
	public static final byte[] WUP_DEFAULT_GUID = new byte[WUP_GUID_DEFAULT_LEN];
	/**
	 * Built once during class initialization from WUP_DEFAULT_GUID, which is declared above and so
	 * is already filled in.
	 */
	public static final String WUP_DEFAULT_GUID_STR = QRomWupDataBuilder
			.byteToHexString(QRomWupConstants.WUP_DEFAULT_GUID);
	/** WUPsocket代理 */
	public static final String WUP_SOCKET_PROXY_DEFALUT = "127.0.0.1:18001";
}
