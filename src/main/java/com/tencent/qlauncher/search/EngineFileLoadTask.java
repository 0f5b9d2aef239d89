/*
 * Reads searchengine_file.xml from the app's files directory and passes the buffered stream to the
 * manager's parseEngineXml, which fills the engine version, the default engine and the URL map. A
 * missing file or bad XML is only printed, so the values initSearchEngine set beforehand stay in
 * place.
 */
package com.tencent.qlauncher.search;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

final class EngineFileLoadTask implements Runnable {
    final SearchRecommendWordManager manager;

    EngineFileLoadTask(SearchRecommendWordManager searchRecommendWordManager) {
        this.manager = searchRecommendWordManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String path = this.manager.context.getFilesDir() + "/searchengine_file.xml";
        try {
            FileInputStream fileInputStream = new FileInputStream(path);
            InputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
            this.manager.parseEngineXml(bufferedInputStream);
            bufferedInputStream.close();
            fileInputStream.close();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
