/*
 * Always shows the reply's text, then decodes the weather answer. Only when decoding succeeds and
 * at least one day is listed does it build a weather view from the district name and the days and
 * append it.
 */
package com.tencent.yiya.scene.impl;

import TIRI.YiyaRsp;
import TIRI.YiyaWeatherRsp;

import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.request.RequestFactory;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.scene.YiyaBaseSceneHandler;
import com.tencent.yiya.view.YiyaWeatherView;

/**
 * The weather scene: the answer's text, then the city's days (YiyaWeatherRsp) in a weather view.
 */
@SceneType(value = 1)
public class YiyaWeatherSceneHandler extends YiyaBaseSceneHandler
{
    public YiyaWeatherSceneHandler(YiyaManager yiyaManager)
    {
        super(yiyaManager);
    }

    @Override
    public void handleScene(int sceneType, int sceneSubType, YiyaRsp reply)
    {
        // Added before decoding, so a failed or empty answer still shows its message.
        addYiyaMessage(reply.sPrintStr, reply.sReadStr);
        YiyaWeatherRsp rsp = new YiyaWeatherRsp();
        if (RequestFactory.decode(rsp, reply.vcRes) && rsp.vcWeatherInfo != null && !rsp.vcWeatherInfo.isEmpty())
        {
            YiyaWeatherView view = new YiyaWeatherView(mYiyaManager.context);
            // A missing city object gives an empty district name instead of stopping the view.
            view.setWeather(rsp.stWeatherCity == null ? "" : rsp.stWeatherCity.sDistrict, rsp.vcWeatherInfo);
            addSceneView(view);
        }
    }
}
