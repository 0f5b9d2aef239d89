// Stand-in for the maker's feedback server (servant "qubefeedback"), part of WupStubServer: takes
// the text a device sends (submitFeedBack), answers each one with a reply chosen from the small
// table below, and hands a device the replies newer than the time it asks from (getFeedBackMsg).
// Times are in seconds; a device sending more than SEND_LIMIT texts within a minute gets -3.
package com.tencent.stubserver;

import OPT.FeedBackMsg;
import OPT.FeedBackReq;
import OPT.FeedBackRsp;
import OPT.GetMsgReq;
import OPT.GetMsgRsp;
import OPT.UserInfo;

import com.qq.a.a.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class FeedbackFunctions {
    /** Texts a device may send within one minute. */
    static final int SEND_LIMIT = 3;
    /** Replies: a word in the text and the answer it gets, first match wins; the last is the default. */
    static final String[][] REPLIES = {
        {"crash", "Sorry for the crash. We have noted your device and will fix it in the next release."},
        {"weather", "The weather clock refreshes every hour; check that the network is on."},
        {"theme", "New themes come every week in the theme list."},
        {"", "Thanks for your feedback, we have read it."},
    };

    /** Messages by device (GUID in hex): its texts (type 0) and the replies (type 1). */
    private final Map<String, List<FeedBackMsg>> messages = new HashMap<String, List<FeedBackMsg>>();
    /** Last message time handed out, so each message gets a later time than the one before. */
    private long lastTime;

    static void registerAll(WupStubServer server) {
        final FeedbackFunctions feedback = new FeedbackFunctions();
        server.register("qubefeedback", "submitFeedBack", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) {
                FeedBackReq req = (FeedBackReq) request.a("");
                FeedBackRsp rsp = new FeedBackRsp();
                int result = feedback.submit(req, rsp);
                reply.a("", result);
                if (result == 0) {
                    reply.a("stFBRsp", rsp);
                }
            }
        });
        server.register("qubefeedback", "getFeedBackMsg", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) {
                GetMsgReq req = (GetMsgReq) request.a("stReq");
                GetMsgRsp rsp = new GetMsgRsp();
                rsp.vtFeedBackMsg = feedback.repliesAfter(req);
                reply.a("", 0);
                reply.a("stRsp", rsp);
            }
        });
    }

    /** Result 0 with iRet 0 and the text's time; iRet -1 for an empty text; -3 when sent too often. */
    synchronized int submit(FeedBackReq req, FeedBackRsp rsp) {
        String content = req == null ? null : req.sFBContent;
        if (content == null || content.trim().length() == 0) {
            rsp.iRet = -1;
            return 0;
        }
        List<FeedBackMsg> list = listOf(req.stUserInfo);
        long now = System.currentTimeMillis() / 1000;
        int recent = 0;
        for (FeedBackMsg msg : list) {
            if (msg.eMsgType == 0 && msg.iMsgTime > now - 60) {
                recent++;
            }
        }
        if (recent >= SEND_LIMIT) {
            return -3;
        }
        long time = nextTime(now);
        list.add(new FeedBackMsg(0, content, time));
        list.add(new FeedBackMsg(1, replyFor(content), nextTime(now)));
        rsp.iRet = 0;
        rsp.iMsgTime = time;
        return 0;
    }

    /** The replies to this device newer than the asked time, oldest first. */
    synchronized ArrayList<FeedBackMsg> repliesAfter(GetMsgReq req) {
        ArrayList<FeedBackMsg> result = new ArrayList<FeedBackMsg>();
        if (req == null) {
            return result;
        }
        for (FeedBackMsg msg : listOf(req.stUserInfo)) {
            if (msg.eMsgType == 1 && msg.iMsgTime > req.iLastMsgTime) {
                result.add(msg);
            }
        }
        return result;
    }

    static String replyFor(String content) {
        String text = content.toLowerCase(Locale.US);
        for (String[] reply : REPLIES) {
            if (text.contains(reply[0])) {
                return reply[1];
            }
        }
        return REPLIES[REPLIES.length - 1][1];
    }

    private long nextTime(long now) {
        lastTime = Math.max(now, lastTime + 1);
        return lastTime;
    }

    private List<FeedBackMsg> listOf(UserInfo user) {
        String guid = user == null || user.vGUID == null ? "" : WupStubServer.hex(user.vGUID);
        List<FeedBackMsg> list = messages.get(guid);
        if (list == null) {
            list = new ArrayList<FeedBackMsg>();
            messages.put(guid, list);
        }
        return list;
    }
}
