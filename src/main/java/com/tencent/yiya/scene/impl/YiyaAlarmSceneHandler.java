package com.tencent.yiya.scene.impl;

import TIRI.YiyaAlarmRsp;
import TIRI.YiyaRsp;

import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.provider.YiyaAlarm;
import com.tencent.yiya.provider.YiyaAlarmHelper;
import com.tencent.yiya.request.RequestFactory;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.scene.YiyaBaseSceneHandler;

/**
 * The alarm scene: the alarm of the answer (YiyaAlarmRsp: its tip and time in seconds) is stored and
 * scheduled; at its time the launcher rings it (YiyaAlarmDialog).
 */
@SceneType(value = 4)
public class YiyaAlarmSceneHandler extends YiyaBaseSceneHandler
{
    public YiyaAlarmSceneHandler(YiyaManager yiyaManager)
    {
        super(yiyaManager);
    }

    @Override
    public void handleScene(int sceneType, int sceneSubType, YiyaRsp reply)
    {
        YiyaAlarmRsp rsp = new YiyaAlarmRsp();
        if (RequestFactory.decode(rsp, reply.vcRes) && rsp.tTime * 1000L > System.currentTimeMillis())
        {
            YiyaAlarmHelper.addAlarm(mYiyaManager.context, new YiyaAlarm(rsp.sTips, rsp.tTime * 1000L));
            addYiyaMessage(reply.sPrintStr, reply.sReadStr);
        }
        else
        {
            addYiyaMessage(com.tencent.qlauncher.R.string.yiya_alarm_invalid_time);
        }
    }
}
