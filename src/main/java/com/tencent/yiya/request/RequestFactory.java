package com.tencent.yiya.request;

import TIRI.YiyaReportInfo;
import TIRI.YiyaReq;
import TIRI.YiyaRsp;
import TIRI.YiyaTerminalReq;

import com.qq.a.a.e;
import com.qq.taf.a.h;

import java.nio.charset.Charset;

/**
 * Builds the WUP packets the voice assistant sends to its server and reads its answers.
 * A query goes to SERVANT.FUNCTION_QUERY as "req" = YiyaReq: typed text as UTF-8 in vcData with
 * eCompressCode 0, a voice packet (length-prefixed compressed frames, 16 kHz) with eCompressCode 1;
 * stTermReq.iCmd carries what asked (a click code, 0 for the input box). The answer is "rsp" =
 * YiyaRsp, its scene's struct in vcRes.
 */
public final class RequestFactory
{
    static final String SERVANT = "yiya";
    static final String FUNCTION_QUERY = "process";
    static final Charset UTF8 = Charset.forName("UTF-8");

    private RequestFactory()
    {
    }

    /**
     * The statistics report of one version's records.
     */
    public static e createRequest(final YiyaReportInfo reportInfo)
    {
        final e packet = new e();
        packet.b(SERVANT);
        packet.c("reportStat");
        packet.a("req", reportInfo);
        return packet;
    }

    public static e createTextRequest(String text, String guid, int cmd, int scene)
    {
        return createQuery(guid, 0, text.getBytes(UTF8), scene, cmd);
    }

    public static e createVoiceRequest(String guid, byte[] voice)
    {
        return createQuery(guid, 1, voice, 0, 0);
    }

    /** A vote on an answer: the query and the answer shown for it (type 0 = good). */
    public static e createFeedbackRequest(String guid, String query, CharSequence answer, int type)
    {
        final e packet = createTextRequest(query, guid, 12000 + type, 0);
        // the packet holds its values encoded: read, change and put back
        YiyaReq req = (YiyaReq) packet.a("req");
        req.vcParam = String.valueOf(answer).getBytes(UTF8);
        packet.a("req", req);
        return packet;
    }

    /** Asks to teach the assistant the answer to the query (teach scene 0x11). */
    public static e createTeachStartRequest(String guid, String query)
    {
        return createTextRequest(query, guid, 0, 0x11);
    }

    /** The answer taught for a query (teach scene 0x11, operation 41): the query and the answer typed. */
    public static e buildTeachRequest(String query, String answer, String guid)
    {
        final e packet = createTextRequest(query, guid, 41, 0x11);
        TIRI.YiyaTermTeachingReq teach = new TIRI.YiyaTermTeachingReq(2, query.getBytes(UTF8), answer.getBytes(UTF8));
        com.qq.taf.a.g out = new com.qq.taf.a.g();
        out.a("UTF-8");
        teach.writeTo(out);
        YiyaReq req = (YiyaReq) packet.a("req");
        req.stTermReq.vcParam = out.a_3();
        packet.a("req", req);
        return packet;
    }

    /** The stops of one train of a train answer (train scene 6, operation 1): the train asked in the terminal request. */
    public static e createTrainDetailRequest(String guid, TIRI.YiyaTermGetTrainDetailReq detail)
    {
        final e packet = createTextRequest(detail.sTrainName, guid, 1, 6);
        com.qq.taf.a.g out = new com.qq.taf.a.g();
        out.a("UTF-8");
        detail.writeTo(out);
        YiyaReq req = (YiyaReq) packet.a("req");
        req.stTermReq.vcParam = out.a_3();
        packet.a("req", req);
        return packet;
    }

    private static e createQuery(String guid, int compressCode, byte[] data, int scene, int cmd)
    {
        YiyaReq req = new YiyaReq();
        req.vcGUID = guid == null ? new byte[0] : guid.getBytes(UTF8);
        req.eRate = 16000;
        req.eCompressCode = compressCode;
        req.vcData = data;
        req.vcParam = new byte[0];
        YiyaTerminalReq term = new YiyaTerminalReq();
        term.iScene = scene;
        term.iCmd = cmd;
        term.vcParam = new byte[0];
        req.stTermReq = term;
        final e packet = new e();
        packet.b(SERVANT);
        packet.c(FUNCTION_QUERY);
        packet.a("req", req);
        return packet;
    }

    /** The answer in a reply packet, or null when the packet holds none. */
    public static YiyaRsp parseResponse(byte[] data)
    {
        try
        {
            e packet = new e();
            packet.a(data);
            Object rsp = packet.a("rsp");
            return rsp instanceof YiyaRsp ? (YiyaRsp) rsp : null;
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    /** Reads a scene's struct from its bytes; false when they are missing or broken. */
    public static boolean decode(h struct, byte[] data)
    {
        if (data == null || data.length == 0)
        {
            return false;
        }
        try
        {
            com.qq.taf.a.e in = new com.qq.taf.a.e(data);
            in.a("UTF-8");
            struct.readFrom(in);
            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * Teaches (operation 0) or changes a secret word: saying the secret word then asks the real
     * words. The query it came from travels as the scene's text.
     */
    public static e buildSecretWordRequest(TIRI.SecretWordPair pair, String query)
    {
        TIRI.SecretWordReq req = new TIRI.SecretWordReq();
        req.iOperCmd = 0;
        req.stSecretWordPair = pair;
        final e packet = new e();
        packet.b(SERVANT);
        packet.c("secretWord");
        packet.a("req", req);
        packet.a("query", query == null ? "" : query);
        return packet;
    }
}
