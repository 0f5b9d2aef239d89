package com.tencent.yiya.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import TIRI.YiyaRsp;

import com.qq.a.a.e;
import com.tencent.qlauncher.R;
import com.tencent.remote.wup.userinfo.LauncherWupManager;
import com.tencent.yiya.request.RequestFactory;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.scene.YiyaBaseSceneHandler;
import com.tencent.yiya.scene.impl.YiyaAlarmSceneHandler;
import com.tencent.yiya.scene.impl.YiyaCallSceneHandler;
import com.tencent.yiya.scene.impl.YiyaMovieSceneHandler;
import com.tencent.yiya.scene.impl.YiyaMusicSceneHandler;
import com.tencent.yiya.scene.impl.YiyaSmsSceneHandler;
import com.tencent.yiya.scene.impl.YiyaTeachSceneHandler;
import com.tencent.yiya.scene.impl.YiyaTrainSceneHandler;
import com.tencent.yiya.scene.impl.YiyaTvSceneHandler;
import com.tencent.yiya.scene.impl.YiyaVideoSceneHandler;
import com.tencent.yiya.scene.impl.YiyaWeatherSceneHandler;
import com.tencent.yiya.view.YiyaMainView;
import com.tencent.yiya.view.YiyaScrollView;
import com.tencent.yiya.voice.VoiceCallback;
import com.tencent.yiya.voice.VoiceManager;

/**
 * The voice assistant shown over the home screen: it puts its page (YiyaMainView) on the overlay
 * it is given, follows the home screen's life cycle, sends typed and spoken queries to the
 * assistant's server through YiyaWupManager and shows and reads the answers.
 */
public final class YiyaManager implements View.OnClickListener, VoiceCallback, YiyaWupManager.Callback
{
    /** Operation types of the packets: a query, a query from a click, the usage statistics. */
    static final int OP_QUERY = 2;
    static final int OP_CLICK_QUERY = 5;
    static final int OP_STATISTICS = 13;

    public final Context context;

    // the overlay the assistant's page is added to
    private final ViewGroup overlay;
    private final YiyaMainView mainView;
    private final ViewGroup container;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final YiyaViewController viewController;
    private final TtsManager ttsManager;
    private final StatisticsReporter statistics = new StatisticsReporter();
    private VoiceManager voiceManager;
    // the music scene's player, while there is one
    private PlayerListener playerListener;
    private YiyaWupManager wupManager;
    // the handlers of the answers' scenes, by the scene of their SceneType
    private final SparseArray<YiyaBaseSceneHandler> sceneHandlers = new SparseArray<YiyaBaseSceneHandler>();

    // listening stops while the home screen is paused
    private boolean paused;
    private boolean listening;
    private boolean busy;
    private int mode;
    // voice input waits while a scene's editor is open (mode != 0)
    private boolean listeningPaused;

    public YiyaManager(final Context context, final ViewGroup overlay)
    {
        this.context = context;
        this.overlay = overlay;
        this.mainView = new YiyaMainView(context, this);
        this.container = mainView.getMessageList();
        this.viewController = new YiyaViewController(this);
        this.ttsManager = new TtsManager(this);
        mainView.getScrollView().setOffsetTarget(viewController);
        YiyaBaseSceneHandler[] handlers = { new YiyaWeatherSceneHandler(this), new YiyaCallSceneHandler(this),
                new YiyaSmsSceneHandler(this), new YiyaAlarmSceneHandler(this), new YiyaTeachSceneHandler(this), new YiyaMusicSceneHandler(this),
                new YiyaTrainSceneHandler(this), new YiyaMovieSceneHandler(this), new YiyaTvSceneHandler(this),
                new YiyaVideoSceneHandler(this) };
        for (YiyaBaseSceneHandler sceneHandler : handlers)
        {
            sceneHandlers.put(sceneHandler.getClass().getAnnotation(SceneType.class).value(), sceneHandler);
        }
    }

    /** The grab-ticket page is offered wherever a train answer has one (no setting turns it off). */
    public static boolean isRobEnabled()
    {
        return true;
    }

    public final ViewGroup getContainer()
    {
        return container;
    }

    public final YiyaMainView getMainView()
    {
        return mainView;
    }

    public final YiyaScrollView getScrollView()
    {
        return mainView.getScrollView();
    }

    public final YiyaViewController getViewController()
    {
        return viewController;
    }

    public final TtsManager getTtsManager()
    {
        return ttsManager;
    }

    public final StatisticsReporter getStatistics()
    {
        return statistics;
    }

    /** Shows the page; the first time it starts with the help card, the speech engine and the statistics upload. */
    public final void show()
    {
        if (mainView.getParent() == null)
        {
            overlay.addView(mainView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        overlay.setVisibility(View.VISIBLE);
        mainView.setVisibility(View.VISIBLE);
        setOverlayState(1);
        if (container.getChildCount() == 0)
        {
            viewController.showHelpView();
            ttsManager.registerSettingsListener();
            ttsManager.startTtsOrDownload();
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    StatisticsReporter.reportStatistics(YiyaManager.this);
                }
            }, "YiyaStatistics").start();
        }
        paused = false;
    }

    /** Takes the page off the overlay; the conversation is kept for the next show. */
    public final void hide()
    {
        stopListening();
        ttsManager.stopSpeaking();
        viewController.stopReading();
        for (int i = 0; i < sceneHandlers.size(); i++)
        {
            sceneHandlers.valueAt(i).onYiyaHide();
        }
        overlay.removeView(mainView);
        setOverlayState(0);
        statistics.saveData(context);
    }

    // the home screen knows the page is over it through its drag layer's overlay state
    private void setOverlayState(int state)
    {
        if (context instanceof com.tencent.qlauncher.home.Launcher)
        {
            ((com.tencent.qlauncher.home.Launcher) context).getDragLayer().setOverlayState(state);
        }
    }

    public final boolean isVisible()
    {
        return mainView.getParent() != null && overlay.getVisibility() == View.VISIBLE
                && mainView.getVisibility() == View.VISIBLE;
    }

    public final void pause()
    {
        paused = true;
        stopListening();
        ttsManager.stopSpeaking();
    }

    public final void resume()
    {
        paused = false;
    }

    /** The page is shown and the home screen is not paused. */
    public final boolean isForeground()
    {
        return isVisible() && !paused;
    }

    public final void setPlayerListener(PlayerListener listener)
    {
        playerListener = listener;
    }

    /** The music stopped: its player bar goes. */
    public final void onMusicStopped()
    {
        if (playerListener != null)
        {
            playerListener.hideMusicView();
        }
    }

    public final boolean isPaused()
    {
        return paused;
    }

    /**
     * Back to the start state: the conversation is cleared and the page taken off the overlay.
     */
    public final void reset()
    {
        stopListening();
        viewController.clearMessages();
        overlay.removeView(mainView);
    }

    // the conversation is dropped when memory runs low while the page is not shown
    public final void trimMemory()
    {
        if (!isVisible())
        {
            viewController.clearMessages();
        }
    }

    public final void release()
    {
        reset();
        paused = true;
        statistics.saveData(context);
        ttsManager.unregisterSettingsListener();
        ttsManager.release();
        if (playerListener != null)
        {
            playerListener.release();
        }
        if (voiceManager != null)
        {
            voiceManager.destroy();
            voiceManager = null;
        }
        if (wupManager != null)
        {
            wupManager.release();
            wupManager = null;
        }
    }

    public final String getGuid()
    {
        return LauncherWupManager.getInstance().getGuid();
    }

    /**
     * Sends a request packet of the given operation type to the assistant's server; returns the
     * request id.
     */
    public final int sendRequest(final int operType, final e request)
    {
        if (wupManager == null)
        {
            wupManager = new YiyaWupManager(context, getGuid(), this);
        }
        return wupManager.send(operType, request);
    }

    /** Sends after the delay (ms). */
    public final void sendRequest(final int operType, final e request, long delay)
    {
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                sendRequest(operType, request);
            }
        }, delay);
    }

    /** A typed query (or one picked from the page): shown as the user's message and sent. */
    public final void sendSpeech(String text)
    {
        if (TextUtils.isEmpty(text))
        {
            return;
        }
        stopListening();
        ttsManager.stopSpeaking();
        viewController.showVoiceMessage(text, 0);
        setBusy(true);
        sendRequest(OP_QUERY, RequestFactory.createTextRequest(text, getGuid(), 0, 0));
    }

    public final void setBusy(boolean busy)
    {
        this.busy = busy;
        mainView.getVoiceButton().setEnabled(!busy);
    }

    public final boolean isBusy()
    {
        return busy;
    }

    /** Drops a half-captured voice query. */
    public final void resetState()
    {
        if (voiceManager != null)
        {
            voiceManager.resetState();
        }
        listening = false;
    }

    public final void resetInput()
    {
        mainView.getInput().setText("");
    }

    public final boolean isSpeaking()
    {
        return ttsManager.isSpeaking();
    }

    public final boolean isTtsReady()
    {
        return TtsManager.isTtsUsable() && ttsManager.isTtsEnabled();
    }

    /** A phone call is ringing or going on: nothing is read aloud then. */
    public final boolean isCallActive()
    {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try
        {
            return telephonyManager != null && telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        }
        catch (SecurityException ex)
        {
            return false;
        }
    }

    public final void setMode(int mode)
    {
        this.mode = mode;
        if (mode != 0)
        {
            listeningPaused = listening || listeningPaused;
            stopListening();
        }
    }

    public final boolean isListeningPaused()
    {
        return listeningPaused;
    }

    /** Voice input may start again after a scene's editor closed. */
    public final void resumeListening()
    {
        listeningPaused = false;
        refreshState();
    }

    /** The voice button follows the state: free when no answer is awaited and no editor is open. */
    public final void refreshState()
    {
        mainView.getVoiceButton().setEnabled(!busy && mode == 0);
    }

    public final int getMode()
    {
        return mode;
    }

    public final void openUrl(String url)
    {
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public final boolean launch(Intent intent)
    {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            context.startActivity(intent);
            return true;
        }
        catch (Exception ex)
        {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /** Opens one of the assistant's pages (secret words, settings) over the home screen. */
    public final void showFragment(android.support.v4.app.Fragment fragment, boolean addToBackStack)
    {
        if (context instanceof com.tencent.qlauncher.home.Launcher)
        {
            ((com.tencent.qlauncher.home.Launcher) context).addFragment(fragment);
        }
    }

    // ---------------------------------------------------------------- voice

    /** The voice button: starts a voice query, or ends the one being recorded. */
    public final void toggleListening()
    {
        if (listening)
        {
            stopListening();
        }
        else
        {
            startListening();
        }
    }

    public final void startListening()
    {
        if (paused || busy)
        {
            return;
        }
        ttsManager.stopSpeaking();
        if (voiceManager == null)
        {
            voiceManager = new VoiceManager();
            voiceManager.setListener(this);
        }
        listening = true;
        mainView.getVoiceButton().setSelected(true);
        voiceManager.startCapture();
    }

    public final void stopListening()
    {
        if (listening && voiceManager != null)
        {
            voiceManager.stopCapture();
        }
        listening = false;
        mainView.getVoiceButton().setSelected(false);
    }

    public final boolean isListening()
    {
        return listening;
    }

    @Override
    public final void onVoiceStart()
    {
    }

    /** The packed voice query: sent as it is. */
    @Override
    public final void onVoiceData(final byte[] speexBuffer)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                stopListening();
                setBusy(true);
                sendRequest(OP_QUERY, RequestFactory.createVoiceRequest(getGuid(), speexBuffer));
            }
        });
    }

    /** The end of speech was found: recording stops, the packet follows through onVoiceData. */
    @Override
    public final void onVoiceEnd()
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (voiceManager != null)
                {
                    voiceManager.stopRecording();
                }
            }
        });
    }

    /** No speech within the detector's time, or the recorder failed. */
    @Override
    public final void onVoiceError(final int error)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // nothing was said, or the microphone failed: the voice button is free again
                stopListening();
            }
        });
    }

    @Override
    public final void onVolumeChanged(int volume)
    {
    }

    // ---------------------------------------------------------------- answers

    @Override
    public final void onResponse(byte[] data, final int operType)
    {
        if (operType == OP_STATISTICS)
        {
            return;
        }
        final YiyaRsp rsp = RequestFactory.parseResponse(data);
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                setBusy(false);
                if (rsp == null)
                {
                    onError(0, operType);
                }
                else
                {
                    showAnswer(rsp);
                }
            }
        });
    }

    @Override
    public final void onError(int reqId, final int operType)
    {
        if (operType == OP_STATISTICS)
        {
            return;
        }
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                setBusy(false);
                String text = context.getString(R.string.error_code_network);
                viewController.showSpeakMessage(text, text);
            }
        });
    }

    /** Hands the answer to its scene's handler; an answer of no handled scene is shown and read. */
    final void showAnswer(YiyaRsp rsp)
    {
        YiyaBaseSceneHandler handler = sceneHandlers.get(rsp.iScene);
        if (handler != null)
        {
            handler.handleScene(rsp.iScene, rsp.iOpCMD, rsp);
        }
        else
        {
            viewController.showSpeakMessage(rsp.sPrintStr, rsp.sReadStr);
        }
    }

    /** A tap on an answer that was read: reads it again. */
    @Override
    public final void onClick(View v)
    {
        Object text = v.getTag(R.id.yiya_tag_read);
        Object audio = v.getTag(R.id.yiya_tag_audio);
        if (text instanceof String)
        {
            ttsManager.stopSpeaking();
            ttsManager.startRead((String) text);
        }
        else if (audio instanceof String)
        {
            ttsManager.stopSpeaking();
            ttsManager.startReadAudio((String) audio);
        }
    }
}
