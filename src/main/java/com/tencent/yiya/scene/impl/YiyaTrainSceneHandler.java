package com.tencent.yiya.scene.impl;

import TIRI.YiyaRsp;
import TIRI.YiyaTrainQueryRsp;
import TIRI.YiyaTrainSearchRsp;

import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.request.RequestFactory;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.scene.YiyaBaseSceneHandler;
import com.tencent.yiya.view.YiyaTrainDetailView;
import com.tencent.yiya.view.YiyaTrainViewGroup;

/**
 * The train scene: the answer's text, then the trains between the two cities (YiyaTrainSearchRsp) in a
 * train list; the answer to a train's row (operation 1) holds its stops (YiyaTrainQueryRsp), shown in a
 * train detail view.
 */
@SceneType(value = 6)
public class YiyaTrainSceneHandler extends YiyaBaseSceneHandler
{
    public YiyaTrainSceneHandler(YiyaManager yiyaManager)
    {
        super(yiyaManager);
    }

    @Override
    public void handleScene(int sceneType, int sceneSubType, YiyaRsp reply)
    {
        addYiyaMessage(reply.sPrintStr, reply.sReadStr);
        if (sceneSubType == 1)
        {
            YiyaTrainQueryRsp detail = new YiyaTrainQueryRsp();
            if (RequestFactory.decode(detail, reply.vcRes) && detail.vecCheciNode != null)
            {
                addSceneView(new YiyaTrainDetailView(mYiyaManager.context, detail));
            }
            return;
        }
        YiyaTrainSearchRsp rsp = new YiyaTrainSearchRsp();
        if (RequestFactory.decode(rsp, reply.vcRes) && rsp.vecTrainInfo != null && !rsp.vecTrainInfo.isEmpty())
        {
            addSceneView(new YiyaTrainViewGroup(mYiyaManager, rsp));
        }
    }
}
