/*
 * Always shows the reply's text, then decodes the movie answer. Only when decoding succeeds and at
 * least one movie is showing now does it append a movie list view built from that list.
 */
package com.tencent.yiya.scene.impl;

import TIRI.YiyaMovieRsp;
import TIRI.YiyaRsp;

import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.request.RequestFactory;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.scene.YiyaBaseSceneHandler;
import com.tencent.yiya.view.YiyaMovieListView;

/**
 * The movie scene: the answer's text, then the movies showing now (YiyaMovieRsp) in a movie list.
 */
@SceneType(value = 7)
public class YiyaMovieSceneHandler extends YiyaBaseSceneHandler
{
    public YiyaMovieSceneHandler(YiyaManager yiyaManager)
    {
        super(yiyaManager);
    }

    @Override
    public void handleScene(int sceneType, int sceneSubType, YiyaRsp reply)
    {
        // The text is added before decoding, so an answer that fails to decode or lists no movies
        // still shows its message.
        addYiyaMessage(reply.sPrintStr, reply.sReadStr);
        YiyaMovieRsp rsp = new YiyaMovieRsp();
        // A null list and an empty list both skip the view.
        if (RequestFactory.decode(rsp, reply.vcRes) && rsp.vcNowMovieInfo != null && !rsp.vcNowMovieInfo.isEmpty())
        {
            addSceneView(new YiyaMovieListView(mYiyaManager, rsp.vcNowMovieInfo));
        }
    }
}
