/*
 * Process-wide singleton that submits user feedback and fetches replies as WUP requests, handles
 * the replies on the main looper and stores results in the local database. submitFeedback sends
 * command 207 and holds the message until a success reply arrives. Then saveFeedback stores a copy
 * stamped with the server time. sendDetailRequest sends command 208 for replies newer than the
 * latest stored one, and SaveMessagesRunnable writes those on a worker thread. onWupResponse is
 * the entry point for replies and routes successes into handleMessage. The one listener is held
 * weakly and is told of loaded, saved and changed data.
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
import com.tencent.remote.db.ReportDbHelper;
import com.tencent.remote.launcher.LauncherRemoteConnecter;
import com.tencent.remote.wup.request.WupDataFactory;
import com.tencent.remote.wup.userinfo.LauncherWupManager;

import java.lang.ref.WeakReference;
import java.util.List;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupDataBuilder;
import qrom.component.wup.QRomWupReqExtraData;

public final class UserFeedbackManager implements Handler.Callback {

    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static UserFeedbackManager instance = null;

    /**
     * Bound to the main looper, so handleMessage and every posted runnable run on the main thread,
     * whichever thread delivers the response.
     */
    Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * Holds the listener weakly so the manager does not keep it alive. It stays null until
     * setListener runs, and each dispatch checks both the reference and its target.
     */
    WeakReference listenerRef;
    LauncherFunctionDataHelper db = new LauncherFunctionDataHelper();

    /**
     * Feedback waiting for its 207 reply. It is set only when the send returns a non-negative id
     * and is cleared by saveFeedback. A later successful submit replaces it.
     */
    private FeedbackMessage pendingFeedback;
    /**
     * Report bundle, read through its "wupdata" and "extra" keys, held until a tagged detail reply
     * or failure settles it; persistPendingData clears it.
     */
    Bundle pendingData = null;

    public static UserFeedbackManager getInstance() {
        if (instance == null) {
            instance = new UserFeedbackManager();
        }
        return instance;
    }

    /**
     * Returns -1 without sending when user info is missing or the GUID is rejected. Otherwise it
     * returns the request id, which is negative when sending fails.
     */
    public final int submitFeedback(FeedbackMessage feedback) {
        UserInfo userInfo = LauncherWupManager.getInstance().getUserInfo();
        if (userInfo == null) {
            QRomLog.w("UserFeedbackManger", "userInfo is null");
            return -1;
        }

        if (!QRomWupDataBuilder.isGuidValidate(userInfo.vGUID)) {
            QRomLog.w("UserFeedbackManger", "guid is unvalidate");
            return -1;
        }

        com.qq.a.a.e reqpkg = WupDataFactory.feedBackReq(userInfo, feedback.qqNum, feedback.content);
        if (reqpkg == null) {
            QRomLog.w("UserFeedbackManger", "searchCoreReqPkg is null");
        }
        
        int reqId = LauncherWupManager.getInstance().requestWupNoRetry(
                207,
                reqpkg,
                30000L,
                false,
                null
        );
        if (reqId < 0) {
            QRomLog.d("UserFeedbackManger", "onDispatchWupEndData summit error");
        } else {
            pendingFeedback = feedback;
        }
        return reqId;
    }

    /**
     * A success reply goes through the handler so parsing runs on the main looper. arg1 is 1 when
     * the request was tagged "frompush". A failed reply to a tagged request saves the held report
     * as failed.
     */
    public final void onWupResponse(boolean succeeded, byte[] sBuffer, int cmdId, QRomWupReqExtraData extraData) {
        // Only a tagged detail request carries this marker, so untagged replies never touch the
        // held report.
        boolean fromPush = extraData != null && "frompush".equals(extraData.getWupExtraData("extraStr"));
        if (succeeded) {
            Message msg = handler.obtainMessage();
            msg.what = cmdId;
            msg.obj = sBuffer;

            if (fromPush) {
                msg.arg1 = 1;
            } else {
                msg.arg1 = 0;
            }

            handler.sendMessage(msg);
        } else if (cmdId == 207) {
            // Posted instead of shown directly, so the toast is built on the main looper.
            handler.post(new ShowFailedToastRunnable(this));
        } else if (fromPush) {
            persistPendingData(false);
        }
    }

    @Override
    public final boolean handleMessage(final Message msg) {
        // what holds the command id from onWupResponse; ids other than 207 and 208 are ignored,
        // and every path returns true.
        switch (msg.what) {
            case 207: {
                byte[] buffer = (byte[]) msg.obj;
                // Stays -1 when no result code can be read, which falls to the generic failure
                // toast. A code of 0 goes on to parse the reply, -3 shows the frequency toast and
                // any other value shows the failure toast.
                int resultCode = -1;
                Integer wrs = WupDataFactory.getResultCode(buffer, "utf-8");
                if (wrs != null) {
                    resultCode = wrs;
                }
                if (resultCode == 0) {
                    com.qq.taf.a.h rsp1 = WupDataFactory.parseResponseWithEncoding(buffer, "stFBRsp");
                    // When parsing fails, the failure toast shows and the held feedback stays
                    // pending.
                    if (rsp1 == null) {
                        QRomLog.w("UserFeedbackManger",
                        "onDispatchWupEndData rsp data is err--commit feed" + new String(buffer));
                        Toast.makeText(LauncherApp.getInstance().getApplicationContext(),
                            R.string.user_feedback_failed, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    FeedBackRsp rsp = (FeedBackRsp) rsp1;
                    if (rsp != null) {
                        // An iRet of 0 saves the held feedback with the server's iMsgTime. Any
                        // other value shows the failure toast and leaves pendingFeedback in place.
                        if (rsp.iRet == 0) {
                            saveFeedback(rsp.iMsgTime);
                        } else {
                            Toast.makeText(LauncherApp.getInstance().getApplicationContext(),
                                R.string.user_feedback_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (resultCode == -3) {
                    Toast.makeText(LauncherApp.getInstance().getApplicationContext(),
                        R.string.user_feedback_frequently, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LauncherApp.getInstance().getApplicationContext(),
                        R.string.user_feedback_failed, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 208: {
                byte[] buffer = (byte[]) msg.obj;
                com.qq.taf.a.h rsp1 = WupDataFactory.parseResponseWithEncoding(buffer, "stRsp");

                if (rsp1 == null) {
                    // arg1 is 1 only for a tagged request, so the held report is marked failed.
                    // Untagged replies leave any held report as it is.
                    if (msg.arg1 == 1) {
                        persistPendingData(false);
                    }
                    QRomLog.w("UserFeedbackManger",
                    "onDispatchWupEndData rsp data is err--getdetailFeed" + new String(buffer));
                    break;
                }

                GetMsgRsp rsp = (GetMsgRsp) rsp1;
                if (rsp == null) {
                    break;
                }

                List vtFeedBackMsg = rsp.vtFeedBackMsg;
                int count = 0;
                // A null list marks the held report failed. A non-null list, even an empty one,
                // marks it succeeded and starts a save thread; a list of 3 gives count 3.
                if (vtFeedBackMsg == null) {
                    if (msg.arg1 == 1) {
                        persistPendingData(false);
                    }
                } else {
                    if (msg.arg1 == 1) {
                        persistPendingData(true);
                    }
                    count = vtFeedBackMsg.size();
                    // Database writes for the replies happen on a new thread rather than the main
                    // looper.
                    new Thread(new SaveMessagesRunnable(this, count, vtFeedBackMsg)).start();
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * Copies the held feedback and stamps it with the server time. It saves in the background only
     * when that time is positive, and clears pendingFeedback either way. For example, an iMsgTime
     * of 0 stores nothing but still drops the held message.
     */
    private void saveFeedback(long msgTime) {
        if (pendingFeedback != null) {
            FeedbackMessage bean = new FeedbackMessage(pendingFeedback);
            bean.time = msgTime;
            if (bean.time > 0) {
                new SaveFeedbackTask(this).execute(new FeedbackMessage[] {
                    bean
                });
            }
            pendingFeedback = null;
        }
    }

    /**
     * Called from the worker thread in SaveMessagesRunnable. Listener exceptions are printed and
     * swallowed, so one failing callback does not stop the save loop.
     */
    final void dispatchFeedbackLoaded(FeedbackMessage msg) {
        if (listenerRef != null) {
            UserFeedbackListener l = (UserFeedbackListener) listenerRef.get();
            if (l != null) {
                try {
                    l.onItemLoaded(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reached on the main thread through NotifyRefreshRunnable; listener exceptions are printed
     * and swallowed.
     */
    final void dispatchDataChanged() {
        if (listenerRef != null) {
            UserFeedbackListener l = (UserFeedbackListener) listenerRef.get();
            if (l != null) {
                try {
                    l.onDataChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the held bundle's "wupdata" string and "extra" type to the report database as success
     * or failure, then drops the bundle so it is updated once. With no held bundle it does
     * nothing.
     */
    private void persistPendingData(boolean succeeded) {
        if (pendingData != null) {
            String dataStr = pendingData.getString("wupdata");
            int dataType = pendingData.getInt("extra");

            if (succeeded) {
                ReportDbHelper.updateReportData(LauncherApp.getInstance(), dataStr, ReportDbHelper.STATE_SUCCESS, dataType);
            } else {
                ReportDbHelper.updateReportData(LauncherApp.getInstance(), dataStr, ReportDbHelper.STATE_FAILED, dataType);
            }
            pendingData = null;
        }
    }

    public final int submitPendingData(Bundle intent) {
        // keep the report data until the detail request answers; save it as failed if the request cannot be sent
        this.pendingData = intent;
        // A tagged request, so its reply or failure comes back with the frompush marker and
        // settles the held bundle. A second call before that replaces the bundle held by the
        // first.
        int reqId = sendDetailRequest(true);
        if (reqId < 0) {
            persistPendingData(false);
        }
        return reqId;
    }

    /**
     * Asks for replies newer than the latest stored reply. Returns -1 on a missing user, a
     * rejected GUID or a send failure; otherwise returns 0, not the request id.
     */
    public final int sendDetailRequest(boolean fromPush) {
        UserInfo userInfo = LauncherWupManager.getInstance().getUserInfo();
        if (userInfo == null) {
            QRomLog.w("UserFeedbackManger", "userInfo is null");
            return -1;
        } else if (!QRomWupDataBuilder.isGuidValidate(userInfo.vGUID)) {
            QRomLog.w("UserFeedbackManger", "guid is unvalidate");
            return -1;
        }
        // The latest stored reply time is the lower bound, so only newer replies are requested.
        long latestmsgtime = db.getLatestDatetime();
        com.qq.a.a.e reqpkg = WupDataFactory.feedBackMsgReq(userInfo, latestmsgtime);
        if (reqpkg == null) {
            QRomLog.w("UserFeedbackManger", "searchCoreReqPkg is null");
        }

        QRomWupReqExtraData extraData = null;
        // Only push-triggered requests carry the "frompush" extra, which onWupResponse reads back
        // to set arg1.
        if (fromPush) {
            extraData = new QRomWupReqExtraData();
            extraData.addWupReqExtraData("extraStr", "frompush");
        }
        int reqId = LauncherWupManager.getInstance().requestWupNoRetry(
            208,
            reqpkg,
            0L,
            false,
            extraData
        );
        if (reqId < 0) {
            return -1;
        }
        return 0;
    }

    /**
     * Replaces any earlier listener, so only one is notified at a time.
     */
    public final void setListener(UserFeedbackListener l) {
        listenerRef = new WeakReference(l);
    }

}
