/*
 * Runs a voice-assistant music scene: it keeps a playlist of MusicItem entries and a current
 * index, binds YiyaMusicService when needed, and asks it to play the chosen URL. It posts numbered
 * messages to the music view's handler to refresh the UI, and sends printed and spoken prompts to
 * the result handler. On a playback error it tries the next URL of a network item, then the
 * following tracks, and counts failures in playErrorCount so that a list where every track fails
 * ends with a "no valid url" prompt. Callers set the playlist and the search-result strings before
 * startPlayList2, and call release to unbind the service, unregister the connectivity receiver and
 * detach the listeners.
 */
package com.tencent.yiya.music;

import TIRI.YiyaMusicSearchRsp;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.view.MusicViewListener;
import com.tencent.yiya.view.YiyaMusicView;

import java.util.ArrayList;
import java.util.Random;

import qrom.component.log.QRomLog;

/**
 * 玩转TA- [情景] - [听音乐]
 */
public final class MusicPlayLogic implements com.tencent.yiya.manager.PlayerListener, PlayerEventListener, PlaylistCallback, MusicViewListener {

    /**
     * Set by setSearchResult; sendNoticeMessage splits titles and artists on '&' and picks part 0,
     * 1 or 2, and splits tips on '|'.
     */
    private String titles;
    /**
     * Raw list whose elements are always cast to MusicItem; null or empty means there is nothing
     * to play.
     */
    ArrayList playList;
    private String artists;
    private String tips;

    private Random random;

    /**
     * 音乐服务
     */
    YiyaMusicService musicService;

    /**
     * 总管 .
     */
    private YiyaManager manager;

    /**
     * 用来更新UI 界面 .
     */
    Handler uiHandler;

    /**
     * 音乐scene view .
     */
    YiyaMusicView musicView;

    /**
     * 发送给结果 Handler 的消息类型 .
     */
    private static final int SCENE_RUNNING = 1;

    /**
     * 正在播放的曲目下标  .
     */
    private int playIndex;

    /**
     * 播放出错次数  .
     */
    private int playErrorCount = 0;

    /**
     * Set by onError2 and onException2 and cleared when a track is handed to the service, so
     * onVisibilityChanged(true) replays the track instead of resuming a failed player.
     */
    private boolean hasError;

    /**
     * 处于暂停状态 .
     */
    boolean paused;

    /**
     * 网络变化监听 .
     */
    private BroadcastReceiver connectivityReceiver;

    /**
     * 从播放列表开始播放. .
     *
     * @param random2 是否随机选择第一首
     */
    @Override
    public final void startPlayList2(final boolean random2) {
        // A null or empty list ends here with the no-valid-url prompt, and nothing is bound or
        // played.
        if (playList == null || (playList.size() == 0)) {
            // show no url error
            QRomLog.d("YiyaMusicLogic", "startPlayList() , NoUrlError");
            this.handleNoValidUrl();
            return;
        }

        if (random2) {
            // nextInt gives an index from 0 to size - 1, so the random start is always inside the
            // list.
            setPlayIndex(random.nextInt(playList.size()));
        } else {
            setPlayIndex(0);
        }
        if (musicView != null) {
            musicView.resetView();
        }

        // 上报即将启动音乐的信息
        this.sendNoticeMessage();

        // If the service is not bound yet, this only starts the bind and plays nothing itself.
        this.startPlayback();
    }

    
    /**
     * The same connection object is passed to bindService and later to unbindService in release.
     */
    private ServiceConnection serviceConnection = new MusicServiceConnection(this);

    private Handler resultHandler;

    /**
     * The music view from the main view is used without a null check, and its handler becomes
     * uiHandler; the connectivity receiver registered here stays registered until release.
     */
    public MusicPlayLogic(YiyaManager manager, Handler resultHandler) {

        random = new Random();

        musicService = null;
        playIndex = 0;
        paused = false;


        connectivityReceiver = new ConnectivityReceiver(this);


        this.manager = manager;
        this.resultHandler = resultHandler;

        // 获取音乐scene view
        musicView = manager.getMainView().getMusicView();

        musicView.setManager(this.manager);
        musicView.setListener(this);

        uiHandler = musicView.getHandler();

        manager.setPlayerListener(this);

        // 注册网络事件监听
        IntentFilter intentfilter = new IntentFilter();
        // This action string is the value of ConnectivityManager.CONNECTIVITY_ACTION.
        intentfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.manager.context.registerReceiver(connectivityReceiver, intentfilter);
    }

    /**
     * 已连接音乐服务时直接播放，否则先绑定服务. .
     */
    private void startPlayback() {
        if (this.musicService != null) {
            QRomLog.d("YiyaMusicService", "playMusic()");
            this.playMusic2();
        } else {
            QRomLog.d("YiyaMusicService", "bindToService()");
            Intent intent = new Intent(this.manager.context, YiyaMusicService.class);
            // 1 = Context.BIND_AUTO_CREATE
            this.manager.context.bindService(intent, serviceConnection, 1);
        }
    }


    /**
     * 播放当前曲目. .
     */
    @Override
    public final void playMusic2() {

        // Guards against an index past the end, for example after setPlayList swaps in a shorter
        // list.
        if (this.playList == null || playIndex >= this.playList.size()) {
            QRomLog.d("YiyaMusicLogic", "playMusic() , music list is null || index >= size");
            return;
        }

        MusicItem mediaItem = (MusicItem) this.playList.get(playIndex);

        if (mediaItem == null) {
            QRomLog.d("YiyaMusicLogic", "playMusic() , infos is null");
            return;
        }

        // 根据音乐信息 ，获取到播放url（类型 1 为网络音乐）
        String url;
        // Type 1 items can hold several URLs and getUrl returns the current one; other items play
        // their single url field.
        if (mediaItem.type == 1) {
            url = mediaItem.getUrl();
        } else {
            url = mediaItem.url;
        }

        // A null URL or an unbound service counts as a playback error, so handleErrorOccur tries
        // another URL or track.
        if (url == null || this.musicService == null) {
            QRomLog.d("YiyaMusicLogic", "playMusic() , url is null");
            this.handleErrorOccur();
            return;
        }

        // 设置当前的曲目到 MediaPlayer
        this.hasError = false;

        // When an artist is present the title becomes "Song（Singer）" with full-width parentheses;
        // otherwise it is the bare title.
        String mTitle = (mediaItem.artist != null && mediaItem.artist.length() > 0) ? mediaItem.title + "（" + mediaItem.artist + "）" : mediaItem.title;

        // 主线程更新UI
        this.uiHandler.sendMessage(this.uiHandler.obtainMessage(0));

        if (this.musicService != null) {
            this.musicService.play(url, mTitle);
        }
    }

    /**
     * 通知主界面刷新 当前音乐的状态 .
     */
    private void updateCurrentInfo() {
        // Only acts while the view is visible: it posts message 2 with the current title and
        // artist, then stops the service and tells the manager that music stopped.
        if (uiHandler != null && musicView != null) {
            if (musicView.getVisibility() == View.VISIBLE) {

                // 主线程更新UI
                if (playList != null && playIndex < playList.size()) {
                    MusicItem mediaItem = (MusicItem) playList.get(playIndex);
                    String[] info = new String[] {mediaItem.title, mediaItem.artist};
                    this.uiHandler.sendMessage(this.uiHandler.obtainMessage(2, info));
                }

                // 停止播放
                this.stopPlayback();
            }
        }
    }

    /**
     * 停止播放音乐. .
     */
    private void stopPlayback() {
        // The manager hears onMusicStopped only when a service is bound.
        if (this.musicService != null) {
            this.musicService.stop();

            // 通知音乐播放结束
            this.manager.onMusicStopped();
        }
    }

    /**
     * 恢复播放音乐. .
     */
    private void resumePlayback() {
        if (this.musicService != null) {
            this.musicService.start();
        }
    }

    /**
     * 暂停播放. .
     */
    private void pausePlayback() {
        if (this.musicService != null) {
            this.musicService.pause();
        }
    }

    /**
     * 手动播放下一首，当前列表的循环 播放 .
     */
    @Override
    public final void playNextTrack() {
        // skipTrack takes 0 as its forward step.
        this.skipTrack(0);
    }

    /**
     * 手动播放上一首，当前列表的循环 播放 .
     */
    @Override
    public final void notifyPrevious() {
        // Neither this method nor notifyNext changes playIndex; they only post message 8 or 9 to
        // the view's handler.
        this.uiHandler.sendEmptyMessage(8);
    }

    /**
     * 手动播放下一首，当前列表的循环 播放 .
     */
    @Override
    public final void notifyNext() {
        this.uiHandler.sendEmptyMessage(9);
    }

    /**
     * 本地音乐播放出错时切换到下一首 .
     */
    private void procLocalMusicError2() {
        // 判断播放错误的次数，是否小于当前的播放列表的size
        if (playErrorCount < this.playList.size()) {
            // 设置下一首
            QRomLog.d("YiyaMusicLogic", "procLocalMusicError(), change index");
            // Reached only through handleErrorOccur, which has already checked that the list is
            // not empty. With 3 tracks, the counter goes 0, 1, 2 and each error moves on with wrap
            // (2 becomes 0); at 3 the next error pauses and reports no valid url.
            setPlayIndex((playIndex + 1) % playList.size());
            playErrorCount++;
            // 进行音乐重播
            this.playMusic2();
        } else {
            // show no url error
            QRomLog.d("YiyaMusicLogic", "procLocalMusicError(), no url error");
            this.pausePlayback();
            this.handleNoValidUrl();
        }
    }

    /**
     * 网络音乐播放出错时，先换用当前曲目的下一个地址，
     * 地址用完后切换到下一首 .
     */
    private void changePlayUrl2() {
        // Does nothing when the current item is missing or is not type 1.
        int count = 0;
        if (playList != null) {
            count = playList.size();
        }

        MusicItem mediaItem;
        if (playList != null && playIndex < playList.size()) {
            mediaItem = (MusicItem) this.playList.get(playIndex);
        } else {
            mediaItem = null;
        }

        // 如果是网络音乐
        if (mediaItem != null && mediaItem.type == 1) {
            // 如果还有其他播放地址，那么继续下一个
            if (mediaItem.getUrlIndex() < (mediaItem.getUrlCount() - 1)) {
                QRomLog.d("YiyaMusicLogic", "changePlayUrl() , infos index : " + mediaItem.getUrlIndex());
                mediaItem.nextUrl();
                this.playMusic2();
            } else {
                // Resetting lets the item start again from its first URL if it is played later.
                mediaItem.resetUrlIndex();

                // 如果没有，切换到下一首或者提示没有可用地址
                if (count > 0 && playErrorCount < count) {
                    // Shares playErrorCount with the local-music path, so both stop after one
                    // failed pass over the list since the last resetErrorCount.
                    setPlayIndex((playIndex + 1) % count);
                    playErrorCount++;
                    this.playMusic2();
                    QRomLog.d("YiyaMusicLogic", "changePlayUrl() , change index, mPlayErrorCount : " + playErrorCount);
                } else {
                    this.handleNoValidUrl();
                    QRomLog.d("YiyaMusicLogic", "changePlayUrl() , no url , mPlayErrorCount : " + playErrorCount);
                }
            }
        }
    }

    /**
     * 没有可播放的地址时，提示错误并重置音乐服务. .
     */
    private void handleNoValidUrl() {

        // show no url error
        Resources resources = this.manager.context.getResources();
        // The same text is used for both the printed and the spoken slot of the result pair.
        String errStr = resources.getString(R.string.music_no_valid_url);

        String[] info = new String[2];
        info[0] = errStr;
        info[1] = errStr;
        this.sendResult(SCENE_RUNNING, info);

        // Message 3 tells the view that nothing can be played, and reset then clears the service
        // player.
        this.uiHandler.sendEmptyMessage(3);

        // 重置音乐服务
        if (musicService != null) {
            this.musicService.reset();
        }
    }

    /**
     * 保存搜索结果的提示文本. .
     *
     * @param titles     音乐的title
     * @param artists    音乐的的信息
     * @param rsp        搜索结果
     */
    @Override
    public final void setSearchResult(String titles, String artists, YiyaMusicSearchRsp rsp) {
        // rsp is read without a null check, so callers must pass a response.
        this.titles = titles;
        this.artists = artists;
        tips = rsp.sTips;
    }

    /**
     * The ret argument is not read; every message goes out with what = SCENE_RUNNING (1) and the
     * result as obj.
     */
    private void sendResult(int ret, Object result) {
        if (resultHandler != null) {
            resultHandler.sendMessage(resultHandler.obtainMessage(SCENE_RUNNING, result));
        }
    }

    /**
     * 判断当前活动网络是否为移动网络. .
     *
     * @return 是否移动网络
     */
    final boolean isMobileNetwork() {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. Returns true only when an
        // active, available network of mobile type exists.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.manager.context.getSystemService("connectivity");
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        return false;
    }


    /**
     * 提示用户当前只有一首歌曲，无法切歌. .
     */
    private void showOneMusicOnly() {
        // show no url error
        Resources resources = this.manager.context.getResources();
        // The first string is printed and the second is read aloud; both are sent as one pair.
        String errStr = resources.getString(R.string.yiya_playlist_one_music_print);
        String voiceStr = resources.getString(R.string.yiya_playlist_one_music_read);

        // 返回列表提示 语义
        sendResult(SCENE_RUNNING, new String[] {errStr, voiceStr});

        // 主线程更新不能播放切歌
        if (this.uiHandler != null) {
            // The info refresh is skipped when the index is out of range, but the prompt above is
            // still sent.
            if (this.playList != null && playIndex < playList.size()) {
                MusicItem mediaItem = (MusicItem) this.playList.get(playIndex);
                String[] info = new String[] {mediaItem.title, mediaItem.artist};
                this.uiHandler.sendMessage(this.uiHandler.obtainMessage(2, info));
            }
        }
    }

    /**
     * 切换到下一首播放，或结束播放. .
     */
    @Override
    public final void notifyProgressOrEnd() {
        // Moves forward with wrap while playErrorCount is below the list size (size 4, index 3
        // gives 0), pausing the player before loading the next URL; otherwise it refreshes the UI
        // and posts message 10.
        int count = 0;
        if (playList != null) {
            count = playList.size();
        }
        if (count > 0 && playErrorCount < count) {
            setPlayIndex((playIndex + 1) % count);

            this.pausePlayback();

            this.playMusic2();
        } else {
            // 通知，UI界面刷新
            updateCurrentInfo();

            if (this.uiHandler != null) {
                this.uiHandler.sendEmptyMessage(10);
            }
        }
    }


    @Override
    public final void onStartPlay() {
        // If the index is out of range, nothing is posted and the service is not started.
        if (uiHandler != null && playList != null && playList.size() > playIndex) {
            MusicItem mediaItem = (MusicItem) playList.get(playIndex);

            // 主线程更新
            String[] info = new String[] {mediaItem.title, mediaItem.artist};
            this.uiHandler.sendMessage(this.uiHandler.obtainMessage(1, info));

            // start MediaPlayer
            if (this.musicService != null) {
                QRomLog.d("YiyaMusicService", "mMusicService.startAsync()");
                this.musicService.start();
            }
        }
    }

    /**
     * 当播放音乐出错 . 继续处理下一首
     */
    @Override
    public final void onError2() {
        QRomLog.d("YiyaMusicLogic", "onError()");
        hasError = true;
        // Errors are handled only while the view exists and the manager is in the foreground;
        // otherwise hasError stays set for onVisibilityChanged.
        if (musicView != null && manager.isForeground()) {
            // 如果view 还存在，并且还在前台,进行错误处理
            QRomLog.d("YiyaMusicLogic", "onError() , go handErrorOccur()");
            this.handleErrorOccur();
        }
    }

    /**
     * 播放异常时标记错误并刷新界面 .
     */
    @Override
    public final void onException2() {
        QRomLog.d("YiyaMusicLogic", "onException()");
        hasError = true;

        // Unlike onError2, this does not advance; it only refreshes the title and artist through
        // message 2.
        if (this.playList != null && playIndex < this.playList.size()) {
            MusicItem mediaItem = (MusicItem) this.playList.get(playIndex);
            String[] info = new String[] {mediaItem.title, mediaItem.artist};
            this.uiHandler.sendMessage(this.uiHandler.obtainMessage(2, info));
        }
    }

    /**
     * 处理播放错误 .
     */
    private void handleErrorOccur() {
        // Branches on the type of the first item in the list, not the current one.
        if (this.playList == null || this.playList.size() <= 0) {
            return;
        }

        MusicItem mediaItem = (MusicItem) this.playList.get(0);
        if (mediaItem.type == 1) {
            // 如果是网络音乐
            QRomLog.d("YiyaMusicLogic", "handErrorOccur() , go changePlayUrl()");
            this.changePlayUrl2();
        } else {
            // 如果是本地音乐
            QRomLog.d("YiyaMusicLogic", "handErrorOccur() , go playNextOrBackMusic()");
            this.procLocalMusicError2();
        }
    }


    /**
     * 通知 label view 进行刷新 .
     */
    @Override
    public final void notifyProgressUpdate(final int updateCount) {
        // 主线程更新Seek Bar
        Message msg = this.uiHandler.obtainMessage(5);
        // arg1 carries the value passed in to the view as message 5.
        msg.arg1 = updateCount;
        this.uiHandler.sendMessage(msg);
    }

    /**
     * 通知 label view 刷新缓存 .
     */
    @Override
    public final void notifyBufferUpdate(final int updateCount) {
        // 主线程更新Seek Bar
        Message msg = this.uiHandler.obtainMessage(6);
        // arg1 carries the value passed in to the view as message 6.
        msg.arg1 = updateCount;
        this.uiHandler.sendMessage(msg);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // Showing replays the track if an error was flagged while hidden, and otherwise resumes;
        // hiding stops playback entirely.
        if (visible) {
            if (hasError) {
                playMusic2();
            } else {
                resumePlayback();
            }
            hasError = false;
        } else {
            stopPlayback();
        }
    }

    @Override
    public final void onStopRequest() {
        // Passes the stop request straight to the manager without touching the service.
        manager.onMusicStopped();
    }

    @Override
    public final void playIndexAndStart(int index) {
        // An explicit choice clears the error counter, and updateCurrentInfo stops the current
        // track (when the view is visible) before startPlayback plays the new index.
        setPlayIndex(index);
        resetErrorCount();
        updateCurrentInfo();
        startPlayback();

        manager.getStatistics().recordEvent(16);
    }

    @Override
    public final void onPlaybackEnded() {
        // 通知，UI界面刷新
        updateCurrentInfo();

        // Message 9 is the same one that notifyNext posts.
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(9);
        }
    }

    /**
     * 上报即将启动音乐的信息. .
     */
    @Override
    public final void sendNoticeMessage() {
        try {
            String[] tipParts = null;
            String title = null;
            String artist = null;
            // Any failure to build the notice, such as null strings or fewer than 3 '&' parts, is
            // caught and logged, and then no notice is sent.
            String[] titleParts = titles.split("\\&");
            String[] artistParts = artists.split("\\&");
            // With titles "A&B&C", type 0 gives "A", a mobile network gives "C", a visible view
            // gives "A", and otherwise "B" is used together with the tips.
            if (((MusicItem) this.playList.get(0)).type == 0) {
                // 本地音乐
                title = titleParts[0];
                artist = artistParts[0];
            } else if (isMobileNetwork()) {
                // 移动网络
                title = titleParts[2];
                artist = artistParts[2];
            } else if (musicView != null && musicView.getVisibility() == View.VISIBLE) {
                title = titleParts[0];
                artist = artistParts[0];
            } else {
                tipParts = tips.split("\\|");
                title = titleParts[1];
                artist = artistParts[1];
            }

            // 标题中含有提示关键字时，附带关键字及其位置
            int state = 1;
            Object out = new String[]{title, artist};
            // When tips split into exactly two parts and the title contains the first part, the
            // message changes from what 1 to what 2 and also carries the parts and the match
            // position.
            if (tipParts != null && tipParts.length == 2) {
                int index = title.indexOf(tipParts[0]);
                if (index != -1) {
                    state = 2;
                    out = new Object[] {title, artist, tipParts, index};
                }
            }


            if (resultHandler != null) {
                resultHandler.sendMessage(resultHandler.obtainMessage(state, out));
            }
        } catch (Exception e) {
            e.printStackTrace();
            QRomLog.e("YiyaMusicLogic", "server notice string format error in music scene");
        }
    }

    /**
     * @param step 0 为下一首，1 为上一首
     */
    @Override
    public final void skipTrack(int step) {
        // A null or empty list shows the one-music prompt instead of skipping.
        if (playList == null || playList.size() <= 0) {
            QRomLog.d("YiyaMusicLogic", "only one music in play list, can't forward");
            this.showOneMusicOnly();
            return;
        }

        if (step == 0) {
            setPlayIndex((playIndex + 1) % playList.size());
        } else if (step == 1) {
            // Adding the size before the modulo keeps the index from going negative: index 0 of 5
            // gives (0 - 1 + 5) % 5 = 4. Any other step value replays the current track.
            setPlayIndex((playIndex - 1 + playList.size()) % playList.size());
        }
        playMusic2();
    }

    @Override
    public final void refreshPlayState() {
        updateCurrentInfo();
    }

    @Override
    public final void showMusicView() {
        if (musicView != null) {
            musicView.show();
        }
    }

    @Override
    public final void hideMusicView() {
        if (musicView != null) {
            musicView.hide();
        }
    }

    @Override
    public final void setPlayList(ArrayList list) {
        // Stores the given reference and does not reset playIndex or the error counter.
        playList = list;
        if (musicView != null) {
            musicView.setPlayList(list);
        }
    }

    @Override
    public final void setPlayIndex(int index) {
        // No range check is made here; readers of playIndex guard with index < size before using
        // it.
        playIndex = index;
        if (musicView != null) {
            musicView.setPlayIndex(index);
        }
    }

    @Override
    public final ArrayList getPlayList() {
        return playList;
    }

    @Override
    public final int getPlayIndex() {
        return playIndex;
    }

    @Override
    public final void resetErrorCount() {
        playErrorCount = 0;
    }

    @Override
    public final void clearErrorFlag() {
        hasError = false;
    }

    @Override
    public final void setResultHandler(Handler handler) {
        resultHandler = handler;
    }

    @Override
    public final void release() {
        // Unbinds only when a service is bound, and clears the progress listener first.
        if (musicService != null) {
            musicService.setProgressListener(null);
            manager.context.unbindService(serviceConnection);
            musicService = null;
        }

        if (musicView != null) {
            musicView.setListener(null);
        }

        // 注销网络变化监听
        manager.context.unregisterReceiver(connectivityReceiver);

        manager.setPlayerListener(null);
    }
}
