package qrom.component.wup;

/** 中心服务通用响应码 */
public class QRomWupConstants$LOGIN_RSP_CODE {

    /** 登陆请求发送中 **/
    public static final int LOGIN_REQ_SENDING = 9999;


    /** 由于没有网络等原因导致接任务请求失败 **/
    public static final int LOGIN_REQ_FAIL = -5;


    /** sd卡未准备好，取消接任务 **/
    public static final int LOGIN_DELAY_SD_NOREADY = -3;


    /** 领取任务的时候已经在运行接任务请求了，取消或者延后执行此次任务 **/
    public static final int LOGIN_DELAY_OTHE_RUN = -4;

    /** 运行次数超过阀值,不需要再运行了 **/
    public static final int LOGIN_CANCEL_FREQ = -2;


    /** 接任务流程已运行，取消本次请求 **/
    public static final int LOGIN_CANCEL_RUNING = -1;

}
