/*
 * Resolves a device identifier (QIMEI) through the Beacon UserAction SDK and falls back to local
 * values when the SDK has none. startUp must run first: it stores the Context and creates a
 * Handler on the StatisticTimer looper. The first getQIMEI call does not start the SDK; it posts
 * message 1, which initialises the SDK six seconds later on that looper. After that, calls set up
 * the SDK directly when needed. The SDK's finish callback caches the identifier in the static
 * qimei field, which getQIMEI, checkQimei and release also read and reset.
 */
package qrom.component.statistic.rom.qimei;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.beacon.event.UserAction;
import com.tencent.beacon.upload.InitHandleListener;
import com.tencent.qrom.customized.BuildInfo;

import java.util.ArrayList;

import qrom.component.statistic.basic.StatisticTimer;
import qrom.component.statistic.basic.app.AppInfo;
import qrom.component.statistic.basic.crash.CrashReporter;
import qrom.component.statistic.basic.engine.StatisticEngine;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.prefs.StatisticPrefs;
import qrom.component.statistic.basic.store.DeviceInfoUtil;
import qrom.component.wup.QRomQuaFactory;

public class QStatisticUserActionEngine extends StatisticEngine implements Handler.Callback
{

  /**
   * Cached SDK identifier, shared by every instance because it is static; null until the SDK
   * finishes or getQIMEI reads it, and reset to null by release or on failure.
   */
  private static String qimei = null;

  private Context context = null;

  /**
   * Set true by the SDK finish callback whether or not it succeeded, so it only means the SDK
   * reported back; release clears it.
   */
  boolean isInit = false;


  //类初始化时候的状态
  private boolean isFirstInit = true;
  /**
   * Stays null until startUp runs; without it checkInitUserAction cannot queue the delayed init,
   * and isFirstInit never turns false.
   */
  private Handler delayHandler = null;
  /**
   * Callback passed to UserAction.initUserAction; on success it caches the SDK identifier, then
   * checkQimei looks it up again through getQIMEI if it is still empty or rejected.
   */
  private InitHandleListener initListener = new InitHandleListener()
  {
    public void onUploadEvent()
    {
    }

    public void onInitFinishEvent(boolean isSuccess)
    {
      StatLog.info("QStatisticUserActionEngine", "---->>>onInitFinishEvent, isSuccess:" + isSuccess);
      isInit = true;
      if (isSuccess)
      {
        qimei = UserAction.getQIMEI();
        StatLog.info2("QStatisticUserActionEngine", "get mQIMEI: " + qimei + "-->iniSDK");
      }
      QStatisticUserActionEngine.this.checkQimei();
    }
  };

  /**
   * Values that count as a bad identifier; checkQimeiValidity compares trimmed input against them.
   */
  public static ArrayList mInValidQIMEI = new ArrayList();

  static
  {
    mInValidQIMEI.add("null");
    mInValidQIMEI.add("000000000000000");
  }

  public QStatisticUserActionEngine()
  {
  }


  /**
   * 启动引擎
   */
  @Override
  public synchronized void startUp(Context context)
  {
    // Created only once, so calling startUp again swaps the Context but keeps the same Handler.
    if (delayHandler == null)
      delayHandler = new Handler(StatisticTimer.getInstance().getLooper(), this);
    this.context = context;
    StatLog.debug("QStatisticUserActionEngine",
        "startUP context:" + this.context);
  }

  @Override
  public String getQIMEI()
  {
    try
    {
      // False during the first-init delay, so the cached value (possibly null) is used without
      // asking the SDK.
      if (checkInitUserAction())
      {
        try
        {
          qimei = UserAction.getQIMEI();
          StatLog.info2("QStatisticUserActionEngine",
              "getQIMEI -> end get beacon qimei:" + qimei);
        } catch (Exception ex)
        {
          qimei = null;
          StatLog.debug("QStatisticUserActionEngine", "get qimei exception, init beacon, mIsInit: " + this.isInit);
          initUserActionIfNeeded();
        }
      }
    } catch (Throwable ex)
    {
      qimei = null;
      CrashReporter.reportException(ex, "CachedException ->getQIMEI", null);
    }

    // A rejected value becomes "-10011", which is not empty, so it skips the local fallbacks
    // below; only null or empty goes on to them.
    String imei = resetInvalidQimei(qimei);
    if (TextUtils.isEmpty(imei))
    {
      imei = DeviceInfoUtil.getImei(getContext());
      StatLog.info2("QStatisticUserActionEngine", " getQIMEI -> beacon qimei is null, return local imei! imei: " + imei);
      if (TextUtils.isEmpty(imei))
      {
        // Fallback order is SDK value, device IMEI, value stored in prefs, then "-10006"; an empty
        // string from prefs is returned unchanged because only null is replaced.
        imei = StatisticPrefs.getQimei(getContext());
        if (imei == null)
          imei = "-10006";
      }
    } else
    {
      StatLog.info2("QStatisticUserActionEngine", " getQIMEI from deacon = " + qimei + ", reset qimei = " + imei);
    }

    return imei;
  }

  /***********************************qimei***********************************/
  private boolean checkInitUserAction()
  {

    StatLog.info2("QStatisticUserActionEngine", " checkInitUserAction -> mIsFirstInit = " + this.isFirstInit);
    //延迟
    boolean ret = false;
    // Each call made during the delay queues another message 1, so several early calls lead to
    // several initialisation attempts.
    if (isFirstInit)
    {
      StatLog.info2("QStatisticUserActionEngine", " checkInitUserAction -> delay init beacon ");
      if (delayHandler != null)
        delayHandler.sendEmptyMessageDelayed(1, 6000);
    } else
    {
      ret = initUserActionIfNeeded();
    }
    return ret;
  }

  private synchronized boolean initUserActionIfNeeded()
  {
    Context ctx = getContext();
    if (ctx == null)
    {
      StatLog.debug("QStatisticUserActionEngine", "error: mContext is null!");
      CrashReporter.reportException(new Exception("context is null"), "CachedException ->initUserAction context", null);

      return false;
    }
    StatLog.debug("QStatisticUserActionEngine", "initUserAction, mIsInit:" + isInit + ", mQIMEI:" + this.qimei);
    // The SDK is set up again if it has not reported back or the cached identifier is empty or
    // rejected; otherwise it returns true without calling the SDK.
    if (!isInit || checkQimeiValidity(this.qimei) != 0)
      return this.setupUserAction(ctx);
    StatLog.info("QStatisticUserActionEngine", "init userAction");
    return true;
  }

  @Override
  public void initUserActionNoCheck()
  {
    Context ctx = getContext();
    if (ctx != null)
    {
      this.setupUserAction(ctx);
      StatLog.info("QStatisticUserActionEngine", "init userAction no check");
    }
  }

  /**
   * Returns false only when an SDK call throws; true means initUserAction was called, not that it
   * finished, since the result arrives later through initListener.
   */
  private boolean setupUserAction(Context ctx)
  {
    String channelID = "";

    try
    {
      if (AppInfo.isSysRomSrcMode(ctx))
      {
        UserAction.setAppKey(ctx, getAppKey());
        channelID = QRomQuaFactory.getCurCHID(ctx);
        // Channel ID gets the same formatting as the version parts, so a blank channel becomes
        // "00000".
        channelID = formatVersionPart(channelID, 5);
        UserAction.setChannelID(channelID);
        String model = QRomQuaFactory.getPhoneModel();
        String buildType = BuildInfo.getAppSnPublishType();
        String buildVersion = BuildInfo.getAppVn();
        String buildNumber = BuildInfo.getAppVnDay();
        // Builds model_type.version.day; e.g. model "X1", null type, version "3.0", day " 12 "
        // gives "X1_00.3%0.12".
        String romversion = formatVersionPart(model, 5);
        romversion += "_" + formatVersionPart(buildType, 2) + "."
        + formatVersionPart(buildVersion, 8) + "." + formatVersionPart(buildNumber, 3);
        UserAction.setAPPVersion(romversion);

        StatLog.info2("QStatisticUserActionEngine", "channel:" + channelID + ", romVer:" + romversion);
      } else
      {
        UserAction.setAppKey(ctx, "YOUR_BEACON_APP_KEY");
      }
      UserAction.initUserAction(ctx, true, 0L, this.initListener);
    } catch (Throwable ex)
    {
      CrashReporter.reportException(ex, "CachedException ->setAppKey", null);
      return false;
    }
    return true;
  }

  private static boolean isBlankString(String str)
  {
    return (str == null) || ("".equals(str.trim()));
  }

  /**
   * Blank input becomes length zeros (length 3 gives "000"); any other input is only trimmed with
   * dots turned into "%", so length does not pad or cut it.
   */
  private static String formatVersionPart(String ver, int length)
  {
    String part = "";
    if (isBlankString(ver))
    {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < length; i++)
      {
        sb.append("0");
      }
      part = sb.toString();
    } else
    {
      part = ver.trim().replaceAll("\\.", "%");
    }
    return part;
  }

  /**
   * 网络变化时被回调
   */
  @Override
  public void onNetWorkChange()
  {
    StatLog.debug("QStatisticUserActionEngine", "onNetWorkChange checkQimei");
    checkQimei();
  }

  /**
   * 开启Beacon日志显示
   */
  @Override
  public void openBeaconLog()
  {
    UserAction.setLogAble(true, false);
  }

  /**
   * Looks the identifier up again through getQIMEI only when the cache is empty or rejected; the
   * lookup runs inside the log message.
   */
  private synchronized void checkQimei()
  {
    StatLog.debug("QStatisticUserActionEngine", "checkQimei begin");

    StatLog.info("QStatisticUserActionEngine",
        "checkQimei end:" + (checkQimeiValidity(this.qimei) != 0 ? getQIMEI() : null) + ", qimei before:" + this.qimei);
  }

  /**
   * 释放引擎资源
   */
  public synchronized void release()
  {
    this.qimei = null;
    isInit = false;
  }

  @Override
  public boolean handleMessage(Message msg)
  {
    // Message 1 ends the first-init delay: the SDK is set up, and later getQIMEI calls reach the
    // SDK directly. Returning false lets the Handler's own handleMessage also run.
    switch (msg.what)
    {
      case 1:
        StatLog.info2("QStatisticUserActionEngine", "handleMessage-> MSG_BEACON_DELAY_INIT");
        initUserActionIfNeeded();
        isFirstInit = false;
        break;
      case 2:
        StatLog.info2("QStatisticUserActionEngine", "handleMessage-> MSG_DELAY_GET_QIMEI");
        this.getQIMEI();
    }
    return false;
  }

  private Context getContext()
  {
    return context;
  }


  private static String getAppKey()
  {
    String key = AppInfo.getAppKey();

    if (key == null)
    {
      key = "YOUR_DEFAULT_BEACON_APP_KEY";
    }

    StatLog.debug("QStatisticUserActionEngine", "AppKey:" + key + "-->ceshi");

    return key;
  }

  /**
   * Returns -2 for null or empty, -1 for a value in mInValidQIMEI after trimming (e.g. " null "),
   * and 0 otherwise.
   */
  private static int checkQimeiValidity(String qimei)
  {
    if (TextUtils.isEmpty(qimei))
    {
      return -2;
    }
    if (mInValidQIMEI.contains(qimei.trim()))
    {
      return -1;
    }
    return 0;
  }

  private static String resetInvalidQimei(String qimei)
  {
    try
    {
      // Only the -1 case is replaced; null and empty input come back unchanged so that getQIMEI
      // can apply its fallbacks.
      if (checkQimeiValidity(qimei) == -1)
      {
        StatLog.debug("QStatisticUserActionEngine",
            "从灯塔获取QIMEI非法，填充错误码,从灯塔获取的qimei:" + qimei);
        qimei = "-10011";
      }
    } catch (Exception ex)
    {
      qimei = null;
      StatLog.warn("QStatisticUserActionEngine",
          "reset invalid qimei fail, error:" + ex.getMessage());
    }
    return qimei;
  }
}
