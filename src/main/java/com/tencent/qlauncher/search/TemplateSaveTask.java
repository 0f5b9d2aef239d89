/*
 * Writes the owner's current templates to template_file.xml in its files directory through
 * SearchMoreManager.writeTemplates, replacing the earlier contents. Failures to open the file or
 * to serialize are printed and otherwise ignored.
 */
package com.tencent.qlauncher.search;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

final class TemplateSaveTask
        implements Runnable {
    final SearchMoreManager owner;

    TemplateSaveTask(SearchMoreManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        File file = new File(owner.mContext.getFilesDir(), "template_file.xml");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                owner.writeTemplates(outputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
