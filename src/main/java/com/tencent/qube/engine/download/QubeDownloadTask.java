/*
 * Downloads one URL into a file on a background thread, resuming from the size already recorded in
 * the shared QubeDownloadData. start runs the AsyncTask on the thread pool, and doInBackground
 * calls doNetConnect. That method checks the network, opens a ranged GET through initConnection
 * and setHeader, fills in the download data, then copies the response body into a RandomAccessFile
 * in reads of up to 1024 bytes. Each status change goes through setTaskStatus or onTaskFailed and
 * then notifyDownloadTaskStatusChanged, which saves the record for listed tasks and publishes
 * progress so observers are told on the UI thread. cancelTask and failedTask, called from outside,
 * set flags that stop the copy loop after its current read.
 */
package com.tencent.qube.engine.download;

import android.os.AsyncTask;
import android.os.Build;
import android.webkit.CookieManager;

import com.tencent.qube.config.ConfigManager;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.asset.FileNameUtils;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.asset.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * The two String parameters are the URL and the file name, the shared QubeDownloadData is what
 * gets published as progress, and the Integer result is always null.
 */
public class QubeDownloadTask extends AsyncTask<String, QubeDownloadData, Integer>{
    
    /** Downloading task has been completed. */
    public static final byte TASK_STATUS_COMPLETED = 3;
    
    /** Downloading task has been created but not started. */
    public static final byte TASK_STATUS_CREATED = 0;
    
    /** Downloading task has been canceled. */
    public static final byte TASK_STATUS_CANCELED = 5;
    
    /** Downloading task has been failed. */
    public static final byte TASK_STATUS_FAILED = 4;
    
    /** Downloading task is in progress. */
    public static final byte TASK_STATUS_PROGRESS = 2;
    
    /** Downloading task has been started. */
    public static final byte TASK_STATUS_STARTED = 1;

    /**
     * Error codes passed to onTaskFailed; each failure path in doNetConnect picks one, and
     * getErrId returns the one stored last.
     */
    public static final int ERRORCODE_NO_SDCARD = 1;

    public static final int ERRORCODE_NO_SPACE = 2;

    public static final int ERRORCODE_NETWORK_ERROR = 3;

    public static final int ERRORCODE_WRITE_EXCEPTION = 5;

    public static final int ERRORCODE_FILE_DELETED = 4;

    public static final int ERRORCODE_SDCARD_EXCEPTION = 7;

    public static final int ERRORCODE_RESPONSE_ERROR = 6;

    public static final int ERRORCODE_NONE = 0;

    public static final int ERRORCODE_UNKNOWN = 101;

    /**
     * Stays -1 until onTaskFailed runs, and nothing shown resets it afterwards.
     */
    private int mErrId = -1;

    /**
     * Shared with the caller: as the download runs, this task writes status, sizes, speed,
     * remaining time, URL, file name, folder and creation time into it.
     */
    private QubeDownloadData mData = null;

    /** Id of a task that has not been added to the download list. */
    public static final int TASK_ID_UNSPECIFIED = -1;

    public static final int FLAG_UPDATE_FILE = 1;

    /** Continue in-complete task. */
    public static final int FLAG_RESUME_TASK_FILE = 2;

    /** Flag it if the task needs cookie information. */
    public static final int FLAG_TASK_HAS_COOKIE = 4;

    /** Setting task type as apk. */
    public static final int TASK_APK = 0;

    /** Setting task type as qube tool. */
    public static final int TASK_QBE = 1;

    private static final String TAG = "QubeDownloadTask";

    private static final String ACCEPT = "application/vnd.wap.xhtml+xml,application/xml,text/vnd.wap.wml,text/html,application/xhtml+xml,image/jpeg;q=0.5,image/png;q=0.5,image/gif;q=0.5,image/*;q=0.6,video/*,audio/*,*/*;q=0.6";

    /**
     * Sent as the requested encoding, and also compared case-insensitively against the response's
     * Content-Encoding to decide whether the body is wrapped in a GZIPInputStream.
     */
    private static final String ACCEPT_ENCODING = "gzip";

    /**
     * Connect and read timeouts in milliseconds (30 s each); a read that stalls longer ends as a
     * SocketTimeoutException, which is reported as a network error.
     */
    private static final int CONNECT_TIMEOUT = 30000;

    private static final int READ_TIMEOUT = 30000;

    /**
     * Size of the read buffer, so each pass of the copy loop writes at most this many bytes.
     */
    private static final int DOWNLOAD_PIECE = 1024;

    /**
     * Number of reads between progress notifications; with 1024-byte reads that is at most about
     * 400 KB between two updates.
     */
    private static final int NOTIFY_COUNT = 400;

    private int mNotifyCnt = 0;
    
    protected List<QubeDownloadTaskObserver> mObservers;
    
    /**
     * Checked by the copy loop on every pass; setTaskStatus, onTaskFailed, cancelTask and
     * failedTask each set it together with the data's status.
     */
    public int mStatus;
    /**
     * Byte offset this session writes from: the recorded downloaded size, or 0 when the server
     * answers 200 with the whole body.
     */
    private long mStartPosition = 0;
    /**
     * Bytes in the file so far, including the resumed part; getSpeed subtracts mStartPosition to
     * count only this session's bytes.
     */
    private long mCurSize = 0;
    private long mStartDownloadTime = 0;
    /**
     * Set by cancelTask and failedTask from outside the worker thread, and read by the copy loop
     * before each read.
     */
    private boolean mIsCancel = false;
    private boolean mIsFailed = false;

    private HttpURLConnection mHttpURLConnection = null;
    private InputStream mHttpInputStream = null;  
    private RandomAccessFile mFileOutputStream = null;

    /**
     * Reused by getLeftTime, which clears it on each call.
     */
    StringBuilder mLeftTime = new StringBuilder();
    
    /**
     * Static, so the User-Agent string is built once and then shared by every task in the process.
     */
    private static String mUserAgent = null;

    /**
     * The data must not be null here, since its status is read immediately to seed mStatus.
     */
    public QubeDownloadTask(QubeDownloadData data) {
        mData = data;
        mStatus = mData.getStatus();
    }
    
    /**
     * Runs from the finally block of doNetConnect, so it covers success, failure and cancel once a
     * connection exists. It closes the input stream, then the output file, then disconnects.
     */
    private void closeConnection() {
        // release resource
        if (mHttpInputStream != null) {
            try {
                QubeLog.e(TAG, "connect finish-- inputStream.close");
                mHttpInputStream.close();
                if(mFileOutputStream != null){
                    mFileOutputStream.close();
                }
                if (mHttpURLConnection != null) {
                    mHttpURLConnection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    private void doNetConnect(final String url, final String filename) {
        QubeLog.info(TAG, "doNetConnect:" + filename);
        // Returns without any notification or status change when the URL is empty or there is no
        // data.
        if(StringUtils.isEmpty(url) || mData == null){
            return;
        }
     // make sure that network is available
        BrowserEngine.getInstance();
        // A missing network fails the task before it is marked started.
        if (!FileNameUtils.isNetworkAvailable(BrowserEngine.getAppContext())) {
            onTaskFailed(ERRORCODE_NETWORK_ERROR);
            return;
        }

        setTaskStatus(QubeDownloadTask.TASK_STATUS_STARTED);
        
        notifyDownloadTaskStatusChanged(QubeDownloadTask.TASK_STATUS_STARTED);
        // Resuming starts from the size recorded earlier. If that already equals a known total, no
        // request is made and the task is simply marked completed.
        mStartPosition = mData.getDownloadedSize();
        long totalSize = mData.getTotalSize();
        
     // when a paused task resume, we should judge whether http
        // get header is needed
        if (mStartPosition == totalSize && totalSize > 0) { // do not
            // need
            // Get
            // header
            setTaskStatus(TASK_STATUS_COMPLETED);
            notifyDownloadTaskStatusChanged(TASK_STATUS_COMPLETED);
        } else {
            // A null connection means the URL could not be opened or configured; this is reported
            // as a response error.
            mHttpURLConnection = initConnection(url, mStartPosition, totalSize);
            if (mHttpURLConnection == null) {
                QubeLog.debug(TAG, "HttpURLConnection init error");
                onTaskFailed(ERRORCODE_RESPONSE_ERROR);
            } else {
                try {

                    mHttpURLConnection.connect();
                    int resLen = mHttpURLConnection.getContentLength();
                    int resCode = mHttpURLConnection.getResponseCode();
                    // No status code, or a Content-Length that is missing (-1) or zero, counts as
                    // a failed response, so a body without a declared length cannot be downloaded.
                    if (resCode == -1 || resLen <= 0) {
                        QubeLog.debug(TAG, "getResponseCode = -1 or getContentLength <= 0 -- resCode = " + resCode
                                + "  resLen = " + resLen);
                        onTaskFailed(ERRORCODE_RESPONSE_ERROR);
                        return;
                    } else {
                        // get the total file size after the first
                        // connection
                        if (resCode == HttpURLConnection.HTTP_OK) {
                            // The whole body was sent, so it is written from the start.
                            mStartPosition = 0;
                        }
                        // Expected end offset of the file. Example: 400 of 1000 bytes already
                        // stored and a 206 reply of length 600 give 600 + 400 = 1000. A 200 reply
                        // of length 1000 first resets the start to 0, which also gives 1000.
                        int size = (int) (resLen + mStartPosition);
                        // Only a task with no known total stores one here; a resumed task keeps
                        // its stored total.
                        if (totalSize <= 0) {
                            mData.setTotalSize(size);
                            totalSize = size;
                        }
                        // The space check uses the full expected size, not just the remaining
                        // bytes.
                        if(!QubeDownloadManager.getDownloadManager().isSDCardReady(size)){
                            onTaskFailed(ERRORCODE_SDCARD_EXCEPTION);
                            return;
                        }
                        // Must run before the file path is built, because it fills in the file
                        // name and folder when they are empty.
                        initDownloadData(url, filename);

                        // If the content is gziped, we use gzip stream
                        boolean gzipped = mHttpURLConnection.getContentEncoding() != null
                                && mHttpURLConnection.getContentEncoding().equalsIgnoreCase(ACCEPT_ENCODING);
                        if (gzipped) {
                            mHttpInputStream = new GZIPInputStream(mHttpURLConnection.getInputStream());
                        } else {
                            mHttpInputStream = mHttpURLConnection.getInputStream();
                        }
                        // The speed clock starts only once the body stream is open, so connection
                        // time is not counted.
                        mStartDownloadTime = System.currentTimeMillis();
                        File filePath = new File(mData.getFileFolderPath());
                        if (!filePath.exists()) {
                            filePath.mkdirs();
                        }
                        File file = new File(mData.getFileFolderPath() + File.separator + mData.getFileName());
                        mFileOutputStream = new RandomAccessFile(file, "rw");
                        // Writing starts at the resume offset, or at 0 after a 200 reply, so that
                        // reply overwrites the file from its start.
                        mFileOutputStream.seek(mStartPosition);
                        
                        byte buffer[] = new byte[DOWNLOAD_PIECE];
                        int readLen = -1;
                        mCurSize = mStartPosition;

                        // when downloading task is in progress, use "while"
                        // loop to read and write byte array
                        while (!mIsCancel && !mIsFailed && (mStatus == TASK_STATUS_CREATED || mStatus == TASK_STATUS_STARTED || mStatus == TASK_STATUS_PROGRESS)) {
                            // The loop keeps going only while neither flag is set and the status
                            // is still created, started or progress; a cancel or fail from outside
                            // takes effect after this read returns.
                            readLen = mHttpInputStream.read(buffer);
                                
                            // If downloading task has been finished,
                            // set task_status with TASK_STATUS_COMPLETED,
                            // and then notify downloading task's observers.
                            if (readLen <= 0) {
                                // For a plain body, end of stream before the expected size is a
                                // failure. A zero-length read, or end of stream at the expected
                                // size or of a gzip body, completes the task.
                                if (!gzipped && readLen < 0 && mCurSize < size) {
                                    QubeLog.debug(TAG, "read error");
                                    onTaskFailed(ERRORCODE_RESPONSE_ERROR);
                                } else {
                                    QubeLog.debug(TAG, "TASK_STATUS_COMPLETED else");
                                    if (gzipped) {
                                        // For gzip, Content-Length is the compressed length, so at
                                        // end of stream the decompressed byte count replaces the
                                        // stored total.
                                        mData.setTotalSize(mCurSize);
                                    }
                                    setTaskStatus(TASK_STATUS_COMPLETED);
                                    notifyDownloadTaskStatusChanged(mStatus);
                                }
                                break;
                            }
                            // write bytes to current file
                            mFileOutputStream.write(buffer, 0, readLen);
                            mCurSize += readLen;
                            // The data's downloaded size is updated after every write, so it is
                            // current if an IOException occurs later.
                            mData.setDownloadedSize(mCurSize);
                            mNotifyCnt++;
                            // If downloading task has been finished,
                            // set task_status with TASK_STATUS_COMPLETED,
                            // and then notify downloading task's observers.
                            if (!gzipped && mCurSize >= size) {
                                QubeLog.debug(TAG, "TASK_STATUS_COMPLETED progress");
                                setTaskStatus(TASK_STATUS_COMPLETED);
                                notifyDownloadTaskStatusChanged(mStatus);
                                break;
                            }
                            // Speed and remaining time are refreshed on every read, but observers
                            // see them only at the next notification.
                            mData.setSpeed(getSpeed());

                            mData.setExtraTime(getLeftTime(totalSize, mData.getDownloadedSize()));

                            setTaskStatus(TASK_STATUS_PROGRESS);
                            // Example: after 400 reads, observers get one update and the counter
                            // starts again from 0.
                            if (mNotifyCnt >= NOTIFY_COUNT) {
                                notifyDownloadTaskStatusChanged(mStatus);
                                mNotifyCnt = 0;
                                // if this task is added into the downloadlist.
                                // update the UI
                                if (mData.getId() != TASK_ID_UNSPECIFIED) {
                                    // Only tasks with an id, that is, tasks in the download list,
                                    // get a status-bar progress notification.
                                    QubeDownloadManager.getDownloadManager().getDownlaodUiManager().notifyDownloadOngoing(mData);

                                }
                            }
                        }

                        // A cancel or fail that stopped the loop is reported once the loop has
                        // ended.
                        if (mIsCancel) {
                            setTaskStatus(TASK_STATUS_CANCELED);
                            notifyDownloadTaskStatusChanged(mStatus);
                        }
                        if (mIsFailed) {
                            // A fail requested from outside through failedTask is always recorded
                            // with the file-deleted error code.
                            onTaskFailed(ERRORCODE_FILE_DELETED);
                        }

                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    onTaskFailed(ERRORCODE_RESPONSE_ERROR);
                } catch (SocketException e) {
                    e.printStackTrace();
                    onTaskFailed(ERRORCODE_NETWORK_ERROR);
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    onTaskFailed(ERRORCODE_NETWORK_ERROR);
                } catch (FileNotFoundException e) {
                    // Also raised when the output file cannot be opened, or when the server
                    // answers with an error such as 404 and the input stream is requested.
                    e.printStackTrace();
                    onTaskFailed(ERRORCODE_RESPONSE_ERROR);
                } catch (IOException e) {
                    e.printStackTrace();
                    // An I/O error after every expected byte was saved still counts as success.
                    // Example: total 1000 and downloaded 1000 means completed, while 999 means a
                    // write exception.
                    if(mData.getTotalSize() > 0 && mData.getTotalSize() == mData.getDownloadedSize()){
                        setTaskStatus(TASK_STATUS_COMPLETED);
                        notifyDownloadTaskStatusChanged(mStatus);
                    }else{
                        onTaskFailed(ERRORCODE_WRITE_EXCEPTION);
                    }
                } finally {
                    // Runs on every exit from the try block, including the early returns.
                    closeConnection();
                }

            }

        }

    }
    
    /**
     * Bytes per second for this session only. Example: 512000 new bytes in 2000 ms give 512000 *
     * 1000 / 2000 = 256000. It returns 0 when no time has passed.
     */
    private float getSpeed() {
        long time = System.currentTimeMillis() - mStartDownloadTime;
        float speed = 0;
        if (time != 0) {
            speed = (mCurSize - mStartPosition) * 1000f / time;
        }
        return speed;
    }

    /**
     * Made from fixed text, the OS release, the device model, the build display string and the
     * screen size from ConfigManager.
     */
    private String getUserAgent() {
        if (mUserAgent == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("MQQBrowser/10");
            sb.append(" (Linux; U; ").append(Build.VERSION.RELEASE).append("; zh-cn; ");
            sb.append(Build.MODEL).append(" Build/").append(Build.DISPLAY).append(";");
            sb.append(ConfigManager.getInstance().getScreenWidth()).append('*').append(ConfigManager.getInstance().getScreenHeight()).append(')');
            mUserAgent = sb.toString();
        }
        return mUserAgent;
    }

    /**
     * Builds an unconnected GET with headers, a Range and timeouts. Example: start 500 and total
     * 1000 give "bytes=500-1000"; start 0 with an unknown total gives "bytes=0-", which asks for
     * the whole file.
     */
    private HttpURLConnection initConnection(final String url, final long startPosition, long totalSize) {
        HttpURLConnection httpURLconnection = null;
        try {
            // 打开一个URL连接。
            URL urlValidate = new URL(url);
            httpURLconnection = (HttpURLConnection)urlValidate.openConnection();
            httpURLconnection.setRequestMethod("GET");
            httpURLconnection.setAllowUserInteraction(true);

            setHeader(httpURLconnection);

            QubeLog.e(TAG, "startPosition: " + startPosition);
            StringBuilder sb = new StringBuilder("bytes=");
            sb.append(startPosition).append('-');
            // The end is added only when a total is known and lies beyond the start; otherwise the
            // range is open-ended.
            if (totalSize > 0 && totalSize > startPosition) {
                sb.append(totalSize);
            }
            // request for the bytes of current file.
            httpURLconnection.setRequestProperty("Range", sb.toString());
            httpURLconnection.setConnectTimeout(CONNECT_TIMEOUT);
            httpURLconnection.setReadTimeout(READ_TIMEOUT);
        } catch (Exception e) {
            QubeLog.e(TAG, "openConnection error");
            e.printStackTrace();
            httpURLconnection = null;
        }
        return httpURLconnection;
    }

    /**
     * Called only after a successful response, so a task that fails earlier keeps its old file
     * name, folder and creation date.
     */
    private void initDownloadData(final String url, final String filename) {
        mData.setUrl(url);

        // A non-empty name argument leaves the data's file name as it is; start passes that same
        // name.
        if (StringUtils.isEmpty(filename)) {
            String myfilename = FileNameUtils.buildFileName(url, null, null);
            mData.setFileName(myfilename);
        }

        // An empty folder falls back to the app's download directory.
        if (StringUtils.isEmpty(mData.getFileFolderPath())) {
            String folder = QubeFileUtil.getDownloadDir().getAbsolutePath();
            mData.setFileFolderPath(folder);
        }
        mData.setCreateDate(System.currentTimeMillis());
    }

    /**
     * Every status change and throttled progress update comes through here; the state argument is
     * not read.
     */
    private void notifyDownloadTaskStatusChanged(int state) {

        // -1 is TASK_ID_UNSPECIFIED, so only tasks in the download list are written to the
        // database.
        if(mData.getId() != -1){
            // update database record
            QubeDownloadProviderManager.updateTaskData(mData);
        }
        // publishProgress runs onProgressUpdate on the UI thread, which tells every observer.
        publishProgress(mData);
    }

    /**
     * Records the error code, marks both this task and its data failed, then notifies.
     */
    private void onTaskFailed(final int errId) {
        mErrId = errId;
        mStatus = TASK_STATUS_FAILED;
        mData.setStatus(TASK_STATUS_FAILED);
        notifyDownloadTaskStatusChanged(TASK_STATUS_FAILED);
    }
    
    private void setHeader(HttpURLConnection conn) {
        
        conn.setRequestProperty("Accept", ACCEPT);
        
        conn.setRequestProperty("Accept-Encoding", ACCEPT_ENCODING);
        
        conn.setRequestProperty("User-Agent", getUserAgent());
        
        // The cookie is sent only when the flag bit is set; it is the page's cookie in the
        // system WebView's store, and none is sent when that store has none.
        if (FLAG_TASK_HAS_COOKIE == (mData.getFlag() & FLAG_TASK_HAS_COOKIE)) {
            String cookieString = CookieManager.getInstance().getCookie(mData.getUrl());
            if (cookieString != null) {
                conn.setRequestProperty("Cookie", cookieString);
            } else {
                QubeLog.debug(TAG, "cookieString is null");
            }
        }
    }
    
    
    /**
     * Keeps mStatus and the data's status equal; it does not notify anyone.
     */
    private void setTaskStatus(final byte state) {
        mStatus = state;
        mData.setStatus(state);
    }
    
    
    /**
     * The list is created on first use. Adding the same observer object twice has no effect, since
     * entries are compared by identity.
     */
    public void addObserver(final QubeDownloadTaskObserver observer) {
        if (mObservers == null) {
            mObservers = new ArrayList<QubeDownloadTaskObserver>(3);
        }
        for (QubeDownloadTaskObserver obs : mObservers) {
            if (obs == observer) {
                return;
            }
        }
        mObservers.add(observer);
    }

    /**
     * Only sets state and a flag; the worker sees them at its next loop check. A blocked read must
     * return first, and the canceled notification is then sent from the worker.
     */
    public void cancelTask() {
        QubeLog.info(TAG, "cancelTask");
        mStatus = QubeDownloadTask.TASK_STATUS_CANCELED;
        mData.setStatus(QubeDownloadTask.TASK_STATUS_CANCELED);
        mIsCancel = true;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // params[0] is the URL and params[1] is the file name, in the order start passes them.
        doNetConnect(params[0], params[1]);
        return null;
    }

    /**
     * Like cancelTask, this only sets state and a flag; the worker later reports it with
     * ERRORCODE_FILE_DELETED.
     */
    public void failedTask() {
        mStatus = QubeDownloadTask.TASK_STATUS_FAILED;
        mData.setStatus(QubeDownloadTask.TASK_STATUS_FAILED);
        mIsFailed = true;
    }

    /**
     * Runs on the UI thread through onProgressUpdate, with null entries skipped.
     */
    public void fireObserverEvent() {
        if (mObservers != null) {
            for (QubeDownloadTaskObserver obs : mObservers) {
                if (obs != null) {
                    obs.onTaskStateChanged(this);
                }
            }
        }
    }

    public QubeDownloadData getDownloadData() {
        return mData;
    }

    public int getErrId() {
        return mErrId;
    }

    /**
     * Turns the bytes still to download, divided by the current speed, into text of at most hours,
     * minutes and seconds. Example: 768000 bytes left at 256000 B/s gives 3, so the prefix
     * followed by 3 and the seconds label.
     */
    public String getLeftTime(long total, long cur) {
        float speed = getSpeed();
        mLeftTime.delete(0, mLeftTime.length());
        // At zero speed the float division gives infinity, which the int cast turns into
        // Integer.MAX_VALUE, so the fallback text is returned.
        int leftTime = (int) ((total - cur) / (speed));

        // Estimates of a day (86400 s) or more, and negative ones, get the fallback text; an
        // estimate of 0 gives an empty string.
        if (leftTime < 86400 && leftTime >= 0) {
            if (leftTime == 0) {
                return "";
            }
            mLeftTime.append("\u5269\u4f59");

            // Example: 3720 s gives 1 hour, 2 minutes and 0 seconds, so the seconds part is left
            // out.
            int hours = leftTime / 3600;
            int minutes = (leftTime % 3600) / 60;
            int second = (leftTime % 3600) % 60;
            if (hours > 0) {
                mLeftTime.append(hours);
                mLeftTime.append("\u5c0f\u65f6");
            }
            // Zero minutes are still written when there are hours, so 3600 s gives the hour count
            // followed by 0 and the minutes label.
            if (minutes > 0 || (hours > 0 && minutes == 0)) {
                mLeftTime.append(minutes);
                mLeftTime.append("\u5206\u949f");
            }
            if (second > 0) {
                mLeftTime.append(second);
                mLeftTime.append("\u79d2");
            }
            return mLeftTime.toString();
        } else {
            return "\u672a\u77e5";
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(QubeDownloadData... progress) {
        // Every published update just tells all observers; the data they read is the shared task
        // data.
        fireObserverEvent();
    }
    
    public void start() {
        QubeLog.info(TAG, "task started");
        if(mData == null){
            QubeLog.info(TAG, "start task, but mData is null");
            return;
        }
        // Uses the thread pool executor so several downloads can run at once. As with any
        // AsyncTask, a second call on the same instance throws.
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,mData.getUrl(), mData.getFileName());

    }

}
