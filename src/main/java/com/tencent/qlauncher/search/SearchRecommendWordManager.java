package com.tencent.qlauncher.search;

import TIRI.DomainExtraUriTemplate;
import TIRI.DomainSearchUriTemplate;
import TIRI.GetHotWordsNewReq;
import TIRI.GetHotWordsNewRsp;
import TIRI.HotWordsItem;
import TIRI.SearchCtrlInfo;
import TIRI.TerminalDomainHotWordData;
import TIRI.TerminalDomainHotWordInfo;
import TIRI.UserCommInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Xml;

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

import com.tencent.qlauncher.search.util.SearchPrefs;
import com.tencent.remote.wup.request.WupDataFactory;
import com.tencent.remote.wup.userinfo.LauncherWupManager;

/**
 * Singleton that keeps the recommended search words, a history of hot-word types with their
 * versions, and the search engine URL table. Each of the three is persisted as an XML file in the
 * app's files directory.
 */
public class SearchRecommendWordManager
{
    private static SearchRecommendWordManager sInstance = null;
    private static final String logTag = SearchRecommendWordManager.class.getName();
    Context context;
    private Handler handler;
    private ArrayList hotWordInfos;
    private int hotWordType;
    String hotWordName;
    private ArrayList historyTypes;
    private String version = "";

    private int searchEngineVer;
    public int defaultSearchEngine;
    public Map searchEngineUrls;

    public String curTitle;
    public String statKey;
    public String curHotWordVer;
    public int reflectDomainType;
    private int maxTypeReq;
    public ArrayList recommendWords;

    public SearchRecommendWordManager()
    {
        this.handler = null;
        this.hotWordType = 1;
        this.hotWordName = null;
        this.hotWordInfos = null;
        this.historyTypes = null;
        this.searchEngineVer = 0;
        this.defaultSearchEngine = 0;
        this.searchEngineUrls = null;

        this.curTitle = null;
        this.statKey = null;
        this.curHotWordVer = null;
        this.reflectDomainType = -1;
        this.maxTypeReq = 0;
        this.recommendWords = null;
    }

    /**
     * Creates the single instance on first use. It is synchronized so that concurrent first calls
     * get the same object.
     */
    public static synchronized SearchRecommendWordManager getInstance()
    {
        if (sInstance == null)
            sInstance = new SearchRecommendWordManager();
        return sInstance;
    }

    @SuppressLint({"UseSparseArrays"})
    public final void init(Context paramContext)
    {
        this.context = paramContext;
        releaseRecommendWords();
        this.recommendWords = new ArrayList();
        releaseHotWordInfos();
        this.hotWordInfos = new ArrayList();
        this.historyTypes = new ArrayList();
        loadHistoryFileAsync();
        loadRecommendWords();
        initRecommendWords();
    }

    private void clearRecommendWords()
    {
        this.recommendWords = new ArrayList();
    }

    /**
     * The version is reset to empty after loading, so a later save writes an empty version even if
     * the file had one.
     */
    private void initRecommendWords()
    {
        this.version = "";
        if (this.recommendWords.size() == 0)
            fillDefaultWords();
    }

    /**
     * Fallback list for when no saved words were found. It also sets the title and stat key that
     * writeRecommendXml stores. Nothing happens if the list is null.
     */
    private void fillDefaultWords()
    {
        if (this.recommendWords != null)
        {
            this.recommendWords.add("清华学神");
            this.recommendWords.add("高管5天杀害2名妓女");
            this.recommendWords.add("中国版马歇尔计划");
            this.recommendWords.add("老汉自制诸葛连弩");
            this.recommendWords.add("刘强东带奶茶妹看牙");
            this.recommendWords.add("张歆艺离婚后首发声");
            this.recommendWords.add("石家庄公交免费");
            this.recommendWords.add("文章马伊琍情侣装");
            this.recommendWords.add("文章姚笛再合作");
            this.recommendWords.add("2岁男孩掉进汤锅");
            this.curTitle = "热门搜索";
            this.statKey = "QLAUNCHER_WIFI_COUNT_627";
        }
    }

    public final int getHotWordType()
    {
        return this.hotWordType;
    }

    public final void setHotWordType(int type)
    {
        this.hotWordType = type;
    }

    public final void setHandler(Handler paramHandler)
    {
        this.handler = paramHandler;
    }

    private void loadRecommendWords()
    {
        // run() executes the task on the calling thread, not a new one, so loading has finished
        // when this method returns. The same holds for every other load and save helper here.
        new Thread(new RecommendFileLoadTask(this)).run();
    }

    private void loadHotWordFile()
    {
        new Thread(new LocalHotWordLoadTask(this)).run();
    }

    /**
     * The type name is appended directly after the extension. Type "3" gives
     * "recommendword_file.xml3", and a null name gives "recommendword_file.xmlnull".
     */
    static String getFileName(String paramString)
    {
        return "recommendword_file.xml" + paramString;
    }

    /**
     * Handles start tags ver, words and title; event 1 is END_DOCUMENT and event 2 is START_TAG.
     * Words are appended to the current list, not replacing it, and are dropped if the list is
     * null.
     */
    void parseRecommendXml(InputStream paramInputStream)
            throws IOException, XmlPullParserException
    {
        XmlPullParser localXmlPullParser = Xml.newPullParser();
        localXmlPullParser.setInput(paramInputStream, "UTF-8");
        for (int i = localXmlPullParser.getEventType(); ; i = localXmlPullParser.next())
        {
            if (i == 1)
                return;
            // getName() can be null for non-tag events, but only START_TAG reaches the equals
            // calls below.
            String str2 = localXmlPullParser.getName();
            switch (i)
            {
                default:
                    break;
                case 2:
                    if (str2.equals("ver"))
                    {
                        String str4 = localXmlPullParser.getAttributeValue(null, "number");
                        this.version = str4;
                        String str5 = logTag;
                        String str6 = "readDataFromXml Version=" + str4;
                        String str7 = logTag;
                        String str8 = "readDataFromXml mLocalTemplateVer=" + this.version;
                    }
                    if (str2.equals("words"))
                    {
                        String str3 = localXmlPullParser.getAttributeValue(null, "name");
                        if ((this.recommendWords != null) && (str3 != null))
                            this.recommendWords.add(str3);
                        String str9 = logTag;
                        String str10 = "readDataFromXml sWords=" + str3;
                    }
                    if (!str2.equals("title"))
                        break;
                    this.curTitle = localXmlPullParser.getAttributeValue(null, "title_name");
                    this.statKey = localXmlPullParser.getAttributeValue(null, "statkey_str");
                    String str11 = logTag;
                    String str12 = "readDataFromXml mCurTitle=" + this.curTitle + "mCurStatKey=" + this.statKey;
            }
        }
    }

    private void saveHotWordFileAsync()
    {
        new Thread(new RecommendFileSaveTask(this)).run();
    }

    /**
     * Writes ver, then title, then one words element per non-null word. With no words it returns
     * after the XML declaration without ending the document or closing the stream, so the caller
     * must close it.
     */
    void writeRecommendXml(OutputStream paramOutputStream)
            throws IOException
    {
        XmlSerializer localXmlSerializer = Xml.newSerializer();
        localXmlSerializer.setOutput(paramOutputStream, "UTF-8");
        localXmlSerializer.startDocument("UTF-8", Boolean.valueOf(true));
        if ((this.recommendWords == null) || (this.recommendWords.isEmpty()))
        {
            String str6 = logTag;
            return;
        }
        localXmlSerializer.startTag(null, "ver");
        localXmlSerializer.attribute(null, "number", this.version);
        localXmlSerializer.endTag(null, "ver");
        localXmlSerializer.startTag(null, "title");
        localXmlSerializer.attribute(null, "title_name", this.curTitle);
        localXmlSerializer.attribute(null, "statkey_str", this.statKey);
        localXmlSerializer.endTag(null, "title");
        for (int i = 0; ; i++)
        {
            if (i >= this.recommendWords.size())
            {
                localXmlSerializer.endDocument();
                paramOutputStream.flush();
                paramOutputStream.close();
                break;
            }
            String str1 = (String)this.recommendWords.get(i);
            if (str1 != null)
            {
                String str2 = logTag;
                String str3 = "SearchRecommendWordManager saveDataToXML sWord=" + str1;
                localXmlSerializer.startTag(null, "words");
                localXmlSerializer.attribute(null, "name", str1);
                localXmlSerializer.endTag(null, "words");
            }
        }
    }

    /**
     * A false flag notifies the handler of failure. A body that cannot be parsed returns without
     * any notification.
     */
    public final void onHotWordsResponse(boolean paramBoolean, byte[] paramArrayOfByte)
    {
        if (true == paramBoolean)
        {
            Object localObject1 = null;
            try
            {
                GetHotWordsNewRsp localGetHotWordsNewRsp = (GetHotWordsNewRsp)WupDataFactory.parseResponseMore(paramArrayOfByte);
                localObject1 = localGetHotWordsNewRsp;
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }

            if (localObject1 == null)
            {
                String str = logTag;
                return;
            }
            handleHotWordsRsp((GetHotWordsNewRsp)localObject1);
            return;
        }
        String str = logTag;
        notifyHotWordsFailed();
    }

    /**
     * Result 2 stops all processing. Results 1 and 0 both rebuild the word list. Any other value
     * skips the words but still notifies, updates the engines and updates the domain templates.
     */
    private void handleHotWordsRsp(GetHotWordsNewRsp paramGetHotWordsNewRsp)
    {
        int i = paramGetHotWordsNewRsp.getIResult();
        if (2 == i)
        {
            String str1 = logTag;
            return;
        }
        if (1 == i)
        {
            String str2 = logTag;
            handleHotWordsData(paramGetHotWordsNewRsp);
        }
        if (i == 0)
            handleHotWordsData(paramGetHotWordsNewRsp);
        notifyHotWordsUpdated();
        handleSearchEngineData(paramGetHotWordsNewRsp);
        updateUriTemplate(paramGetHotWordsNewRsp);
    }

    private static void updateUriTemplate(GetHotWordsNewRsp paramGetHotWordsNewRsp)
    {
        DomainSearchUriTemplate localDomainSearchUriTemplate = paramGetHotWordsNewRsp.getStDomainSearchUriTemplate();
        if (localDomainSearchUriTemplate != null)
            SearchMoreManager.getInstance().updateTemplates(localDomainSearchUriTemplate);
    }

    /**
     * The current words are discarded first, so a null hot-word vector leaves an empty list.
     * Entries with result 0 each append their words. The loop stops at the first entry with result
     * 2 or 1.
     */
    private void handleHotWordsData(GetHotWordsNewRsp paramGetHotWordsNewRsp)
    {
        String str1 = logTag;
        releaseRecommendWords();
        clearRecommendWords();
        ArrayList localArrayList = paramGetHotWordsNewRsp.getVecHotWords();
        if (localArrayList == null)
            return;
        for (int i = 0; i < localArrayList.size(); i++)
        {
            TerminalDomainHotWordData localTerminalDomainHotWordData = (TerminalDomainHotWordData)localArrayList.get(i);
            if (localTerminalDomainHotWordData == null)
                continue;
            int j = localTerminalDomainHotWordData.getEResult();
            if (2 == j)
            {
                String str2 = logTag;
                return;
            }
            if (1 == j)
            {
                // The server's limit on history length. updateHistoryList trims against it.
                this.maxTypeReq = paramGetHotWordsNewRsp.getIHistoryTypeVecLength();
                String str3 = logTag;
                String str4 = "handleHotWordsData _EGHWR_NO_UPDATE mMaxTypeReq=" + this.maxTypeReq;
                // With no update, the words come from the file saved earlier for this type.
                handleHotWordItemFromFile(localTerminalDomainHotWordData);
                return;
            }
            if (j == 0)
            {
                this.maxTypeReq = paramGetHotWordsNewRsp.getIHistoryTypeVecLength();
                String str5 = logTag;
                String str6 = "handleHotWordsData _EGHWR_SUCCESS mMaxTypeReq=" + this.maxTypeReq;
                handleHotWordItem(localTerminalDomainHotWordData);
            }
        }
    }

    /**
     * The version comes from the local history for this type. It is null if that type has no
     * history entry.
     */
    private void handleHotWordItemFromFile(TerminalDomainHotWordData paramTerminalDomainHotWordData)
    {
        String str1 = logTag;
        int i = paramTerminalDomainHotWordData.getIType();
        this.reflectDomainType = paramTerminalDomainHotWordData.getIReflectDomainType();
        this.hotWordType = i;
        this.curHotWordVer = getHistoryVerByType(i);
        this.hotWordName = ("" + i);
        String str2 = logTag;
        String str3 = "handleHotWordItemFromFile mHotWordName=" + this.hotWordName;
        // hotWordName must already be set, because the file name is derived from it.
        loadHotWordFile();
        updateHistoryList();
    }

    private String getHistoryVerByType(int paramInt)
    {
        String sVer = null;
        if (this.hotWordInfos != null)
        {
            for (int j = 0; j < this.hotWordInfos.size(); j++)
            {
                TerminalDomainHotWordInfo localTerminalDomainHotWordInfo = (TerminalDomainHotWordInfo)this.hotWordInfos.get(j);
                if (localTerminalDomainHotWordInfo.getIType() == paramInt)
                {
                    sVer = localTerminalDomainHotWordInfo.getSVer();
                    break;
                }
            }
        }
        String str2 = logTag;
        String str3 = "getHistoryVerByType sVer=" + sVer;
        return sVer;
    }

    /**
     * Copies type, title, stat key, reflect type and version from the server entry and appends its
     * non-null words. It then updates the history and saves the words under this type's file.
     */
    private void handleHotWordItem(TerminalDomainHotWordData paramTerminalDomainHotWordData)
    {
        int i = paramTerminalDomainHotWordData.getIType();
        String str = paramTerminalDomainHotWordData.getSTitle();
        String localObject = paramTerminalDomainHotWordData.getSVer();
        this.hotWordType = i;
        this.hotWordName = ("" + i);
        this.curTitle = str;
        this.statKey = paramTerminalDomainHotWordData.getSReportKey();
        this.reflectDomainType = paramTerminalDomainHotWordData.getIReflectDomainType();
        this.curHotWordVer = localObject;
        ArrayList localArrayList = paramTerminalDomainHotWordData.getVcHotWords();
        if ((localArrayList != null) && (localArrayList.size() > 0))
        {
            for (int j = 0; j < localArrayList.size(); j++)
            {
                HotWordsItem localHotWordsItem = (HotWordsItem)localArrayList.get(j);
                if (localHotWordsItem == null)
                    continue;
                String str2 = localHotWordsItem.getSWord();
                if (str2 != null)
                {
                    this.recommendWords.add(str2);
                    String str3 = logTag;
                    String str4 = "handleHotWordItem mRecommendCache add sWord" + str2;
                }
            }
        }
        updateHistoryList();
        // Saved after hotWordName has changed, so the file name matches the new type.
        saveHotWordFileAsync();
    }

    /**
     * Moves the current type and version to the front, so index 0 is the newest entry. Trimming
     * from the end leaves maxTypeReq entries. Example: maxTypeReq 3 and 5 entries gives 5 - 3
     * = 2 removals, leaving 3.
     */
    private void updateHistoryList()
    {
        if (this.hotWordInfos != null)
        {
            // find an existing entry for the current type and version
            int i = 0;
            while (true)
            {
                if (i >= this.hotWordInfos.size())
                {
                    i = -1;
                    break;
                }
                TerminalDomainHotWordInfo localTerminalDomainHotWordInfo = (TerminalDomainHotWordInfo)this.hotWordInfos.get(i);
                // Versions are matched by suffix. An entry whose version ends with curHotWordVer
                // counts as the same entry.
                if ((localTerminalDomainHotWordInfo.getIType() == this.hotWordType) && (localTerminalDomainHotWordInfo.getSVer().endsWith(this.curHotWordVer)))
                    break;
                i++;
            }
            if (i != -1)
                this.hotWordInfos.remove(i);
            TerminalDomainHotWordInfo localTerminalDomainHotWordInfo = new TerminalDomainHotWordInfo();
            localTerminalDomainHotWordInfo.setIType(this.hotWordType);
            localTerminalDomainHotWordInfo.setSVer(this.curHotWordVer);
            this.hotWordInfos.add(0, localTerminalDomainHotWordInfo);
            // trim the oldest entries to the length allowed by the server
            int k = this.hotWordInfos.size();
            if (this.maxTypeReq < k)
            {
                int l = k - this.maxTypeReq;
                String str3 = logTag;
                String str4 = "handleHotWordItem mMaxTypeReq=" + this.maxTypeReq + "offset=" + l;
                int i1 = 0;
                while (i1 < l)
                {
                    this.hotWordInfos.remove(-1 + this.hotWordInfos.size());
                    i1++;
                }
            }
        }
        saveHistoryFileAsync();
    }

    private void releaseRecommendWords()
    {
        if (this.recommendWords != null)
        {
            this.recommendWords.clear();
            this.recommendWords = null;
        }
    }

    /**
     * Drops the history lists. init and requestHotWords create new ones right after calling this.
     */
    private void releaseHotWordInfos()
    {
        if (this.hotWordInfos != null)
        {
            this.hotWordInfos.clear();
            this.hotWordInfos = null;
        }
        if (this.historyTypes != null)
        {
            this.historyTypes.clear();
            this.hotWordInfos = null;
        }
    }

    /**
     * The history is reloaded from file first, so the request carries the saved types and
     * versions.
     */
    public final void requestHotWords()
    {
        releaseHotWordInfos();
        this.hotWordInfos = new ArrayList();
        this.historyTypes = new ArrayList();
        loadHistoryFileAsync();
        sendHotWordsRequest();
    }

    public final void sendHotWordsRequest()
    {
        String str1 = logTag;
        GetHotWordsNewReq localGetHotWordsNewReq = new GetHotWordsNewReq();
        localGetHotWordsNewReq.setVecTerminalCurrHotWordInfo(this.hotWordInfos);
        localGetHotWordsNewReq.setVecHistoryType(this.historyTypes);
        UserCommInfo localUserCommInfo = new UserCommInfo();
        LauncherWupManager localUserInfo2 = LauncherWupManager.getInstance();
        byte[] arrayOfByte = localUserInfo2.getGuidBytes();
        String str2 = localUserInfo2.getQua();
        localUserCommInfo.setSQua(str2);
        localUserCommInfo.setVGuid(arrayOfByte);
        localGetHotWordsNewReq.setStUserCommInfo(localUserCommInfo);
        SearchCtrlInfo localSearchCtrlInfo1 = new SearchCtrlInfo();
        // searchEngineVer is the keyword engine template version. The domain control info carries
        // SearchMoreManager's template version instead.
        localSearchCtrlInfo1.setIUriTemplateVer(this.searchEngineVer);
        localGetHotWordsNewReq.setStSearchCtrlInfo(localSearchCtrlInfo1);
        SearchCtrlInfo localSearchCtrlInfo2 = new SearchCtrlInfo();
        int i = SearchMoreManager.getInstance().getLocalTemplateVer();
        localSearchCtrlInfo2.setIUriTemplateVer(i);
        localGetHotWordsNewReq.setStDomainSearchCtrlInfo(localSearchCtrlInfo2);
        com.qq.a.a.e localWupRequest = buildHotWordsRequest(localGetHotWordsNewReq);
        // A negative return from sendRequest is reported to the handler as a failure.
        if (LauncherWupManager.getInstance().requestWup(1600, localWupRequest) < 0)
        {
            String str3 = logTag;
            notifyHotWordsFailed();
        }
    }

    private static com.qq.a.a.e buildHotWordsRequest(GetHotWordsNewReq paramGetHotWordsNewReq)
    {
        com.qq.a.a.e localWupRequest = new com.qq.a.a.e();
        localWupRequest.setEncodeName("utf-8");
        localWupRequest.b("tirisb");
        localWupRequest.c("getHotWordsNew");
        localWupRequest.a("req", paramGetHotWordsNewReq);
        return localWupRequest;
    }

    /**
     * Without a handler, the update and failure notices are dropped.
     */
    private void notifyHotWordsUpdated()
    {
        if (this.handler != null)
            this.handler.sendEmptyMessage(100001);
    }

    private void notifyHotWordsFailed()
    {
        if (this.handler != null)
            this.handler.sendEmptyMessage(100002);
    }

    /**
     * Returns the type of the last history entry as text, so type 4 gives "4". Because
     * updateHistoryList inserts at index 0, this is the oldest entry. Returns null when there is
     * no history.
     */
    final String getHotwordType()
    {
        String strName;
        if ((this.hotWordInfos != null) && (this.hotWordInfos.size() > 0))
        {
            int i = -1 + this.hotWordInfos.size();
            TerminalDomainHotWordInfo localTerminalDomainHotWordInfo = (TerminalDomainHotWordInfo)this.hotWordInfos.get(i);
            int j = localTerminalDomainHotWordInfo.getIType();
            localTerminalDomainHotWordInfo.getSVer();
            strName = "" + j;
        }
        else
            strName = null;

        String str2 = logTag;
        String str3 = "getHotwordType sName=" + strName;
        return strName;
    }

    /**
     * The first priority key becomes the default engine. A null template still leads to a save of
     * the current table, but an empty priority list returns before saving. searchEngineUrls must
     * already exist (see initSearchEngine) when the template map has entries.
     */
    private void handleSearchEngineData(GetHotWordsNewRsp paramGetHotWordsNewRsp)
    {
        DomainSearchUriTemplate localDomainSearchUriTemplate = paramGetHotWordsNewRsp.getStKeywordSearchUriTemplate();
        if (localDomainSearchUriTemplate != null)
        {
            ArrayList localArrayList = localDomainSearchUriTemplate.getVecKeyPriority();
            if ((localArrayList == null) || (localArrayList.size() == 0))
            {
                String str2 = logTag;
                return;
            }
            this.defaultSearchEngine = ((Integer)localArrayList.get(0)).intValue();
            String str3 = logTag;
            String str4 = "SearchRecommendWordManager handleSearchEngineData mDefaultSearchEngine=" + this.defaultSearchEngine;
            this.searchEngineVer = localDomainSearchUriTemplate.getIUriTemplateVer();
            Map localMap = localDomainSearchUriTemplate.getMapExtraUriTemplate();
            String str5 = logTag;
            String str6 = "SearchRecommendWordManager handleSearchEngineData mSearchEngineVer=" + this.searchEngineVer;
            Iterator localIterator = localMap.entrySet().iterator();
            while (localIterator.hasNext())
            {
                Map.Entry localEntry = (Map.Entry)localIterator.next();
                int i = ((Integer)localEntry.getKey()).intValue();
                ArrayList localArrayList1 = (ArrayList)localEntry.getValue();
                if (localArrayList1 != null)
                {
                    // the last template of each engine is used, without the keyword placeholder
                    DomainExtraUriTemplate localDomainExtraUriTemplate = (DomainExtraUriTemplate)localArrayList1.get(-1 + localArrayList1.size());
                    // Removes the keyword placeholder, so "s?q=@Key@" becomes "s?q=".
                    String str7 = localDomainExtraUriTemplate.getSUriTemplate().replace("@Key@", "");
                    this.searchEngineUrls.put(i, str7);
                    String str8 = logTag;
                    String str9 = "SearchRecommendWordManager handleSearchEngineData mkey=" + i + "sUrl=" + str7;
                }
            }
        }
        saveEngineFileAsync();
    }

    @SuppressLint({"UseSparseArrays"})
    public final void initSearchEngine(Context paramContext)
    {
        this.context = paramContext;
        resetSearchEngineData();
        this.searchEngineUrls = new HashMap();
        loadEngineFileAsync();
        saveDefaultEngineToPrefs();
    }

    private void saveDefaultEngineToPrefs()
    {
        // -1 marks "no engine id stored yet". An id that is already stored is never overwritten.
        // The stored URL is null if the default engine has no entry in the table.
        int i = -1;
        int j = SearchPrefs.getInt(this.context, "KEY_SEARCH_ENGINE_ID", i);
        if ((i == j) && (this.searchEngineUrls != null))
        {
            SearchPrefs.putInt(this.context, "KEY_SEARCH_ENGINE_ID", this.defaultSearchEngine);
            String str2 = (String)this.searchEngineUrls.get(Integer.valueOf(this.defaultSearchEngine));
            SearchPrefs.putString(this.context, "KEY_SEARCH_ENGINE_URL", str2);
            String str3 = logTag;
        }
    }

    private void resetSearchEngineData()
    {
        this.searchEngineVer = 0;
        this.defaultSearchEngine = 2;
        if (this.searchEngineUrls != null)
        {
            this.searchEngineUrls.clear();
            this.searchEngineUrls = null;
        }
    }

    private void loadEngineFileAsync()
    {
        new Thread(new EngineFileLoadTask(this)).run();
    }

    /**
     * Reads the ver, default_engine and engine start tags. parseInt throws NumberFormatException
     * on a missing or non-numeric attribute. Engine entries are added to the existing map, so the
     * map must exist first.
     */
    void parseEngineXml(InputStream paramInputStream)
            throws IOException, XmlPullParserException
    {
        XmlPullParser localXmlPullParser = Xml.newPullParser();
        localXmlPullParser.setInput(paramInputStream, "UTF-8");
        for (int i = localXmlPullParser.getEventType(); ; i = localXmlPullParser.next())
        {
            if (i == 1)
                return;
            String str2 = localXmlPullParser.getName();
            switch (i)
            {
            default:
                break;
            case 2:
                if (str2.equals("ver"))
                {
                    String str5 = localXmlPullParser.getAttributeValue(null, "number");
                    this.searchEngineVer = Integer.parseInt(str5);
                    String str6 = logTag;
                    String str7 = "SearchRecommendWordManager readEngineFromXml mSearchEngineVer=" + this.searchEngineVer;
                }
                if (str2.equals("default_engine"))
                {
                    String str4 = localXmlPullParser.getAttributeValue(null, "default");
                    this.defaultSearchEngine = Integer.parseInt(str4);
                    String str8 = logTag;
                    String str9 = "SearchRecommendWordManager readEngineFromXml mDefaultSearchEngine=" + this.defaultSearchEngine;
                }
                if (str2.equals("engine"))
                {
                    String str1 = localXmlPullParser.getAttributeValue(null, "name");
                    String str3 = localXmlPullParser.getAttributeValue(null, "url");
                    this.searchEngineUrls.put(Integer.parseInt(str1), str3);
                    String str10 = logTag;
                    String str11 = "SearchRecommendWordManager readEngineFromXml sEngine=" + str1 + "sUrl=" + str3;
                }
                break;
            }
        }
    }

    private void saveEngineFileAsync()
    {
        new Thread(new SaveSearchEngineTask(this)).run();
    }

    /**
     * Same layout rule as writeRecommendXml. With an empty table only the declaration is written
     * and the stream stays open for the caller to close.
     */
    void writeEngineXml(OutputStream paramOutputStream)
            throws IOException
    {
        XmlSerializer localXmlSerializer = Xml.newSerializer();
        localXmlSerializer.setOutput(paramOutputStream, "UTF-8");
        localXmlSerializer.startDocument("UTF-8", Boolean.valueOf(true));
        if ((this.searchEngineUrls == null) || (this.searchEngineUrls.isEmpty()))
        {
            String str3 = logTag;
            return;
        }
        localXmlSerializer.startTag(null, "ver");
        localXmlSerializer.attribute(null, "number", "" + this.searchEngineVer);
        localXmlSerializer.endTag(null, "ver");
        localXmlSerializer.startTag(null, "default_engine");
        localXmlSerializer.attribute(null, "default", "" + this.defaultSearchEngine);
        localXmlSerializer.endTag(null, "default_engine");
        Iterator localIterator = this.searchEngineUrls.entrySet().iterator();
        while (true)
        {
            if (!localIterator.hasNext())
            {
                localXmlSerializer.endDocument();
                paramOutputStream.flush();
                paramOutputStream.close();
                return;
            }
            Map.Entry localEntry = (Map.Entry)localIterator.next();
            int i = ((Integer)localEntry.getKey()).intValue();
            String str1 = (String)localEntry.getValue();
            if (str1 != null)
            {
                localXmlSerializer.startTag(null, "engine");
                localXmlSerializer.attribute(null, "name", "" + i);
                localXmlSerializer.attribute(null, "url", str1);
                localXmlSerializer.endTag(null, "engine");
            }
        }
    }

    private void loadHistoryFileAsync()
    {
        new Thread(new LoadHistoryTypeTask(this)).run();
    }

    /**
     * Each item is appended to both hotWordInfos and historyTypes in file order. Neither list is
     * cleared here, so callers create fresh lists before parsing.
     */
    void parseHistoryXml(InputStream paramInputStream)
            throws IOException, XmlPullParserException
    {
        XmlPullParser localXmlPullParser = Xml.newPullParser();
        localXmlPullParser.setInput(paramInputStream, "UTF-8");
        for (int i = localXmlPullParser.getEventType(); ; i = localXmlPullParser.next())
        {
            if (i == 1)
                return;
            String str1 = localXmlPullParser.getName();
            switch (i)
            {
            default:
                break;
            case 2:
                if (str1.equals("item"))
                {
                    String str2 = localXmlPullParser.getAttributeValue(null, "history_type");
                    String str3 = localXmlPullParser.getAttributeValue(null, "history_ver");
                    TerminalDomainHotWordInfo localTerminalDomainHotWordInfo = new TerminalDomainHotWordInfo();
                    localTerminalDomainHotWordInfo.setIType(Integer.parseInt(str2));
                    localTerminalDomainHotWordInfo.setSVer(str3);
                    this.hotWordInfos.add(localTerminalDomainHotWordInfo);
                    this.historyTypes.add(Integer.valueOf(Integer.parseInt(str2)));
                    String str4 = logTag;
                    String str5 = "readHistoryTypeFromXml sType=" + str2 + "sVer=" + str3;
                }
                break;
            }
        }
    }

    private void saveHistoryFileAsync()
    {
        new Thread(new SaveHistoryTypeTask(this)).run();
    }

    void writeHistoryXml(OutputStream paramOutputStream)
            throws IOException
    {
        XmlSerializer localXmlSerializer = Xml.newSerializer();
        localXmlSerializer.setOutput(paramOutputStream, "UTF-8");
        localXmlSerializer.startDocument("UTF-8", Boolean.valueOf(true));
        if ((this.hotWordInfos == null) || (this.hotWordInfos.isEmpty()))
        {
            String str4 = logTag;
            return;
        }
        for (int i = 0; ; i++)
        {
            if (i >= this.hotWordInfos.size())
            {
                localXmlSerializer.endDocument();
                paramOutputStream.flush();
                paramOutputStream.close();
                return;
            }
            TerminalDomainHotWordInfo localTerminalDomainHotWordInfo = (TerminalDomainHotWordInfo)this.hotWordInfos.get(i);
            String str1 = "" + localTerminalDomainHotWordInfo.getIType();
            String str2 = localTerminalDomainHotWordInfo.getSVer();
            // Entries with a null version are skipped. The type string always has a value because
            // it is built by concatenation.
            if ((str1 == null) || (str2 == null))
                continue;
            localXmlSerializer.startTag(null, "item");
            localXmlSerializer.attribute(null, "history_type", str1);
            localXmlSerializer.attribute(null, "history_ver", str2);
            localXmlSerializer.endTag(null, "item");
        }
    }
}
