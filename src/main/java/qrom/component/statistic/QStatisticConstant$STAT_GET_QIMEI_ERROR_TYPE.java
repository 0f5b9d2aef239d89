/*
 * Holds fixed error-code strings named for failures in getting a QIMEI. The values are strings, so
 * callers must compare them with equals. They form a consecutive run from -10000 to -10011 plus a
 * separate group from -10102 to -10104, whose names refer to the system ROM path.
 */
package qrom.component.statistic;

public class QStatisticConstant$STAT_GET_QIMEI_ERROR_TYPE
{
  /**
   * No two constants share a value, so each code maps back to exactly one name.
   */
  public static final String GET_QIMEI_ERROR_BEACON_RETURN_INVALID_QIMEI = "-10011";
  public static final String GET_QIMEI_ERROR_CODE_APP_SELF_MODE = "-10004";
  public static final String GET_QIMEI_ERROR_CODE_CONTEXT_NULL = "-10002";
  public static final String GET_QIMEI_ERROR_CODE_CURSOR_NULL = "-10003";
  public static final String GET_QIMEI_ERROR_CODE_DEFAULT = "-10000";
  public static final String GET_QIMEI_ERROR_CODE_FIRST_INIT = "-10009";
  public static final String GET_QIMEI_ERROR_CODE_IMEI_NULL = "-10006";
  public static final String GET_QIMEI_ERROR_CODE_NO_READY = "-10007";
  public static final String GET_QIMIE_ERROR_CODE_ROM_PACKAGE_NULL = "-10001";
  public static final String GET_QIMEI_ERROR_CODE_RSP_EMPTY = "-10008";
  public static final String GET_QIMEI_ERROR_CODE_SYS_ROM_BINDER_ERR = "-10102";
  public static final String GET_QIMEI_ERROR_CODE_SYS_ROM_NULL = "-10104";
  public static final String GET_QIMEI_ERROR_CODE_SYS_ROM_RSP_ERR = "-10103";
  public static final String GET_QIMEI_ERROR_CODE_USERACTIONENGINE_NULL = "-10005";
  public static final String GET_QIMEI_ERROR_PROVIDER_QUERY_METHOD = "-10010";
}
