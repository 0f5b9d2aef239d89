/*
 * Decodes the SMS answer and resolves the named contact's number, then shows one inflated SMS view
 * with a prefilled, editable text. The fields smsView, contentEdit and number belong to that
 * single view. removeSmsView takes the view down and is called on each new answer, on send, on
 * cancel, when the assistant hides and from onViewRemove, so at most one SMS view is shown at a
 * time.
 */
package com.tencent.yiya.scene.impl;

import TIRI.YiyaMsgRsp;
import TIRI.YiyaRsp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.manager.YiyaViewListener;
import com.tencent.yiya.request.RequestFactory;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.scene.YiyaBaseSceneHandler;

/**
 * The SMS scene: the SMS view (yiya_sms) for the contact named (YiyaMsgRsp), its text editable;
 * send hands it to the SMS app through the SMS intent, cancel takes the view away.
 */
@SceneType(value = 3)
public class YiyaSmsSceneHandler extends YiyaBaseSceneHandler implements View.OnClickListener, YiyaViewListener
{
    /**
     * The view on screen, or null when none is shown; the null check makes removal safe to repeat.
     */
    private ViewGroup smsView;
    private EditText contentEdit;
    /**
     * Read by the send button; set only after a successful lookup.
     */
    private String number;

    public YiyaSmsSceneHandler(YiyaManager yiyaManager)
    {
        super(yiyaManager);
    }

    @Override
    public void handleScene(int sceneType, int sceneSubType, YiyaRsp reply)
    {
        YiyaMsgRsp rsp = new YiyaMsgRsp();
        String found = RequestFactory.decode(rsp, reply.vcRes) ? findPhoneNumber(rsp.sName) : null;
        if (found == null)
        {
            addYiyaMessage(R.string.yiya_read_contacts_failed);
            return;
        }
        // The old view is removed before number is replaced, so no older view is left whose send
        // would use the new contact's number.
        removeSmsView();
        number = found;
        addYiyaMessage(reply.sPrintStr, reply.sReadStr);
        smsView = (ViewGroup) View.inflate(mYiyaManager.context, R.layout.yiya_sms, null);
        ((TextView) smsView.findViewById(R.id.sms_icon)).setText(rsp.sName);
        ((TextView) smsView.findViewById(R.id.sms_name_and_phonenumber)).setText(rsp.sName + " " + number);
        contentEdit = (EditText) smsView.findViewById(R.id.smsContent);
        contentEdit.setText(rsp.sContent);
        smsView.findViewById(R.id.deleteContentButton).setOnClickListener(this);
        smsView.findViewById(R.id.sendSmsButton).setOnClickListener(this);
        smsView.findViewById(R.id.cancelSmsButton).setOnClickListener(this);
        addSceneView(smsView);
        // This handler is passed as the YiyaViewListener, which is how onViewRemove reaches it.
        mYiyaManager.getViewController().setPopup(null, this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.sendSmsButton:
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null));
                // The text is read before removeSmsView; only smsView is cleared there, and
                // contentEdit still points at the same box.
                intent.putExtra("sms_body", contentEdit.getText().toString());
                removeSmsView();
                mYiyaManager.launch(intent);
                break;
            case R.id.cancelSmsButton:
                removeSmsView();
                break;
            case R.id.deleteContentButton:
                // Clears the text only; the view and the number stay.
                contentEdit.setText("");
                break;
            default:
                break;
        }
    }

    private void removeSmsView()
    {
        if (smsView != null)
        {
            mYiyaManager.getContainer().removeView(smsView);
            smsView = null;
        }
    }

    @Override
    public void onYiyaHide()
    {
        removeSmsView();
    }

    @Override
    public void onViewRemove()
    {
        removeSmsView();
    }
}
