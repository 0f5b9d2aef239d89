/*
 * Loads typed name/value settings from the asset customized/function.xml into three static tables
 * on first use, and returns them with a default supplied by the caller. Each getter starts the
 * load if needed. While the app instance or its asset manager is unavailable, loading reports
 * false, the getter returns its default and a later call tries again. reset clears only the flag,
 * so the next getter parses the file again.
 */
package com.tencent.qlauncher.thirdpartycoop.animation;

import android.content.res.AssetManager;
import android.util.Xml;

import com.tencent.qlauncher.LauncherApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

import qrom.component.log.QRomLog;

public class CustomizedConfig {

    /**
     * Each type has its own table, keyed by the element's name attribute, so the same name can
     * hold both a bool and an integer.
     */
    private static Hashtable boolValues = new Hashtable();
    private static Hashtable intValues = new Hashtable();
    private static Hashtable stringValues = new Hashtable();
    private static boolean loaded = false;

    public static void reset() {
        loaded = false;
    }

    /**
     * Returns def when the key is absent or loading cannot start yet; getInt and getString follow
     * the same pattern on their own tables.
     */
    public static boolean getBoolean(String key, boolean def) {
        if (!loaded) {
            if (loadFromAssets()) {
                loaded = true;
            } else {
                return def;
            }
        }
        Boolean value = (Boolean) boolValues.get(key);
        return value == null ? def : value.booleanValue();
    }

    public static int getInt(String key, int def) {
        if (!loaded) {
            if (loadFromAssets()) {
                loaded = true;
            } else {
                return def;
            }
        }
        Integer value = (Integer) intValues.get(key);
        return value == null ? def : value.intValue();
    }

    public static String getString(String key, String def) {
        if (!loaded) {
            if (loadFromAssets()) {
                loaded = true;
            } else {
                return def;
            }
        }
        String value = (String) stringValues.get(key);
        return value == null ? def : value;
    }

    private static boolean loadFromAssets() {
        InputStream inputStream = null;
        if (LauncherApp.getInstance() != null) {
            AssetManager am = LauncherApp.getInstance().getAssets();
            if (am != null) {
                try {
                    inputStream = am.open("customized/function.xml");
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(inputStream, "UTF-8");
                    int eventType = parser.getEventType();
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                            case XmlPullParser.START_DOCUMENT :
                                // Clearing when a document starts means that after reset, entries
                                // no longer in the file are dropped instead of kept.
                                boolValues.clear();
                                intValues.clear();
                                stringValues.clear();
                                break;
                            case XmlPullParser.START_TAG :
                                // For example, <integer name="x">5</integer> stores "x" to 5;
                                // nextText reads the element's text and leaves the parser on the
                                // end tag. Other tag names are skipped, but their child elements
                                // are still visited.
                                if ("bool".equals(parser.getName())) {
                                    String key = parser.getAttributeValue(null, "name");
                                    // parseBoolean gives true only for "true" in any letter case;
                                    // any other text stores false.
                                    boolean value = Boolean.parseBoolean(parser.nextText());
                                    boolValues.put(key, value);
                                } else if ("integer".equals(parser.getName())) {
                                    String key = parser.getAttributeValue(null, "name");
                                    // Non-numeric text throws NumberFormatException, and a missing
                                    // name attribute makes Hashtable.put throw; either one ends
                                    // parsing at the catch, and entries read before that point
                                    // stay.
                                    int value = Integer.parseInt(parser.nextText());
                                    intValues.put(key, value);
                                } else if ("string".equals(parser.getName())) {
                                    String key = parser.getAttributeValue(null, "name");
                                    String value = parser.nextText();
                                    stringValues.put(key, value);
                                }
                                break;
                        }
                        eventType = parser.next();
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, and the method still returns true below.
                    QRomLog.w(CustomizedConfig.class.getName(), e.getMessage());
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            QRomLog.w(CustomizedConfig.class.getName(), e.getMessage());
                        }
                    }
                }
                // counts as loaded once the assets are reachable, even if parsing failed
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
