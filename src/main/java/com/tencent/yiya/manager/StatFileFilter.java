package com.tencent.yiya.manager;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the statistics files StatisticsReporter.saveData writes, e.g. "statistics_83.bat".
 */
final class StatFileFilter implements FilenameFilter
{
    @Override
    public final boolean accept(final File dir, final String name)
    {
        return name.startsWith("statistics_") && name.endsWith(".bat");
    }
}
