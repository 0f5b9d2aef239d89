package com.tencent.qlauncher.uninstall;

import android.os.Bundle;
import android.os.Message;

import qrom.component.log.QRomLog;

/**
 * Implementation of the remote request interface.
 */
final class RemoteRequestHandler extends UninstallReportStub
{
    final UninstallReportService service;

    RemoteRequestHandler(final UninstallReportService uninstallReportService)
    {
        super();
        this.service = uninstallReportService;
    }

    /**
     * Process the remote request issued by the client.
     *
     * @param typeIndex The request type index corresponding to {@link ReportCommand}.
     * @param bundle Arguments for the request.
     * @return Always -1.
     */
    @Override
    public final int report(final int typeIndex, final Bundle bundle)
    {
        final ReportCommand[] requestTypes = ReportCommand.values();
        // An index outside ReportCommand returns -1 without logging or posting anything.
        if (typeIndex < 0 || typeIndex >= requestTypes.length)
        {
            return -1;
        }
        final ReportCommand requestType = requestTypes[typeIndex];
        QRomLog.d("UninstallReportService", new StringBuilder("sendRemoteRequest").append(" type=").append(requestType).toString());
        switch (requestType)
        {
        case Stop:
            // Stop is posted with a 5000 ms delay rather than handled immediately.
            final Message stopMessage = this.service.handler.obtainMessage(MessageType.Msg_Stop.ordinal());
            this.service.handler.sendMessageDelayed(stopMessage, 5000L);
            break;

        case SetReportUrl:
            // SetReportUrl without a bundle is ignored. The url value is passed unchecked as the
            // message object, so it is null when the key is absent.
            if (bundle != null)
            {
                final Message urlMessage = this.service.handler.obtainMessage(MessageType.Msg_SetUninstallUrl.ordinal(), bundle.get("url"));
                // When the service is not ready, the message is only delayed by 2000 ms. ready is
                // not checked again before it is handled.
                if (this.service.ready) {
                    this.service.handler.sendMessage(urlMessage);
                }
                else {
                    this.service.handler.sendMessageDelayed(urlMessage, 2000L);
                }
            }
            break;

        default:
            break;
        }
        // Every path returns -1, including requests that were handled.
        return -1;
    }
}
