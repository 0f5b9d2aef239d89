package qrom.component.push.base.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

/**
 * Where the push component keeps its files.
 */
public final class StorageDirUtil {
	private StorageDirUtil() {
	}

	/** The app's private "tcm" folder, created when missing. */
	public static File getStorageDir(Context context) {
		File dir = new File(context.getFilesDir(), "tcm");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** Root of the shared storage, or null when it is not mounted. */
	public static String getRootDir() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** The key=value lines of a file; empty when it cannot be read. */
	public static Map readMap(String path) {
		Properties props = new Properties();
		FileInputStream in = null;
		try {
			in = new FileInputStream(path);
			props.load(in);
		} catch (IOException e) {
			LogUtil.LogE("StorageDirUtil", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return props;
	}
}
