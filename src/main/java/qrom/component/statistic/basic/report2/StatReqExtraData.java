package qrom.component.statistic.basic.report2;

import java.util.ArrayList;

import qrom.component.wup.QRomWupReqExtraData;

public final class StatReqExtraData extends QRomWupReqExtraData {
    public StatReqExtraData(boolean z, int i, ArrayList arrayList) {
        addWupReqExtraData("isWifiReport", z);
        addWupReqExtraData("reqDataTye", i);
        addWupReqExtraData("statPackages", arrayList);
    }

    public final int getReqDataType() {
        return (Integer) getWupExtraData("reqDataTye");
    }
}
