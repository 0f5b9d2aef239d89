package qrom.component.push;

/**
 * TCM错误码
 */
public class TCMErrorCode
{
	/**
	 * 未知错误
	 */
    public static final int ERR_UNKNOWN = 100;
	
	/**
	 * 参数异常
	 */
    public static final int ERR_ARGUMENTS = 101;
    
    /**
     * 错误服务模式
     */
    public static final int ERR_NO_SUPPORT_MODE = 102;
    
    /**
     * 网络异常
     */
    public static final int ERR_NO_NETWORK = 103;
    
    /**
     * 不能连接服务器
     */
    public static final int ERR_CANT_CONN_SVR = 104;
}
