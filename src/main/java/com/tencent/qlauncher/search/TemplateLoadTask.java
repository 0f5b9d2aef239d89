/*
 * Reads template_file.xml from the owner's files directory and passes the buffered stream to
 * SearchMoreManager.readTemplates, which fills the owner's map and version. A missing file or a
 * parse error is printed and keeps whatever types were completed so far, which is none on a first
 * init.
 */
package com.tencent.qlauncher.search;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

final class TemplateLoadTask implements Runnable {
    final SearchMoreManager owner;

    TemplateLoadTask(SearchMoreManager manager) {
        owner = manager;
    }

    @Override
    public final void run() {
        String path = owner.mContext.getFilesDir() + "/template_file.xml";
        try {
            FileInputStream fileStream = new FileInputStream(path);
            BufferedInputStream bufferedStream = new BufferedInputStream(fileStream);
            owner.readTemplates(bufferedStream);
            bufferedStream.close();
            fileStream.close();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
