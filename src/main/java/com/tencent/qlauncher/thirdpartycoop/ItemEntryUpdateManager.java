package com.tencent.qlauncher.thirdpartycoop;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import qrom.component.log.QRomLog;

/**
 * Reads the entry moves of a partner build from assets customized/item_entry.xml:
 * &lt;entry oldPackage="" oldClass="" newPackage="" newClass=""/&gt; elements.
 */
public class ItemEntryUpdateManager {

    private static final String FILE = "customized/item_entry.xml";

    private final Context context;
    private List entries = new ArrayList();

    public ItemEntryUpdateManager(Context context) {
        this.context = context;
    }

    /**
     * True when the build carries the file.
     */
    public boolean isEnabled() {
        try {
            String[] names = context.getAssets().list("customized");
            if (names != null) {
                for (String name : names) {
                    if ("item_entry.xml".equals(name)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            QRomLog.w("ItemEntryUpdateManager", e.getMessage());
        }
        return false;
    }

    public void refresh() {
        List list = new ArrayList();
        InputStream in = null;
        try {
            in = context.getAssets().open(FILE);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "entry".equals(parser.getName())) {
                    ItemEntry entry = new ItemEntry();
                    entry.oldPackage = parser.getAttributeValue(null, "oldPackage");
                    entry.oldClass = parser.getAttributeValue(null, "oldClass");
                    entry.newPackage = parser.getAttributeValue(null, "newPackage");
                    entry.newClass = parser.getAttributeValue(null, "newClass");
                    list.add(entry);
                }
            }
        } catch (Exception e) {
            QRomLog.w("ItemEntryUpdateManager", e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    QRomLog.w("ItemEntryUpdateManager", e.getMessage());
                }
            }
        }
        this.entries = list;
    }

    public List getEntries() {
        return this.entries;
    }
}
