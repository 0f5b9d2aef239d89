/*
 * Carries the Wi-Fi flag, request data type and stat packages with a request as keyed extras, for
 * reading back in callbacks.
 */
package qrom.component.statistic.basic.report2;

import java.util.ArrayList;

import qrom.component.wup.QRomWupReqExtraData;

public final class StatReqExtraData extends QRomWupReqExtraData {
    public StatReqExtraData(boolean isWifiReport, int reqDataType, ArrayList statPackages) {
        addWupReqExtraData("isWifiReport", isWifiReport);
        addWupReqExtraData("reqDataTye", reqDataType);
        addWupReqExtraData("statPackages", statPackages);
    }

    public final int getReqDataType() {
        // The key must match the constructor's spelling exactly.
        return (Integer) getWupExtraData("reqDataTye");
    }
}
