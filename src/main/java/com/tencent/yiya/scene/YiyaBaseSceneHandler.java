package com.tencent.yiya.scene;

import TIRI.YiyaRsp;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.yiya.manager.YiyaManager;

/**
 * Base of the handlers of the answers' scenes (see SceneType): an answer is handed over on the main
 * thread with its scene, its sub type (YiyaRsp.iOpCMD) and the answer; the handler shows the answer's
 * text and its own view in the conversation and does what was asked.
 */
public abstract class YiyaBaseSceneHandler implements Handler.Callback
{
    protected final YiyaManager mYiyaManager;
    protected final Handler mHandler;
    /** Layout of a scene's view in the conversation list. */
    protected final LinearLayout.LayoutParams mItemParams;

    public YiyaBaseSceneHandler(YiyaManager yiyaManager)
    {
        mYiyaManager = yiyaManager;
        mHandler = new Handler(Looper.getMainLooper(), this);
        mItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public abstract void handleScene(int sceneType, int sceneSubType, YiyaRsp reply);

    @Override
    public boolean handleMessage(Message msg)
    {
        return false;
    }

    /** Shows the assistant's text and reads the spoken text. */
    protected final void addYiyaMessage(String displayText, String speakText)
    {
        mYiyaManager.getViewController().showSpeakMessage(displayText, speakText);
    }

    protected final void addYiyaMessage(int resId)
    {
        String text = mYiyaManager.context.getString(resId);
        addYiyaMessage(text, text);
    }

    /** Adds a scene's view to the conversation and scrolls to it. */
    protected final void addSceneView(View view)
    {
        mYiyaManager.getContainer().addView(view, mItemParams);
        mYiyaManager.getViewController().scheduleScroll(view, 0);
    }

    protected final void playAnimation(View view, int viewCount)
    {
        mYiyaManager.getViewController().playAnimation(view, viewCount);
    }

    /** The phone number of the contact of that name, or null when there is none (or contacts can't be read). */
    protected final String findPhoneNumber(String name)
    {
        Cursor cursor = null;
        try
        {
            cursor = mYiyaManager.context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " = ?", new String[] { name }, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
        catch (SecurityException ex)
        {
            return null;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /** The assistant's page was closed. */
    public void onYiyaHide()
    {
    }
}
