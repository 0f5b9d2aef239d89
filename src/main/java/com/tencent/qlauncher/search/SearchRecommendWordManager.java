/*
 * Keeps the launcher's search hot words with their title and stat key, a per-type history of word
 * versions, and the search engine URLs, each saved as XML in the app's files directory. init loads
 * the history, then the saved words for the history's last type, and falls back to built-in words.
 * initSearchEngine loads the engine file and seeds preferences. requestHotWords sends the history
 * and template versions, and onHotWordsResponse replaces the words, history, engine URLs and
 * domain templates, then signals a handler. Every helper that wraps a task in a Thread calls run,
 * so the task finishes on the caller's thread before the next step.
 */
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
 * A single process-wide instance comes from getInstance. The task classes read context and
 * hotWordName and call the parse and write methods directly, which is why those are
 * package-private.
 */
public class SearchRecommendWordManager
{
    private static SearchRecommendWordManager sInstance = null;
    private static final String logTag = SearchRecommendWordManager.class.getName();
    /**
     * Set by init or initSearchEngine. Every file path is built from its files directory, so one
     * of these must run before any load or save.
     */
    Context context;
    private Handler handler;
    /**
     * History of type and version pairs. updateHistoryList keeps the newest at index 0. The list
     * is sent with each request and written to the history file.
     */
    private ArrayList hotWordInfos;
    /**
     * Type of the words now held. It is 1 until a response or setHotWordType changes it.
     */
    private int hotWordType;
    /**
     * Decimal text of a type, used as the suffix of the recommend word file name.
     */
    String hotWordName;
    /**
     * Types read from the history file, in file order, and sent with each request.
     */
    private ArrayList historyTypes;
    /**
     * Read from the recommend file's ver tag and written back. init resets it to empty after
     * loading, so a file read at startup leaves it empty.
     */
    private String version = "";

    /**
     * Keyword template version. It is sent in every request and replaced from the response or the
     * engine file.
     */
    private int searchEngineVer;
    public int defaultSearchEngine;
    public Map searchEngineUrls;

    public String curTitle;
    public String statKey;
    public String curHotWordVer;
    public int reflectDomainType;
    /**
     * History length limit, taken from the response before each updateHistoryList call that trims
     * to it.
     */
    private int maxTypeReq;
    /**
     * Words shown for search. Parsing and responses append to it, so callers reset it before a new
     * set is added.
     */
    public ArrayList recommendWords;

    /**
     * Leaves the lists and context unset, so init or initSearchEngine must run before the other
     * methods.
     */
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
     * Creation is synchronized here; the other methods are not.
     */
    public static synchronized SearchRecommendWordManager getInstance()
    {
        if (sInstance == null)
            sInstance = new SearchRecommendWordManager();
        return sInstance;
    }

    @SuppressLint({"UseSparseArrays"})
    public final void init(Context context)
    {
        this.context = context;
        releaseRecommendWords();
        this.recommendWords = new ArrayList();
        releaseHotWordInfos();
        this.hotWordInfos = new ArrayList();
        this.historyTypes = new ArrayList();
        loadHistoryFileAsync();
        loadRecommendWords();
        initRecommendWords();
    }

    /**
     * Installs a fresh empty list. handleHotWordsData calls it right after releaseRecommendWords
     * sets the field to null, so later appends do not hit null.
     */
    private void clearRecommendWords()
    {
        this.recommendWords = new ArrayList();
    }

    private void initRecommendWords()
    {
        // Reset even when the file supplied words and a version.
        this.version = "";
        if (this.recommendWords.size() == 0)
            fillDefaultWords();
    }

    /**
     * Appends ten built-in words with a fixed title and stat key. It is called only when the list
     * is empty, so there are no duplicates.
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

    /**
     * The handler gets an empty message, 100001 after an update and 100002 on failure.
     */
    public final void setHandler(Handler handler)
    {
        this.handler = handler;
    }

    private void loadRecommendWords()
    {
        // Calls run, not start, so the words are in the list when this method returns.
        new Thread(new RecommendFileLoadTask(this)).run();
    }

    private void loadHotWordFile()
    {
        new Thread(new LocalHotWordLoadTask(this)).run();
    }

    /**
     * Plain concatenation: type 7 gives recommendword_file.xml7.
     */
    static String getFileName(String typeName)
    {
        return "recommendword_file.xml" + typeName;
    }

    /**
     * Handles start tags ver, words and title. Words are appended to the current list, not
     * replacing it, and are dropped if the list is null.
     */
    void parseRecommendXml(InputStream in)
            throws IOException, XmlPullParserException
    {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        // getName is read for every event but used only for start tags.
        for (int eventType = parser.getEventType(); ; eventType = parser.next())
        {
            if (eventType == XmlPullParser.END_DOCUMENT)
                return;
            String tagName = parser.getName();
            switch (eventType)
            {
                default:
                    break;
                case XmlPullParser.START_TAG:
                    if (tagName.equals("ver"))
                    {
                        String versionNumber = parser.getAttributeValue(null, "number");
                        this.version = versionNumber;
                    }
                    if (tagName.equals("words"))
                    {
                        String word = parser.getAttributeValue(null, "name");
                        if ((this.recommendWords != null) && (word != null))
                            this.recommendWords.add(word);
                    }
                    if (!tagName.equals("title"))
                        break;
                    // A title tag replaces both the title and the stat key; a missing attribute
                    // sets that field to null.
                    this.curTitle = parser.getAttributeValue(null, "title_name");
                    this.statKey = parser.getAttributeValue(null, "statkey_str");
            }
        }
    }

    private void saveHotWordFileAsync()
    {
        new Thread(new RecommendFileSaveTask(this)).run();
    }

    void writeRecommendXml(OutputStream out)
            throws IOException
    {
        // Writes the tags parseRecommendXml reads: one ver, one title, then one words tag per
        // non-null word, so a saved file reloads to the same list. With no words it returns after
        // the XML declaration and leaves the stream open for the caller.
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out, "UTF-8");
        serializer.startDocument("UTF-8", Boolean.valueOf(true));
        if ((this.recommendWords == null) || (this.recommendWords.isEmpty()))
        {
            return;
        }
        serializer.startTag(null, "ver");
        serializer.attribute(null, "number", this.version);
        serializer.endTag(null, "ver");
        serializer.startTag(null, "title");
        serializer.attribute(null, "title_name", this.curTitle);
        serializer.attribute(null, "statkey_str", this.statKey);
        serializer.endTag(null, "title");
        for (int i = 0; ; i++)
        {
            if (i >= this.recommendWords.size())
            {
                serializer.endDocument();
                // Flushed and closed here only after a full write.
                out.flush();
                out.close();
                break;
            }
            String word = (String)this.recommendWords.get(i);
            if (word != null)
            {
                serializer.startTag(null, "words");
                serializer.attribute(null, "name", word);
                serializer.endTag(null, "words");
            }
        }
    }

    public final void onHotWordsResponse(boolean success, byte[] data)
    {
        // A failed call signals failure. A successful call whose data does not parse returns with
        // no signal at all.
        if (true == success)
        {
            Object response = null;
            try
            {
                GetHotWordsNewRsp parsed = (GetHotWordsNewRsp)WupDataFactory.parseResponseMore(data);
                response = parsed;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            if (response == null)
            {
                return;
            }
            handleHotWordsRsp((GetHotWordsNewRsp)response);
            return;
        }
        notifyHotWordsFailed();
    }

    private void handleHotWordsRsp(GetHotWordsNewRsp rsp)
    {
        // Result 2 ends handling silently. Results 0 and 1 replace the words. Any other value
        // keeps the words but still signals an update and refreshes the engine URLs and domain
        // templates.
        int result = rsp.getIResult();
        if (2 == result)
        {
            return;
        }
        if (1 == result)
        {
            handleHotWordsData(rsp);
        }
        if (result == 0)
            handleHotWordsData(rsp);
        notifyHotWordsUpdated();
        handleSearchEngineData(rsp);
        updateUriTemplate(rsp);
    }

    private static void updateUriTemplate(GetHotWordsNewRsp rsp)
    {
        // SearchMoreManager is updated only when the response carries a domain template.
        DomainSearchUriTemplate template = rsp.getStDomainSearchUriTemplate();
        if (template != null)
            SearchMoreManager.getInstance().updateTemplates(template);
    }

    private void handleHotWordsData(GetHotWordsNewRsp rsp)
    {
        // Release sets the field to null and clear installs a fresh list, so a null vector from
        // the server leaves the list empty rather than null.
        releaseRecommendWords();
        clearRecommendWords();
        ArrayList hotWords = rsp.getVecHotWords();
        if (hotWords == null)
            return;
        // Entries are read in order. Result 2 stops the loop. Result 1 loads that type's saved
        // file and stops. Each result 0 entry appends its words and becomes the current type, so
        // with entries [0, 0] the list holds both types' words under the second type's title.
        for (int i = 0; i < hotWords.size(); i++)
        {
            TerminalDomainHotWordData data = (TerminalDomainHotWordData)hotWords.get(i);
            if (data == null)
                continue;
            int result = data.getEResult();
            if (2 == result)
            {
                return;
            }
            if (1 == result)
            {
                this.maxTypeReq = rsp.getIHistoryTypeVecLength();
                handleHotWordItemFromFile(data);
                return;
            }
            if (result == 0)
            {
                this.maxTypeReq = rsp.getIHistoryTypeVecLength();
                handleHotWordItem(data);
            }
        }
    }

    /**
     * The server marked this type unchanged, so the title and stat key come from the saved file.
     * The version is looked up in the local history so that updateHistoryList matches the same
     * entry.
     */
    private void handleHotWordItemFromFile(TerminalDomainHotWordData data)
    {
        int type = data.getIType();
        this.reflectDomainType = data.getIReflectDomainType();
        this.hotWordType = type;
        this.curHotWordVer = getHistoryVerByType(type);
        this.hotWordName = ("" + type);
        // hotWordName is set just before this call because LocalHotWordLoadTask builds the path
        // from it.
        loadHotWordFile();
        updateHistoryList();
    }

    /**
     * Returns the version of the first history entry with this type. Returns null when there is no
     * such entry or the list is null.
     */
    private String getHistoryVerByType(int type)
    {
        String sVer = null;
        if (this.hotWordInfos != null)
        {
            for (int j = 0; j < this.hotWordInfos.size(); j++)
            {
                TerminalDomainHotWordInfo info = (TerminalDomainHotWordInfo)this.hotWordInfos.get(j);
                if (info.getIType() == type)
                {
                    sVer = info.getSVer();
                    break;
                }
            }
        }
        return sVer;
    }

    /**
     * Copies the entry's type, title, stat key, reflect type and version into the fields and
     * appends its non-null words. It then records the type in history and saves the word file.
     * Saving comes last because the file name and contents are read from the fields set here.
     */
    private void handleHotWordItem(TerminalDomainHotWordData data)
    {
        int type = data.getIType();
        String title = data.getSTitle();
        String ver = data.getSVer();
        this.hotWordType = type;
        this.hotWordName = ("" + type);
        this.curTitle = title;
        this.statKey = data.getSReportKey();
        this.reflectDomainType = data.getIReflectDomainType();
        this.curHotWordVer = ver;
        ArrayList hotWords = data.getVcHotWords();
        if ((hotWords != null) && (hotWords.size() > 0))
        {
            for (int j = 0; j < hotWords.size(); j++)
            {
                HotWordsItem item = (HotWordsItem)hotWords.get(j);
                if (item == null)
                    continue;
                String word = item.getSWord();
                if (word != null)
                {
                    this.recommendWords.add(word);
                }
            }
        }
        updateHistoryList();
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
                TerminalDomainHotWordInfo info = (TerminalDomainHotWordInfo)this.hotWordInfos.get(i);
                // Matches on the type and on the stored version ending with the current one. For
                // example, a stored 12 matches a current 2.
                if ((info.getIType() == this.hotWordType) && (info.getSVer().endsWith(this.curHotWordVer)))
                    break;
                i++;
            }
            if (i != -1)
                this.hotWordInfos.remove(i);
            TerminalDomainHotWordInfo info = new TerminalDomainHotWordInfo();
            info.setIType(this.hotWordType);
            info.setSVer(this.curHotWordVer);
            // The current pair goes to index 0 whether or not an older copy was removed.
            this.hotWordInfos.add(0, info);
            // trim the oldest entries to the length allowed by the server
            int size = this.hotWordInfos.size();
            // With maxTypeReq 0, even the new entry is removed and the history ends empty.
            if (this.maxTypeReq < size)
            {
                int excess = size - this.maxTypeReq;
                int removed = 0;
                while (removed < excess)
                {
                    this.hotWordInfos.remove(-1 + this.hotWordInfos.size());
                    removed++;
                }
            }
        }
        saveHistoryFileAsync();
    }

    /**
     * Clears the list before dropping the reference, so anyone still holding the old list sees it
     * empty.
     */
    private void releaseRecommendWords()
    {
        if (this.recommendWords != null)
        {
            this.recommendWords.clear();
            this.recommendWords = null;
        }
    }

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
     * Rebuilds the history from the file before sending, so the request reports what is saved on
     * disk.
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
        // The request carries the history pairs and types, the identity from LauncherWupManager,
        // the keyword template version held here and the domain template version held by
        // SearchMoreManager.
        GetHotWordsNewReq req = new GetHotWordsNewReq();
        req.setVecTerminalCurrHotWordInfo(this.hotWordInfos);
        req.setVecHistoryType(this.historyTypes);
        UserCommInfo userInfo = new UserCommInfo();
        LauncherWupManager wupManager = LauncherWupManager.getInstance();
        byte[] guid = wupManager.getGuidBytes();
        String qua = wupManager.getQua();
        userInfo.setSQua(qua);
        userInfo.setVGuid(guid);
        req.setStUserCommInfo(userInfo);
        SearchCtrlInfo keywordCtrlInfo = new SearchCtrlInfo();
        keywordCtrlInfo.setIUriTemplateVer(this.searchEngineVer);
        req.setStSearchCtrlInfo(keywordCtrlInfo);
        SearchCtrlInfo domainCtrlInfo = new SearchCtrlInfo();
        int domainTemplateVer = SearchMoreManager.getInstance().getLocalTemplateVer();
        domainCtrlInfo.setIUriTemplateVer(domainTemplateVer);
        req.setStDomainSearchCtrlInfo(domainCtrlInfo);
        com.qq.a.a.e request = buildHotWordsRequest(req);
        // A negative return from requestWup signals failure at once.
        if (LauncherWupManager.getInstance().requestWup(1600, request) < 0)
        {
            notifyHotWordsFailed();
        }
    }

    /**
     * Only builds the request object; sending and the failure signal stay in sendHotWordsRequest.
     */
    private static com.qq.a.a.e buildHotWordsRequest(GetHotWordsNewReq req)
    {
        com.qq.a.a.e request = new com.qq.a.a.e();
        request.setEncodeName("utf-8");
        request.b("tirisb");
        request.c("getHotWordsNew");
        request.a("req", req);
        return request;
    }

    private void notifyHotWordsUpdated()
    {
        // Does nothing until setHandler has been called.
        if (this.handler != null)
            this.handler.sendEmptyMessage(100001);
    }

    private void notifyHotWordsFailed()
    {
        if (this.handler != null)
            this.handler.sendEmptyMessage(100002);
    }

    /**
     * Returns the type of the last history entry as text; updateHistoryList leaves that entry as
     * the oldest. Returns null when the history is empty or unset.
     */
    final String getHotwordType()
    {
        String strName;
        if ((this.hotWordInfos != null) && (this.hotWordInfos.size() > 0))
        {
            int lastIndex = -1 + this.hotWordInfos.size();
            TerminalDomainHotWordInfo info = (TerminalDomainHotWordInfo)this.hotWordInfos.get(lastIndex);
            int type = info.getIType();
            info.getSVer();
            strName = "" + type;
        }
        else
            strName = null;

        return strName;
    }

    private void handleSearchEngineData(GetHotWordsNewRsp rsp)
    {
        DomainSearchUriTemplate template = rsp.getStKeywordSearchUriTemplate();
        if (template != null)
        {
            ArrayList priorities = template.getVecKeyPriority();
            if ((priorities == null) || (priorities.size() == 0))
            {
                return;
            }
            this.defaultSearchEngine = ((Integer)priorities.get(0)).intValue();
            this.searchEngineVer = template.getIUriTemplateVer();
            Map extraTemplates = template.getMapExtraUriTemplate();
            Iterator iterator = extraTemplates.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry entry = (Map.Entry)iterator.next();
                int engineId = ((Integer)entry.getKey()).intValue();
                ArrayList engineTemplates = (ArrayList)entry.getValue();
                if (engineTemplates != null)
                {
                    // the last template of each engine is used, without the keyword placeholder
                    DomainExtraUriTemplate lastTemplate = (DomainExtraUriTemplate)engineTemplates.get(-1 + engineTemplates.size());
                    String url = lastTemplate.getSUriTemplate().replace("@Key@", "");
                    this.searchEngineUrls.put(engineId, url);
                }
            }
        }
        saveEngineFileAsync();
    }

    @SuppressLint({"UseSparseArrays"})
    public final void initSearchEngine(Context context)
    {
        this.context = context;
        resetSearchEngineData();
        this.searchEngineUrls = new HashMap();
        loadEngineFileAsync();
        saveDefaultEngineToPrefs();
    }

    /**
     * Writes only when no engine id is stored yet, which the -1 default marks, so an existing
     * stored id is not overwritten here. The stored URL is whatever the map holds for the default
     * id, or null if the map has none.
     */
    private void saveDefaultEngineToPrefs()
    {
        int noEngineId = -1;
        int storedId = SearchPrefs.getInt(this.context, "KEY_SEARCH_ENGINE_ID", noEngineId);
        if ((noEngineId == storedId) && (this.searchEngineUrls != null))
        {
            SearchPrefs.putInt(this.context, "KEY_SEARCH_ENGINE_ID", this.defaultSearchEngine);
            String url = (String)this.searchEngineUrls.get(Integer.valueOf(this.defaultSearchEngine));
            SearchPrefs.putString(this.context, "KEY_SEARCH_ENGINE_URL", url);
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
     * Reads the tags writeEngineXml produces. Each engine tag puts its URL into the map, replacing
     * any URL with the same id. A non-numeric number, default or name attribute throws
     * NumberFormatException out of the parse.
     */
    void parseEngineXml(InputStream in)
            throws IOException, XmlPullParserException
    {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        for (int eventType = parser.getEventType(); ; eventType = parser.next())
        {
            if (eventType == XmlPullParser.END_DOCUMENT)
                return;
            String tagName = parser.getName();
            switch (eventType)
            {
            default:
                break;
            case XmlPullParser.START_TAG:
                if (tagName.equals("ver"))
                {
                    String ver = parser.getAttributeValue(null, "number");
                    this.searchEngineVer = Integer.parseInt(ver);
                }
                if (tagName.equals("default_engine"))
                {
                    String defaultId = parser.getAttributeValue(null, "default");
                    this.defaultSearchEngine = Integer.parseInt(defaultId);
                }
                if (tagName.equals("engine"))
                {
                    String engineId = parser.getAttributeValue(null, "name");
                    String url = parser.getAttributeValue(null, "url");
                    this.searchEngineUrls.put(Integer.parseInt(engineId), url);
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
     * Writes ver and default_engine, then one engine tag per entry with a non-null URL, in map
     * iteration order. With a null or empty map it writes only the declaration and returns without
     * closing.
     */
    void writeEngineXml(OutputStream out)
            throws IOException
    {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out, "UTF-8");
        serializer.startDocument("UTF-8", Boolean.valueOf(true));
        if ((this.searchEngineUrls == null) || (this.searchEngineUrls.isEmpty()))
        {
            return;
        }
        serializer.startTag(null, "ver");
        serializer.attribute(null, "number", "" + this.searchEngineVer);
        serializer.endTag(null, "ver");
        serializer.startTag(null, "default_engine");
        serializer.attribute(null, "default", "" + this.defaultSearchEngine);
        serializer.endTag(null, "default_engine");
        Iterator iterator = this.searchEngineUrls.entrySet().iterator();
        while (true)
        {
            if (!iterator.hasNext())
            {
                serializer.endDocument();
                out.flush();
                out.close();
                return;
            }
            Map.Entry entry = (Map.Entry)iterator.next();
            int engineId = ((Integer)entry.getKey()).intValue();
            String url = (String)entry.getValue();
            if (url != null)
            {
                serializer.startTag(null, "engine");
                serializer.attribute(null, "name", "" + engineId);
                serializer.attribute(null, "url", url);
                serializer.endTag(null, "engine");
            }
        }
    }

    private void loadHistoryFileAsync()
    {
        new Thread(new LoadHistoryTypeTask(this)).run();
    }

    /**
     * Each item tag appends to both history lists in file order, so the lists must be fresh, as
     * init and requestHotWords make them, or entries repeat. A missing or non-numeric history_type
     * throws NumberFormatException.
     */
    void parseHistoryXml(InputStream in)
            throws IOException, XmlPullParserException
    {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        for (int eventType = parser.getEventType(); ; eventType = parser.next())
        {
            if (eventType == XmlPullParser.END_DOCUMENT)
                return;
            String tagName = parser.getName();
            switch (eventType)
            {
            default:
                break;
            case XmlPullParser.START_TAG:
                if (tagName.equals("item"))
                {
                    String type = parser.getAttributeValue(null, "history_type");
                    String ver = parser.getAttributeValue(null, "history_ver");
                    TerminalDomainHotWordInfo info = new TerminalDomainHotWordInfo();
                    info.setIType(Integer.parseInt(type));
                    info.setSVer(ver);
                    this.hotWordInfos.add(info);
                    this.historyTypes.add(Integer.valueOf(Integer.parseInt(type)));
                }
                break;
            }
        }
    }

    private void saveHistoryFileAsync()
    {
        new Thread(new SaveHistoryTypeTask(this)).run();
    }

    /**
     * Writes one item per history entry in list order, newest first, skipping entries with a null
     * version. parseHistoryXml reads the same two attributes back.
     */
    void writeHistoryXml(OutputStream out)
            throws IOException
    {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out, "UTF-8");
        serializer.startDocument("UTF-8", Boolean.valueOf(true));
        if ((this.hotWordInfos == null) || (this.hotWordInfos.isEmpty()))
        {
            return;
        }
        for (int i = 0; ; i++)
        {
            if (i >= this.hotWordInfos.size())
            {
                serializer.endDocument();
                out.flush();
                out.close();
                return;
            }
            TerminalDomainHotWordInfo info = (TerminalDomainHotWordInfo)this.hotWordInfos.get(i);
            String type = "" + info.getIType();
            String ver = info.getSVer();
            if ((type == null) || (ver == null))
                continue;
            serializer.startTag(null, "item");
            serializer.attribute(null, "history_type", type);
            serializer.attribute(null, "history_ver", ver);
            serializer.endTag(null, "item");
        }
    }
}
