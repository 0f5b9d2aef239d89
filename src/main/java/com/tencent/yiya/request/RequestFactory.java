package com.tencent.yiya.request;

import TIRI.YiyaReportInfo;

import com.qq.a.a.e;

/**
 * Builds the WUP packets the voice assistant sends to its server.
 */
public final class RequestFactory
{
    static final String SERVANT = "yiya";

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
}
