/*
 * Decodes the call answer from the reply's vcRes bytes and looks up the named contact's number
 * through the base class's findPhoneNumber. With a number, it shows the reply's text and launches
 * a dial intent; without one, it shows only the contacts-failure message.
 */
package com.tencent.yiya.scene.impl;

import TIRI.YiyaCallRsp;
import TIRI.YiyaRsp;

import android.content.Intent;
import android.net.Uri;

import com.tencent.qlauncher.R;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.request.RequestFactory;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.scene.YiyaBaseSceneHandler;

/**
 * The call scene: the contact named (YiyaCallRsp.sName) is called; a name with no number in the
 * contacts gets the contacts reply.
 */
@SceneType(value = 2)
public class YiyaCallSceneHandler extends YiyaBaseSceneHandler
{
    public YiyaCallSceneHandler(YiyaManager yiyaManager)
    {
        super(yiyaManager);
    }

    @Override
    public void handleScene(int sceneType, int sceneSubType, YiyaRsp reply)
    {
        YiyaCallRsp rsp = new YiyaCallRsp();
        // The ternary runs the lookup only after a successful decode, so a decode failure and an
        // unknown name both end as a null number.
        String number = RequestFactory.decode(rsp, reply.vcRes) ? findPhoneNumber(rsp.sName) : null;
        if (number == null)
        {
            addYiyaMessage(R.string.yiya_read_contacts_failed);
            return;
        }
        addYiyaMessage(reply.sPrintStr, reply.sReadStr);
        // Uri.fromParts makes the number the opaque part of a tel: URI, so the number is not
        // parsed as a path or query.
        mYiyaManager.launch(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null)));
    }
}
