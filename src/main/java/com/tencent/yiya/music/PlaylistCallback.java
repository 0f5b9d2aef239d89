package com.tencent.yiya.music;

import TIRI.YiyaMusicSearchRsp;

import android.os.Handler;

import java.util.ArrayList;

/**
 * The play list of the music scene: its songs (MusicItem), the one playing, the texts of the answer,
 * and where the texts to show go.
 */
public interface PlaylistCallback
{
    void setPlayList(ArrayList list);

    ArrayList getPlayList();

    void setPlayIndex(int index);

    int getPlayIndex();

    void resetErrorCount();

    void clearErrorFlag();

    void setSearchResult(String title, String info, YiyaMusicSearchRsp rsp);

    void setResultHandler(Handler handler);

    void startPlayList2(boolean random);

    void playMusic2();

    void sendNoticeMessage();

    void showMusicView();
}
