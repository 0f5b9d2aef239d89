/*
 * Holds one constant: a fixed prefix followed by the app package name, built once when the class
 * loads.
 */
package qrom.component.statistic.basic.report;

import qrom.component.statistic.basic.app.AppInfo;

public final class ReportTools
{
  public static final String toolsPackage = "com.tencent.qrom.statistic.reprotData.tools." + AppInfo.getPackageName();
}
