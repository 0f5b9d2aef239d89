/*
 * Reads historytype_file.xml from the app's files directory and passes a buffered stream of it to
 * the manager's history parser; parse and I/O errors are only printed.
 */
package com.tencent.qlauncher.search;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

final class LoadHistoryTypeTask implements Runnable {
	final SearchRecommendWordManager engine;

	LoadHistoryTypeTask(SearchRecommendWordManager engine) {
		this.engine = engine;
	}

	@Override
	public final void run() {
		String filename = engine.context.getFilesDir() + "/" + "historytype_file.xml";
		try {
			// A missing file throws FileNotFoundException, which is an IOException, so a run with
			// no saved file ends in the catch below.
			FileInputStream fis = new FileInputStream(filename);

			InputStream is = new BufferedInputStream(fis);
			engine.parseHistoryXml(is);

			is.close();
			fis.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
