/*
 * Handles command messages: it filters and describes each command for the base helper. It then
 * either hands the command to a local component (weather broadcast, icon update service, launcher
 * callback or easter egg broadcast) or sends a network request through the shared WUP manager. For
 * requests built here, a busy flag for the command's type is set once the manager returns a
 * positive id. That flag is cleared in dispatchWupData or dispatchWupError, which also write the
 * outcome to the report database when the command asked for a report. The request's extra data
 * carries the type, sequence and record id, so those callbacks can find both the flag and the
 * database row.
 */
package com.tencent.remote.msgHelper;

import OPT.Command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.db.CommonInfoDbUtil;
import com.tencent.qlauncher.easteregg.EasterEggManager;
import com.tencent.qlauncher.theme.hdicons.HDIconUpdateService;
import com.tencent.qlauncher.widget.clock.LauncherClockWidget;
import com.tencent.remote.RemoteCallback;
import com.tencent.remote.RemoteServiceEngine;
import com.tencent.remote.db.ReportDbHelper;
import com.tencent.remote.log.RemoteLogger;
import com.tencent.remote.wup.QubeNotifyWupManager;
import com.tencent.remote.wup.net.NetworkUtil;
import com.tencent.remote.wup.request.WupDataFactory;
import com.tencent.remote.wup.userinfo.WupCallback;
import com.tencent.remote.wup.userinfo.WupRequest2;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupReqExtraData;

public final class CommandHelper extends NotifyMsgBaseHelper implements WupCallback {
    /**
     * Busy flags are read by canRequest, set by setCmdTypeRequestState after a request goes out,
     * and cleared from the WUP callbacks; guidLoginRequesting covers types 4 and 5 together.
     */
    private boolean guidLoginRequesting = false;
    private boolean requestingCmd2 = false;
    private boolean requestingCmd3 = false;
    private boolean requestingCmd6 = false;
    private boolean requestingCmd17 = false;

    @Override
    protected final boolean shouldProcess(com.qq.taf.a.h data) {
        Command command = (Command) data;
        // Commands of type 8 and null input are never processed; otherwise the command's report
        // flag decides, so a type 2 command with bReportResult false is skipped.
        return command != null && 8 != command.eCmdType ? command.bReportResult : false;
    }

    @Override
    protected final CommandInfo parseControlInfo(com.qq.taf.a.h data) {
        Command command = (Command) data;
        if (command == null) {
            return null;
        }
        // msgType 0 marks this as a command, while ControlHelper uses 6 for control messages.
        CommandInfo commandInfo = new CommandInfo();
        commandInfo.msgType = 0;
        commandInfo.cmdType = command.eCmdType;
        commandInfo.needReport = command.bReportResult;
        commandInfo.reqSeq = command.sSeq;
        return commandInfo;
    }

    @Override
    protected final int onProcessMsg(int msgType, com.qq.taf.a.h data, long currentRequestId) {
        Command command = (Command) data;
        if (command == null) {
            return -1;
        }
        RemoteLogger.trace("QubeRemoteCommandHelper", "processCommondData-> command = " + command);
        // The result is 1 whenever a command was present, even if no request could be sent; the
        // request outcome is only logged.
        processCommandData(command, currentRequestId);
        return 1;
    }

    private void processCommandData(Command command, long currentRequestId) {
        int cmdType = command.eCmdType;
        String seq = command.sSeq;
        boolean isReport = command.bReportResult;
        int wupReqId = -1;
        try {
            // The database record id is narrowed to int for the request's extra data; an exception
            // here is logged and recorded in the common info database, leaving wupReqId at -1.
            wupReqId = requestWupFromCommand(command, (int) currentRequestId, true);
        } catch (Exception e) {
            QRomLog.e("QubeRemoteCommandHelper", e);
            CommonInfoDbUtil.recordException(LauncherApp.getInstance(), e, "QubeRemoteCommandHelper.doWupRequestByCmdType(), command:" + command);
        }
        RemoteLogger.trace("QubeRemoteCommandHelper", " onProcessCommondData  cmdtype =" + cmdType + "  seq = " + seq + "  isreport = " + isReport + " dbId = " + currentRequestId + " wupReqId = " + wupReqId);
    }

    /**
     * Returns -1 when nothing was sent, 0 when a local handler took the command, and otherwise the
     * id from the WUP manager. Because the method is synchronized, concurrent calls to it cannot
     * interleave their checks and sets of the busy flags.
     */
    private synchronized int requestWupFromCommand(Command command, int recordId, boolean isFromService) {
        int requestGuid;
        if (command == null) {
            RemoteLogger.trace("QubeRemoteCommandHelper", "requestWupFromNotify  = 数据为空 -- 取消");
            requestGuid = -1;
        } else {
            int cmdType = command.eCmdType;
            RemoteLogger.trace("QubeRemoteCommandHelper", " requestWupFromCommand cmdType = " + cmdType + " isFromService = true");
            // Local handlers run first. Type 16 notifies the launcher but still returns false, so
            // it continues below and, having no request builder, ends with -1.
            if (doPreRequest(cmdType, command.sSeq, command.bReportResult, recordId)) {
                RemoteLogger.trace("QubeRemoteCommandHelper", "requestWupFromCommand -> doPreRequest  该类型走特殊处理，如天气cmdType = " + cmdType);
                requestGuid = 0;
            } else {
                // Types 5, 4 and 6 skip canRequest and buildWupRequest and go straight to the
                // manager's own guid, login and IP list requests.
                if (5 == cmdType) {
                    requestGuid = getWupManager().requestGuid();
                } else if (4 == cmdType) {
                    requestGuid = getWupManager().doLogin();
                } else if (6 == cmdType) {
                    requestGuid = getWupManager().requestIpList();
                } else {
                    if (!canRequest(cmdType)) {
                        RemoteLogger.trace("QubeRemoteCommandHelper", "requestWupFromCommand ->  该类型正在请求--取消 cmdType = " + cmdType);
                        requestGuid = -1;
                    } else {
                        WupRequest2 buildWupRequest = buildWupRequest(command, recordId, true);
                        if (buildWupRequest == null) {
                            RemoteLogger.trace("QubeRemoteCommandHelper", "requestWupFromCommand -> 请求数据为空 cmdType =" + cmdType);
                            requestGuid = -1;
                        } else {
                            requestGuid = getWupManager().requestWup(buildWupRequest);
                            // The busy flag is set only for a positive request id, so a rejected
                            // send leaves the type free for the next command.
                            if (requestGuid > 0) {
                                setCmdTypeRequestState(cmdType, true);
                            }
                            RemoteLogger.trace("QubeRemoteCommandHelper", "requestWupFromNotify -> 请求发送 cmdType = " + cmdType + "  reqId = " + requestGuid);
                        }
                    }
                }
            }
        }
        return requestGuid;
    }

    private static QubeNotifyWupManager getWupManager() {
        return RemoteServiceEngine.getInstance().getWupManager();
    }

    // A command type is skipped while a request of the same kind is still pending.
    private boolean canRequest(int cmdType) {
        // Types 4 and 5 share one flag, so a pending login also blocks a guid request; types with
        // no flag always pass.
        return ((this.guidLoginRequesting && (cmdType == 5 || cmdType == 4)) || (this.requestingCmd2 && cmdType == 2) || ((this.requestingCmd3 && cmdType == 3) || ((this.requestingCmd6 && cmdType == 6) || (this.requestingCmd17 && cmdType == 17)))) ? false : true;
    }

    /**
     * Returns true when a local component has taken the command, so no WUP request is needed. Type
     * 1 returns true even without an app context, and type 10 returns false without one. Type 21
     * returns true only if the launcher callback accepted event 12, and type 24 returns true.
     * Types 16 and 23, and all others, return false.
     */
    private static boolean doPreRequest(int cmdType, String seq, boolean isReport, int dbId) {
        QRomLog.i("QubeRemoteCommandHelper", "doPreRequest-> cmdType is " + cmdType);
        if (1 == cmdType) {
            RemoteServiceEngine.getInstance();
            Context appContext = RemoteServiceEngine.getAppContext();
            if (appContext != null) {
                Intent intent = new Intent(LauncherClockWidget.ACTION_WEATHER_QUERY);
                // Sequence and record id travel only with reporting commands here and for type 16,
                // while type 24 below always attaches them.
                if (isReport) {
                    intent.putExtra("wupdata", seq);
                    intent.putExtra("extra", dbId);
                }
                appContext.sendBroadcast(intent);
            }
        } else if (10 == cmdType) {
            RemoteServiceEngine.getInstance();
            Context appContext = RemoteServiceEngine.getAppContext();
            if (appContext == null) {
                return false;
            }
            Intent intent = new Intent(appContext, HDIconUpdateService.class);
            intent.setAction("HDIconUpdateService.ACTION.QUERY_UPDATE");
            intent.putExtra("HDIconUpdateService.KEY.QUERY_SOURCE", 1);
            appContext.startService(intent);
        } else if (23 != cmdType) {
            if (16 == cmdType) {
                RemoteCallback remoteCallback = RemoteServiceEngine.getInstance().getRemoteCallback(1);
                if (remoteCallback != null) {
                    Bundle bundle = null;
                    try {
                        if (isReport) {
                            bundle = new Bundle();
                            bundle.putString("wupdata", seq);
                            bundle.putInt("extra", dbId);
                        }
                        // When no report is requested, event 10 is sent with a null bundle.
                        remoteCallback.handleEvent(10, bundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            } else if (21 == cmdType) {
                RemoteCallback remoteCallback = RemoteServiceEngine.getInstance().getRemoteCallback(1);
                if (remoteCallback != null) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra", dbId);
                        remoteCallback.handleEvent(12, bundle);
                        // Only a delivered event counts as handled; a RemoteException falls
                        // through to false.
                        return true;
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            } else if (24 == cmdType) {
                RemoteServiceEngine.getInstance();
                Context appContext = RemoteServiceEngine.getAppContext();
                if (appContext != null) {
                    QRomLog.d("QubeRemoteCommandHelper", "doPreRequest-> easterEgg");
                    Intent intent = new Intent(EasterEggManager.ACTION_UPDATE_EASTEREGG);
                    intent.putExtra("wupdata", seq);
                    intent.putExtra("extra", dbId);
                    appContext.sendBroadcast(intent);
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Types other than 2, 3, 4, 5, 6 and 17 have no flag and are ignored.
     */
    private void setCmdTypeRequestState(int cmdType, boolean state) {
        QRomLog.w("QubeRemoteCommandHelper", "setCmdTypeRequestState -> cmdType - state " + cmdType + " - " + state);
        switch (cmdType) {
            case 2:
                this.requestingCmd2 = state;
                return;
            case 3:
                this.requestingCmd3 = state;
                return;
            case 4:
            case 5:
                this.guidLoginRequesting = state;
                return;
            case 6:
                this.requestingCmd6 = state;
                return;
            case 17:
                this.requestingCmd17 = state;
                return;
            default:
                return;
        }
    }

    /**
     * Returns null when the command is null, when its type has no request builder, or when
     * encoding throws or yields no bytes.
     */
    private static WupRequest2 buildWupRequest(Command command, int recordId, boolean isFromService) {
        if (command == null) {
            QRomLog.w("QubeRemoteCommandHelper", "getRequestDataByCommandType -> command == null");
            return null;
        }
        byte[] data = null;
        String funcName = null;
        com.qq.a.a.e wupRequest = getRequestByCommandType(command);
        if (wupRequest != null) {
            try {
                // a() supplies the payload bytes and a_5() the name stored as serviceName; an
                // exception leaves data null, so the check below drops the request.
                data = wupRequest.a();
                funcName = wupRequest.a_5();
            } catch (Exception e) {
                int operType = command.eCmdType;
                QRomLog.d("QubeRemoteCommandHelper", "packet encode exception, operType = " + operType);
                QRomLog.e("QubeRemoteCommandHelper", e);
                e.printStackTrace();
            }
        }
        if (data == null || data.length == 0) {
            return null;
        }
        WupRequest2 wupRequestInfo = new WupRequest2();
        wupRequestInfo.fromModel = 0;
        wupRequestInfo.reqType = QubeNotifyWupManager.WUP_OPERTYPE_NOTIFY_CMD;
        wupRequestInfo.wupData = data;
        wupRequestInfo.serviceName = funcName;
        // This extra data comes back in dispatchWupData and dispatchWupError, which read the type
        // to clear its busy flag and the sequence and record id to update the report row.
        wupRequestInfo.extraData = new CommandWupReqData(command.eCmdType, command.sSeq, command.bReportResult, recordId);
        return wupRequestInfo;
    }

    /**
     * Only types 9 and 15 produce a request object; type 11 and every other type yield null, which
     * makes buildWupRequest return null.
     */
    private static com.qq.a.a.e getRequestByCommandType(Command command) {
        com.qq.a.a.e buildMachineReport;
        int operType = command.eCmdType;
        QRomLog.d("QubeRemoteCommandHelper", "getRequestDataByCommandType -> operType = " + operType);
        switch (operType) {
            case 9:
                RemoteServiceEngine.getInstance();
                // NetworkUtil is initialised with the app context before its network type is read
                // for the survey request.
                NetworkUtil.init(RemoteServiceEngine.getAppContext());
                buildMachineReport = WupDataFactory.surveyReq(RemoteServiceEngine.getInstance().getWupManager().getUserInfo(), NetworkUtil.getNetworkType());
                break;
            case 11:
                QRomLog.i("QubeRemoteCommandHelper", "E_CMD_REPORT_DESK getQubeDeskData");
                buildMachineReport = null;
                break;
            case 15:
                buildMachineReport = WupDataFactory.buildMachineReport(RemoteServiceEngine.getInstance().getWupManager().getUserInfo());
                break;
            default:
                buildMachineReport = null;
                break;
        }
        return buildMachineReport;
    }

    /**
     * Completion callback from the WUP layer; extraData is cast to CommandWupReqData without a
     * check, so it must be the object built in buildWupRequest. The type's busy flag is cleared
     * first, letting another request of that kind go out. For reporting commands, the row found by
     * sequence and record id is then marked STATE_SUCCESS. Returns false only when extraData is
     * null.
     */
    @Override
    public final boolean dispatchWupData(int reqId, byte[] responseData, int extraDataSize, QRomWupReqExtraData extraData) {
        if (extraData == null) {
            RemoteLogger.trace("QubeRemoteCommandHelper", " onDispatchWupEndData extraData is null,  reqId = " + reqId);
            return false;
        }
        CommandWupReqData commandWupReqData = (CommandWupReqData) extraData;
        int cmdType = commandWupReqData.mReqType;
        RemoteLogger.trace("QubeRemoteCommandHelper", " onDispatchWupEndData cmdType = " + cmdType + "  reqId = " + reqId);
        setCmdTypeRequestState(cmdType, false);
        if (commandWupReqData.isReqExtraReport()) {
            RemoteLogger.trace("QubeRemoteCommandHelper", " onDispatchWupEndData 更新上报结果 -- 成功 db recordId = " + commandWupReqData.getReqExtraRecordId() + "   SEQ = " + commandWupReqData.getReqExtraSeq());
            RemoteServiceEngine.getInstance();
            ReportDbHelper.updateReportData(RemoteServiceEngine.getAppContext(), commandWupReqData.getReqExtraSeq(), ReportDbHelper.STATE_SUCCESS, commandWupReqData.getReqExtraRecordId());
        }
        return true;
    }

    /**
     * Mirrors dispatchWupData for failures: the busy flag is cleared the same way, so a failed
     * request does not block later ones, and reporting commands are marked STATE_FAILED.
     */
    @Override
    public final boolean dispatchWupError(int reqId, int wupErrCode, int httpErrCode, String errMsg, QRomWupReqExtraData extraData) {
        if (extraData == null) {
            return false;
        }
        CommandWupReqData commandWupReqData = (CommandWupReqData) extraData;
        int cmdType = commandWupReqData.mReqType;
        RemoteLogger.trace("QubeRemoteCommandHelper", " onDispatchWupErr reqId = " + reqId + "  cmdType = " + cmdType);
        setCmdTypeRequestState(cmdType, false);
        if (commandWupReqData.isReqExtraReport()) {
            RemoteLogger.trace("QubeRemoteCommandHelper", " onReceivedError 更新上报结果 -- 失败  db recordId" + commandWupReqData.getReqExtraRecordId() + "   SEQ = " + commandWupReqData.getReqExtraSeq());
            RemoteServiceEngine.getInstance();
            ReportDbHelper.updateReportData(RemoteServiceEngine.getAppContext(), commandWupReqData.getReqExtraSeq(), ReportDbHelper.STATE_FAILED, commandWupReqData.getReqExtraRecordId());
        }
        return true;
    }
}
