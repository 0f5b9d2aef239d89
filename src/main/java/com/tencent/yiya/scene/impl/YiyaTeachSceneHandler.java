/*
 * Handles the term-teaching scene. A reply with opcode 41 has its vcRes payload decoded, and the
 * sub-command is posted on mHandler as code 1, 2 or 3, matching the cases in handleMessage. Code 1
 * stores the target, shows the teach editor and sets the manager to mode 2. Code 2 inserts the
 * decoded display text at the caret, and code 3 echoes the typed text in a disabled editor. Codes
 * 2 and 3 read contentEdit, which showTeachView sets and showSmsEditor clears. Confirm sends the
 * text with targetNumber as a teach request; cancel, hide and view removal all end in
 * removeSmsView.
 */
package com.tencent.yiya.scene.impl;

import TIRI.YiyaRsp;
import TIRI.YiyaTermTeachingRsp;

import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.a.a.e;
import com.tencent.qlauncher.R;
import com.tencent.yiya.request.RequestFactory;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.manager.YiyaViewListener;
import com.tencent.yiya.scene.YiyaBaseSceneHandler;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.view.EditTextWithLine;

@SceneType(value = 0x11)
public class YiyaTeachSceneHandler extends YiyaBaseSceneHandler implements View.OnClickListener, YiyaViewListener {

    /**
     * Copied from sOStr of the reply that opened the editor, and passed as the first argument of
     * the teach request on confirm.
     */
    private String targetNumber = null;
    private EditTextWithLine contentEdit = null;

    private ViewGroup teachView = null;
    /**
     * Caps the editor at 60 characters, so inserted text or an appended full stop beyond that is
     * cut by the filter.
     */
    private InputFilter[] contentFilters = {new InputFilter.LengthFilter(60)};

    public YiyaTeachSceneHandler(YiyaManager yiyaManager) {
        super(yiyaManager);
    }

    @Override
    public void handleScene(int sceneType, int sceneSubType, YiyaRsp reply) {
        // A null reply or any other opcode is ignored.
        if (reply != null) {
            int ftype = reply.iOpCMD;
            switch (ftype) {
                case 41:
                    dispatchTeachReply(reply);
                    break;
                default:
                    break;
            }
        }
    }

    private void dispatchTeachReply(YiyaRsp reply) {
        YiyaTermTeachingRsp rsp = new YiyaTermTeachingRsp();
        // If decoding fails, nothing is posted. The outer reply, not the decoded object, becomes
        // the message object, so insertTeachText decodes the payload again.
        if (RequestFactory.decode(rsp, reply.vcRes)) {
            switch (rsp.iSubCmd) {
                case 0:
                    mHandler.sendMessage(Message.obtain(mHandler, 1, reply));
                    break;
                case 1:
                    mHandler.sendMessage(Message.obtain(mHandler, 2, reply));
                    break;
                case 2:
                    mHandler.sendMessage(Message.obtain(mHandler, 3, reply));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                YiyaRsp reply = (YiyaRsp) msg.obj;
                targetNumber = reply.sOStr;
                addYiyaMessage(reply.sPrintStr, reply.sReadStr);
                showTeachView(reply);
                // Mode 2 is set only after the view exists; removeSmsView sets it back to 0.
                mYiyaManager.setMode(2);
                mYiyaManager.refreshState();
                break;
            case 2:
                insertTeachText((YiyaRsp) msg.obj);
                break;
            case 3:
                reply = (YiyaRsp) msg.obj;
                showSmsEditor(contentEdit.getText().toString());
                addYiyaMessage(reply.sPrintStr, reply.sReadStr);
                break;
            default:
                break;
        }
        return true;
    }

    private void insertTeachText(final YiyaRsp reply) {
        YiyaTermTeachingRsp rsp = new YiyaTermTeachingRsp();
        if (RequestFactory.decode(rsp, reply.vcRes)) {
            // The length is read before any edit, so the caret can later be moved past exactly
            // what was added.
            int length = contentEdit.length();
            int pos = contentEdit.getSelectionStart();
            // With no caret (-1), the reply is dropped and the text stays unchanged.
            if (pos != -1) {
                // For an empty editor, the text becomes the first clause, closed by an ideographic
                // full stop, with the caret at the end.
                if (length == 0) {
                    contentEdit.getText().insert(pos, rsp.sDisplay);
                    contentEdit.append("\u3002");
                    contentEdit.setSelection(contentEdit.length());
                } else if (length > 0 && length == pos) {
                    // appending at the end: turn the closing full stop into a comma
                    contentEdit.getText().replace(length - 1, length, "\uff0c");
                    // With 5 characters and the caret at 5, character 4 becomes the comma, the new
                    // text goes in at 5, and a fresh full stop is appended after it.
                    contentEdit.getText().insert(pos, rsp.sDisplay);
                    contentEdit.append("\u3002");
                    contentEdit.setSelection(contentEdit.length());
                } else {
                    contentEdit.getText().insert(pos, rsp.sDisplay);
                    // The caret lands just after the insert, measured from the length change so it
                    // follows what the filter let through. With length 5, caret 2 and three
                    // characters inserted, the new length is 8 and the caret goes to 2 + 8 - 5 =
                    // 5.
                    contentEdit.setSelection(pos + contentEdit.length() - length);
                }
            }
        }
    }

    private void showTeachView(YiyaRsp reply) {
        // The editor is built once, so a repeated code 1 keeps the current view and its text.
        if (teachView == null) {
            ViewGroup teachViewGroup = (ViewGroup) View.inflate(mYiyaManager.context,
                    R.layout.yiya_sms, null);
            teachView = teachViewGroup;
            mYiyaManager.getContainer().addView(teachViewGroup, mItemParams);
            contentEdit = (EditTextWithLine) teachViewGroup.findViewById(R.id.smsContent);
            contentEdit.setFilters(contentFilters);
            TextView name = (TextView) teachViewGroup.findViewById(R.id.sms_icon);
            name.setVisibility(View.GONE);
            name = (TextView) teachViewGroup.findViewById(R.id.sms_name_and_phonenumber);
            name.setText(mYiyaManager.context.getResources().getString(R.string.yiya_teach_content_tips));

            View delete = teachViewGroup.findViewById(R.id.deleteContentButton);
            delete.setOnClickListener(this);
            contentEdit.setTag(delete);

            TextView button = (TextView) teachViewGroup.findViewById(R.id.sendSmsButton);
            button.setText(mYiyaManager.context.getResources().getString(
                    R.string.yiya_teach_content_confirm));
            button.setOnClickListener(this);
            button = (TextView) teachViewGroup.findViewById(R.id.cancelSmsButton);
            button.setOnClickListener(this);
            contentEdit.requestFocus();
            mYiyaManager.getViewController().setPopup(null, this);
            playAnimation(teachViewGroup, 1);
        }
    }

    /**
     * Adds a second, disabled view showing the text. The teach view stays in the container until
     * removeSmsView runs.
     */
    private void showSmsEditor(String msg) {
        ViewGroup container = mYiyaManager.getContainer();
        ViewGroup smsViewGroup = (ViewGroup) View.inflate(mYiyaManager.context,
                R.layout.yiya_sms_editor, null);
        container.addView(smsViewGroup, mItemParams);
        TextView name = (TextView) smsViewGroup.findViewById(R.id.sms_icon);
        name.setVisibility(View.GONE);
        name = (TextView) smsViewGroup.findViewById(R.id.sms_name_and_phonenumber);
        name.setText(mYiyaManager.context.getResources().getString(R.string.yiya_teach_content_tips));

        EditTextWithLine content = (EditTextWithLine) smsViewGroup.findViewById(R.id.smsContent);
        content.setEnabled(false);
        content.setText(msg);
        contentEdit = null;
        playAnimation(smsViewGroup, 1);
    }

    private void removeSmsView() {
        // The mode is reset even when there is no teach view. The null check means the view is
        // removed at most once across cancel, hide and view removal.
        mYiyaManager.setMode(0);
        ViewGroup container = mYiyaManager.getContainer();
        if (teachView != null) {
            container.removeView(teachView);
            teachView = null;
        }
    }

    @Override
    public void onYiyaHide() {
        super.onYiyaHide();
        removeSmsView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelSmsButton:
                removeSmsView();
                // Listening resumes only if it was paused.
                if (mYiyaManager.isListeningPaused()) {
                    mYiyaManager.resumeListening();
                }
                addYiyaMessage(R.string.yiya_teach_cancel_tips);
                break;
            case R.id.sendSmsButton: {
                // The typed text is read from the teach view before removeSmsView clears teachView.
                String text = ((EditTextWithLine) teachView.findViewById(R.id.smsContent)).getText().toString();
                removeSmsView();
                e req = RequestFactory.buildTeachRequest(targetNumber,
                        text, mYiyaManager.getGuid());
                mYiyaManager.sendRequest(2, req);
                if (mYiyaManager.isListeningPaused()) {
                    mYiyaManager.resumeListening();
                }
            }
                break;
            case R.id.deleteContentButton:
                ((EditTextWithLine) teachView.findViewById(R.id.smsContent)).setText("");
                mYiyaManager.refreshState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewRemove() {
        removeSmsView();
    }

}
