/*
 * Keeps a table of URI templates, keyed by an integer type, that turns the current launcher query
 * into a link and opens it either inside a chosen installed app or in the search webview; it also
 * opens app detail pages through a chain of fallbacks. init stores the Context and fills the table
 * from the XML file in the app's files directory, while updateFromRsp replaces the table from a
 * server response and writes it back to that file. openByType and openByTemplateType find the list
 * for a type and open the first template whose package-version and screen conditions hold.
 * getInstance hands out one lazily created instance, and init has to run first because the file
 * tasks and every intent use mContext.
 */
package com.tencent.qlauncher.search;

import TIRI.DomainExtraInfo;
import TIRI.DomainExtraUriTemplate;
import TIRI.DomainSearchUriTemplate;
import TIRI.DynamicSearchRsp;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Xml;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.search.util.SearchPrefs;
import com.tencent.qlauncher.search.util.SearchUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import qrom.component.log.QRomLog;

public class SearchMoreManager {

    private static SearchMoreManager sInstance = null;

    private static final String TAG = SearchMoreManager.class.getName();
    /**
     * Version read from the ver element of the saved file or taken from the last accepted update;
     * it stays 0 until either happens.
     */
    private int mLocalTemplateVer = 0;
    /**
     * Maps an Integer type to an ArrayList of DomainExtraUriTemplate; it is null before init, and
     * opening does nothing while it is null or empty.
     */
    public Map mTemplateMap = null;

    /**
     * Set by init and used for file paths and for starting activities, so init must come before
     * any other call.
     */
    Context mContext;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized SearchMoreManager getInstance() {
        if (null == sInstance) {
            sInstance = new SearchMoreManager();
        }
        return sInstance;
    }

    /**
     * Drops any previous table, creates an empty map and fills it from the saved file; the map has
     * to exist before loading because readTemplates puts each parsed type into it.
     */
    @SuppressLint("UseSparseArrays")
	public final void init(Context context) {
        mContext = context;
        clearTemplates();
        mTemplateMap = new HashMap();
        loadTemplatesAsync();
    }

    /**
     * Every type opens the same way through openByTemplateType; types 1, 4, 5 and 8 also report
     * their own statistics key after the open attempt, even when nothing was opened.
     */
    public final void openByType(int type) {
        switch (type) {
            case 0: {
                openByTemplateType(0);
                break;
            }
            case 1: {
                openByTemplateType(1);
                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_590");
                break;
            }
            case 4: {
                openByTemplateType(4);
                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_589");
                break;
            }
            case 5: {
                openByTemplateType(5);
                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_587");
                break;
            }
            case 8: {
                openByTemplateType(8);
                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_588");
                break;
            }
            //默认
            default:
                openByTemplateType(type);
                break;
        }

    }

    /**
     * Returns without opening anything when the table is missing or empty, or when the type has no
     * list or only an empty one.
     */
    public final void openByTemplateType(int type) {

        if (mTemplateMap == null || mTemplateMap.isEmpty()) {
            return;
        }
        ArrayList templates = null;
        int typeInteger = 0;
        // Linear scan over the entries; on a match typeInteger equals type, so the value passed
        // on is the requested type.
        for (Object obj : mTemplateMap.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;
            typeInteger = (Integer) entry.getKey();
            if (typeInteger == type) {
                templates = (ArrayList) entry.getValue();
                break;
            }
        }

        if (templates == null || templates.isEmpty()) {
            return;
        }
        openFromTemplates(typeInteger, templates);
    }

    /**
     * Walks the templates in stored order and opens only the first usable one; templates that fail
     * a check are skipped, and if none pass, nothing is opened.
     */
    private void openFromTemplates(int type, ArrayList templates) {
        boolean hasOpenByApp = false;
        for (Object obj : templates) {
            DomainExtraUriTemplate itemTemplate = (DomainExtraUriTemplate) obj;
            String sPkgName = itemTemplate.getSPkgName();
            int iType = itemTemplate.getIType();
            // Reset for each template so that an earlier app check cannot route a later template
            // into an app.
            hasOpenByApp = false;
            // Bit 1 of iType marks a template that targets an installed app: it is used only when
            // that package's trimmed version with dots removed is at least minver with dots
            // removed. For example, a trimmed "6.2" gives 62 against minver "6.0" giving 60, so
            // the app is used. An empty or null version, as for a package that is not installed,
            // skips the template.
            if (1 == (iType & 1)) {
                String toInstallVerStr = SearchUtils.trimToMajorMinor(getVersionName(sPkgName));
                String minVerStr = itemTemplate.getSMinVer().replace(".", "");
                if (toInstallVerStr == null || toInstallVerStr.isEmpty() || Integer.parseInt(toInstallVerStr.replace(".", "")) < Integer.parseInt(minVerStr)) {
                    continue;
                } else {
                    hasOpenByApp = true;
                }
            }

            // Bit 4 of iType limits the template to devices for which
            // SearchUtils.isLargeScreenCached() returns true.
            if (4 == (iType & 4) && !SearchUtils.isLargeScreenCached()) {
                continue;
            }

            // "DefaultSearchEngine" is a marker: the URL-encoded query is appended to the stored
            // search engine URL instead of filling a template.
            if (itemTemplate.getSUriTemplate().equals("DefaultSearchEngine")) {

                String url = SearchPrefs.getStringAndCount(mContext, "KEY_SEARCH_ENGINE_URL", "http://m.sogou.com/web/searchList.jsp?pid=YOUR_PARTNER_ID&keyword=") + SearchUtils.encodeQuery(LauncherApp.getInstance().getQueryText());
                openUrl(url);

            } else {
                // Other templates get the query substituted for @Key@, URL-encoded when the
                // template's encode flag is set.
                String uri = fillQueryKey(itemTemplate.getSUriTemplate(), itemTemplate.iEncodeFlag);
                // Only a template that passed the bit 1 check opens inside its package; every
                // other template goes to the search webview.
                if (hasOpenByApp) {
                    openInApp(sPkgName, type, uri);
                } else {
                    openUrl(uri);
                }
            }
            // Stops after the first template that reached an open call, whether or not the launch
            // succeeds.
            break;
        }
    }


    /**
     * For type 5 the two store packages get their own actions; any other package gets a VIEW
     * intent bound to that package.
     */
    private void openInApp(String sPkgName, int type, String uri) {
        // The launch is counted for the package before the intent is built.
        reportPkgStat(sPkgName);
        Intent intent;
        if (5 == type) {
            if (sPkgName.equals("com.tencent.qrom.tms.appstore")) {
                intent = new Intent("com.tencent.qrom.tms.appstore.ACTION_PUSH");
                intent.setData(Uri.parse(uri));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startIntent(intent);
            } else if (sPkgName.equals("com.tencent.qrom.tms.store")) {
                intent = new Intent("com.tencent.qrom.tms.store.action.VIEW");
                intent.setData(Uri.parse(uri));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startIntent(intent);
            } else {
                intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(uri));
                intent.setPackage(sPkgName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startIntent(intent);
            }
        } else {
            intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(uri));
            intent.setPackage(sPkgName);
            // tags the launch as coming from the search entrance
            intent.putExtra("key_entrance", "key_entrance_tmssearch");
            startIntent(intent);
        }
    }

    /**
     * Maps four known packages to their statistics keys and reports once per call.
     */
    private static void reportPkgStat(String sPkgName){
        String accumulatKey = "";
        if (sPkgName.equals("com.tencent.android.qqdownloader")) {
            accumulatKey = "QLAUNCHER_WIFI_COUNT_570";
        } else if(sPkgName.equals("com.tencent.qrom.gamecenter")) {
            accumulatKey = "QLAUNCHER_WIFI_COUNT_569";
        } else if(sPkgName.equals("com.tencent.qqmusic")) {
            accumulatKey = "QLAUNCHER_WIFI_COUNT_571";
        } else if(sPkgName.equals("com.tencent.qrom.tms.appstore")) {
            accumulatKey = "QLAUNCHER_WIFI_COUNT_568";
        }
        StatisticsReporter.report(accumulatKey);
    }

    private void openUrl(String url) {
        SearchUtils.openInSearchWebview(mContext, url);
    }

    private void startIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Launch failures of any kind are swallowed, so callers get no signal about whether an
        // activity started.
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            // the activity could not be started; ignored
        }

    }

    private static String fillQueryKey(String uri, int encodeFlag) {
        String result = "";
        if (uri.isEmpty()) {
            return result;
        }

        String queryKey = LauncherApp.getInstance().getQueryText();
        if (!queryKey.isEmpty()) {
            result = uri.replace("@Key@", encodeFlag != 0 ? SearchUtils.encodeQuery(queryKey) : queryKey);
        }
        return result;
    }

    /**
     * Returns the installed versionName of the package, or an empty string when the lookup throws,
     * as it does for a package that is not installed; the versionName field itself may also be
     * null.
     */
    private static String getVersionName(String packageName) {
        String versionName = "";
        try {
            PackageManager manager = LauncherApp.getInstance().getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;

    }

    /**
     * Lets callers learn which template version is held locally.
     */
    public final int getLocalTemplateVer() {
        return mLocalTemplateVer;
    }

    /**
     * Runnable.run is called directly on the new Thread object, so the file is read on the calling
     * thread and the table is filled before init returns.
     */
    private void loadTemplatesAsync() {
        new Thread(new TemplateLoadTask(this)).run();
    }

    /**
     * Parses the layout that writeTemplates produces: a ver element with a number attribute, then
     * type elements named by an integer, each holding item elements whose attributes fill a
     * DomainExtraUriTemplate. Each type's list is put into mTemplateMap at its end tag, so a later
     * type with the same name replaces the earlier one.
     */
    void readTemplates(InputStream inputStream) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        String itemType = "";
        ArrayList items = null;
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
            // getName is null for text events, but nodeType is only read in the tag cases.
            String nodeType = parser.getName();

            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    if (nodeType.equals("ver")) {
                        String sVersion = parser.getAttributeValue(null, "number");
                        mLocalTemplateVer = Integer.parseInt(sVersion);
                    }
                    if (nodeType.equals("type")) {
                        itemType = parser.getAttributeValue(null, "name");
                        // A new list starts at each type tag and item elements are added to it, so
                        // items must appear inside a type.
                        items = new ArrayList();
                    }
                    if (nodeType.equals("item")) {
                        DomainExtraUriTemplate itemTemplate = new DomainExtraUriTemplate();
                        String sItype = parser.getAttributeValue(null, "itype");
                        String sPkgName = parser.getAttributeValue(null, "spkgname");
                        String sMinVer = parser.getAttributeValue(null, "minver");
                        String sUri = parser.getAttributeValue(null, "uri");
                        String sEncode = parser.getAttributeValue(null, "encode");
                        itemTemplate.setIType(Integer.parseInt(sItype));
                        itemTemplate.setSPkgName(sPkgName);
                        itemTemplate.setSMinVer(sMinVer);
                        // uri and encode are optional; when they are absent, the template keeps
                        // its default values.
                        if (null != sUri && !sUri.isEmpty()) {
                            itemTemplate.setSUriTemplate(sUri);
                        }
                        if (null != sEncode && !sEncode.isEmpty()) {
                            itemTemplate.setIEncodeFlag(Integer.parseInt(sEncode));
                        }

                        items.add(itemTemplate);
                    }
                    break;
                }

                case XmlPullParser.END_TAG: {
                    if (nodeType.equals("type")) {
                        mTemplateMap.put(Integer.parseInt(itemType), items);
                    }
                    break;
                }

                default: {
                    break;
                }
            }
        }
    }

    private void saveTemplatesAsync() {
        // As with loading, run executes on the calling thread, so the file is written before
        // updateTemplates returns.
        new Thread(new TemplateSaveTask(this)).run();
    }

    /**
     * Writes the table in the format readTemplates parses, with the version first, then flushes
     * and closes the stream after the document ends. With no templates, it returns right after the
     * XML declaration.
     */
    void writeTemplates(OutputStream outputStream) throws IOException {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        xmlSerializer.setOutput(outputStream, "UTF-8");
        xmlSerializer.startDocument("UTF-8", Boolean.valueOf(true));


        if (mTemplateMap == null || mTemplateMap.isEmpty()) {
            return;
        }
        String sVersion = "" + mLocalTemplateVer;
        xmlSerializer.startTag(null, "ver");
        xmlSerializer.attribute(null, "number", sVersion);
        xmlSerializer.endTag(null, "ver");
        for (Object obj : mTemplateMap.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;
            // Keys are written in decimal so that readTemplates can turn them back into Integer
            // keys with Integer.parseInt.
            String typeName = "" + entry.getKey();

            xmlSerializer.startTag(null, "type");
            xmlSerializer.attribute(null, "name", typeName);

            ArrayList currentTemplates = (ArrayList) entry.getValue();
            if (currentTemplates != null && !currentTemplates.isEmpty()) {
                for (Object itemTemplate : currentTemplates) {
                    DomainExtraUriTemplate template = (DomainExtraUriTemplate) itemTemplate;

                    xmlSerializer.startTag(null, "item");

                    xmlSerializer.attribute(null, "itype", "" + template.iType);
                    xmlSerializer.attribute(null, "spkgname", template.sPkgName);
                    xmlSerializer.attribute(null, "minver", template.sMinVer);
                    xmlSerializer.attribute(null, "uri", template.sUriTemplate);
                    xmlSerializer.attribute(null, "encode", "" + template.iEncodeFlag);

                    xmlSerializer.endTag(null, "item");
                }
            }
            xmlSerializer.endTag(null, "type");
        }

        xmlSerializer.endDocument();
        outputStream.flush();
        outputStream.close();
    }

    /**
     * Responses without domain extra info leave the table unchanged.
     */
    public final void updateFromRsp(DynamicSearchRsp rsp) {
        DomainExtraInfo infoRsp = rsp.stDomainExtraInfo;
        if (null == infoRsp) {
            return;
        }
        updateTemplates(infoRsp.stDomainSearchUriTemplate);
    }

    /**
     * Accepts any nonzero template version that comes with a non-empty map, without comparing it
     * to mLocalTemplateVer. The response's map object itself becomes the table after the old map
     * is emptied, and the table is then written to the template file.
     */
    public final void updateTemplates(DomainSearchUriTemplate template) {
        if (template.iUriTemplateVer == 0) {
            return;
        }
        if (template.mapExtraUriTemplate == null || template.mapExtraUriTemplate.isEmpty()) {
            return;
        }
        mLocalTemplateVer = template.iUriTemplateVer;
        clearTemplates();
        mTemplateMap = template.mapExtraUriTemplate;
        saveTemplatesAsync();
    }

    private void clearTemplates() {
        if (mTemplateMap != null) {
            mTemplateMap.clear();
            mTemplateMap = null;
        }
    }

    /**
     * Tries each opener in turn and stops at the first that reports success: the app store push
     * action, then any handler of the same tmast VIEW URI, then the market page in a supported
     * browser, and finally the web detail page.
     */
    public final void openAppDetail(String sPkgName, String sVersionCode) {
        if (!openInAppStore(sPkgName, sVersionCode) && !openInMarketView(sPkgName, sVersionCode)
                && !openInQbMarket(sPkgName)) {
            openAppQqWeb(sPkgName);
        }
    }

    private boolean openInAppStore(String packageName, String versionCode) {
        boolean result = true;
        try {
            Intent market = new Intent("com.tencent.qrom.tms.appstore.ACTION_PUSH");
            Uri uri = Uri.parse("tmast://appdetails?sdcardlink=sdcardlink"
                    + "&pname=" + packageName
                    + "&versioncode=" + versionCode);
            market.setData(uri);
            mContext.startActivity(market);
        } catch (ActivityNotFoundException e) {
            result = false;
            QRomLog.e(TAG, e);
        }
        return result;
    }

    private boolean openInMarketView(String packageName, String versionCode) {
        boolean result = true;
        try {
            // Same tmast detail URI as openInAppStore; only the intent action differs, so any app
            // that handles the scheme can answer.
            Intent market = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("tmast://appdetails?sdcardlink=sdcardlink"
                    + "&pname=" + packageName
                    + "&versioncode=" + versionCode);
            market.setData(uri);
            mContext.startActivity(market);
        } catch (ActivityNotFoundException e) {
            result = false;
            QRomLog.e(TAG, e);
        }
        return result;
    }

    private boolean openAppQqWeb(String packageName) {
        boolean result = true;
        try {
            String uri = "http://app.qq.com/#id=detail&packagename="
                    + packageName;
            SearchUtils.openInBrowser(mContext, uri);
        } catch (ActivityNotFoundException e) {
            result = false;
            QRomLog.e(TAG, e);
        }
        return result;
    }

    /**
     * Uses the first browser found, checking the three in order, and returns false when that
     * browser fails its support check with 52 or none is found. It returns true only when an open
     * call was made without an ActivityNotFoundException.
     */
    private boolean openInQbMarket(String packageName) {
        boolean result = true;
        try {
            String uri = "qb://market/softdetail?" + "&pkgname="
                    + packageName + "&b_f=" + SearchUtils.readChannel();

            if (SearchUtils.hasBrowser()) {
                if (SearchUtils.isTmsBrowserSupported(mContext, 52)) {
                    SearchUtils.openInBrowser(mContext, uri);
                } else {
                    result = false;
                }
            } else if (SearchUtils.isMttInstalled()) {
                if (SearchUtils.isMttSupported(mContext, 52)) {
                    SearchUtils.openInMtt(mContext, uri);
                } else {
                    result = false;
                }
            } else if (SearchUtils.isMttX86Installed()) {
                if (SearchUtils.isMttX86Supported(mContext, 52)) {
                    SearchUtils.openInMttX86(mContext, uri);
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } catch (ActivityNotFoundException e) {
            result = false;
            QRomLog.e(TAG, e);
        }
        return result;
    }

}
