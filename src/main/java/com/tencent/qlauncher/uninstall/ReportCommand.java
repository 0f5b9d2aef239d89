/*
 * Commands passed to report by ordinal; the server decodes them by index, so the order matters.
 */
package com.tencent.qlauncher.uninstall;

public enum ReportCommand {
	SetReportUrl, Stop
}
