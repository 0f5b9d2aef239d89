/*
 * Keeps a map from integer search type to an ordered list of URI templates, and opens the first
 * usable template when the user taps a search-type button. init replaces the map with an empty
 * HashMap and then runs a TemplateLoadTask, while updateFromResponse swaps in a server-supplied
 * map and runs a TemplateSaveTask; readFromXml and writeToXml read and write the same
 * ver/type/item XML layout. A tap goes through onSearchTypeClick, openTypeTemplates and
 * openFirstValidTemplate. From there it either launches an installed app with an Intent or opens a
 * web view, after putting the launcher's query text into the template.
 */
package com.tencent.qlauncher.search;

import TIRI.DomainExtraInfo;
import TIRI.DomainExtraUriTemplate;
import TIRI.DomainSearchUriTemplate;
import TIRI.DynamicSearchRsp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Xml;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.search.util.SearchUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Process-wide singleton; the template map and version live in its fields, and the file's methods
 * read and replace them.
 */
public class SearchTemplateManager {
    private static final String TAG = SearchTemplateManager.class.getName();
    private static SearchTemplateManager sInstance = null;

    public static synchronized SearchTemplateManager getInstance() {
        if (sInstance == null)
            sInstance = new SearchTemplateManager();
        return sInstance;
    }

    /**
     * Set only by init, and used to start activities and web views, so init must run before any
     * click is handled.
     */
    Context context = null;
    /**
     * Template version, read from the XML ver element or taken from a server response; it stays 0
     * until one of those sets it.
     */
    private int localVersion = 0;

    /**
     * Raw map whose keys are Integer search types and whose values are ArrayLists of
     * DomainExtraUriTemplate, in priority order.
     */
    public Map templateMap = null;

    /**
     * The map must exist before loading, because readFromXml puts into it directly; any earlier
     * map is emptied and dropped first.
     */
    @SuppressLint("UseSparseArrays")
    public final void init(Context context) {
        this.context = context;
        clearTemplates();
        templateMap = new HashMap();
        loadTemplatesAsync();
    }

    /**
     * Maps button ids to template types: 103 to 5, 104 to 0, 105 to 8, 106 to 4 and 107 to 1;
     * every case except 104 also records a stat count, and other ids do nothing.
     */
    public final void onSearchTypeClick(int iType) {
        switch (iType) {
            case 103:
                openTypeTemplates(5);
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_587");
                break;
            case 104:
                openTypeTemplates(0);
                break;
            case 105:
                openTypeTemplates(8);
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_588");
                break;
            case 106:
                openTypeTemplates(4);
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_589");
                break;
            case 107:
                openTypeTemplates(1);
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_590");
                break;
        }
    }

    /**
     * Looks up the list for the type by scanning entries; nothing happens when the map is missing
     * or empty, or when the type's list is absent or empty.
     */
    private void openTypeTemplates(int iType) {
        int iTrueType = 0;
        if (templateMap == null || templateMap.isEmpty()) {
            String str = TAG;
            return;
        }

        ArrayList arrayList = null;

        for (Map.Entry mapEntry : (Iterable<Map.Entry>) templateMap.entrySet()) {
            iTrueType = (Integer) mapEntry.getKey();
            if (iTrueType == iType) {
                arrayList = (ArrayList) mapEntry.getValue();
                break;
            }
        }

        if (arrayList != null && !arrayList.isEmpty()) {
            openFirstValidTemplate(iTrueType, arrayList);
        } else {
            String str = TAG;
        }
    }

    /**
     * Tries templates in list order and opens at most one, then stops.
     */
    private void openFirstValidTemplate(int iType, ArrayList arrayList) {
        String sUri;
        boolean installed = false;

        Iterator iterator = arrayList.iterator();
        while (true) {
            if (iterator.hasNext()) {
                DomainExtraUriTemplate mTemplate = (DomainExtraUriTemplate) iterator.next();
                String pkgName = mTemplate.getSPkgName();
                int itype = mTemplate.getIType();

                // Bit 1 of itype marks an app-backed template, which is skipped unless the
                // installed version is at least minver. Both versions lose their dots and are
                // compared as integers: "7.2" becomes 72 and minver "7.1" becomes 71, so it
                // passes. A non-numeric minver throws NumberFormatException.
                if (1 == (1 & itype)) {
                    String verSran = SearchUtils.getMajorMinorVersion(getAppVersion(pkgName)).replace(".", "");
                    String mverSran = mTemplate.getSMinVer().replace(".", "");

                    if (verSran == null || verSran.isEmpty()
                            || Integer.parseInt(verSran) < Integer.parseInt(mverSran)) {
                        String str = TAG;
                        continue;
                    }
                    installed = true;
                }

                // Bit 4 limits a template to large-screen devices, so on other devices it is
                // skipped and the next one is tried.
                if (4 != (itype & 4) || SearchUtils.isLargeScreenDevice()) {
                    sUri = mTemplate.getSUriTemplate();
                    String applyQueryText = applyQueryText(sUri);
                    // Templates that passed the app check launch that package; all others go to
                    // the web view.
                    if (installed) {
                        openAppByTemplate(pkgName, iType, applyQueryText);
                    } else {
                        openUri(applyQueryText);
                    }
                    break;
                }

                String str = TAG;
            } else {
                break;
            }
        }
    }

    /**
     * Records a per-package stat, then builds a VIEW Intent bound to the package. For type 5 with
     * the app store package, a custom push action is used instead, and only types other than 5
     * carry the key_entrance extra.
     */
    private void openAppByTemplate(String pkg, int type, String uri) {
        String str = TAG;
        String s = "SearchMoreManager openByAppInTemplate in_Uri=" + uri;

        reportAppOpen(pkg);

        if (5 == type) {
            if (pkg.equals("com.tencent.qrom.tms.appstore")) {
                Intent intent = new Intent("com.tencent.qrom.tms.appstore.ACTION_PUSH");
                intent.setData(Uri.parse(uri));
                startIntentSafely(intent);
            } else {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(uri));
                intent.setPackage(pkg);
                startIntentSafely(intent);
            }
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(uri));
            intent.setPackage(pkg);
            intent.putExtra("key_entrance", "key_entrance_tmssearch");
            startIntentSafely(intent);
        }
    }

    /**
     * Only four known packages have a stat id; any other package passes an empty id to
     * recordCount.
     */
    private static void reportAppOpen(String pkgName) {
        String id = "";
        if (pkgName.equals("com.tencent.android.qqdownloader")) {
            id = "QLAUNCHER_WIFI_COUNT_570";
        } else if (pkgName.equals("com.tencent.qrom.gamecenter")) {
            id = "QLAUNCHER_WIFI_COUNT_569";
        } else if (pkgName.equals("com.tencent.qqmusic")) {
            id = "QLAUNCHER_WIFI_COUNT_571";
        } else if (pkgName.equals("com.tencent.qrom.tms.appstore")) {
            id = "QLAUNCHER_WIFI_COUNT_568";
        }
        StatManager.recordCount(id);
    }

    private void openUri(String uri) {
        SearchUtils.openWebviewActivity(context, uri);
    }

    /**
     * Any exception from startActivity, such as no matching activity, is caught and dropped, so a
     * failed launch silently does nothing.
     */
    private void startIntentSafely(Intent intent) {
        if (intent == null) {
            String str = TAG;
            return;
        }

        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    private static String applyQueryText(String sUriTemplate) {
        String queryText = "";

        if (!sUriTemplate.isEmpty()) {
            queryText = LauncherApp.getInstance().getQueryText();
            if (!queryText.isEmpty()) {
                queryText = sUriTemplate.replace("@Key@", queryText);
            } else {
                String str = TAG;
            }
        } else {
            String str = TAG;
        }

        return queryText;
    }

    /**
     * Returns an empty string when the package is not installed, because the lookup exception is
     * caught.
     */
    private static String getAppVersion(String pkgName) {
        String versionName = "";
        try {
            versionName = LauncherApp.getInstance().getPackageManager().getPackageInfo(pkgName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public final int getLocalVersion() {
        return this.localVersion;
    }

    /**
     * Hands this manager to a TemplateLoadTask wrapped in a Thread and calls run on it.
     */
    private void loadTemplatesAsync() {
        Thread mThread = new Thread(new TemplateLoadTask(this));
        mThread.run();
    }

    /**
     * Parses ver, type and item elements. A type start tag begins a new list and its end tag
     * stores that list under Integer.parseInt of the name attribute, so item elements must sit
     * inside a type. A later type with the same name replaces the earlier list.
     */
    void readFromXml(InputStream stream) throws XmlPullParserException, IOException {
        ArrayList<DomainExtraUriTemplate> arrayList = null;

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, "UTF-8");
        String typeName = "";
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
            String name = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (name.equals("ver")) {
                        String number = parser.getAttributeValue(null, "number");
                        localVersion = Integer.parseInt(number);
                        String str = TAG;
                        String s = "SearchMoreManager readDataFromXml Version=" + number;
                        str = TAG;
                        s = "SearchMoreManager readDataFromXml mLocalTemplateVer=" + localVersion;
                    }

                    if (name.equals("type")) {
                        typeName = parser.getAttributeValue(null, "name");
                        arrayList = new ArrayList();
                        String str = TAG;
                        String s = "SearchMoreManager readDataFromXml Type=" + typeName;
                    }

                    if (name.equals("item")) {
                        DomainExtraUriTemplate item = new DomainExtraUriTemplate();
                        String sItype = parser.getAttributeValue(null, "itype");
                        String str = TAG;
                        String s = "SearchMoreManager readDataFromXml sItype=" + sItype;
                        String sPkgName = parser.getAttributeValue(null, "spkgname");
                        str = TAG;
                        s = "SearchMoreManager readDataFromXml sPkgName=" + sPkgName;
                        String sMinVer = parser.getAttributeValue(null, "minver");
                        str = TAG;
                        s = "SearchMoreManager readDataFromXml sMinVer=" + sMinVer;
                        String sUri = parser.getAttributeValue(null, "uri");
                        str = TAG;
                        s = "SearchMoreManager readDataFromXml sUri=" + sUri;
                        String sEncode = parser.getAttributeValue(null, "encode");
                        str = TAG;
                        s = "SearchMoreManager readDataFromXml sEncode=" + sEncode;

                        // itype, spkgname and minver are always set, and itype must parse as an
                        // integer; uri and encode are applied only when present and non-empty.
                        item.setIType(Integer.parseInt(sItype));
                        item.setSPkgName(sPkgName);
                        item.setSMinVer(sMinVer);
                        if (sUri != null && !sUri.isEmpty()) {
                            item.setSUriTemplate(sUri);
                        }
                        if (sEncode != null && !sEncode.isEmpty()) {
                            item.setIEncodeFlag(Integer.parseInt(sEncode));
                        }
                        arrayList.add(item);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (name.equals("type")) {
                        templateMap.put(Integer.parseInt(typeName), arrayList);
                    }
                    break;
            }
        }
    }

    /**
     * Hands this manager to a TemplateSaveTask wrapped in a Thread and calls run on it.
     */
    private void saveTemplatesAsync() {
        Thread mThread = new Thread(new TemplateSaveTask(this));
        mThread.run();
    }

    /**
     * Writes the format readFromXml expects: one ver element, then one type element per map entry
     * holding its items.
     */
    void writeToXml(OutputStream stream) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(stream, "UTF-8");
        serializer.startDocument("UTF-8", true);

        // With no templates, only the document start is written, and the stream is neither flushed
        // nor closed here.
        if (templateMap == null || templateMap.isEmpty()) {
            String str = TAG;
        } else {
            serializer.startTag(null, "ver");
            serializer.attribute(null, "number", "" + localVersion);
            serializer.endTag(null, "ver");

            String typeName;

            Iterator iterator = templateMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                typeName = "" + entry.getKey();
                String str = TAG;
                String s = "SearchMoreManager saveDataToXML mType=" + typeName;
                serializer.startTag(null, "type");
                serializer.attribute(null, "name", typeName);

                ArrayList list = (ArrayList) entry.getValue();
                if (list == null || list.isEmpty()) {
                    str = TAG;
                } else {
                    Iterator iterator1 = list.iterator();
                    while (iterator1.hasNext()) {
                        DomainExtraUriTemplate item = (DomainExtraUriTemplate) iterator1.next();
                        str = TAG;
                        s = "SearchMoreManager saveDataToXML mItemTemplate.iType=" + item.iType;
                        str = TAG;
                        s = "SearchMoreManager saveDataToXML mItemTemplate.sPkgName=" + item.sPkgName;
                        str = TAG;
                        s = "SearchMoreManager saveDataToXML mItemTemplate.sMinVer=" + item.sMinVer;
                        str = TAG;
                        s = "SearchMoreManager saveDataToXML mItemTemplate.sUriTemplate=" + item.sUriTemplate;
                        str = TAG;
                        s = "SearchMoreManager saveDataToXML mItemTemplate.iEncodeFlag=" + item.iEncodeFlag;
                        serializer.startTag(null, "item");
                        serializer.attribute(null, "itype", "" + item.iType);
                        serializer.attribute(null, "spkgname", item.sPkgName);
                        serializer.attribute(null, "minver", item.sMinVer);
                        serializer.attribute(null, "uri", item.sUriTemplate);
                        serializer.attribute(null, "encode", "" + item.iEncodeFlag);
                        serializer.endTag(null, "item");
                    }
                }
                serializer.endTag(null, "type");
            }
            // After a non-empty map is written, the stream is flushed and closed, so the caller
            // must not write to it again.
            serializer.endDocument();
            stream.flush();
            stream.close();
        }
    }

    /**
     * Responses are ignored when the extra info is null, the template version is 0 or the map is
     * empty. Otherwise the server's version and map replace the local ones and are then saved.
     */
    public final void updateFromResponse(DynamicSearchRsp mRsp) {
        DomainExtraInfo mDomainExtraInfo = mRsp.stDomainExtraInfo;
        if (mDomainExtraInfo == null) {
            String str = TAG;
            return;
        }

        DomainSearchUriTemplate mDomainUriTemplate = mDomainExtraInfo.stDomainSearchUriTemplate;
        if (mDomainUriTemplate.iUriTemplateVer == 0) {
            String str = TAG;
        } else if (mDomainUriTemplate.mapExtraUriTemplate == null || mDomainUriTemplate.mapExtraUriTemplate.isEmpty()) {
            String str = TAG;
        } else {
            localVersion = mDomainUriTemplate.iUriTemplateVer;
            clearTemplates();
            templateMap = mDomainUriTemplate.mapExtraUriTemplate;
            saveTemplatesAsync();
        }
    }

    /**
     * Clearing empties the map object itself, so any other holder of the old reference also sees
     * it empty.
     */
    private void clearTemplates() {
        if (templateMap != null) {
            templateMap.clear();
            templateMap = null;
        }
    }
}
