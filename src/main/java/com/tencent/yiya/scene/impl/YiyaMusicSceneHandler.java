package com.tencent.yiya.scene.impl;

import TIRI.YiyaMusicSearchRsp;
import TIRI.YiyaRsp;

import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;

import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.music.MusicItem;
import com.tencent.yiya.music.MusicPlayLogic;
import com.tencent.yiya.request.RequestFactory;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.scene.YiyaBaseSceneHandler;

import java.util.ArrayList;

/**
 * The music scene: the songs on the phone whose title holds the name asked for
 * (YiyaMusicSearchRsp.sMusicName; none named = all of them) are played by MusicPlayLogic in the
 * music view; its notices (the song starting, nothing to play) come back here and are shown.
 */
@SceneType(value = 5)
public class YiyaMusicSceneHandler extends YiyaBaseSceneHandler
{
    private MusicPlayLogic mPlayLogic;

    public YiyaMusicSceneHandler(YiyaManager yiyaManager)
    {
        super(yiyaManager);
    }

    @Override
    public void handleScene(int sceneType, int sceneSubType, YiyaRsp reply)
    {
        YiyaMusicSearchRsp rsp = new YiyaMusicSearchRsp();
        if (!RequestFactory.decode(rsp, reply.vcRes))
        {
            addYiyaMessage(reply.sPrintStr, reply.sReadStr);
            return;
        }
        if (mPlayLogic == null)
        {
            mPlayLogic = new MusicPlayLogic(mYiyaManager, mHandler);
            mPlayLogic.setResultHandler(mHandler);
        }
        ArrayList<MusicItem> songs = findLocalSongs(rsp.sMusicName);
        mPlayLogic.setSearchResult(reply.sPrintStr, reply.sReadStr, rsp);
        mPlayLogic.setPlayList(songs);
        mPlayLogic.resetErrorCount();
        mPlayLogic.clearErrorFlag();
        if (!songs.isEmpty())
        {
            mPlayLogic.showMusicView();
        }
        mPlayLogic.startPlayList2(false);
    }

    /** The player's notices: what 1 {shown, read}, what 2 {shown, read, tips, index}. */
    @Override
    public boolean handleMessage(Message msg)
    {
        Object[] text = (Object[]) msg.obj;
        addYiyaMessage((String) text[0], (String) text[1]);
        return true;
    }

    private ArrayList<MusicItem> findLocalSongs(String name)
    {
        ArrayList<MusicItem> songs = new ArrayList<MusicItem>();
        Cursor cursor = null;
        try
        {
            cursor = mYiyaManager.context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA },
                    MediaStore.Audio.Media.IS_MUSIC + " != 0 AND " + MediaStore.Audio.Media.TITLE + " LIKE ?",
                    new String[] { "%" + (name == null ? "" : name.trim()) + "%" }, MediaStore.Audio.Media.TITLE);
            while (cursor != null && cursor.moveToNext())
            {
                songs.add(new MusicItem(0, cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        catch (SecurityException ex)
        {
            // no right to read the media: nothing to play
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return songs;
    }

    @Override
    public void onYiyaHide()
    {
    }
}
