/*
 * Always shows the reply's text, then decodes the video answer. It appends a video list view only
 * when decoding succeeds, the video list is non-empty and the group field is present, since the
 * whole response is passed to the layout.
 */
package com.tencent.yiya.scene.impl;

import TIRI.VideoRsp;
import TIRI.YiyaRsp;

import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.request.RequestFactory;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.scene.YiyaBaseSceneHandler;
import com.tencent.yiya.view.YiyaVideoListLayout;

/**
 * The video scene: the answer's text, then the videos found (VideoRsp) in a video list.
 */
@SceneType(value = 8)
public class YiyaVideoSceneHandler extends YiyaBaseSceneHandler
{
    public YiyaVideoSceneHandler(YiyaManager yiyaManager)
    {
        super(yiyaManager);
    }

    @Override
    public void handleScene(int sceneType, int sceneSubType, YiyaRsp reply)
    {
        // The text comes first, so an answer that shows no list still shows its message.
        addYiyaMessage(reply.sPrintStr, reply.sReadStr);
        VideoRsp rsp = new VideoRsp();
        // All four conditions must hold; any one failing means only the text is shown.
        if (RequestFactory.decode(rsp, reply.vcRes) && rsp.vcVideoData != null && !rsp.vcVideoData.isEmpty()
                && rsp.stVideoGroup != null)
        {
            addSceneView(new YiyaVideoListLayout(mYiyaManager, rsp));
        }
    }
}
