/*
 * Lazily created singleton that gathers the launcher's app classification data: one game tag and
 * one tool tag read from string resources, a fixed set of package names, a tag map handed to
 * LauncherDataHelper.loadDecodedTags, and a classify map returned to callers. The constructor
 * builds every collection first and then fills them in a fixed order, so each getter returns the
 * same live collection for the life of the process. getOriginFolderName picks one of two
 * folder-name resources from a tags version that is read once from SettingsManager and then
 * cached. Two static helpers need no instance. loadAppList builds a title-to-tag list and passes
 * it to LauncherDataHelper.saveSysAppWhiteList. joinClassifyTags merges two resource string arrays
 * into one quoted, comma-separated string.
 */
package com.tencent.qlauncher.preference.classify;

import android.content.Context;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherDataHelper;
import com.tencent.qlauncher.R;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppTagManager {
    /**
     * Stays null until the first getInstance call, which builds the instance and runs all the
     * loading steps in the constructor.
     */
    private static AppTagManager sInstance = null;
    /**
     * Raw map given to loadDecodedTags while the instance is built; getTagMap returns this same
     * object, so a change made by any caller is seen by every other user of the singleton.
     */
    private final Map mTagMap;
    /**
     * Created with capacity 1 because addGameTag puts exactly one resource string into it.
     */
    private final Set mGameTag;
    /**
     * Holds the single string from R.string.tool_sub_tag; getToolTags returns this live set.
     */
    private final Set mToolTag;
    /**
     * Package names filled by initNonApplicationPackages; being a HashSet, repeated add calls for
     * the same name leave a single entry, and lookups are exact, case-sensitive string matches.
     */
    private final Set mNonApplicationPackages;
    /**
     * Nothing in this class puts entries here; getClassifyMap hands out this same instance, so
     * anything stored through that reference is shared by all callers.
     */
    private final Map mClassifyMap;
    /**
     * A value of -1 means the setting has not been read yet; getTagsVersion replaces it with the
     * stored value on first use.
     */
    private int mVersion;

    /**
     * The collections must all exist before the fill calls below, because each of those methods
     * writes into one of these fields.
     */
    private AppTagManager() {
        this.mVersion = -1;
        this.mGameTag = new HashSet(1);
        this.mToolTag = new HashSet(1);
        this.mNonApplicationPackages = new HashSet();
        this.mTagMap = new HashMap();
        this.mClassifyMap = new HashMap(4);
        // addGameTag and addToolTag resolve strings through LauncherApp.getInstance(), so the
        // application object must already exist when the singleton is first requested.
        this.addGameTag();
        this.addToolTag();
        this.initNonApplicationPackages();
        // Runs last and creates a new LauncherDataHelper each time an instance is built; getTagMap
        // reflects whatever that call leaves in mTagMap.
        this.loadTagMap();
    }

    /**
     * Builds the instance, and so runs all of the constructor's resource and data loading, on the
     * first call only; later calls return the cached object.
     */
    public static AppTagManager getInstance() {
        if(AppTagManager.sInstance == null) {
            AppTagManager.sInstance = new AppTagManager();
        }
        return AppTagManager.sInstance;
    }

    private void addGameTag() {
        // Takes the text from the application's resources, so the tag follows the current locale's
        // value of R.string.game_tag at build time.
        this.mGameTag.add(LauncherApp.getInstance().getString(R.string.game_tag));
    }

    private void addToolTag() {
        this.mToolTag.add(LauncherApp.getInstance().getString(R.string.tool_sub_tag));
    }

    private void loadTagMap() {
        // Passes the shared mTagMap itself rather than a copy, so whatever the helper puts in it
        // stays in the field.
        new LauncherDataHelper().loadDecodedTags(this.mTagMap);
        for(final Map.Entry entry : (Set<Map.Entry>) this.mTagMap.entrySet()) {
            entry.getKey();
            entry.getValue();
        }
    }

    /**
     * Static and independent of the singleton: each call builds a fresh list and a fresh
     * LauncherDataHelper, and ends by passing the whole list to saveSysAppWhiteList.
     */
    public static void loadAppList() {
        // Each entry pairs an app title with a tag string, which is usually an optional leading
        // part, then a semicolon, then two comma-separated categories ending in a vertical bar.
        // For example, the first entry has a non-empty part before the semicolon and the same
        // category on both sides of the comma.
        final List<TitleTagEntry> list = new ArrayList<>();
        list.add(new TitleTagEntry("微信".trim(), "腾讯应用;社交聊天,社交聊天|"));
        list.add(new TitleTagEntry("QQ空间".trim(), "腾讯应用;社交聊天,社交聊天|"));
        list.add(new TitleTagEntry("QQ".trim(), "腾讯应用;社交聊天,社交聊天|"));
        list.add(new TitleTagEntry("手机QQ".trim(), "腾讯应用;社交聊天,社交聊天|"));
        list.add(new TitleTagEntry("手机QQ2013".trim(), "腾讯应用;社交聊天,社交聊天|"));
        list.add(new TitleTagEntry("QQ2013".trim(), "腾讯应用;社交聊天,社交聊天|"));
        list.add(new TitleTagEntry("腾讯手机管家".trim(), "腾讯应用;实用工具,手机安全|"));
        list.add(new TitleTagEntry("手机管家".trim(), "腾讯应用;实用工具,手机安全|"));
        list.add(new TitleTagEntry("应用宝".trim(), "腾讯应用;实用工具,实用工具|"));
        list.add(new TitleTagEntry("搜狗手机输入法".trim(), "搜狐应用;实用工具,输入法|"));
        list.add(new TitleTagEntry("搜狗输入法".trim(), "搜狐应用;实用工具,输入法|"));
        // An empty part before the semicolon, as here, still keeps the semicolon so the two
        // categories stay after it.
        list.add(new TitleTagEntry("天天动听音乐播放器".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("UC浏览器".trim(), ";实用工具,浏览器|"));
        list.add(new TitleTagEntry("UC".trim(), ";实用工具,浏览器|"));
        list.add(new TitleTagEntry("酷狗音乐播放器".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("QQ浏览器".trim(), "腾讯应用;实用工具,浏览器|"));
        list.add(new TitleTagEntry("新浪微博".trim(), ";社交聊天,社交聊天|"));
        list.add(new TitleTagEntry("微博".trim(), ";社交聊天,社交聊天|"));
        list.add(new TitleTagEntry("360手机卫士".trim(), ";实用工具,手机安全|"));
        list.add(new TitleTagEntry("优酷".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("QQ音乐".trim(), "腾讯应用;照片影音,影音播放|"));
        list.add(new TitleTagEntry("神庙逃亡".trim(), ";游戏,创意休闲|"));
        list.add(new TitleTagEntry("招商银行".trim(), ";理财办公,金融理财|"));
        list.add(new TitleTagEntry("墨迹天气".trim(), ";日常生活,娱乐休闲|"));
        list.add(new TitleTagEntry("快播".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("Adobe Flash Player".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("QQ游戏".trim(), "腾讯应用;游戏,创意休闲|"));
        list.add(new TitleTagEntry("酷狗音乐".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("爱奇艺视频".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("捕鱼达人".trim(), ";游戏,创意休闲|"));
        list.add(new TitleTagEntry("多米音乐".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("淘宝".trim(), "淘宝应用;日常生活,购物支付|"));
        list.add(new TitleTagEntry("安卓优化大师".trim(), ";实用工具,实用工具|"));
        list.add(new TitleTagEntry("美图秀秀".trim(), ";照片影音,摄影美化|"));
        list.add(new TitleTagEntry("谷歌地图".trim(), ";日常生活,旅行地图|"));
        list.add(new TitleTagEntry("高德地图".trim(), ";日常生活,旅行地图|"));
        list.add(new TitleTagEntry("百度地图".trim(), "百度应用;日常生活,旅行地图|"));
        list.add(new TitleTagEntry("GO桌面安全版".trim(), ";实用工具,桌面美化|"));
        list.add(new TitleTagEntry("PPS影音".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("PPTV网络电视".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("腾讯微博".trim(), "腾讯应用;社交聊天,社交聊天|"));
        list.add(new TitleTagEntry("安卓市场".trim(), ";实用工具,实用工具|"));
        list.add(new TitleTagEntry("金山电池医生".trim(), "金山应用;实用工具,实用工具|"));
        list.add(new TitleTagEntry("搜狐视频".trim(), "搜狐应用;照片影音,影音播放|"));
        list.add(new TitleTagEntry("讯飞语音输入法".trim(), ";实用工具,输入法|"));
        list.add(new TitleTagEntry("我查查".trim(), ";日常生活,购物支付|"));
        list.add(new TitleTagEntry("会说话的汤姆猫2".trim(), ";游戏,创意休闲|"));
        list.add(new TitleTagEntry("暴风影音".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("水果忍者中文版".trim(), ";游戏,创意休闲|"));
        list.add(new TitleTagEntry("暴风影音视频播放器".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("手机电视".trim(), ";照片影音,影音播放|"));
        // Titles may repeat, as this one does from a few lines above. An ArrayList keeps every
        // copy, so the saved list carries the duplicates in insertion order.
        list.add(new TitleTagEntry("暴风影音".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("百度输入法".trim(), "百度应用;实用工具,输入法|"));
        list.add(new TitleTagEntry("人人".trim(), ";社交聊天,社交聊天|"));
        list.add(new TitleTagEntry("飞信".trim(), ";社交聊天,社交聊天|"));
        list.add(new TitleTagEntry("酷我音乐播放器".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("愤怒的小鸟".trim(), ";游戏,创意休闲|"));
        list.add(new TitleTagEntry("Youni短信".trim(), ";通话通讯,通话通讯|"));
        list.add(new TitleTagEntry("QQ阅读".trim(), "腾讯应用;读书教育,图书阅读|"));
        list.add(new TitleTagEntry("酷我音乐播放器".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("QQ通讯录".trim(), "腾讯应用;通话通讯,通话通讯|"));
        list.add(new TitleTagEntry("水果忍者".trim(), ";游戏,创意休闲|"));
        list.add(new TitleTagEntry("有道词典".trim(), "网易应用;读书教育,学习工具|"));
        list.add(new TitleTagEntry("Google Play".trim(), ";实用工具,实用工具|"));
        list.add(new TitleTagEntry("都市赛车5".trim(), ";游戏,赛车竞速|"));
        list.add(new TitleTagEntry("谷歌电子市场Google Play商店".trim(), ";实用工具,实用工具|"));
        list.add(new TitleTagEntry("开迅视频-全能播放器".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("神庙逃亡2".trim(), ";游戏,创意休闲|"));
        list.add(new TitleTagEntry("开迅视频".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("100TV高清播放器".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("ES文件浏览器".trim(), ";实用工具,实用工具|"));
        list.add(new TitleTagEntry("QQ浏览器".trim(), "腾讯应用;实用工具,浏览器|"));
        list.add(new TitleTagEntry("QQ浏览器".trim(), "腾讯应用;实用工具,浏览器|"));
        list.add(new TitleTagEntry("QQ同步助手".trim(), "腾讯应用;实用工具,实用工具|"));
        list.add(new TitleTagEntry("支付宝".trim(), ";理财办公,金融理财|"));
        list.add(new TitleTagEntry("Camera360".trim(), ";照片影音,摄影美化|"));
        list.add(new TitleTagEntry("360省电王".trim(), ";实用工具,实用工具|"));
        list.add(new TitleTagEntry("QQ影音".trim(), "腾讯应用;照片影音,影音播放|"));
        list.add(new TitleTagEntry("100tv电视剧电影视频高清播放器".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("神庙逃亡2".trim(), ";游戏,创意休闲|"));
        list.add(new TitleTagEntry("QQ输入法".trim(), "腾讯应用;实用工具,输入法|"));
        list.add(new TitleTagEntry("YY语音".trim(), ";社交聊天,社交聊天|"));
        list.add(new TitleTagEntry("手机QQ影音".trim(), "腾讯应用;照片影音,影音播放|"));
        list.add(new TitleTagEntry("鳄鱼小顽皮爱洗澡".trim(), ";游戏,创意休闲|"));
        list.add(new TitleTagEntry("会说话的汤姆猫2(Talking Tom Cat 2) v2.1.1".trim(), ";游戏,创意休闲|"));
        list.add(new TitleTagEntry("Gmail".trim(), ";理财办公,商务办公|"));
        list.add(new TitleTagEntry("唱吧".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("百度".trim(), "百度应用;实用工具,浏览器|"));
        list.add(new TitleTagEntry("Google Play 商店".trim(), ";实用工具,实用工具|"));
        list.add(new TitleTagEntry("腾讯视频".trim(), "腾讯应用;照片影音,影音播放|"));
        list.add(new TitleTagEntry("大众点评".trim(), ";日常生活,娱乐休闲|"));
        list.add(new TitleTagEntry("UC浏览器".trim(), ";实用工具,浏览器|"));
        list.add(new TitleTagEntry("酷我音乐".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("高德地图".trim(), ";日常生活,旅行地图|"));
        list.add(new TitleTagEntry("MoboPlayer".trim(), ";照片影音,影音播放|"));
        list.add(new TitleTagEntry("安全管家".trim(), ";实用工具,手机安全|"));
        list.add(new TitleTagEntry("UC浏览器U2终极版".trim(), ";实用工具,浏览器|"));
        list.add(new TitleTagEntry("UC浏览器".trim(), ";实用工具,浏览器|"));
        list.add(new TitleTagEntry("黄历天气".trim(), ";日常生活,娱乐休闲|"));
        list.add(new TitleTagEntry("支付宝".trim(), ";理财办公,金融理财|"));
        // This entry's tag string has no semicolon, so it does not follow the
        // leading-part-then-semicolon layout used by the other entries.
        list.add(new TitleTagEntry("opera".trim(), "实用工具,浏览器|"));
        list.add(new TitleTagEntry("Quickoffice".trim(), ";理财办公,商务办公|"));
        // The list is handed over only after every entry has been added, so the helper receives
        // all of them in a single call.
        new LauncherDataHelper().saveSysAppWhiteList(list);
    }

    /**
     * Reads "key_app_tags_version" (default 0) from the launcher settings module only while
     * mVersion is negative. A stored value of 0 or more is cached for later calls, while a stored
     * negative value leaves the test true, so the setting is read again on every call.
     */
    private int getTagsVersion() {
        if(this.mVersion < 0) {
            this.mVersion = SettingsManager.getInstance().launcherModule.getInt("key_app_tags_version", 0);
        }
        return this.mVersion;
    }

    /**
     * A tags version above 0 selects R.string.sys_origin_folder_1, and 0 or below, including the
     * default when the setting is absent, selects sys_origin_folder_0. For example, a stored
     * version of 2 gives folder_1, and a missing key gives 0 and so folder_0.
     */
    public final String getOriginFolderName() {
        String string = null;
        // The version is cached after the first read, so a settings change made later in the same
        // process does not alter the name returned here.
        if(this.getTagsVersion() > 0) {
            string = LauncherApp.getInstance().getString(R.string.sys_origin_folder_1);
        } else {
            string = LauncherApp.getInstance().getString(R.string.sys_origin_folder_0);
        }
        return string;
    }

    /**
     * Fills the fixed package-name set once, from the constructor. Several names are added more
     * than once, for example com.tencent.mqq and com.qo.android.moto. The HashSet keeps one copy
     * of each, so the set ends up smaller than the number of add calls.
     */
    private void initNonApplicationPackages() {
        this.mNonApplicationPackages.add("com.autonavi.xmgd.navigator.phone.samsung.gt.i9300");
        this.mNonApplicationPackages.add("com.autonavi.xmgd.navigator.keyboard");
        this.mNonApplicationPackages.add("com.sec.chaton");
        this.mNonApplicationPackages.add("com.diotek.diodict3.phone.samsung.chn");
        this.mNonApplicationPackages.add("com.sec.android.app.fm");
        this.mNonApplicationPackages.add("com.sec.android.app.gamehub");
        this.mNonApplicationPackages.add("com.sec.android.widgetapp.diotek.smemo");
        this.mNonApplicationPackages.add("com.baidu.searchbox");
        this.mNonApplicationPackages.add("com.sina.mfweibo");
        this.mNonApplicationPackages.add("com.hexin.app.android");
        this.mNonApplicationPackages.add("com.tencent.mtt");
        this.mNonApplicationPackages.add("net.hidroid.hiapn.cn");
        this.mNonApplicationPackages.add("com.lidroid.lockscreen");
        this.mNonApplicationPackages.add("com.opera.mini.android");
        this.mNonApplicationPackages.add("com.dropbox.android");
        this.mNonApplicationPackages.add("flipboard.cn");
        this.mNonApplicationPackages.add("flipboard.app");
        this.mNonApplicationPackages.add("com.longtop.travel");
        this.mNonApplicationPackages.add("com.neusoft.td.android.wo116114");
        this.mNonApplicationPackages.add("com.hexin.app.android.navi");
        this.mNonApplicationPackages.add("com.hexin.plat.android");
        this.mNonApplicationPackages.add("com.opera.mini.android.samsung");
        this.mNonApplicationPackages.add("com.google.android.youtube");
        this.mNonApplicationPackages.add("com.google.android.talk");
        this.mNonApplicationPackages.add("com.lge.fmradio");
        this.mNonApplicationPackages.add("com.android.chrome");
        this.mNonApplicationPackages.add("com.google.android.apps.plus");
        this.mNonApplicationPackages.add("com.moji.mjweather");
        this.mNonApplicationPackages.add("com.chaozh.iReaderFree");
        this.mNonApplicationPackages.add("com.chaozh.iReaderFree15");
        this.mNonApplicationPackages.add("com.huawei.SecurityGuard");
        this.mNonApplicationPackages.add("com.huawei.android.FMRadio");
        this.mNonApplicationPackages.add("com.intsig.BizCardReader");
        this.mNonApplicationPackages.add("com.huawei.flashlight");
        this.mNonApplicationPackages.add("com.mapbar.android.navigation");
        this.mNonApplicationPackages.add("com.mapbar.android.mapbarmap");
        this.mNonApplicationPackages.add("com.mapbar.android.trybuynavi");
        this.mNonApplicationPackages.add("bdmobile.android.app");
        this.mNonApplicationPackages.add("com.qo.android.moto");
        this.mNonApplicationPackages.add("com.qo.android.am3");
        this.mNonApplicationPackages.add("com.vectorunit.blues");
        this.mNonApplicationPackages.add("com.vectorunit.bluesoco");
        this.mNonApplicationPackages.add("com.tencent.mqq");
        this.mNonApplicationPackages.add("com.vectorunit.bluehuawei");
        this.mNonApplicationPackages.add("com.infraware.polarisoffice");
        this.mNonApplicationPackages.add("com.eg.android.AlipayGphone");
        this.mNonApplicationPackages.add("cn.goapk.market");
        this.mNonApplicationPackages.add("com.baidu.BaiduMap");
        this.mNonApplicationPackages.add("com.baidu.searchbox_tianyi");
        this.mNonApplicationPackages.add("cn.jj");
        this.mNonApplicationPackages.add("com.peopleClients.views");
        this.mNonApplicationPackages.add("com.qo.android.sp.oem");
        this.mNonApplicationPackages.add("com.sohu.newsclient");
        this.mNonApplicationPackages.add("com.sohu.sohuvideo");
        this.mNonApplicationPackages.add("cn.kuwo.player");
        this.mNonApplicationPackages.add("com.UCMobile");
        this.mNonApplicationPackages.add("com.dataviz.docstogo");
        this.mNonApplicationPackages.add("cn.am321.android.am321");
        this.mNonApplicationPackages.add("com.tencent.mqq");
        this.mNonApplicationPackages.add("com.sohu.newsclient");
        this.mNonApplicationPackages.add("com.wochacha");
        this.mNonApplicationPackages.add("com.nqmobile.antivirus20");
        this.mNonApplicationPackages.add("com.yybackup");
        this.mNonApplicationPackages.add("com.nearme.gamecenter");
        this.mNonApplicationPackages.add("com.oppo.reader");
        this.mNonApplicationPackages.add("com.oppo.compass");
        this.mNonApplicationPackages.add("com.oppo.powermanager");
        this.mNonApplicationPackages.add("com.speedsoftware.rootexplorer");
        this.mNonApplicationPackages.add("com.oppo.safe");
        this.mNonApplicationPackages.add("com.oppo.flashLight");
        this.mNonApplicationPackages.add("com.hiapk.marketpho");
        this.mNonApplicationPackages.add("com.oppo.LockNow");
        this.mNonApplicationPackages.add("com.android.phonenoareainquire");
        this.mNonApplicationPackages.add("com.evernote");
        this.mNonApplicationPackages.add("com.twitter.android");
        this.mNonApplicationPackages.add("com.facebook.katana");
        this.mNonApplicationPackages.add("com.google.android.apps.plus");
        this.mNonApplicationPackages.add("com.qo.android.moto");
        // The set holds plain strings with no format check, so an entry whose casing or shape
        // differs from the others is matched only by exactly the same string.
        this.mNonApplicationPackages.add("StopWatch.MotoStopWatch");
        this.mNonApplicationPackages.add("com.oupeng.mini.android");
        this.mNonApplicationPackages.add("com.douguo.recipe");
        this.mNonApplicationPackages.add("com.taobao.taobao");
        this.mNonApplicationPackages.add("com.autonavi.minimap");
        this.mNonApplicationPackages.add("com.dianping.v1");
        this.mNonApplicationPackages.add("com.android.dazhihui");
        this.mNonApplicationPackages.add("com.qo.android.moto");
        this.mNonApplicationPackages.add("com.tudou.android");
        this.mNonApplicationPackages.add("com.mt.mtxx.mtxx");
        this.mNonApplicationPackages.add("com.tencent.qq");
        this.mNonApplicationPackages.add("com.tencent.mobileqq");
        this.mNonApplicationPackages.add("com.sina.weibo");
        this.mNonApplicationPackages.add("baoshi.playplus.hd");
        this.mNonApplicationPackages.add("com.soco");
        this.mNonApplicationPackages.add("com.chaozh.iReaderFree15");
        this.mNonApplicationPackages.add("com.youdao.dict");
        this.mNonApplicationPackages.add("com.sohu.newsclientfemale");
        this.mNonApplicationPackages.add("com.renren.mobile.android");
        this.mNonApplicationPackages.add("com.motorola.quicknote");
        this.mNonApplicationPackages.add("com.motorola.firewall");
        this.mNonApplicationPackages.add("com.motorola.numberlocation");
        this.mNonApplicationPackages.add("com.lenovo.converter");
        this.mNonApplicationPackages.add("com.snda.inote.lenovo");
        this.mNonApplicationPackages.add("com.lenovo.levoice");
        this.mNonApplicationPackages.add("com.lenovo.safecenter");
        this.mNonApplicationPackages.add("com.lenovo.notepad");
        this.mNonApplicationPackages.add("com.lenovo.compass");
        this.mNonApplicationPackages.add("com.mediatek.FMTransmitter");
        this.mNonApplicationPackages.add("com.mediatek.FMRadio");
        this.mNonApplicationPackages.add("com.battery.view");
        this.mNonApplicationPackages.add("com.sohu.inputmethod.sogou");
        this.mNonApplicationPackages.add("com.oupeng.mini.android");
        this.mNonApplicationPackages.add("com.dolphin.browser.cn");
        this.mNonApplicationPackages.add("com.google.android.talk");
        this.mNonApplicationPackages.add("com.adobe.flashplayer");
        this.mNonApplicationPackages.add("com.htc.fm");
        this.mNonApplicationPackages.add("com.htc.flashlight");
        // Last add call; the set has no removal path in this class, so after construction its
        // contents only change through the reference returned by getNonApplicationPackages.
        this.mNonApplicationPackages.add("com.htc.music");
    }

    /**
     * Returns the live set rather than a copy, so adding to it changes the tool tags for every
     * user of the singleton.
     */
    public final Set getToolTags() {
        return this.mToolTag;
    }

    /**
     * Same live map held in mClassifyMap; the caller owns whatever it stores there for the rest of
     * the process.
     */
    public final Map getClassifyMap() {
        return this.mClassifyMap;
    }

    /**
     * Live set; callers usually test membership with contains on the exact package name.
     */
    public final Set getNonApplicationPackages() {
        return this.mNonApplicationPackages;
    }

    public final Map getTagMap() {
        return this.mTagMap;
    }

    /**
     * Merges the first-level and second-level tag arrays into one HashSet, so a tag that appears
     * in both arrays, or twice in one, ends up only once. The resulting iteration order is not the
     * order of either array.
     */
    private static Set getClassifyTags(final Context context) {
        final Set set = new HashSet();
        set.addAll(Arrays.asList(context.getResources().getStringArray(R.array.classifyTagsFirstLevel)));
        set.addAll(Arrays.asList(context.getResources().getStringArray(R.array.classifyTagsSecondLevel)));
        return set;
    }

    /**
     * Gives null, not an empty string, when both resource arrays are empty, so callers must check
     * for null before using the result.
     */
    public static String joinClassifyTags(final Context context) {
        final Set classifyTags = getClassifyTags(context);
        String joined = null;
        if(classifyTags.isEmpty()) {
            joined = null;
        } else {
            final Iterator iterator = classifyTags.iterator();
            // Seeding the buffer with the first quoted tag means the loop adds a comma only before
            // each later tag, so there is no leading or trailing comma. For example, tags {a, b}
            // become "a","b" with each tag in double quotes. Which tag comes first depends on
            // HashSet iteration order.
            final StringBuffer sb = new StringBuffer("\"" + (String) iterator.next() + "\"");
            while(iterator.hasNext()) {
                final String tag = (String) iterator.next();
                // Each tag is placed between double quotes exactly as it appears in the resources,
                // after a comma that separates it from the tag before it.
                sb.append(",\"").append(tag).append("\"");
            }
            joined = sb.toString();
        }
        return joined;
    }
}
