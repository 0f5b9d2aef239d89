/*
 * Turns a decoded push NotifyMsg into a status-bar notification and, when that notification is
 * tapped, into an action: opening a URL, launching an installed app, or starting a specific
 * activity with data. dispatchMsg validates the message with checkMsgEnable, loads an icon and
 * posts a notification whose tap broadcasts the whole message back. executeAction runs the same
 * validation again before starting anything. Validation needs the target package installed within
 * the allowed version ranges and, for activity actions, an activity that resolves the built
 * intent. Three static counters supply request codes and notification ids shared by all calls.
 */
package com.tencent.remote.msgtromhelper;

import TRom.NotifyActionParam;
import TRom.NotifyMsg;
import TRom.VersionRange;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.core.ThemeInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import qrom.component.log.QRomLog;

public final class NotifyMsgExecutor {

    /**
     * Request code for each click PendingIntent; starts at 1 and grows by one per notification.
     */
    private static int notifyIdSeq = 1;
    /**
     * Notification ids are this base plus the counter modulo 1000, so they fall between 10000 and
     * 10999.
     */
    private static int notifyIdBase = 10000;
    /**
     * Counts posted notifications; changed and read only in nextUniqueId.
     */
    private static int notifyIdCounter = 0;

    /**
     * Entry point for a freshly pushed message. Nothing is shown unless checkMsgEnable passes, so
     * an invalid URL, a missing or out-of-range package or an unresolvable activity drops the
     * message without a notification.
     */
    public static void dispatchMsg(Context context, NotifyMsg msg) {
        QRomLog.i("NotifyMsgExecutor", "notify ");
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_612");

        boolean ok = checkMsgEnable(context, msg);
        if (!ok) {
            return;
        }

        PendingIntent clickIntent = createClickIntent(context, msg);
        if (clickIntent != null) {
            // The icon may be downloaded here, so this call can block on the network;
            // NotifyMsgProcessor calls dispatchMsg on its own HandlerThread rather than the main
            // thread.
            Bitmap bitmap = loadIcon2(context, msg);
            showNotification(context, msg, bitmap, clickIntent);
        }

        // For an activity action aimed at this launcher's own package, the page action and content
        // are also broadcast at once, independent of any tap; this runs only after validation
        // passed.
        if (msg.eAction == 2 && msg.stActionParam.sAppOrUrl.equals(LauncherApp.getInstance().getPackageName())) {
            Intent actionIntent = new Intent("com.tencent.qlauncher.action.ACTION_PUSH_FASTLINK_MSG");
            actionIntent.putExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_FASTLINK_ACTION", msg.stActionParam.sPageAction);
            actionIntent.putExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_FASTLINK_MESSAGE", msg.stActionParam.sContent);
            context.sendBroadcast(actionIntent);
        }
    }

    /**
     * Runs when the notification is tapped. Validation repeats because the target app may have
     * been removed or changed, or the theme installed, since the notification was posted.
     */
    public static void executeAction(Context context, NotifyMsg msg) {
        boolean ok = checkMsgEnable(context, msg);
        if (!ok) {
            return;
        }

        NotifyActionParam param = msg.stActionParam;
        if (msg.eAction == 3) {
            startUrl(context, param);
        } else if (msg.eAction == 1) {
            startApp(context, param);
        } else if (msg.eAction == 2) {
            startActivity(context, param);
        }
    }

    /**
     * 检查消息是否可执行（根据action检查所需字段、版本号范围）
     */
    private static boolean checkMsgEnable(Context context, NotifyMsg msg) {
        // An eAction other than 3, 1 or 2 leaves this false, so such messages are never shown or
        // executed.
        boolean isEnable = false;
        NotifyActionParam param = msg.stActionParam;

        if (msg.eAction == 3) {// 打开Url
            isEnable = URLUtil.isValidUrl(param.sAppOrUrl);
        }
        else if (msg.eAction == 1) {// 打开App
            isEnable =
                    isVersionInRange(context, param.sAppOrUrl, msg.stActionParam.vVerRange)
                            && getLaunchIntent(context, param.sAppOrUrl) != null;
        }
        else if (msg.eAction == 2) {// 打开Activity
            // The theme check is negated: a theme push whose theme is already present, or whose
            // theme id cannot be read, disables the message.
            isEnable =
                    isVersionInRange(context, param.sAppOrUrl, msg.stActionParam.vVerRange)
                            && !isThemeAvailable(context, param)
                            && buildActionIntent(context, param.sAppOrUrl, param.sPageAction,
                                                 param.eContentType, param.sContent) != null;
        }

        QRomLog.i("NotifyMsgExecutor",
                  "isEnable param: " + param.sAppOrUrl + " - " + isEnable);
        return isEnable;
    }

    /**
     * Uses a generic VIEW intent, so the system picks the handler; checkMsgEnable already required
     * a valid URL.
     */
    private static void startUrl(Context context, NotifyActionParam params) {
        String url = params.sAppOrUrl;
        QRomLog.d("NotifyMsgExecutor", "startUrl > url : " + url);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LauncherApp.getInstance().startActivitySafely(intent);
    }

    /**
     * Resolves the launch intent again at execution time; a null result means the app is gone and
     * the tap does nothing.
     */
    private static void startApp(Context context, NotifyActionParam params) {
        QRomLog.d("NotifyMsgExecutor", "startApp > pkgName : " + params.sAppOrUrl);
        Intent intent = getLaunchIntent(context, params.sAppOrUrl);
        if (intent != null) {
            LauncherApp.getInstance().startActivitySafely(intent);
        }
    }

    /**
     * Builds the intent with the same arguments checkMsgEnable used, so validation and execution
     * target the same action, package and data.
     */
    private static void startActivity(Context context, NotifyActionParam params) {
        QRomLog.d("NotifyMsgExecutor", "startActivity > pkgName : " + params.sAppOrUrl + ", action : " + params.sPageAction);
        QRomLog.d("NotifyMsgExecutor", "dataType " + params.eContentType + ", dataContent : " + params.sContent);
        Intent intent = buildActionIntent(context, params.sAppOrUrl, params.sPageAction, params.eContentType, params.sContent);
        if (intent != null) {
            LauncherApp.getInstance().startActivitySafely(intent);
        }
    }

    /**
     * The request code differs on every call because PendingIntents with the same request code and
     * an equal intent are treated as one, and FLAG_UPDATE_CURRENT would then overwrite an earlier
     * notification's message extra. The extra key "msg" matches the one NotifyMsgExeReceiver
     * reads.
     */
    private static PendingIntent createClickIntent(Context context, NotifyMsg msg) {
        Intent intent = new Intent();
        intent.setAction("com.tencent.qlauncher.ACTION_PUSH_NOTIFY_CLICK");
        intent.putExtra("msg", msg);
        return PendingIntent.getBroadcast(context, nextNotifyId(), intent,
                                          PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Picks the icon from the first available source: bytes embedded in the message, then a
     * download from sIconUrl, then a built-in home icon for URL actions or the target app's icon
     * for app and activity actions. Bytes that fail to decode do not fall back to the URL;
     * failures give null.
     */
    private static Bitmap loadIcon2(Context context, NotifyMsg msg) {
        Bitmap bitmap = null;

        if (msg.vIcon != null && msg.vIcon.length > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeByteArray(msg.vIcon, 0, msg.vIcon.length, options);
        } else if (!TextUtils.isEmpty(msg.sIconUrl)) {
            bitmap = downloadBitmap(msg.sIconUrl);
        } else {
            if (msg.eAction == 3) {
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                                                      R.drawable.launcher_ic_home);
            } else if (msg.eAction == 1 || msg.eAction == 2) {
                try {
                    PackageManager pm = LauncherApp.getInstance().getPackageManager();
                    PackageInfo packageInfo =
                            pm.getPackageInfo(msg.stActionParam.sAppOrUrl,
                                              PackageManager.GET_ACTIVITIES);
                    Drawable drawable = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
                    bitmap = drawableToBitmap(drawable);
                } catch (NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Builds the notification with NotificationCompat for the tap intent, sound, lights, small
     * icon, ticker and auto-cancel, then replaces its content view with a custom layout filled
     * with title, text, icon and current time.
     */
    private static void showNotification(Context context, NotifyMsg msg, Bitmap bitmap,
                                         PendingIntent clickIntent) {
        QRomLog.d("NotifyMsgExecutor", "notification");

        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentIntent(clickIntent).setDefaults(
                Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS).setSmallIcon(
                R.drawable.base_notification_icon).setOngoing(msg.eRemainType == 1) // 是否常驻
                .setTicker(msg.sTitle).setAutoCancel(true);

        Notification notification = builder.getNotification();

        notification.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_template_base);
        notification.contentView.setTextViewText(R.id.title, msg.sTitle);
        notification.contentView.setTextViewText(R.id.text, msg.sContent);
        notification.contentView.setImageViewBitmap(R.id.icon, bitmap);

        // getTimeFormat follows the device's 12 or 24 hour setting, so the label matches the
        // system clock style.
        DateFormat dateFormat = android.text.format.DateFormat.getTimeFormat(context);

        notification.contentView.setTextViewText(R.id.time, dateFormat.format(new Date(
                                                         System.currentTimeMillis())));
        // A fresh id keeps earlier notifications visible until the id wraps after 1000 posts and
        // replaces an old one.
        manager.notify(nextUniqueId(), notification);
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_613");
    }

    /**
     * Checks the installed versionCode against inclusive ranges whose bounds are decimal strings.
     * An empty name or an uninstalled package gives false; a null list accepts any installed
     * version, while an empty list accepts none. Example: versionCode 120 with ranges 100-110 and
     * 115-130 fails the first and matches the second. A bound that is not a number ends the check
     * with false even if a later range would match.
     */
    private static boolean isVersionInRange(Context context, String pkgName, ArrayList<VersionRange> ranges) {
        if (!TextUtils.isEmpty(pkgName)) {
            PackageManager pm = LauncherApp.getInstance().getPackageManager();

            int ver;
            try {
                PackageInfo info = pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
                if (info == null) {
                    return false;
                }
                ver = info.versionCode;

                if (ranges == null) {
                    return true;
                }

                for (VersionRange range : ranges) {
                    int begin = Integer.parseInt(range.sBeginVer);
                    int end = Integer.parseInt(range.sEndVer);
                    if (ver >= begin && ver <= end) {
                        return true;
                    }
                }
            } catch (NameNotFoundException e) {
                return false;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Fetches the URL synchronously, buffering the body in 1 KB reads and then decoding it as
     * ARGB_8888. A non-200 status, a missing body, network errors and undecodable data all return
     * null.
     */
    private static Bitmap downloadBitmap(String url) {
        final DefaultHttpClient client = new DefaultHttpClient();
        final HttpGet getRequest = new HttpGet(url);
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = null;
        InputStream instream = null;

        try {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                return bitmap;
            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                baos = new ByteArrayOutputStream();
                instream = entity.getContent();
                byte[] buffer = new byte[1024];
                int count = -1;

                while ((count = instream.read(buffer)) != -1) {
                    baos.write(buffer, 0, count);
                }
                byte[] data = baos.toByteArray();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (instream != null) {
                    instream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Renders the drawable at its intrinsic size; opaque drawables use RGB_565, which has no alpha
     * and half the memory, while others use ARGB_8888 to keep transparency.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565
        );
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Post-increment returns 1 on the first call, then 2, and so on.
     */
    private static int nextNotifyId() {
        return notifyIdSeq++;
    }

    /**
     * Example: the first call gives 10001, the 999th gives 10999, the 1000th gives 10000 and the
     * 1001st gives 10001 again.
     */
    private static int nextUniqueId() {
        notifyIdCounter++;
        return notifyIdBase + (notifyIdCounter % 1000);
    }

    /**
     * Prefers the package's launcher intent; if there is none, it falls back to a MAIN intent
     * limited to the package and keeps it only if some activity handles it. Both checkMsgEnable
     * and startApp rely on this result.
     */
    private static Intent getLaunchIntent(Context context, String pkgName) {
        PackageManager pm = LauncherApp.getInstance().getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(pkgName);
        if (intent == null) {
            intent = new Intent();
            intent.setAction("android.intent.action.MAIN");
            intent.setPackage(pkgName);
            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
            if (list.size() == 0) {
                intent = null;
            }
        }
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            QRomLog.i("NotifyMsgExecutor", "intent is null");
        }
        return intent;
    }

    /**
     * Builds an intent for the given action and package. Data type 1 sets non-empty content as the
     * intent URI; type 2 turns key=value pairs into string extras, so "a=1&b=2" gives extras a="1"
     * and b="2"; any other type adds nothing. The intent is returned only if at least one activity
     * resolves it, otherwise null, which checkMsgEnable treats as unusable.
     */
    private static Intent buildActionIntent(Context context, String pkg, String action,
                                            int dataType,
                                            String dataContent) {
        Intent intent = new Intent(action);
        intent.setPackage(pkg);

        if (dataType == 1) {
            if (!TextUtils.isEmpty(dataContent)) {
                intent.setData(Uri.parse(dataContent));
            }
        } else if (dataType == 2) {
            Map<String, String> map = parseParams(dataContent);
            if (map != null) {
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    intent.putExtra(key, map.get(key));
                }
            }
        }

        List<ResolveInfo> list =
                LauncherApp.getInstance().getPackageManager().queryIntentActivities(intent, 0);
        if (list.size() > 0) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            QRomLog.i("NotifyMsgExecutor", "intent is null");
            intent = null;
        }

        return intent;
    }

    /**
     * Splits on & and then =, keeping only pieces with exactly one key and one value:
     * "themeid=7&x&a=b=c" yields only themeid=7. Empty or null input returns null rather than an
     * empty map; a repeated key keeps its last value.
     */
    private static Map<String, String> parseParams(String params) {
        Map<String, String> map = null;

        if (!TextUtils.isEmpty(params)) {
            String[] paramArr = params.split("&");
            if (paramArr != null) {
                map = new HashMap<String, String>();
                for (String param : paramArr) {
                    String[] pairs = param.split("=");
                    if (pairs != null && pairs.length == 2) {
                        map.put(pairs[0], pairs[1]);
                    }
                }
            }
        }

        return map;
    }

    /**
     * Returns true when a new-theme message for this launcher should not be offered: the theme is
     * already in the local list, or no valid id could be read. Messages for other packages or
     * actions return false and are not blocked here.
     */
    private static boolean isThemeAvailable(Context context, NotifyActionParam params) {
        if (!params.sAppOrUrl.equals(LauncherApp.getInstance().getPackageName()) ||
                !params.sPageAction.equals("com.tencent.qlauncher.theme.NEW_THEME")) {
            return false;
        }

        Map<String, String> map = parseParams(params.sContent);
        int themeId = -1;
        try {
            // A null map from empty content, a missing themeid key and a non-numeric value all
            // throw here and end as -1.
            themeId = Integer.parseInt(map.get("themeid"));
        } catch (Exception e) {
            QRomLog.e("NotifyMsgExecutor", "parse theme id from notify message error!");
            themeId = -1;
        }
        if (themeId == -1) {
            return true;
        }

        List<ThemeInfo> themes = ThemeDataManager.getInstance().buildThemeList();
        if (themes != null) {
            //检查themeId是否已经存在
            for (ThemeInfo themeInfo : themes) {
                if (themeInfo.themeId == themeId) {
                    return true;
                }
            }
        }

        return false;
    }

}
