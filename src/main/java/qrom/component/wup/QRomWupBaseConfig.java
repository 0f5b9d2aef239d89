package qrom.component.wup;

/**
 * 所有的接入的宿主进程，需要继承该类。
 */
public  abstract class QRomWupBaseConfig {

    /**
     * 宿主App需要自行添加自己的app 包名
     */
    public abstract String getAppPackageName();

    /**
     * 是否强制进行wup进行socket通信的调试。
     */
    public abstract boolean isRunTestForced();

    /**
     * Socket wup 的代理地址，格式 host:port
     * 如果为空  则使用默认地址
     */
    public String getTestWupSocketProxyAddr() {return null;};

    /**
     * 测试wup代理地址，格式 http://host:port
     * 如果为空 则使用默认地址
     */
    public String getTestWupProxyAddr(){return null;}

}
