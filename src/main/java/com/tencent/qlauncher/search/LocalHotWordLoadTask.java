/*
 * Loads the saved recommend word file for the manager's current hotWordName and passes it to
 * parseRecommendXml, which appends the stored words to recommendWords and sets the version, title
 * and stat key. It runs when the server marks a type's words as unchanged, so hotWordName must
 * already be set. Read and parse errors are only printed.
 */
package com.tencent.qlauncher.search;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

final class LocalHotWordLoadTask implements Runnable {
    final SearchRecommendWordManager manager;

    LocalHotWordLoadTask(SearchRecommendWordManager searchRecommendWordManager) {
        this.manager = searchRecommendWordManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String path = this.manager.context.getFilesDir() + "/" + SearchRecommendWordManager.getFileName(this.manager.hotWordName);
        try {
            FileInputStream fileInputStream = new FileInputStream(path);
            InputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
            this.manager.parseRecommendXml(bufferedInputStream);
            bufferedInputStream.close();
            fileInputStream.close();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
