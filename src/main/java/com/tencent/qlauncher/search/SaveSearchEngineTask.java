/*
 * Serializes the manager's search-engine data through writeEngineXml into searchengine_file.xml in
 * the app's files directory, replacing earlier contents. A file that can't be opened and any error
 * while writing are printed and otherwise ignored.
 */
package com.tencent.qlauncher.search;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

final class SaveSearchEngineTask implements Runnable {
	final SearchRecommendWordManager engine;

	SaveSearchEngineTask(SearchRecommendWordManager engine) {
		this.engine = engine;
	}

	@Override
	public final void run() {
		File file = new File(engine.context.getFilesDir(), "searchengine_file.xml");
		try {
			OutputStream outputStream = new FileOutputStream(file);

			try {
				engine.writeEngineXml(outputStream);
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
