/*
 * Writes the current recommend words through writeRecommendXml to the file for hotWordName in the
 * app's files directory, replacing its contents. If the file cannot be opened, or writing fails,
 * the error is only printed and the words in memory are kept unchanged.
 */
package com.tencent.qlauncher.search;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

final class RecommendFileSaveTask implements Runnable {
    final SearchRecommendWordManager manager;

    RecommendFileSaveTask(SearchRecommendWordManager searchRecommendWordManager) {
        this.manager = searchRecommendWordManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        File file = new File(this.manager.context.getFilesDir(), SearchRecommendWordManager.getFileName(this.manager.hotWordName));
        try {
            OutputStream fileOutputStream = new FileOutputStream(file);
            try {
                this.manager.writeRecommendXml(fileOutputStream);
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
