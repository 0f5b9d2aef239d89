/*
 * Always shows the reply's text, then decodes the programme list. Only when decoding succeeds and
 * the list has at least one programme does it append a TV list view built from those programmes.
 */
package com.tencent.yiya.scene.impl;

import TIRI.YiyaRsp;
import TIRI.YiyaTrailerList;

import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.request.RequestFactory;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.scene.YiyaBaseSceneHandler;
import com.tencent.yiya.view.YiyaTvViewGroup;

/**
 * The TV scene: the answer's text, then the programmes (YiyaTrailerList) in a TV list.
 */
@SceneType(value = 9)
public class YiyaTvSceneHandler extends YiyaBaseSceneHandler
{
    public YiyaTvSceneHandler(YiyaManager yiyaManager)
    {
        super(yiyaManager);
    }

    @Override
    public void handleScene(int sceneType, int sceneSubType, YiyaRsp reply)
    {
        // The text is added before decoding, so a failed or empty answer still shows its message.
        addYiyaMessage(reply.sPrintStr, reply.sReadStr);
        YiyaTrailerList rsp = new YiyaTrailerList();
        // A null list and an empty list both skip the view.
        if (RequestFactory.decode(rsp, reply.vcRes) && rsp.vecTrailerInfo != null && !rsp.vecTrailerInfo.isEmpty())
        {
            addSceneView(new YiyaTvViewGroup(mYiyaManager.context, rsp.vecTrailerInfo));
        }
    }
}
