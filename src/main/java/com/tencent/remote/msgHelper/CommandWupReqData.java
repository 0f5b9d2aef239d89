package com.tencent.remote.msgHelper;

import qrom.component.wup.QRomWupReqExtraData;

/**
 * Extra data of a request made for a pushed command: the command type, its sequence, whether the
 * result is to be reported and the report row id. The reply callbacks read them back.
 */
public final class CommandWupReqData extends QRomWupReqExtraData {
    public final int mReqType;
    private final String seq;
    private final boolean report;
    private final int recordId;

    public CommandWupReqData(int reqType, String seq, boolean report, int recordId) {
        this.mReqType = reqType;
        this.seq = seq;
        this.report = report;
        this.recordId = recordId;
    }

    public int getReqExtraDataType() {
        return mReqType;
    }

    public String getReqExtraSeq() {
        return seq;
    }

    public boolean isReqExtraReport() {
        return report;
    }

    public int getReqExtraRecordId() {
        return recordId;
    }
}
