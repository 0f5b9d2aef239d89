/*
 * Runs the icon-update workflow on the IntentService worker thread, driven by three intent
 * actions. A query action, taken only while updateState is 0, clears new-version flags in
 * IconUpdateRepository and sends an encoded request listing the repository's query items. A result
 * action, taken only while updateState is 1, decodes the response into PendingIconUpdate records
 * and saves them. A download action builds one IconDownloadTask per pending update and posts the
 * tasks to the main thread through IconUpdateNotifier. Outcomes and progress reach the UI as local
 * broadcasts, and every result broadcast resets the static state so a new query can start.
 */
package com.tencent.qlauncher.theme;

import OPT.ApkDesc;
import OPT.ApkIcon;
import OPT.HDIconRsp;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.utils.QubeLog;
import com.tencent.remote.protocol.codec.PacketCodec;
import com.tencent.remote.protocol.request.RemoteRequestSender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 基于远程协议的图标更新服务
 */
public class IconUpdateService extends IntentService {

    //当前更新状态
    public static int updateState = 0;
    //当前下载数量
    public static int downloadedCount = 0;

    //图标查询来源
    private static int querySource = 0;

    //图标更新仓库
    IconUpdateRepository repository;

    //待下载实体
    ArrayList pendingItems;
    //下载到本地实体
    ArrayList resultItems;

    //UI 更新使用的handle
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    //下载请求
    ArrayList downloadTasks = new ArrayList();
    //要下载的图标数量
    int totalCount;
    //当前下载位置
    int currentIndex = 0;

    /**
     * A querySource of this value makes a non-empty result also fire the push manager trigger.
     */
    private static final int SOURCE_PUSH = 1;

    public IconUpdateService() {
        super("IconUpdateService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The repository is fetched once per service instance and used by every handler below.
        repository = IconUpdateRepository.getInstance();
    }

    // 图片更新
    private void updateIfSupported() {
        // Runs before every intent, even a null one, and refreshes the repository only when
        // external storage is mounted.
        if (QubeFileUtil.isSdCardMounted())
            repository.refresh();
    }

    /**
     * 协议数据处理
     */
    private static Map decodeIconMap(byte[] data) {
    	// Returns null when the packet cannot be decoded. Callers treat the map's keys as ApkDesc
    	// and its values as ApkIcon.
    	Map iconMap = null;
        com.qq.taf.a.h packet = PacketCodec.decode(data, "stHDIconRsp", "utf-8");
        if (packet == null) {
            QubeLog.d("IconUpdateService", "getIconMapByRsp decode packet failed!!!");
        } else {
            iconMap = ((HDIconRsp) packet).getIconMap();
        }
        return iconMap;
    }

    /**
     * 清理新状态信息
     */
    private boolean clearNewVersionInfo()
    {
        // Returns true once the flags are cleared. On an exception it broadcasts result 1 with
        // reason 2, which also resets state, and returns false so no request is sent.
        boolean failed = false;
        int failReason = 0;
        try {
            repository.clearNewVersionFlags();
        } catch (Exception e) {
            QubeLog.d("IconUpdateService", "clearNewVersionInfo failed!!!");
            e.printStackTrace();
            failed = true;
            failReason = 2;
        }
        if (failed)
            sendCheckResult(1, failReason);
        else {
            return true;
        }
        return false;
    }

    /**
     * 记录更新结果
     * @param iconMap
     */
    private void saveUpdateResults(Map iconMap){
        // Turns each ApkDesc/ApkIcon pair into one PendingIconUpdate and saves the whole batch in
        // one call; an exception reports result 1.
        int result = 0;
        try
        {
            Iterator ite = iconMap.keySet().iterator();
            List imageList = new ArrayList(8);
            while (ite.hasNext()) {
                ApkDesc desc = (ApkDesc) ite.next();
                ApkIcon progName = (ApkIcon) iconMap.get(desc);
                PendingIconUpdate pu = new PendingIconUpdate();
                pu.packageName = desc.packageName;
                pu.className = desc.className;
                pu.iconUrl = progName.iconUrl;
                pu.iconVersion = progName.iconVersion;
                pu.fileSize = progName.fileSize;
                imageList.add(pu);
            }
            if (!imageList.isEmpty()) {
            	repository.saveUpdates(imageList);
            }
        }
        catch (Exception e) {
            QubeLog.d("IconUpdateService", "saveCheckUpdateResults failed!!!");
            e.printStackTrace();
            result = 1;
        }
        sendCheckResult(result, 2);
    }

    /**
     * 发送更新结果
     * @param result 更新结果
     * @param failReason 错误原因
     */
    private static void sendCheckResult(int result, int failReason) {
        // Broadcasts the outcome to the UI, then resets the static fields so the next query intent
        // is accepted.
        Intent intent = new Intent("IconUpdateFragment.ACTION.check_update_finished");
        intent.putExtra("key_check_update_result", result);
        intent.putExtra("key_download_fail_reason", failReason);
        LocalBroadcastManager.getInstance(LauncherApp.getInstance()).sendBroadcast(intent);
        resetState();
    }

    /**
     * 重设状态参数
     */
    static void resetState(){
            // Resets the state, query source and downloaded count together, without touching the
            // instance task lists.
            updateState = 0;
            querySource = 0;
            downloadedCount = 0;
    }

    /**
     * <p>加载图片更新列表信息</p>
     * <p>按照列表生成图标下载任务</p>
     */
    private void startDownload()
    {
    	// The update clause of the for loop adds each task only after its fields are copied, so
    	// downloadTasks gains exactly one task per pending update.
    	final List<PendingIconUpdate> pendings = repository.getPendingUpdates();
        if (pendings != null && !pendings.isEmpty()) {
            PendingIconUpdate pu;
            IconDownloadTask task;
            for (Iterator itr = pendings.iterator(); itr.hasNext(); downloadTasks
                    .add(task)) {
                pu = (PendingIconUpdate) itr.next();
                task = new IconDownloadTask(this);
                task.packageName = pu.packageName;
                task.className = pu.className;
                task.iconUrl = pu.iconUrl;
                task.iconVersion = pu.iconVersion;
                task.fileSize = pu.fileSize;
            }
            totalCount = downloadTasks.size();
            // Tasks reach the main thread only while updateState is 2, which the download action
            // sets just before calling this.
            notifyListeners(downloadTasks, 3);
        } else {
            // Having no pending updates is reported as success with reason 0, which returns state
            // to 0.
            sendCheckResult(0, 0);
        }
    }

    /**
     * Sums fileSize over pending updates and returns 0 when there are none.
     */
    public static long getPendingSize(){
    	long s = 0;
    	final List<PendingIconUpdate> pendings = IconUpdateRepository.getInstance().getPendingUpdates();
        if (pendings != null && !pendings.isEmpty()) {
        	for (PendingIconUpdate pu : pendings) {
        		s += pu.fileSize;
        	}
        }
    	return s;
    }
    public static boolean hasPendingUpdates(){
    	boolean flag = false;
    	final List<PendingIconUpdate> pendings = IconUpdateRepository.getInstance().getPendingUpdates();
        if (pendings != null && !pendings.isEmpty()) {
        	flag = true;
        }
    	return flag;
    }
    public static int getPendingCount(){
    	int s = 0;
    	final List<PendingIconUpdate> pendings = IconUpdateRepository.getInstance().getPendingUpdates();
        if (pendings != null && !pendings.isEmpty()) {
        	s = pendings.size();
        }
    	return s;
    }
    /**
     * Returns 0 without touching the repository when external storage is not mounted.
     */
    public static int getCachedUpdateCount(){
    	int a = 0;
    	if (QubeFileUtil.isSdCardMounted()) {
    		List<PendingIconUpdate> pendings = IconUpdateRepository.getInstance().getCachedUpdates();
    		if (pendings!=null) {
    			a = pendings.size();
    		}
    	}
    	return a;
    }

    /**
     * 请求远端图标信息
     */
    private void requestIconUpdate() {
        // A null request means nothing to query and reports reason 2, while a negative send result
        // reports reason 1. After a successful send, state stays 1 until the result intent
        // arrives.
        RemoteRequestSender requestSender = RemoteRequestSender.getInstance();
        com.qq.a.a.e downloadRequest = buildUpdateRequest();
        if (downloadRequest == null) {
            sendCheckResult(1, 2);
        } else if (0 > requestSender.send(
                108, downloadRequest, 10000L)) {
            QubeLog.e("IconUpdateService", "OPER_TYPE_UPDATE_HD_ICONS req send failed");
            sendCheckResult(1, 1);
        }
    }

    /**
     * <p>读取图片查询列表</p>
     * <p>生成查询请求</p>
     */
    private com.qq.a.a.e buildUpdateRequest()
    {
        // Each ApkDesc carries only the package name, class name and type of a query item.
        ArrayList list = new ArrayList();
        final List<PendingIconUpdate> queryItems = repository.getQueryItems();
        if (queryItems != null && !queryItems.isEmpty()){
            for (PendingIconUpdate pu : queryItems) {
                ApkDesc desc = new ApkDesc();
                desc.setPackageName(pu.packageName);
                desc.setClassName(pu.className);
                desc.setType(pu.type);
                list.add(desc);
            }
        }
        // An empty query list yields null rather than an empty request.
        if (list.size() == 0){
            return null;
        }else{
            com.qq.a.a.e downloadRequest = PacketCodec.encode(list,
                    RemoteRequestSender.getInstance().getRequestHeader());
            return downloadRequest;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void notifyListeners(ArrayList itr, int stateType){
    	//状态有效
        if (updateState == 2) {
            // IconUpdateNotifier runs on the main looper with this service, the task list and the
            // state type.
            mainHandler.post(new IconUpdateNotifier(this, itr, stateType));
        }
    }

    private static void sendDownloadProgress(float percent) {
        Intent intent = new Intent("IconUpdateFragment.ACTION.download_progress");
        // The percentage is truncated to an int, so 42.9 is sent as 42.
        intent.putExtra("key_progress_percent", (int) percent);
        LocalBroadcastManager.getInstance(LauncherApp.getInstance()).sendBroadcast(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        updateIfSupported();
        if (intent == null)
            return;
        String action = intent.getAction();
        if ("IconUpdateService.ACTION.QUERY_UPDATE".equals(action)) {
            // A query arriving while another is outstanding or a download is running is ignored.
            if (updateState == 0) {
                updateState = 1;
                querySource = intent.getIntExtra("IconUpdateService.KEY.QUERY_SOURCE", 0);
                if (clearNewVersionInfo())
                    requestIconUpdate();
            }
            return;
        }
        if ("IconUpdateService.ACTION.QUERY_UPDATE_RESULT".equals(action)) {
            // State drops to 0 before decoding, so every outcome below allows a new query; results
            // arriving with no outstanding query are ignored.
            if (updateState == 1) {
                updateState = 0;
                byte data[] = intent.getByteArrayExtra("IconUpdateService.KEY.ICON_RESULTS");
                if (data == null) {
                    sendCheckResult(1, 1);
                } else {
                    Map iconMap = decodeIconMap(data);
                    if (iconMap == null) {
                        sendCheckResult(1, 1);
                    } else if (iconMap.size() > 0) {
                        if(querySource == SOURCE_PUSH){
                            QubeLog.i("devtag", "icon update: querySource == SOURCE_PUSH");
                            LauncherApp.getInstance().getLauncherPushManager().trigger(true, "hd_icon_update_push");
                        }
                        saveUpdateResults(iconMap);
                    } else {
                        sendCheckResult(0, 0);
                    }
                }
            }
            return;
        }
        if ("IconUpdateService.ACTION.DOWNLOAD_UPDATE".equals(action)) {
            // The download action is accepted in any state and starts from fresh lists and a zero
            // count.
            updateState = 2;
            downloadedCount = 0;
            pendingItems = new ArrayList();
            resultItems = new ArrayList();
            downloadTasks = new ArrayList();
            startDownload();
            return;
        }

    }
}
