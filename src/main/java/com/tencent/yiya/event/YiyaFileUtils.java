package com.tencent.yiya.event;

import android.content.Context;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the voice assistant: its data under the app's files folder, the downloaded TTS
 * resource on the SD card and the copy the TTS engine loads.
 */
public final class YiyaFileUtils
{
    // folder on the SD card the TTS resource is downloaded to
    private static final String DOWNLOAD_DIR = "/qlauncher/yiya";

    private static final String TTS_FILE_NAME = "Resource.irf";

    private YiyaFileUtils()
    {
    }

    /**
     * A file under the app's files folder, e.g. "/yiya/statistics_83.bat"; its folder is made when missing.
     */
    public static File getFile(final Context context, final String path)
    {
        final File file = new File(context.getFilesDir(), path);
        final File dir = path.endsWith("/") ? file : file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return file;
    }

    public static void closeStreams(final InputStream in, final OutputStream out)
    {
        close(in);
        close(out);
    }

    private static void close(final Closeable closeable)
    {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing more to do with a stream that failed to close
            }
        }
    }

    public static boolean isSdCardAvailable()
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getDownloadDirPath()
    {
        return DOWNLOAD_DIR;
    }

    // the TTS resource as the download task leaves it
    public static File getDownloadedTtsFile()
    {
        return new File(new File(Environment.getExternalStorageDirectory(), DOWNLOAD_DIR), TTS_FILE_NAME);
    }

    public static File getTtsFile()
    {
        return getDownloadedTtsFile();
    }

    // the copy the TTS engine loads, under the app's files folder
    public static File getTtsResourceFile()
    {
        return getFile(com.tencent.qlauncher.LauncherApp.getInstance(), "/yiya/" + TTS_FILE_NAME);
    }

    /**
     * The assistant's own font (yiya/yiya.ttf in its files), or null while it is not there.
     */
    public static android.graphics.Typeface loadTypeface(final Context context)
    {
        final File font = getFile(context, "/yiya/yiya.ttf");
        if (font == null || !font.exists())
        {
            return null;
        }
        try
        {
            return android.graphics.Typeface.createFromFile(font);
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }
}
