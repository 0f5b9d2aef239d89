/*
 * Writes the manager's history-type data as XML into historytype_file.xml in the files directory,
 * replacing any earlier contents. LoadHistoryTypeTask reads the same file name back.
 */
package com.tencent.qlauncher.search;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

final class SaveHistoryTypeTask implements Runnable {
	final SearchRecommendWordManager engine;

	SaveHistoryTypeTask(SearchRecommendWordManager engine) {
		this.engine = engine;
	}

	@Override
	public final void run() {
		File typeFile = new File(engine.context.getFilesDir(), "historytype_file.xml");
		try {
			OutputStream out = new FileOutputStream(typeFile);
			try {
				engine.writeHistoryXml(out);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
