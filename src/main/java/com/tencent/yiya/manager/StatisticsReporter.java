/*
 * Collects statistic events in memory as lists of epoch-second timestamps keyed by event id. It
 * appends them to a versioned binary file under /yiya/, then later reads each statistics file back
 * and sends it as a report request. saveData writes -1, then for each id with values its id, its
 * values and another -1, so repeated saves add records to the same file; loadData reverses that
 * format and merges values of a repeated id into one list. reportStatistics runs only when the
 * network is up and its remind interval is due, adds current configuration states to the records
 * of the version-83 file, and hands one YiyaReportInfo per file to YiyaManager.sendRequest.
 */
package com.tencent.yiya.manager;

import TIRI.YiyaReportInfo;
import TIRI.YiyaStatInfo;
import TIRI.YiyaUserBase;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.remote.wup.userinfo.LauncherWupManager;
import com.tencent.yiya.event.YiyaFileUtils;
import com.tencent.yiya.request.RequestFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public final class StatisticsReporter
{
    public static final String TAG = StatisticsReporter.class.getSimpleName();

    /**
     * Event id to ArrayList of Integer epoch seconds; filled by recordEvent and emptied by
     * saveData whether or not its write succeeds.
     */
    private SparseArray statRecords = new SparseArray(5);

    /**
     * Each call appends one entry, so an event fired twice in one second yields two equal
     * timestamps.
     */
    public final void recordEvent(int eventId)
    {
        ArrayList timestamps = getOrCreateList(this.statRecords, eventId);
        timestamps.add(Integer.valueOf((int)(System.currentTimeMillis() / 1000L)));
    }

    /**
     * Appends the in-memory records to statistics_83.bat and clears them; with no records nothing
     * is opened. Example: event 5 at 1000 and 1001 and event 7 at 1002 become the ints -1, 5,
     * 1000, 1001, -1, 7, 1002, -1, in SparseArray's ascending key order.
     */
    public final void saveData(Context context)
    {
        DataOutputStream outputStream = null;

        long startTime = System.currentTimeMillis();
        File statFile = YiyaFileUtils.getFile(context, "/yiya/statistics_83.bat");
        int recordCount = this.statRecords.size();
        if (recordCount > 0)
        {
            int key;
            try
            {
                // Append mode keeps earlier unreported batches, and the leading -1 makes loadData
                // read this batch's first int as a key even if a previous write stopped part way
                // through a record.
                outputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(statFile, true)));
                outputStream.writeInt(-1);
                for (int j = 0; (j < recordCount); j++)
                {
                    key = this.statRecords.keyAt(j);
                    List values = (List)this.statRecords.valueAt(j);
                    int valueCount = values.size();
                    // Ids with an empty list are left out, so they never appear as keys when the
                    // file is loaded.
                    if (valueCount > 0)
                    {
                        outputStream.writeInt(key);
                        for (int n = 0; n < valueCount; n++)
                            outputStream.writeInt(((Integer)values.get(n)).intValue());
                        outputStream.writeInt(-1);
                    }
                }
                outputStream.flush();
            }
            catch (Exception exception)
            {
                QRomLog.w(TAG, exception.getMessage());
            }
            finally
            {
                YiyaFileUtils.closeStreams(null, outputStream);
                // Clearing in finally means records that failed to write are dropped, not kept for
                // the next save.
                this.statRecords.clear();
            }
        }
        QRomLog.d(TAG, "saveData spend " + (System.currentTimeMillis() - startTime) + "ms");
    }

    /**
     * Sends at most one request per statistics file; files are read but not deleted here.
     */
    public static void reportStatistics(YiyaManager yiyaManager)
    {
        Context context = yiyaManager.context;
        if (NetworkManager.isNetworkAvailable(context))
        {
            YiyaConfigManager configManager = LauncherApp.getInstance().getYiyaConfigManager();
            if (configManager.isRemindDue("yiya_statistcs_last_remind"))
            {
                // The remind time is updated before any file is read, so a run that sends nothing
                // still waits a full interval before the next attempt.
                configManager.updateRemindTime("yiya_statistcs_last_remind");
                File[] statFiles = listStatFiles(context);
                if ((statFiles != null) && (statFiles.length != 0))
                {
                    int fileCount = statFiles.length;
                    for (int j = 0; j < fileCount; j++)
                    {
                        File statFile = statFiles[j];
                        if ((!statFile.exists()) || (!statFile.isFile()))
                            continue;
                        if (statFile.length() == 0L)
                            continue;
                        SparseArray records = loadData(statFile);
                        if (records == null)
                            continue;
                        int recordCount = records.size();
                        if (recordCount == 0)
                            continue;
                        String fileName = statFile.getName();
                        // For "statistics_83.bat" the substring spans 11 to 13 and gives 83; a
                        // name without ".bat" makes indexOf return -1, substring throws, and only
                        // that file is skipped.
                        int version;
                        try
                        {
                            // the version follows the "statistics_" prefix of the file name
                            version = Integer.valueOf(fileName.substring(11, fileName.indexOf(".bat"))).intValue();
                        }
                        catch (Exception exception)
                        {
                            QRomLog.e(TAG, exception);
                            continue;
                        }
                        // recordCount is read again because appendConfigStats adds keys to the
                        // records.
                        if (83 == version)
                        {
                            appendConfigStats(configManager, records);
                            recordCount = records.size();
                        }
                        YiyaReportInfo reportInfo = new YiyaReportInfo();
                        reportInfo.iVersion = version;
                        reportInfo.stUserBase = buildUserBase(yiyaManager);
                        reportInfo.vtStatInfo = new ArrayList(recordCount);
                        for (int k = 0; (k < recordCount); k++)
                        {
                            YiyaStatInfo statInfo = new YiyaStatInfo(records.keyAt(k), (ArrayList)records.valueAt(k));
                            reportInfo.vtStatInfo.add(statInfo);
                        }
                        QRomLog.d(TAG, reportInfo.toString());
                        yiyaManager.sendRequest(YiyaManager.OP_STATISTICS, RequestFactory.createRequest(reportInfo));
                    }
                }
            }
        }
    }

    /**
     * Adds one record per configuration state, choosing the id by that state (63 when isSwitch63On
     * is true, else 64) with the current time in seconds as its value. Ids 84 and 85 carry
     * durations cut from milliseconds to whole seconds, e.g. 90500 becomes 90, and the 66/67 pair
     * is added only when the TTS resource is installed.
     */
    private static void appendConfigStats(YiyaConfigManager configManager, SparseArray records)
    {
        ArrayList nowList = new ArrayList(1);
        nowList.add(Integer.valueOf((int)(System.currentTimeMillis() / 1000L)));
        // nowList is shared by several keys and not changed afterwards; SparseArray.append falls
        // back to a sorted put for a key not above all existing keys, replacing any list loaded
        // under that key.
        records.append(YiyaConfigManager.isSwitch63On() ? 63 : 64, nowList);
        if (TtsManager.isResourceReady())
            records.append(YiyaConfigManager.isTtsSwitchOn() ? 66 : 67, nowList);
        records.append(YiyaConfigManager.isSwitch72On() ? 72 : 73, nowList);
        ArrayList durationList84 = new ArrayList(1);
        durationList84.add(Integer.valueOf(YiyaConfigManager.getDuration84Millis() / 1000));
        records.append(84, durationList84);
        ArrayList durationList85 = new ArrayList(1);
        durationList85.add(Integer.valueOf(YiyaConfigManager.getDuration85Millis() / 1000));
        records.append(85, durationList85);
        records.append(TextUtils.isEmpty(YiyaConfigManager.getStat86Text()) ? 86 : 87, nowList);
        records.append(YiyaConfigManager.isSwitch88On() ? 88 : 89, nowList);
    }

    /**
     * Example: ints -1, 5, 1000, -1, 5, 1001, -1 give key 5 with [1000, 1001]. A read error such
     * as a trailing partial int ends parsing and the records gathered so far are returned, so the
     * result is never null.
     */
    private static SparseArray loadData(File statFile)
    {
        long startTime = System.currentTimeMillis();
        SparseArray records = new SparseArray();
        DataInputStream inputStream = null;
        // Starting in key mode lets a file that does not begin with -1 still read its first int as
        // a key; -2 is never stored because a key is always read before any value.
        int expectKey = 1;
        int key = -2;
        try
        {
            inputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(statFile)));
            // -1 ends a record; the first value after it is the record's key
            while (inputStream.available() > 0)
            {
                int value = inputStream.readInt();
                if (value == -1)
                    expectKey = 1;
                else if (expectKey != 0)
                {
                    key = value;
                    expectKey = 0;
                }
                else
                {
                    ArrayList values = getOrCreateList(records, key);
                    values.add(Integer.valueOf(value));
                }
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            YiyaFileUtils.closeStreams(inputStream, null);
        }
        QRomLog.d(TAG, "loadData spend " + (System.currentTimeMillis() - startTime) + "ms");
        return records;
    }

    /**
     * A null IMEI becomes an empty string, and the resolution is written as width*height, e.g.
     * "1080*1920".
     */
    private static YiyaUserBase buildUserBase(YiyaManager yiyaManager)
    {
        Context context = yiyaManager.context;
        YiyaUserBase userBase = new YiyaUserBase();
        userBase.sIMEI = com.tencent.qlauncher.utils.LauncherUtils.getImei(context);
        if (userBase.sIMEI == null)
            userBase.sIMEI = "";
        userBase.sGUID = yiyaManager.getGuid();
        userBase.sModelNumber = com.tencent.qlauncher.utils.LauncherUtils.getModel();
        userBase.sSystemVersion = NetworkManager.getSystemVersion();
        userBase.sQUA = LauncherWupManager.getInstance().getQua();
        userBase.sResolution = (DisplayHelper.getInstance().getScreenWidth() + "*" + DisplayHelper.getInstance().getScreenHeight());
        return userBase;
    }

    /**
     * Returns the list stored for key, creating and storing an empty one on first use so callers
     * can add to it directly.
     */
    private static ArrayList getOrCreateList(SparseArray records, int key)
    {
        ArrayList values = (ArrayList)records.get(key);
        if (values == null)
        {
            values = new ArrayList(1);
            records.append(key, values);
        }
        return values;
    }

    /**
     * File.listFiles returns null when the directory is missing or unreadable, which
     * reportStatistics checks; StatFileFilter decides which names are accepted.
     */
    private static File[] listStatFiles(Context context)
    {
        File yiyaDir = YiyaFileUtils.getFile(context, "/yiya/");
        return yiyaDir.listFiles(new StatFileFilter());
    }

    /**
     * Builds the name that reportStatistics parses, e.g. version 83 gives /yiya/statistics_83.bat;
     * a missing file makes delete return false.
     */
    public static void deleteStatFile(Context context, int version)
    {
        String fileName = "statistics_" + String.valueOf(version) + ".bat";
        File statFile = YiyaFileUtils.getFile(context, "/yiya/" + fileName);
        if (statFile != null)
            statFile.delete();
    }
}
