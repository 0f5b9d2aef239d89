/*
 * Wraps one of the negative QbeInstallError codes so that install and uninstall failures can be
 * thrown as checked exceptions. The code is stored once at construction and read back through
 * getQbeInstallError. getMessage does not hold any text of its own. It turns the code into a short
 * user-facing string through QbeInstallError.errorToString. A code of 0 (EVERYTHING_OK) means
 * success and is never thrown by the installers shown here.
 */
package com.tencent.smtt.webapp;

/**
 * QbeInstallException包含了在QbeInstaller#installQbe和QbeInstaller#uninstallQbe中发生的错误代码
 */
public class QbeInstallException extends java.lang.Exception {
    private static final long serialVersionUID = 1L;
    
    /**
     * Every constructor call overwrites this default, so the stored code is always the value that
     * was passed in.
     */
    private int mState = 0;
    public QbeInstallException(int state) {
        mState = state;
    }
    
    /**
     * 获取QbeInstall发生的错误代码
     * @return 错误代码
     */
    public int getQbeInstallError() {
        return mState;
    }
    
    @Override
    public String getMessage() {
        // The message is derived only from the code. For example, -5 (DB_OPERATION_ERROR) gives
        // "操作失败", so exceptions with different codes can carry the same message text.
        return  QbeInstallError.errorToString(mState);
    }

    /**
     * 对Qbe安装过程的调用返回的错误代码。
     * <br>在安装一个Qbe时，任何一个环节遭遇错误都会返回不同的错误事件。 出错时的事件值为一个负数，代表事件的类型； 值为0代表安装过程没有错误，安装成功。
     */
    public static class QbeInstallError {
        /**
         * id非数字
         */
        public final static int INVALID_ID = -1;
        /**
         * 安装包不存在
         */
        public final static int PACKAGE_NOT_EXIST = -2;
        /**
         * 公钥文件不存在
         */
        public final static int PUBLIC_KEY_NOT_EXIST = -3;
        /**
         * 文件IO错误
         */
        public final static int FILE_IO_ERROR = -4;
        /**
         * 数据库操作错误
         */
        public final static int DB_OPERATION_ERROR = -5;
        /**
         * 不是一个有效的QBT包
         */
        public final static int NOT_QBE_PACKAGE = -6;
        /**
         * 一个不被支持的QBT格式
         */
        public final static int FILE_FORMAT_NOT_SUPPORTED = -7;
        /**
         * QBT验证失败
         */
        public final static int VERIFY_FAIL = -8;
        /**
         * 缺少不可少的文件
         */
        public final static int MISS_REQUIRED_FILE = -9;
        /**
         * 包中的内容不是一个有效的Qbe Package
         */
        public final static int PACKAGE_CONTENT_ERROR = -10;
        /**
         * 包中的manifest.json文件格式错误.
         */
        public final static int MANIFEST_ERROR = -11;
        /**
         * 解压缩包失败
         */
        public final static int DECOMPRESS_FAIL = -12;
        /**
         * 卸载失败(内部)
         */
        public final static int UNINSTALL_FAIL = -13;
        /**
         * 无法找到安装器
         */
        public final static int NO_INSTALLER_AVAILABLE = -14;
        /**
         * qbe不存在
         */
        public final static int QBE_NOT_EXIST = -15;
        /**
         * 不支持覆盖安装
         */
        public final static int OVERRIDE_INSTALL_NOT_SUPPORTED = -16;
        /**
         * Qb引擎版本太老，无法安装这个Qbe
         */
        public final static int QUBE_BROWSER_NOT_SUPPORTED = -17;
        /**
         * 未知错误.(通常是其它不可避免的内部错误)
         */
        public final static int UNKNOWN_ERROR = -18;
        
        /**
         * 安装成功完成
         */
        public final static int EVERYTHING_OK = 0;

        /**
         * 错误信息
         * @param qbeInstallError
         * @return
         */
        public static String errorToString(int qbeInstallError) {
            // Several codes share one display string. For instance -6, -7, -9, -10 and -11 all
            // give "无效格式", and -3 and -8 both give "无效签名". Callers that need to tell causes apart
            // must use the numeric code, not the message.
            switch (qbeInstallError) {
            case INVALID_ID:
                return "无效id";
            case PACKAGE_NOT_EXIST:
                return "安装包不存在";
            case PUBLIC_KEY_NOT_EXIST:
                return "无效签名";
            case FILE_IO_ERROR:
                return "文件读取错误";
            case DB_OPERATION_ERROR:
                return "操作失败";
            case NOT_QBE_PACKAGE:
                return "无效格式";
            case FILE_FORMAT_NOT_SUPPORTED:
                return "无效格式";
            case VERIFY_FAIL:
                return "无效签名";
            case MISS_REQUIRED_FILE:
                return "无效格式";
            case PACKAGE_CONTENT_ERROR:
                return "无效格式";
            case MANIFEST_ERROR:
                return "无效格式";
            case DECOMPRESS_FAIL:
                return "操作失败";
            case UNINSTALL_FAIL:
                return "卸载失败";
            case UNKNOWN_ERROR:
                return "浏览器不支持";
            case NO_INSTALLER_AVAILABLE:
                return "操作失败";
            case QBE_NOT_EXIST:
                return "安装包不存在";
            case EVERYTHING_OK:
                return "EverythingOK";
            case OVERRIDE_INSTALL_NOT_SUPPORTED:
                return "安装失败";
            // Any value without its own case, such as a positive number, falls through to the
            // literal "UnknownError".
            default:
                return "UnknownError";
            }
        }
    }
}
