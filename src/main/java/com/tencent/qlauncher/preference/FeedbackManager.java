/*
 * A lazily created single instance sends feedback requests and gets their answers back. submit
 * sends request type 207, and fetchDetails sends request type 208 asking for messages newer than
 * the newest one stored. onWupResult turns each network result into a message on a main-looper
 * handler, so the replies are parsed on the main thread in handleMessage. A submit reply saves the
 * sent message with the server's time. A details reply hands the message list to MessageProcessor
 * on a new thread, which saves the messages and calls the listener. When a fetch came from a push,
 * the Bundle stored by sendFromBundle is reported back once, as pending or done.
 */
package com.tencent.qlauncher.preference;

import OPT.FeedBackRsp;
import OPT.GetMsgRsp;
import OPT.UserInfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.db.LauncherFunctionDataHelper;
import com.tencent.remote.connecter.LauncherRemoteConnecter;
import com.tencent.remote.db.ReportData;
import com.tencent.remote.wup.manager.UserInfoManager;
import com.tencent.remote.wup.request.QubeWupDataFactory;

import java.lang.ref.WeakReference;
import java.util.List;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupDataBuilder;
import qrom.component.wup.QRomWupReqExtraData;

public final class FeedbackManager implements Handler.Callback {
    private static FeedbackManager instance = null;
    /**
     * Holds one slot: the last message whose submit was sent. A later successful submit replaces
     * it, and onReplyTime clears it.
     */
    private FeedbackMessage pendingMessage;
    WeakReference listener;
    /**
     * The handler is bound to the main looper with this class as its callback, so handleMessage
     * and posted runnables run on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper(), this);
    LauncherFunctionDataHelper db = new LauncherFunctionDataHelper();
    /**
     * A push Bundle waiting to be reported. It is set by sendFromBundle and cleared by
     * sendPendingData.
     */
    Bundle pendingData = null;

    public static FeedbackManager getInstance() {
        if (instance == null) {
            instance = new FeedbackManager();
        }
        return instance;
    }

    /**
     * Returns -1 when there is no user info or the GUID fails validation. Otherwise it returns
     * what sendRequest gives back. The message is remembered only when that result is not
     * negative.
     */
    public final int submit(FeedbackMessage feedbackMessage) {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null) {
            QRomLog.w("UserFeedbackManger", "userInfo is null");
            return -1;
        } else if (!QRomWupDataBuilder.isGuidValidate(userInfo.vGUID)) {
            QRomLog.w("UserFeedbackManger", "guid is unvalidate");
            return -1;
        } else {
            com.qq.a.a.e searchCoreReqPkg = QubeWupDataFactory.submitFeedBackReq(userInfo, feedbackMessage.qqNum, feedbackMessage.content);
            if (searchCoreReqPkg == null) {
                QRomLog.w("UserFeedbackManger", "searchCoreReqPkg is null");
            }
            // Sends as request type 207 with a 30000 ms timeout. The request is sent even if the
            // package built above is null.
            int result = UserInfoManager.getInstance().sendRequest(207, searchCoreReqPkg, 30000L, false, null);
            if (result < 0) {
                QRomLog.d("UserFeedbackManger", "onDispatchWupEndData summit error");
                return result;
            }
            this.pendingMessage = feedbackMessage;
            return result;
        }
    }

    /**
     * A successful result is passed on as a handler message: what is the request type, obj is the
     * raw bytes, and arg1 is the push flag. A failure shows a toast only for submits (207). Failed
     * detail fetches are dropped here.
     */
    public final void onWupResult(boolean success, byte[] data, int requestType, QRomWupReqExtraData extraData) {
        if (success) {
            Message obtainMessage = this.handler.obtainMessage();
            obtainMessage.what = requestType;
            obtainMessage.obj = data;
            // arg1 marks requests that were triggered by a push
            if (extraData != null && "frompush".equals(extraData.extraStr)) {
                obtainMessage.arg1 = 1;
            } else {
                obtainMessage.arg1 = 0;
            }
            this.handler.sendMessage(obtainMessage);
        } else if (requestType == 207) {
            this.handler.post(new FeedbackFailedToast(this));
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        int resultValue;
        // Only types 207 and 208 are handled. Every message is reported as consumed by returning
        // true.
        switch (message.what) {
            case 207:
                byte[] submitData = (byte[]) message.obj;
                // A missing result code counts as -1, so it falls into the generic failure toast.
                Integer resultCode = QubeWupDataFactory.getResultCode(submitData, "utf-8");
                if (resultCode != null) {
                    resultValue = resultCode.intValue();
                } else {
                    resultValue = -1;
                }
                // Code 0 means the server took the request, so the body is parsed. Code -3 gets
                // the too-frequent toast. Every other code gets the generic failure toast.
                if (resultValue == 0) {
                    com.qq.taf.a.h submitResponse = QubeWupDataFactory.parseResponseWithName(submitData, "stFBRsp");
                    if (submitResponse != null) {
                        FeedBackRsp feedBackRsp = (FeedBackRsp) submitResponse;
                        if (feedBackRsp == null) {
                            break;
                        } else if (feedBackRsp.iRet == 0) {
                            onReplyTime(feedBackRsp.iMsgTime);
                            break;
                        } else {
                            Toast.makeText(LauncherApp.getInstance().getApplicationContext(), R.string.user_feedback_failed, 0).show();
                            break;
                        }
                    } else {
                        QRomLog.w("UserFeedbackManger", "onDispatchWupEndData rsp data is err--commit feed" + new String(submitData));
                        Toast.makeText(LauncherApp.getInstance().getApplicationContext(), R.string.user_feedback_failed, 0).show();
                        break;
                    }
                } else if (resultValue == -3) {
                    Toast.makeText(LauncherApp.getInstance().getApplicationContext(), R.string.user_feedback_frequently, 0).show();
                    break;
                } else {
                    Toast.makeText(LauncherApp.getInstance().getApplicationContext(), R.string.user_feedback_failed, 0).show();
                    break;
                }
            case 208:
                byte[] detailData = (byte[]) message.obj;
                com.qq.taf.a.h detailResponse = QubeWupDataFactory.parseResponseWithName(detailData, "stRsp");
                // An unparseable detail reply still settles a pushed fetch as done, so the push is
                // not left open.
                if (detailResponse == null) {
                    if (message.arg1 == 1) {
                        sendPendingData(false);
                    }
                    QRomLog.w("UserFeedbackManger", "onDispatchWupEndData rsp data is err--getdetailFeed" + new String(detailData));
                    break;
                }
                GetMsgRsp getMsgRsp = (GetMsgRsp) detailResponse;
                if (getMsgRsp != null) {
                    List list = getMsgRsp.vtFeedBackMsg;
                    if (list != null) {
                        // The push is reported before processing starts. A reply whose list is
                        // null is reported as done instead.
                        if (message.arg1 == 1) {
                            sendPendingData(true);
                        }
                        // The size is taken now, on the main thread, and passed to the worker with
                        // the list.
                        new Thread(new MessageProcessor(this, list.size(), list)).start();
                        break;
                    }
                    if (message.arg1 == 1) {
                        sendPendingData(false);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Copies the pending message, stamps it with the server time, and saves it only when the time
     * is positive. For example, time 0 is not saved. The slot is cleared either way, so each reply
     * consumes the message once.
     */
    private void onReplyTime(long time) {
        if (this.pendingMessage != null) {
            FeedbackMessage feedbackMessage = new FeedbackMessage(this.pendingMessage);
            feedbackMessage.time = time;
            if (feedbackMessage.time > 0) {
                new SaveFeedbackTask(this).execute(new FeedbackMessage[]{feedbackMessage});
            }
            this.pendingMessage = null;
        }
    }

    /**
     * MessageProcessor calls this from its worker thread, so onMessageAdded runs there. A cleared
     * or unset listener is skipped. Exceptions are printed so the save loop keeps going.
     */
    final void notifyMessage(FeedbackMessage feedbackMessage) {
        FeedbackCallback feedbackCallback;
        if (this.listener != null && (feedbackCallback = (FeedbackCallback) this.listener.get()) != null) {
            try {
                feedbackCallback.onMessageAdded(feedbackMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reached through NotifyUpdatedRunnable on the handler, so onRefresh runs on the main thread.
     */
    final void notifyUpdated() {
        FeedbackCallback feedbackCallback;
        if (this.listener != null && (feedbackCallback = (FeedbackCallback) this.listener.get()) != null) {
            try {
                feedbackCallback.onRefresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Success reports RESULT_PENDING and failure reports RESULT_DONE. It then nulls the bundle, so
     * each push is reported at most once and later calls do nothing.
     */
    private void sendPendingData(boolean success) {
        if (this.pendingData != null) {
            String string = this.pendingData.getString("wupdata");
            int extra = this.pendingData.getInt("extra");
            if (success) {
                LauncherRemoteConnecter.reportResult(LauncherApp.getInstance(), extra, string, ReportData.RESULT_PENDING);
            } else {
                LauncherRemoteConnecter.reportResult(LauncherApp.getInstance(), extra, string, ReportData.RESULT_DONE);
            }
            this.pendingData = null;
        }
    }

    /**
     * The bundle must be stored before fetching, because the reply path reads it. When the fetch
     * cannot be sent at all, the push is settled as done right away.
     */
    public final int sendFromBundle(Bundle bundle) {
        this.pendingData = bundle;
        int fetchDetails = fetchDetails(true);
        if (fetchDetails < 0) {
            sendPendingData(false);
        }
        return fetchDetails;
    }

    /**
     * Returns -1 for missing user info, an invalid GUID or a failed send, and 0 otherwise.
     */
    public final int fetchDetails(boolean fromPush) {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null) {
            QRomLog.w("UserFeedbackManger", "userInfo is null");
            return -1;
        } else if (!QRomWupDataBuilder.isGuidValidate(userInfo.vGUID)) {
            QRomLog.w("UserFeedbackManger", "guid is unvalidate");
            return -1;
        } else {
            // The newest stored time is sent, so the server can answer with only newer messages.
            com.qq.a.a.e feedBackMsgReq = QubeWupDataFactory.getFeedBackMsgReq(userInfo, this.db.getLatestDatetime());
            if (feedBackMsgReq == null) {
                QRomLog.w("UserFeedbackManger", "searchCoreReqPkg is null");
            }
            QRomWupReqExtraData qRomWupReqExtraData = null;
            // The "frompush" tag comes back in onWupResult as arg1 = 1, which drives the push
            // reporting in handleMessage.
            if (fromPush) {
                qRomWupReqExtraData = new QRomWupReqExtraData();
                qRomWupReqExtraData.extraStr = "frompush";
            }
            if (UserInfoManager.getInstance().sendRequest(208, feedBackMsgReq, 0L, false, qRomWupReqExtraData) < 0) {
                return -1;
            }
            return 0;
        }
    }

    public final void setListener(FeedbackCallback feedbackCallback) {
        // A weak reference, so the manager does not keep the callback alive. Notifications stop
        // once it is collected.
        this.listener = new WeakReference(feedbackCallback);
    }
}
