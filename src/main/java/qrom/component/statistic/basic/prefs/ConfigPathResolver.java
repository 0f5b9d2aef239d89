package qrom.component.statistic.basic.prefs;

import android.content.Context;

import java.io.File;

/**
 * Where the statistic files live: the ROM's stat service keeps them under the system data folder,
 * an app in its own files folder.
 */
public final class ConfigPathResolver {
    private static final String BASE_PATH = "/data/system/qstatistic/";

    private ConfigPathResolver() {
    }

    public static String getBasePath() {
        return BASE_PATH;
    }

    public static String getSrcPath() {
        return BASE_PATH;
    }

    public static File getConfigDir(Context context) {
        File dir = new File(context.getFilesDir(), "qstatistic");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
