/*
 * Drives the iFlytek Tts engine: it checks that the speech resource file is installed, copies a
 * downloaded copy into place after an MD5 check, offers reminder and download dialogs, reads text
 * or audio aloud, and moves playback to the earpiece while the proximity sensor reports the phone
 * near. startTtsOrDownload posts event 3 on EventThread.SINGLE; onEvent then runs copyResource,
 * which posts event 0 with a success flag on EventThread.MAIN, and a flag of 1 leads to initTts.
 * The engine must exist before startRead or startReadAudio does anything, and release destroys it
 * so a later initTts can create a new one. While reading, onSensorChanged, handleMessage and
 * stopListening share the audio mode, the remembered text or audio path and the handler's pending
 * mode-switch message.
 */
package com.tencent.yiya.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.iflytek.tts.TtsService.Tts;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qube.asset.StringUtils;
import com.tencent.settings.SettingsChangeListener;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.SettingsUtils;
import com.tencent.yiya.CustomDialog2;
import com.tencent.yiya.event.EventDispatcher;
import com.tencent.yiya.event.EventListener;
import com.tencent.yiya.event.EventThread;
import com.tencent.yiya.event.YiyaFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadUtils;
import qrom.component.download.QRomDownloadManager;
import com.tencent.qlauncher.db.DownloadProvider;
import qrom.component.log.QRomLog;

@TargetApi(11)
public final class TtsManager
        implements SensorEventListener, Handler.Callback, SettingsChangeListener, EventListener {
    private SensorManager sensorManager = null;
    private AudioManager audioManager = null;
    /**
     * Whatever is being played, kept so switchToCallMode can restart it from the start through the
     * earpiece; startReadAudio clears the text so the audio path is replayed instead.
     */
    private String currentText = null;
    private String currentAudioPath = null;
    private Handler handler;
    /**
     * Time of the previous handled proximity event, used to keep audio mode switches at least one
     * second apart.
     */
    private long lastSensorTime = 0L;
    private float maxSensorRange;
    private boolean ttsEnabled;
    private Tts tts;
    private CustomDialog2 dialog;
    private YiyaManager manager;
    /**
     * Set on each listener registration so the first proximity reading after it is skipped.
     */
    private boolean ignoreNextSensorEvent;

    /**
     * Handler(Callback) binds to the calling thread's Looper, so the manager has to be created on
     * a thread that has one; delayed mode switches arrive in handleMessage.
     */
    public TtsManager(YiyaManager yiyaManager) {
        this.manager = yiyaManager;
        this.handler = new Handler(this);
    }

    public final void registerSettingsListener() {
        SettingsManager.getInstance().addListener(this);
    }

    public final void unregisterSettingsListener() {
        SettingsManager.getInstance().removeListener(this);
    }

    /**
     * With no installed resource this only posts event 3, which copies the downloaded file if it
     * is complete and otherwise does nothing.
     */
    public final void startTtsOrDownload() {
        if (!isResourceReady()) {
            EventDispatcher.post(this, EventThread.SINGLE, new Object[]{Integer.valueOf(3)});
        } else {
            QRomLog.i("YiyaTtsManager", "internalInitTts!!");
            initTts();
        }
    }

    /**
     * The dialog is shown only when the remind mode is not 0, the yiya_tts_last_remind interval is
     * due and neither the installed nor the downloaded resource is complete. The remind time is
     * updated first, so closing the dialog without a choice still defers it a full interval, and
     * true is returned only when it was shown.
     */
    public final boolean showDownloadReminder() {
        boolean shown = false;
        YiyaConfigManager configManager = LauncherApp.getInstance().getYiyaConfigManager();
        if ((configManager.getTtsRemindMode() != 0) && (configManager.isRemindDue("yiya_tts_last_remind")) && (!isResourceAvailable())) {
            configManager.updateRemindTime("yiya_tts_last_remind");
            CustomDialog2 confirmDialog = CustomDialog2.create(this.manager.context, CustomDialog2.COMPONENT_TITLE
                    | CustomDialog2.COMPONENT_MESSAGE | CustomDialog2.COMPONENT_CHECK_BOX
                    | CustomDialog2.COMPONENT_BUTTON_OK_CANCEL);
            confirmDialog.setTitleText(this.manager.context.getString(R.string.tts_download_confirm_title));
            confirmDialog
                    .setMessageText(this.manager.context.getString(R.string.tts_download_confirm_message));
            confirmDialog.setCheckBoxText(R.string.not_reminded);
            confirmDialog.setButtonText(R.string.tts_download_now,
                    new int[]{R.string.tts_download_later});
            // The first listener serves the download button; TtsDownloadClickListener serves the
            // "later" button and may turn reminders off.
            confirmDialog.setButtonListeners(new TtsDownloadConfirmClickListener(this),
                    new View.OnClickListener[]{new TtsDownloadClickListener(this, confirmDialog)});
            confirmDialog.show();
            // Kept so dismissDialog, called from the click listeners and release, can close it.
            this.dialog = confirmDialog;
            shown = true;
        }
        return shown;
    }

    final void showDownloadDialog(Context context, int messageId) {
        CustomDialog2 hintDialog = CustomDialog2.create(context, CustomDialog2.COMPONENT_TITLE
                | CustomDialog2.COMPONENT_MESSAGE | CustomDialog2.COMPONENT_BUTTON_OK);
        hintDialog.setTitleText(context.getString(R.string.tts_download_confirm_title));
        hintDialog.setDownloadHint(R.string.download_in_setttings);
        hintDialog.setButtonText(android.R.string.ok, new int[0]);
        hintDialog.setButtonListeners(new DownloadHintClickListener(this, hintDialog),
                new View.OnClickListener[0]);
        hintDialog.show();
        // Replaces any earlier dialog reference; only the latest dialog is dismissed by
        // dismissDialog.
        this.dialog = hintDialog;
    }

    /**
     * Creates the engine only when the TTS switch is on, the resource is complete and no engine
     * exists, so repeated calls are no-ops. The sensor and audio services are fetched once and
     * kept after release; until then startRead skips proximity handling.
     */
    private void initTts() {
        if ((isTtsUsable()) && (this.tts == null)) {
            QRomLog.i("YiyaTtsManager", "TTS initialized");
            this.tts = new Tts();
            File resourceFile = YiyaFileUtils.getTtsResourceFile();
            this.tts.JniCreate(resourceFile.getAbsolutePath());
            this.tts.JniSetParam(256, 1);
            this.tts.JniSetParam(1280, 3);
            this.tts.JniSetParam(770, 1);
            if (this.sensorManager == null) {
                this.sensorManager = ((SensorManager) this.manager.context.getSystemService("sensor"));
            }
            if (this.audioManager == null) {
                this.audioManager = ((AudioManager) this.manager.context.getSystemService("audio"));
            }
        }
    }

    @Override
    public final void onEvent(Object[] args) {
        // args[0] is the event code: 0 carries copyResource's success flag in args[1], 3 requests
        // the copy, 2 shows a long toast, and other codes are ignored.
        switch (((Integer) args[0]).intValue()) {
            case 0:
                if (((Integer) args[1]).intValue() == 1) {
                    initTts();
                }
                break;
            case 3:
                if (isCopiedResourceReady()) {
                    copyResource();
                    QRomLog.i("YiyaTtsManager", "copy tts resource!!");
                }
                break;
            case 2:
                Toast.makeText(this.manager.context, R.string.yiya_read_contacts_failed, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Streams the downloaded file into the resource location in 8 KB chunks, hashing each chunk as
     * it is written so the file is read only once. Any exception or a wrong digest counts as
     * failure and removes the copied file, and in every case event 0 is posted to the main thread
     * with 1 for success or 0 for failure.
     */
    private void copyResource() {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean success = true;
        try {
            File resourceFile = YiyaFileUtils.getTtsResourceFile();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            inputStream = new FileInputStream(YiyaFileUtils.getDownloadedTtsFile());
            outputStream = new FileOutputStream(resourceFile);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
                messageDigest.update(buffer, 0, read);
            }
            // The 16-byte MD5 is turned into hex before comparing it with the expected digest.
            String digest = StringUtils.toHexString(messageDigest.digest());
            // a copy that fails the checksum is discarded
            if (!"18c10e1798801a339bc5057b89a655d0".equals(digest)) {
                success = false;
                resourceFile.delete();
            }
        } catch (Exception exception) {
            success = false;
            QRomLog.e("YiyaTtsManager", exception);
        } finally {
            YiyaFileUtils.closeStreams(inputStream, outputStream);
        }
        if (!success) {
            File incompleteFile = YiyaFileUtils.getTtsResourceFile();
            if (incompleteFile != null && incompleteFile.exists()) {
                incompleteFile.delete();
            }
        }
        EventDispatcher.post(this, EventThread.MAIN,
                new Object[]{Integer.valueOf(0), Integer.valueOf(success ? 1 : 0)});
    }

    public static boolean isResourceReady() {
        File resourceFile = YiyaFileUtils.getTtsResourceFile();
        // Only the exact expected byte length counts as ready, so a partial file is treated as
        // missing.
        return (resourceFile.exists()) && (resourceFile.length() == 4569860L);
    }

    /**
     * True when either the installed resource or the downloaded copy is complete.
     */
    public static boolean isResourceAvailable() {
        return (isResourceReady()) || (isCopiedResourceReady());
    }

    private static boolean isCopiedResourceReady() {
        File downloadedFile = YiyaFileUtils.getDownloadedTtsFile();
        return (downloadedFile.exists()) && (downloadedFile.length() == 4569860L);
    }

    public final boolean downloadResource() {
        return startResourceDownload(this.manager.context);
    }

    /**
     * Returns true once the download is requested, not when it finishes; false when the network or
     * SD card is missing, each case with a short toast.
     */
    public static boolean startResourceDownload(Context context) {
        return startDownloadWithCheck("http://downloads.example/tts/Resource.irf",
                "Resource.irf", R.string.download_tts_title, 3, context);
    }

    private static boolean startDownloadWithCheck(String url, String fileName,
                                                  int titleId, int taskType, Context context) {
        boolean started = false;
        // The reminder is deferred a full interval even when no download starts.
        LauncherApp.getInstance().getYiyaConfigManager().updateRemindTime("yiya_tts_last_remind");
        if (!NetworkManager.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.error_code_network, Toast.LENGTH_SHORT).show();
        } else {
            if (!YiyaFileUtils.isSdCardAvailable()) {
                Toast.makeText(context, R.string.no_sdcard, Toast.LENGTH_SHORT).show();
            } else {
                enqueueDownload(url, fileName, R.string.download_tts_title, 3);
                started = true;
            }
        }
        return started;
    }

    private static void enqueueDownload(String url, String fileName, int titleId,
                                        int taskType) {
        DownloadTask downloadInfo = new DownloadTask();
        downloadInfo.setUrl(url);
        downloadInfo.setFileName(fileName);
        // The file goes to the download directory under external storage, the place from which
        // copyResource later reads it.
        downloadInfo.setFolder(
                new File(Environment.getExternalStorageDirectory(), YiyaFileUtils.getDownloadDirPath()).getPath());
        downloadInfo.setTaskType(3);
        downloadInfo
                .setTitle(LauncherApp.getInstance().getResources().getString(R.string.download_tts_title));
        downloadInfo.setPatch(false);
        // The download is started by broadcast with task type 3, the same type isDownloadRunning
        // looks for.
        DownloadUtils.sendStartBroadcast(LauncherApp.getInstance(), 1, downloadInfo);
    }

    /**
     * Counts download rows of task type 3 whose status is 0, 1 or 2; a null context or a null
     * cursor gives false, and the cursor is closed before returning.
     */
    public static boolean isDownloadRunning(Context context) {
        if (context != null) {
            String[] projection = {"id"};
            String[] selectionArgs = {String.valueOf(3), String.valueOf(0), String.valueOf(1),
                    String.valueOf(2)};
            QRomDownloadManager.getInstance(LauncherApp.getInstance());
            Cursor cursor = context.getContentResolver().query(DownloadProvider.downloadUri,
                    projection, "tasktype = ? and status in(?,?,?)", selectionArgs, null);
            if (cursor != null) {
                boolean running = cursor.getCount() > 0;
                cursor.close();
                return running;
            }
        }
        return false;
    }

    public final void setTtsSwitch(boolean switchOn) {
        LauncherApp.getInstance().getYiyaConfigManager();
        // Stores 1 or 0, then either starts the engine or a resource copy, or tears the engine
        // down.
        YiyaConfigManager.setTtsSwitch(switchOn ? 1 : 0);
        if (switchOn) {
            startTtsOrDownload();
        } else {
            release();
        }
    }

    public static boolean isTtsSwitchOn() {
        LauncherApp.getInstance().getYiyaConfigManager();
        return YiyaConfigManager.isTtsSwitchOn();
    }

    public final boolean isTtsEnabled() {
        return this.ttsEnabled;
    }

    public final void setTtsEnabled(boolean enabled) {
        this.ttsEnabled = enabled;
    }

    /**
     * Speech needs both the switch on and the complete installed resource.
     */
    public static boolean isTtsUsable() {
        return (isTtsSwitchOn()) && (isResourceReady());
    }

    public final boolean isSpeaking() {
        return (this.tts != null) && (this.tts.isTtsPlaying());
    }

    /**
     * Returns false without an engine or with empty text. Type 8 is the proximity sensor; it is
     * registered at rate 2 only when the sensor service was obtained and the device has the
     * sensor, and the text is remembered for a switch to the earpiece.
     */
    public final boolean startRead(String text) {
        boolean started = false;
        if ((this.tts != null) && (!TextUtils.isEmpty(text))) {
            started = true;
            this.tts.startRead(text);
            if (this.sensorManager != null) {
                this.currentText = text;
                Sensor proximitySensor = this.sensorManager.getDefaultSensor(8);
                if (null != proximitySensor) {
                    this.maxSensorRange = proximitySensor.getMaximumRange();
                    this.ignoreNextSensorEvent = true;
                    this.sensorManager.registerListener(this, proximitySensor, 2);
                }
            }
        }
        return started;
    }

    /**
     * Same as startRead but with an audio file; there is no check on the path.
     */
    public final boolean startReadAudio(String audioPath) {
        boolean started = false;
        if (this.tts != null) {
            started = true;
            this.tts.startReadAudio(audioPath);
            if (this.sensorManager != null) {
                this.currentText = null;
                this.currentAudioPath = audioPath;
                Sensor proximitySensor = this.sensorManager.getDefaultSensor(8);
                if (null != proximitySensor) {
                    this.maxSensorRange = proximitySensor.getMaximumRange();
                    this.ignoreNextSensorEvent = true;
                    this.sensorManager.registerListener(this, proximitySensor, 2);
                }
            }
        }
        return started;
    }

    public final void resetPlayer() {
        if (this.tts != null) {
            this.tts.resetMediaplayer();
        }
    }

    /**
     * Does nothing when no speech is playing.
     */
    public final void stopSpeaking() {
        if (isSpeaking()) {
            this.tts.stop();
            stopListening();
        }
    }

    /**
     * Forgets the remembered content, removes the proximity listener and puts the audio mode back
     * to normal (0) if it was changed.
     */
    public final void stopListening() {
        if (this.sensorManager != null) {
            this.currentText = null;
            this.currentAudioPath = null;
            this.sensorManager
                    .unregisterListener(this, this.sensorManager.getDefaultSensor(8));
        }
        if ((this.audioManager != null) && (this.audioManager.getMode() != 0)) {
            this.audioManager.setMode(0);
        }
    }

    /**
     * Nulling the field makes repeated calls, for example from release, no-ops.
     */
    final void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * Keeps the sensor and audio services, so only the engine has to be recreated by initTts.
     */
    public final void release() {
        dismissDialog();
        if (this.tts != null) {
            stopListening();
            this.tts.destroy();
            this.tts = null;
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == 8) {
            int near = 0;
            float distance = event.values[0];
            QRomLog.d("YiyaTtsManager", "valuse = " + distance);
            QRomLog.d("YiyaTtsManager", "maxvalue = " + this.maxSensorRange);
            if (this.ignoreNextSensorEvent) {
                this.ignoreNextSensorEvent = false;
            } else {
                // A reading counts as near when it lies between 0 and 5 and below the sensor's
                // maximum; on a sensor whose maximum is 5.0 a far reading of 5.0 is not near,
                // while 0 is.
                if ((distance >= 0.0D) && (distance <= 5.0F) && (distance < this.maxSensorRange)) {
                    near = 1;
                }
                // lastSensorTime moves on every handled event, so the one-second spacing is
                // measured from the latest reading.
                long now = System.currentTimeMillis();
                long elapsed = now - this.lastSensorTime;
                this.lastSensorTime = now;
                try {
                    // near the ear: play through the earpiece, otherwise back to normal mode;
                    // changes within a second of the last one are delayed
                    if (near != 0) {
                        // The earpiece switch happens only with an engine present and the mode not
                        // already 2 (in call).
                        if ((this.audioManager != null) && (this.tts != null) && (this
                                .audioManager.getMode() != 2)) {
                            // A switch within one second of the previous event is delayed by the
                            // remainder, e.g. 300 ms elapsed gives a 700 ms delay; removeMessages
                            // keeps only the latest pending switch.
                            if (elapsed < 1000L) {
                                this.handler.removeMessages(0);
                                Message callModeMessage = Message.obtain(this.handler, 0, 2, 0);
                                this.handler.sendMessageDelayed(callModeMessage, 1000L - elapsed);
                            } else {
                                switchToCallMode();
                            }
                        }
                    } else if ((this.audioManager != null) && (this.audioManager
                            .getMode() != 0)) {
                        if (elapsed < 1000L) {
                            this.handler.removeMessages(0);
                            Message normalModeMessage = Message.obtain(this.handler, 0, 0, 0);
                            this.handler.sendMessageDelayed(normalModeMessage, 1000L - elapsed);
                        } else {
                            switchToNormalMode();
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        QRomLog.d("YiyaTtsManager",
                "onAccuracyChanged: " + sensor.getType() + ", accuracy:" + accuracy);
    }

    /**
     * Reacts only to the tts_switch key with a non-empty category: a value parsing to 1 starts the
     * engine or a resource copy, and any other value releases it and stops the view's reading.
     */
    @Override
    public final void onSettingsChange(String category, String key,
                                       String value) {
        if ((!TextUtils.isEmpty(category)) && (!TextUtils.isEmpty(key))) {
            if ("tts_switch".equals(key)) {
                boolean switchOn = SettingsUtils.parseInt(value) == 1;
                if (switchOn)
                    startTtsOrDownload();
                else {
                    release();
                    this.manager.getViewController().stopReading();
                }
            }
        }
    }

    /**
     * arg1 holds the mode chosen in onSensorChanged: 2 switches to the earpiece, anything else
     * back to normal.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.arg1 == 2) {
            switchToCallMode();
        } else {
            switchToNormalMode();
        }
        return true;
    }

    /**
     * Playback is stopped before the mode change and then restarted from the start of the
     * remembered text, or of the audio path when there is no text; adjustVolume(1, 0) raises the
     * volume one step with no UI flags.
     */
    private void switchToCallMode() {
        this.tts.stop();
        QRomLog.d("YiyaTtsManager", "set call mode");
        this.audioManager.setMode(2);
        this.audioManager.adjustVolume(1, 0);
        if (this.currentText != null)
            this.tts.startRead(this.currentText);
        else
            this.tts.startReadAudio(this.currentAudioPath);
    }

    private void switchToNormalMode() {
        QRomLog.d("YiyaTtsManager", "set normal mode");
        this.audioManager.setMode(0);
    }
}
