/*
 * Shows grouped search suggestions for the query held by the search controller and acts on taps in
 * them. Typing leads to updateSuggestions2, which debounces onto a private worker thread. There
 * every model is cleared, then the contact, local app and smartbox models are searched as the
 * current suggestion mode allows, and the display step is posted back to the UI handler. Smartbox
 * replies arrive as messages on the UI handler; a reply is dropped when the query has since
 * changed, and otherwise it refreshes the view. Taps are debounced to one per 500 ms and routed by
 * item type to activities, browsers, history or a narrower search. setSearchController must be
 * called before any update or tap, and release stops both handlers and the worker thread.
 */
package com.tencent.qlauncher.search.ui;

import TIRI.DynamicSearchRsp;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LibraryLoader;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.search.SearchBoxCallback;
import com.tencent.qlauncher.search.SearchMainActivity;
import com.tencent.qlauncher.search.SearchMoreManager;
import com.tencent.qlauncher.search.model.AppSearchItem2;
import com.tencent.qlauncher.search.model.AppsSearchableModel;
import com.tencent.qlauncher.search.model.ContactsSearchableModel;
import com.tencent.qlauncher.search.model.SearchHistoryModel;
import com.tencent.qlauncher.search.model.SearchHistoryItem;
import com.tencent.qlauncher.search.model.SearchItem;
import com.tencent.qlauncher.search.model.SearchParam;
import com.tencent.qlauncher.search.model.SmartboxModel;
import com.tencent.qlauncher.search.model.UrlCompleteModel;
import com.tencent.qlauncher.search.util.SearchPrefs;
import com.tencent.qlauncher.search.util.SearchUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.log.QRomLog;

/**
 * The frame is the UI handler's callback, the adapter's click listener and the list's item
 * listener, so all three kinds of event land in this one object. The synchronized methods share
 * the frame's monitor, which handleMessage also takes when merging a reply, so clearing, searching
 * and group building do not interleave with one another.
 */
public class SearchSuggestionsFrame extends FrameLayout implements Handler.Callback, View.OnClickListener, AdapterView.OnItemClickListener {
    Context context;
    /**
     * This model and the contact model may be null; every use in this class checks for null, and
     * release sets both back to null.
     */
    AppsSearchableModel localAppModel = null;
    ContactsSearchableModel contactModel = null;
    private SearchHistoryModel historyModel = null;

    SmartboxModel smartboxModel;
    private SuggestionsGroupAdapter suggestionsAdapter;
    private SuggestionsView suggestionsListView;
    /**
     * Current suggestion mode. 55001 is all mode (see isAllMode). updateSuggestionsInternal
     * searches only contacts for 55002 and only local apps for 55003, and for the smartbox codes
     * set in onClick it searches only the smartbox.
     */
    private int suggestionType;
    /**
     * Created on the thread that builds the frame, with this frame as its callback, so messages
     * sent to it run handleMessage on that thread.
     */
    private final Handler uiHandler;
    /**
     * Keyword of the last smartbox reply that still matched the query when it arrived.
     */
    String networkKeyword;
    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * Gates postInstallTask: while it is false, the install flow skips the worker-thread report
     * and falls through to a direct download.
     */
    boolean sdkReady;
    com.tencent.tmassistantsdk.openSDK.c tmsSdk;
    /**
     * Last narrowed mode chosen in handleActionTypeSelected, 3 for contacts or 4 for local apps,
     * and also pushed to LauncherApp.
     */
    int actionType;
    int updateMode;
    /**
     * A single instance, so updateSuggestions2 can remove a pending run by identity before posting
     * it again.
     */
    private final Runnable delayedUpdateTask;
    /**
     * Re-armed on the UI handler to run 2000 ms after each updateSuggestions2 call.
     */
    private Runnable networkKeywordTask;
    /**
     * Row taps and child-view taps have separate debounce clocks, so a tap of one kind does not
     * block the other.
     */
    private long lastClickTime;
    private long lastItemClickTime;
    private UrlCompleteModel urlCompleteModel;
    SearchWaitScreenFrame waitScreen;
    SearchBoxCallback searchController;
    /** Set by the web hub's search panel when it shows suggestions. */
    public static boolean fromWebHub;

    // Accessors used by the task classes of this package.
    static void doUpdateSuggestions(SearchSuggestionsFrame frame, int updateType) {
        frame.updateSuggestionsInternal(updateType);
    }

    static boolean markSdkReady(SearchSuggestionsFrame frame, boolean ready) {
        frame.sdkReady = true;
        return true;
    }

    static void postRefresh(SearchSuggestionsFrame frame, int updateType) {
        frame.refreshDelayed(4);
    }

    static void selectActionType(SearchSuggestionsFrame frame, int actionType) {
        frame.handleActionTypeSelected(actionType);
    }

    static void rebuildGroups(SearchSuggestionsFrame frame, int updateType) {
        frame.buildGroups(updateType);
    }

    public SearchSuggestionsFrame(Context context) {
        this(context, null);
    }

    public SearchSuggestionsFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every frame starts in all mode (55001), with update mode 1 and the SDK marked not ready. The
     * worker thread, the list and most models are set up later, in onFinishInflate.
     */
    public SearchSuggestionsFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.suggestionType = 55001;
        this.uiHandler = new Handler(this);
        this.workerThread = null;
        this.workerHandler = null;
        this.networkKeyword = "";
        this.sdkReady = false;
        this.tmsSdk = null;
        this.actionType = 0;
        this.updateMode = 1;
        // Both runnables are built once here and reused, which lets later calls cancel them with
        // removeCallbacks.
        this.delayedUpdateTask = new SuggestionsRefreshRunnable(this);
        this.networkKeywordTask = new ClearItemsRunnable(this);
        this.lastClickTime = 0L;
        this.lastItemClickTime = 0L;
        this.context = context;
    }

    @Override // android.view.ViewGroup, android.view.View
    protected void onFinishInflate() {
        // The adapter must exist before the list is looked up and bound to it. The inflated layout
        // has to contain a SuggestionsView with this id.
        this.suggestionsAdapter = new SuggestionsGroupAdapter(this.context);
        this.suggestionsAdapter.setClickListener((View.OnClickListener) this);
        this.suggestionsListView = (SuggestionsView) findViewById(R.id.search_suggestions_listview);
        this.suggestionsListView.setAdapter(this.suggestionsAdapter);
        this.suggestionsAdapter.setListView(this.suggestionsListView);
        this.suggestionsListView.setOnItemClickListener(this);
        // The worker thread is started before the data load, and SDK initialisation is the first
        // job queued on it.
        setupWorkerThread();
        loadInitialData();
        this.historyModel = new SearchHistoryModel(this.context);
        // The smartbox model is given the UI handler, whose callback is handleMessage.
        this.smartboxModel = new SmartboxModel(this.context, this.uiHandler);
        this.urlCompleteModel = new UrlCompleteModel(this.context);
        super.onFinishInflate();
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * SDK init, delayed updates, result display and install reports all run on this single looper
     * thread, so they execute one at a time in posting order.
     */
    private void setupWorkerThread() {
        this.workerThread = new HandlerThread("SearchWorkerThread");
        this.workerThread.start();
        this.workerHandler = new Handler(this.workerThread.getLooper());
        this.workerHandler.post(new SdkInitRunnable(this));
    }

    private void loadInitialData() {
        try {
            LibraryLoader.loadMatchLib();
        } catch (IllegalStateException e) {
            // libmatch.so missing: the match calls stay off until a later load succeeds
            QRomLog.w("SearchSuggestionsFrame", e.getMessage());
        }
        // Both loads run on a shared thread pool rather than the worker thread, so they can finish
        // in any order relative to worker jobs.
        new SearchModelLoadTask(this).executeOnThreadPool(new Void[0]);
        new SmartboxLoadTask(this).executeOnThreadPool(new Void[0]);
    }

    /**
     * Every tap and update path dereferences the controller without a null check, so this has to
     * be called first. The wait screen is read once here and not looked up again.
     */
    public final void setSearchController(SearchBoxCallback controller) {
        this.searchController = controller;
        this.waitScreen = this.searchController.getWaitScreenFrame();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A tap passes only when at least 500 ms have passed since the previous tap, or when the
        // clock went backwards. The time is stored even for rejected taps. For example, taps at
        // 1000, 1300 and 1600 ms give diffs of 1000, 300 and 300, so only the first one passes.
        long clickTime = System.currentTimeMillis();
        long diff = clickTime - this.lastClickTime;
        this.lastClickTime = clickTime;
        if (diff <= 0 || diff >= 500) {
            boolean isAction;
            SearchUtils.hideKeyboard(this.context, this);
            SearchItem result;
            // A child view's tag is either a ViewHolder, which can mark the group's action, or a
            // bare SearchItem, which is treated as a plain result. Any other tag type throws
            // ClassCastException in the cast.
            Object object = v.getTag();
            if (object instanceof ViewHolder) {
                result = ((ViewHolder) object).result;
                isAction = ((ViewHolder) object).isActionItem;
            } else {
                result = (SearchItem) v.getTag();
                isAction = false;
            }
            if (result == null) {
                return;
            }
            QRomLog.d("SearchSuggestionsFrame", "onClick text is " + result.title);
            int kind = result.type;
            if (this.searchController.getQuery() != null) {
                StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_574", this.searchController.getQuery());
            }
            // An action tap narrows the mode. Item type 1 selects 55003 (local apps only), type 2
            // selects 55002 (contacts only), and type 4 picks a smartbox code from the item's
            // kind. For example, kind 8 gives 55009, which mapSearchCodeToType turns into search
            // type 6. Kinds that are not listed leave the mode unchanged. A full update then runs
            // after 100 ms.
            if (isAction) {
                switch (kind) {
                    case 1:
                        this.suggestionType = 55003;
                        break;
                    case 2:
                        this.suggestionType = 55002;
                        break;
                    case 4:
                        if (result.kind == 0) {
                            this.suggestionType = 55010;
                        } else if (result.kind == 1) {
                            this.suggestionType = 55004;
                        } else if (result.kind == 8) {
                            this.suggestionType = 55009;
                        } else if (result.kind == 3) {
                            this.suggestionType = 55006;
                        } else if (result.kind == 4) {
                            this.suggestionType = 55007;
                        } else if (result.kind == 5) {
                            this.suggestionType = 55005;
                        }
                        break;
                }
                updateSuggestions2(1, 100L);
                return;
            }
            // Plain taps: type 2 goes to the call or SMS handling chosen by the view's id, type 4
            // goes to handleItemClick, type 100 opens a web search for the current query, and any
            // other type launches the item's intent.
            switch (kind) {
                case 2:
                    launchFromView(v, result);
                    return;
                case 4:
                    handleItemClick(v, result);
                    return;
                case 100:
                    String url = SmartboxModel.buildWebSearchUrl(this.context, this.searchController.getQuery());
                    openUrl(this.context, url);
                    return;
                default:
                    // Type 1 items with style 0 also log their intent URI before launch.
                    if (kind == 1 && result.style == 0) {
                        StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_566", result.intent.toUri(0));
                        StatManager.recordCount("QLAUNCHER_WIFI_COUNT_602");
                    }
                    SearchUtils.startActivitySafely(this.context, result.intent);
                    return;
            }
        }
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String countId;
        // Unlike onClick, the keyboard is hidden before the debounce check, so even rejected row
        // taps close it.
        SearchUtils.hideKeyboard(this.context, this);
        long clickTime = System.currentTimeMillis();
        long diff = clickTime - this.lastItemClickTime;
        this.lastItemClickTime = clickTime;
        if (diff <= 0 || diff >= 500) {
            // Rows are resolved by position through the adapter, and a null result does nothing.
            SearchItem result = this.suggestionsAdapter.getResult(position);
            if (result == null) {
                return;
            }
            int kind = result.type;
            switch (kind) {
                case 2:
                    SearchUtils.startActivitySafely(this.context, result.intent);
                    countId = "QLAUNCHER_WIFI_COUNT_601";
                    StatManager.recordCount(countId);
                    return;
                case 4:
                    // Smartbox rows are counted first and then opened at once, whereas
                    // handleItemClick puts kinds 0 and 100 into the search box instead.
                    reportItemStat(result);
                    // App results (kind 5) open a details page through openItem's chain of
                    // launchers.
                    if (result.kind == 5) {
                        openItem(result);
                        countId = "QLAUNCHER_WIFI_COUNT_597";
                        StatManager.recordCount(countId);
                        return;
                    }
                    // Suggestion-text kinds 0 and 100 open their title text; every other kind
                    // opens its URL.
                    String content = (result.kind == 0 || result.kind == 100) ? result.title : result.url;
                    if (result.kind == 1 || result.kind == 3 || result.kind == 4) {
                        openUrlExternal(this.context, content);
                        return;
                    } else if (result.kind == 8) {
                        if (!openQqMusic(content)) {
                            openUrl(this.context, content);
                            return;
                        }
                        return;
                    } else {
                        String url = content;
                        // Text that is not a web URL is URL-encoded and appended to the search
                        // engine prefix from prefs. For example, "c++" becomes the prefix followed
                        // by "c%2B%2B".
                        if (!Patterns.WEB_URL.matcher(content).matches()) {
                            String searchEngine = SearchPrefs.getStringAndCount(this.context, "KEY_SEARCH_ENGINE_URL", "http://m.sogou.com/web/searchList.jsp?pid=SOGOU_PARTNER_ID&keyword=");
                            url = searchEngine + SearchUtils.encodeQuery(content);
                        }
                        openUrl(this.context, url);
                        return;
                    }
                case 100:
                    String url = SmartboxModel.buildWebSearchUrl(this.context, this.searchController.getQuery());
                    openUrl(this.context, url);
                    return;
                case 101:
                case 102:
                    // Types 101 and 102 hand the item to the worker thread instead of opening
                    // anything on the UI thread.
                    this.workerHandler.post(new ShowResultRunnable(this, result));
                    return;
                case 103:
                case 104:
                case 105:
                case 106:
                case 107:
                    // kinds 103..107 search in template types 5, 0, 8, 4 and 1
                    SearchMoreManager.getInstance().openByType(new int[] {5, 0, 8, 4, 1}[kind - 103]);
                    return;
                default:
                    if (kind == 1 && result.style == 0) {
                        StatManager.recordFlow("QLAUNCHER_WIFI_COUNT_602", result.intent.toUri(0));
                        countId = "QLAUNCHER_WIFI_COUNT_602";
                        StatManager.recordCount(countId);
                    }
                    SearchUtils.startActivitySafely(this.context, result.intent);
                    return;
            }
        }
    }

    /**
     * The item is cast to AppSearchItem2, so only app results may reach here. The three store
     * launchers are tried in order, and the first one that starts ends the chain. The web details
     * page opens only when all three return false.
     */
    private void openItem(SearchItem item) {
        AppSearchItem2 appItem = (AppSearchItem2) item;
        if (!openTmsDetails(appItem) && !openTmsDetailsView(appItem) && !openMarketDetails(appItem)) {
            openWebDetails(appItem);
        }
    }

    /**
     * Returns false only when no activity handles the push action, which lets openItem try the
     * next launcher. Other exceptions propagate.
     */
    private boolean openTmsDetails(AppSearchItem2 appItem) {
        try {
            Intent intent = new Intent("com.tencent.qrom.tms.appstore.ACTION_PUSH");
            intent.setData(Uri.parse("tmast://appdetails?sdcardlink=sdcardlink&pname=" + appItem.packageName + "&versioncode=" + appItem.versionCode));
            this.context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            QRomLog.e("SearchSuggestionsFrame", e);
            return false;
        }
    }

    /**
     * Sends the same details link as openTmsDetails, but as a plain VIEW intent, so any app
     * registered for that scheme can take it.
     */
    private boolean openTmsDetailsView(AppSearchItem2 appItem) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("tmast://appdetails?sdcardlink=sdcardlink&pname=" + appItem.packageName + "&versioncode=" + appItem.versionCode));
            this.context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            QRomLog.e("SearchSuggestionsFrame", e);
            return false;
        }
    }

    /**
     * Final fallback; it returns true unless opening the page throws ActivityNotFoundException.
     */
    private boolean openWebDetails(AppSearchItem2 appItem) {
        try {
            openUrl(this.context, "http://app.qq.com/#id=detail&packagename=" + appItem.packageName);
            return true;
        } catch (ActivityNotFoundException e) {
            QRomLog.e("SearchSuggestionsFrame", e);
            return false;
        }
    }

    /**
     * Only one handler is tried. Whichever is found first, the browser, then Mtt, then Mtt x86,
     * decides the branch. If that handler fails its support check for level 52, the method returns
     * false without trying the others. The channel from SearchUtils is appended as the b_f
     * parameter.
     */
    private boolean openMarketDetails(AppSearchItem2 appItem) {
        try {
            String url = "qb://market/softdetail?&pkgname=" + appItem.packageName + "&b_f=" + SearchUtils.readChannel();
            if (SearchUtils.hasBrowser()) {
                if (SearchUtils.isTmsBrowserSupported(this.context, 52)) {
                    SearchUtils.openInBrowser(this.context, url);
                    return true;
                }
            } else if (SearchUtils.isMttInstalled()) {
                if (SearchUtils.isMttSupported(this.context, 52)) {
                    SearchUtils.openInMtt(this.context, url);
                    return true;
                }
            } else if (SearchUtils.isMttX86Installed() && SearchUtils.isMttX86Supported(this.context, 52)) {
                SearchUtils.openInMttX86(this.context, url);
                return true;
            }
            return false;
        } catch (ActivityNotFoundException e) {
            QRomLog.e("SearchSuggestionsFrame", e);
            return false;
        }
    }

    /**
     * Picks a counter and a flow record by smartbox kind. Kinds 3 and 7 log only the flow, and
     * kinds not listed log nothing. The flow is also skipped when its object is null, such as an
     * item with no URL.
     */
    private static void reportItemStat(SearchItem item) {
        String countId = null;
        String recordId = null;
        String recordObj = null;
        switch (item.kind) {
            case 0:
            case 100:
                countId = "QLAUNCHER_WIFI_COUNT_592";
                recordId = "QLAUNCHER_WIFI_RECORD_562";
                recordObj = item.url;
                break;
            case 1:
                countId = "QLAUNCHER_WIFI_COUNT_596";
                recordId = "QLAUNCHER_WIFI_RECORD_560";
                recordObj = item.url;
                break;
            case 3:
                countId = null;
                recordId = "QLAUNCHER_WIFI_RECORD_559";
                recordObj = item.url;
                break;
            case 4:
                countId = "QLAUNCHER_WIFI_COUNT_595";
                recordId = "QLAUNCHER_WIFI_RECORD_561";
                recordObj = item.url;
                break;
            case 5:
                countId = "QLAUNCHER_WIFI_COUNT_593";
                recordId = "QLAUNCHER_WIFI_RECORD_565";
                // App items are recorded by package name rather than by URL.
                recordObj = ((AppSearchItem2) item).packageName;
                break;
            case 7:
                countId = null;
                recordId = "QLAUNCHER_WIFI_RECORD_563";
                recordObj = item.url;
                break;
            case 8:
                countId = "QLAUNCHER_WIFI_COUNT_594";
                recordId = "QLAUNCHER_WIFI_RECORD_564";
                recordObj = item.url;
                break;
        }
        if (recordId != null && recordObj != null) {
            StatManager.recordFlow(recordId, recordObj);
        }
        if (countId != null) {
            StatManager.recordCount(countId);
        }
    }

    /**
     * The tapped view's id chooses the action: 0 places a call, 1 starts an SMS, and any other id
     * does nothing. The item's url is what gets passed to the call or SMS intent builders. When
     * url is empty the counter still ticks, but no history is saved and nothing starts.
     */
    private void launchFromView(View v, SearchItem result) {
        DefaultAppManager intentResolver = DefaultAppManager.getInstance();
        Intent intent = null;
        String url = result.url;
        switch (v.getId()) {
            case 0:
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_557");
                if (TextUtils.isEmpty(url)) {
                    intent = null;
                    break;
                } else {
                    Intent callIntent = intentResolver.getCallIntent(url);
                    // When a default dialer component is found, the call intent is pinned to its
                    // exact class; the SMS branch below pins only the package.
                    ComponentName dialerComponent = DefaultAppManager.findMatchingComponent(intentResolver.getDialIntent(), this.context);
                    if (dialerComponent != null) {
                        callIntent.setClassName(dialerComponent.getPackageName(), dialerComponent.getClassName());
                    }
                    // The history entry has type 5 and stores the item's own intent URI, not the
                    // call or SMS intent.
                    SearchHistoryItem historyTag = new SearchHistoryItem();
                    historyTag.content = result.title;
                    historyTag.type = 5;
                    historyTag.intent = result.intent.toUri(0);
                    SearchHistoryModel.saveHistory(this.context, historyTag);
                    intent = callIntent;
                    break;
                }
            case 1:
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_558");
                if (TextUtils.isEmpty(url)) {
                    intent = null;
                    break;
                } else {
                    Intent smsIntent = intentResolver.getSmsIntent(url);
                    ComponentName smsComponent = DefaultAppManager.findMatchingComponent(intentResolver.getMmsIntent(), this.context);
                    if (smsComponent != null) {
                        smsIntent.setPackage(smsComponent.getPackageName());
                    }
                    SearchHistoryItem historyTag = new SearchHistoryItem();
                    historyTag.content = result.title;
                    historyTag.type = 5;
                    historyTag.intent = result.intent.toUri(0);
                    SearchHistoryModel.saveHistory(this.context, historyTag);
                    intent = smsIntent;
                    break;
                }
        }
        if (intent != null) {
            // Any failure to start, not only a missing activity, is logged and swallowed.
            try {
                this.context.startActivity(intent);
            } catch (Exception ex) {
                QRomLog.w("SearchSuggestionsFrame", ex.getMessage());
            }
        }
    }

    /**
     * App results start an install only while installState is 0. The state is set to 1 first, so a
     * second tap on the same item does nothing. The install tries the push intent, then the
     * worker-thread report if the SDK is ready, and then a direct download.
     */
    private void handleItemClick(View v, SearchItem result) {
        reportItemStat(result);
        if (result.kind == 5) {
            AppSearchItem2 appItem = (AppSearchItem2) result;
            if (appItem.installState == 0) {
                appItem.installState = 1;
                SearchHistoryItem historyTag = new SearchHistoryItem();
                historyTag.content = result.title;
                historyTag.type = 0;
                historyTag.intent = "";
                SearchHistoryModel.saveHistory(this.context, historyTag);
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_598");
                if (openTmsInstall(appItem) || postInstallTask(appItem)) {
                    return;
                }
                fillDownloadPath(appItem);
                return;
            }
            return;
        }
        // Suggested words (kinds 0 and 100) replace the query in the search box instead of opening
        // anything, and no history is saved for them.
        if (result.kind == 0 || result.kind == 100) {
            this.searchController.setQuery(result.title, false);
            return;
        }
        // Every other kind saves its title to history before opening. Kinds 1, 3 and 4 go straight
        // to the external opener, kind 8 tries the music app first, and the rest open through
        // openUrl.
        String content = result.url;
        SearchHistoryItem historyTag = new SearchHistoryItem();
        historyTag.content = result.title;
        historyTag.type = 0;
        historyTag.intent = "";
        SearchHistoryModel.saveHistory(this.context, historyTag);
        if (result.kind != 1 && result.kind != 3 && result.kind != 4) {
            if (result.kind != 8 || !openQqMusic(content)) {
                openUrl(this.context, content);
            }
            return;
        }
        openUrlExternal(this.context, content);
    }

    /**
     * Rebuilds the adapter's groups from the models' current items. Type 1 builds all groups, 3
     * builds contacts only and 4 builds local apps only; any other type sets an empty list. With
     * an empty query it returns before touching the adapter, so the previous groups stay shown.
     */
    private synchronized void buildGroups(int updateType) {
        if (TextUtils.isEmpty(this.searchController.getQuery())) {
            return;
        }
        ArrayList<Pair<String, List<SearchItem>>> groups = new ArrayList<>();
        if (updateType == 1) {
            // All contents.
            if (this.contactModel != null) {
                List<SearchItem> contacts = this.contactModel.getItems();
                addGroup(groups, this.context.getString(R.string.groupname_contanct), contacts);
            }
            if (this.localAppModel != null) {
                List<SearchItem> apps = this.localAppModel.getItems();
                addGroup(groups, this.context.getString(R.string.groupname_localApp), apps);
            }
            // Smartbox groups follow the order of getUrlTypes, with each URL type mapped to an
            // item type. For example, URL type 8 fills the music group from item type 1. Unknown
            // URL types add no group.
            Iterator iterator = this.smartboxModel.getUrlTypes().iterator();
            while (iterator.hasNext()) {
                switch ((Integer) iterator.next()) {
                    case 0:
                        List<SearchItem> hotwordItems = this.smartboxModel.getItemsByType(5);
                        addGroup(groups, this.context.getString(R.string.groupname_hotword), hotwordItems);
                        break;
                    case 1:
                        List<SearchItem> novelItems = this.smartboxModel.getItemsByType(3);
                        addGroup(groups, this.context.getString(R.string.groupname_novel), novelItems);
                        break;
                    case 3:
                        List<SearchItem> news = this.smartboxModel.getItemsByType(4);
                        addGroup(groups, this.context.getString(R.string.groupname_news), news);
                        break;
                    case 4:
                        List<SearchItem> videoItems = this.smartboxModel.getItemsByType(2);
                        addGroup(groups, this.context.getString(R.string.groupname_video), videoItems);
                        break;
                    case 5:
                        List<SearchItem> softAppItems = this.smartboxModel.getItemsByType(7);
                        addGroup(groups, this.context.getString(R.string.groupname_hainaApp), softAppItems);
                        break;
                    case 7:
                        List<SearchItem> topsiteItems = this.smartboxModel.getItemsByType(6);
                        addGroup(groups, this.context.getString(R.string.groupname_topsite), topsiteItems);
                        break;
                    case 8:
                        List<SearchItem> musicItems = this.smartboxModel.getItemsByType(1);
                        addGroup(groups, this.context.getString(R.string.groupname_music), musicItems);
                        break;
                    default:
                        break;
                }
            }
        } else if (updateType == 3) {
            // Only contacts.
            if (this.contactModel != null) {
                List<SearchItem> contacts = this.contactModel.getItems();
                addGroup(groups, this.context.getString(R.string.groupname_contanct), contacts);
            }
        } else if (updateType == 4) {
            // Only local apps.
            if (this.localAppModel != null) {
                List<SearchItem> apps = this.localAppModel.getItems();
                addGroup(groups, this.context.getString(R.string.groupname_localApp), apps);
            }
        }

        this.suggestionsAdapter.setGroups(groups);
        this.suggestionsAdapter.notifyDataSetChanged();
    }

    /**
     * Adds a group only when it has a non-empty title and at least one item, and sets the first
     * flag on that list's first item to mark the group's first row.
     */
    private static void addGroup(List<Pair<String, List<SearchItem>>> groups, String groupTitle, List<SearchItem> models) {
        if (!TextUtils.isEmpty(groupTitle) && models != null && models.size() > 0) {
            models.get(0).first = true;
            groups.add(new Pair<>(groupTitle, models));
        }
    }

    /**
     * Runs under the frame's lock and also takes the history model's lock, so clearing history
     * does not overlap other code synchronized on that model. Local app or contact models that are
     * missing are skipped.
     */
    private synchronized void clearAllData() {
        this.urlCompleteModel.clearItems();
        synchronized (this.historyModel) {
            this.historyModel.clearHistory();
        }
        if (this.localAppModel != null) {
            this.localAppModel.clearItems();
        }
        if (this.contactModel != null) {
            this.contactModel.clearItems();
        }
        this.smartboxModel.clearResults();
    }

    /**
     * Does nothing when the frame's context is not a SearchMainActivity.
     */
    final void finishSearchActivity() {
        if (this.context instanceof SearchMainActivity) {
            ((SearchMainActivity) this.context).finish();
        }
    }

    private synchronized void refreshDelayed(int updateType) {
        SearchParam query = new SearchParam(this.searchController.getQuery(), 2);
        // Posting to the UI handler, even with zero delay, moves the refresh onto the UI thread
        // when this is called from the worker thread.
        this.uiHandler.postDelayed(new ShowCurrentRunnable(this), 0L);
    }

    /**
     * Runs one narrowed search. 101 searches contacts and sets action type 3; 102 searches local
     * apps and sets 4. These match the update types that buildGroups treats as contacts-only and
     * apps-only. Any other value skips the search but still posts ShowWaitRunnable.
     */
    private synchronized void handleActionTypeSelected(int actionType) {
        SearchParam query = new SearchParam(this.searchController.getQuery(), 2);
        switch (actionType) {
            case 101:
                if (this.contactModel != null) {
                    this.contactModel.search(this.context, query, false);
                }
                this.actionType = 3;
                LauncherApp.getInstance().setActionType(this.actionType);
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_585");
                break;
            case 102:
                if (this.localAppModel != null) {
                    this.localAppModel.search(this.context, query, false);
                }
                this.actionType = 4;
                LauncherApp.getInstance().setActionType(this.actionType);
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_586");
                break;
        }
        this.uiHandler.postDelayed(new ShowWaitRunnable(this), 0L);
    }

    /**
     * Full search pass, run under the frame's lock. Every model is cleared first, so results of an
     * older query cannot mix in. An empty query resets the frame to all mode and searches nothing.
     * Otherwise the mode decides the sources: 55001 searches all three, 55002 contacts only, 55003
     * local apps only, and the smartbox codes only the smartbox.
     */
    private synchronized void updateSuggestionsInternal(int updateType) {
        String query;
        QRomLog.d("SearchSuggestionsFrame", "doUpdateSuggestions()");
        clearAllData();
        query = this.searchController.getQuery();
        if (TextUtils.isEmpty(query)) {
            this.suggestionType = 55001;
        } else {
            reportEntrySource();
            SearchParam searchQuery = new SearchParam(query, updateType, mapSearchCodeToType(this.suggestionType));
            if (this.suggestionType != 55002 && this.suggestionType != 55003) {
                this.smartboxModel.requestSearch(this.context, searchQuery);
            }
            if ((this.suggestionType == 55001 || this.suggestionType == 55002) && this.contactModel != null) {
                this.contactModel.search(this.context, searchQuery, isAllMode());
            }
            if ((this.suggestionType == 55001 || this.suggestionType == 55003) && this.localAppModel != null) {
                this.localAppModel.search(this.context, searchQuery, isAllMode());
            }
        }
        // VisibilityRunnable receives the query read above, which may be null or empty, together
        // with the update type.
        this.uiHandler.postDelayed(new VisibilityRunnable(this, query, updateType), 0L);
    }

    /**
     * Counts where search was entered from; a null or unknown source logs nothing.
     */
    private static void reportEntrySource() {
        String source = LauncherApp.getInstance().getEntryFrom();
        if (source != null) {
            if (source.equals("from_widget")) {
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_603");
            } else if (source.equals("from_icon")) {
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_604");
            } else if (source.equals("from_touch")) {
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_605");
            }
        }
    }

    /**
     * Debounces updates by removing any pending run before posting a new one. For example, calls
     * at 0 and 60 ms with a delay of 100 give a single run at 160 ms. The network-keyword task is
     * pushed back the same way, to 2000 ms after the latest call.
     */
    public final void updateSuggestions2(int updateType, long delay) {
        QRomLog.d("SearchSuggestionsFrame", "updateSuggestions()");
        this.workerHandler.removeCallbacks(this.delayedUpdateTask);
        this.updateMode = 1;
        this.workerHandler.postDelayed(this.delayedUpdateTask, delay);
        this.uiHandler.removeCallbacks(this.networkKeywordTask);
        QRomLog.d("SearchSuggestionsFrame", "SetCurrentNetworkKeyword() mCurrentNetworkKeyword=" + this.networkKeyword);
        this.uiHandler.postDelayed(this.networkKeywordTask, 2000L);
    }

    public final void searchWithEngine() {
        String url;
        String query = this.searchController.getQuery();
        if (this.searchController.getQuery() != null) {
            StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_574", this.searchController.getQuery());
        }
        // A query that matches a web URL as a whole is opened directly. Any other text is encoded
        // and appended to the engine prefix read from prefs.
        if (Patterns.WEB_URL.matcher(query).matches()) {
            url = query;
        } else {
            String searchEngineUrl = SearchPrefs.getStringAndCount(this.context, "KEY_SEARCH_ENGINE_URL", "http://m.sogou.com/web/searchList.jsp?pid=SOGOU_PARTNER_ID&keyword=");
            url = searchEngineUrl + SearchUtils.encodeQuery(query);
        }
        // the query goes to the history, opened again by its URL
        SearchHistoryItem historyTag = new SearchHistoryItem();
        historyTag.content = query;
        historyTag.type = 0;
        historyTag.intent = url;
        SearchHistoryModel.saveHistory(this.context, historyTag);
        openUrl(this.context, url);
    }

    public final void release() {
        this.workerHandler.removeCallbacksAndMessages(null);
        this.uiHandler.removeCallbacksAndMessages(null);
        if (this.localAppModel != null) {
            this.localAppModel.clearIndex();
            this.localAppModel = null;
        }
        if (this.contactModel != null) {
            this.contactModel.clearIndex();
            this.contactModel = null;
        }
        if (this.smartboxModel != null) {
            this.smartboxModel.cancelSearch();
        }
        this.suggestionsListView.setAdapter(null);
        this.suggestionsAdapter.release();
        if (this.workerThread != null) {
            this.workerThread.quit();
            this.workerThread = null;
        }
        SearchResultsItemView.clearCache();
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message msg) {
        // Only what 1 is handled, and it carries a smartbox reply. A reply whose keyword no longer
        // equals the current query is dropped, and the message is reported as consumed.
        switch (msg.what) {
            case 0:
            default:
                return false;
            case 1:
                DynamicSearchRsp rsp = (DynamicSearchRsp) msg.obj;
                QRomLog.d("SearchSuggestionsFrame", "New Searchbox result returned, rsp1.sKeyWord=" + rsp.sKeyWord);
                if (!TextUtils.equals(this.searchController.getQuery(), rsp.sKeyWord)) {
                    QRomLog.d("SearchSuggestionsFrame", "Keyword has changed, so discard this result from searchbox.");
                    return true;
                }
                this.networkKeyword = rsp.sKeyWord;
                // Merging under the frame's lock keeps the reply from interleaving with a search
                // pass on the worker thread; the view refresh is then posted.
                synchronized (this) {
                    this.smartboxModel.handleResponse(rsp, isAllMode());
                    refreshDelayed(4);
                }
                return false;
        }
    }

    public final void filterSuggestions(String query) {
        // Only hands the text to the adapter; no search runs.
        this.suggestionsAdapter.setKeyword(query);
    }

    /**
     * On success it counts the install and closes the search activity. A missing handler returns
     * false, so handleItemClick tries the next install route.
     */
    private boolean openTmsInstall(AppSearchItem2 appItem) {
        try {
            Intent intent = new Intent("com.tencent.qrom.tms.appstore.ACTION_PUSH");
            intent.setData(Uri.parse("tmast://download?sdcardlink=sdcardlink&pname=" + appItem.packageName + "&oplist=3&from_action=true&actionflag=3"));
            this.context.startActivity(intent);
            StatManager.recordCount("QLAUNCHER_WIFI_COUNT_568");
            finishSearchActivity();
            return true;
        } catch (ActivityNotFoundException e) {
            QRomLog.e("SearchSuggestionsFrame", e);
            return false;
        }
    }

    /**
     * Works only when sdkReady is true. The report runs later on the worker thread, so true means
     * the job was posted, not that it finished. Any exception from posting is logged and treated
     * as a failure.
     */
    private boolean postInstallTask(AppSearchItem2 appItem) {
        if (this.sdkReady) {
            try {
                this.workerHandler.post(new ReportRunnable(this, appItem));
                return true;
            } catch (Exception ex) {
                QRomLog.e("SearchSuggestionsFrame", ex);
            }
        }
        return false;
    }

    /**
     * Last install route: it starts a download named from the package, stores the returned path on
     * the item and closes the search activity.
     */
    private void fillDownloadPath(AppSearchItem2 appItem) {
        appItem.downloadPath = SmartboxModel.startDownload(appItem.title, appItem.url, appItem.packageName + ".apk");
        finishSearchActivity();
    }

    /**
     * Looks for a parameter containing songid in the text after the first '?', or in the whole
     * string when there is no '?', and opens the app's deep link with the text after that
     * parameter's first '='. For example, a link ending in ?a=1&songid=42 yields 42. It returns
     * false when the URL is empty, the package is not installed or no such parameter exists, so
     * callers fall back to the web page.
     */
    private boolean openQqMusic(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (SearchUtils.isPackageInstalled("com.tencent.qqmusic")) {
                String urlParam = url.substring(url.indexOf("?") + 1, url.length());
                String[] urlParams = urlParam.split("&");
                for (String param : urlParams) {
                    if (param.contains("songid")) {
                        String deepLinkUrl = "androidqqmusic://from=y.qq.com&mid=23&k1=0&k2=" + param.split("=")[1];
                        openUrlExternal(this.context, deepLinkUrl);
                        StatManager.recordCount("QLAUNCHER_WIFI_COUNT_571");
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        QRomLog.e("SearchSuggestionsFrame", "music url is empty! please check server!");
        return false;
    }

    /**
     * Tries the preferred browser and then Mtt, each only if installed, and falls back to
     * SearchUtils.openUrl when neither launched.
     */
    private static void openUrlExternal(Context context, String url) {
        boolean launched = false;
        if (SearchUtils.hasBrowser()) {
            launched = SearchUtils.openInBrowser(context, url);
        }
        if (!launched && SearchUtils.isMttInstalled()) {
            launched = SearchUtils.openInMtt(context, url);
        }
        if (!launched) {
            SearchUtils.openUrl(context, url);
        }
    }

    /**
     * All URL opening in this class goes through openUrlExternal.
     */
    private static void openUrl(Context context, String url) {
        openUrlExternal(context, url);
    }

    /**
     * Turns a suggestion mode into the search type sent with the query. 55004 to 55007 give 1 to
     * 4, 55009 gives 6 and 55010 gives 7. Any other code, including all mode 55001, gives 0.
     */
    private static int mapSearchCodeToType(int code) {
        switch (code) {
            case 55004:
                return 1;
            case 55005:
                return 2;
            case 55006:
                return 3;
            case 55007:
                return 4;
            case 55008:
            default:
                return 0;
            case 55009:
                return 6;
            case 55010:
                return 7;
        }
    }

    /**
     * Tag of a tapped child view of a row: the row's result, and whether the view is the group's
     * action (narrowing the search to that group) rather than the result itself.
     */
    static final class ViewHolder {
        SearchItem result;
        boolean isActionItem;

        ViewHolder(SearchItem result, boolean isActionItem) {
            this.result = result;
            this.isActionItem = isActionItem;
        }
    }

    /**
     * Passed to each model search and each reply merge as the all-mode flag.
     */
    public final boolean isAllMode() {
        return this.suggestionType == 55001;
    }

    private void resetSuggestionType(int type) {
        this.suggestionType = 55001;
    }

    /**
     * Returns the frame to all mode and schedules a full update after 100 ms.
     */
    public final void resetToAll() {
        resetSuggestionType(55001);
        updateSuggestions2(1, 100L);
    }
}
