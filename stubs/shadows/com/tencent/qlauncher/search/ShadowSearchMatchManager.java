package com.tencent.qlauncher.search;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Robolectric stand-in for the native matcher libmatch.so behind SearchMatchManager (not
 * shipped). It keeps the two indexes the app hands it (apps: one title a line; contacts:
 * "id|name|number" lines) and matches typed text against them in Java. A name is cut into units:
 * each Chinese character is one unit spelled by its pinyin readings (all readings of a polyphone,
 * taken from pinyin4j instead of the dictionary files given to initPath), each run of latin
 * letters or digits one unit spelled by itself. The text matches a name when it occurs in the name
 * (ignoring case), or when, starting at some unit, it is used up by a start of the spelling of
 * each following unit: "wx", "weixin", "wxin" find 微信, "gm" and "goma" find "Google Maps".
 * A contact also matches when its number contains the text. Apps come back as titles, contacts as
 * id, name, number triples, in index order, as the callers read them.
 */
@Implements(SearchMatchManager.class)
public class ShadowSearchMatchManager {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private final List<String> apps = new ArrayList<String>();
    private final List<String[][]> appUnits = new ArrayList<String[][]>();
    private final List<String[]> contacts = new ArrayList<String[]>();
    private final List<String[][]> contactUnits = new ArrayList<String[][]>();

    @Implementation
    protected void initPath(String pinyin, String baijiaxing, String duoyinzi, String pinyinDic) {
    }

    @Implementation
    protected int initAppsList(String data) {
        apps.clear();
        appUnits.clear();
        for (String line : lines(data)) {
            apps.add(line);
            appUnits.add(units(line));
        }
        return 1;
    }

    @Implementation
    protected int initContactsList(String data) {
        contacts.clear();
        contactUnits.clear();
        for (String line : lines(data)) {
            String[] parts = line.split("\\|", -1);
            if (parts.length == 3) {
                contacts.add(parts);
                contactUnits.add(units(parts[1]));
            }
        }
        return 1;
    }

    @Implementation
    protected int destroyAppsList() {
        apps.clear();
        appUnits.clear();
        return 1;
    }

    @Implementation
    protected int destroyContactsList() {
        contacts.clear();
        contactUnits.clear();
        return 1;
    }

    @Implementation
    protected String[] matchApps(String req) {
        List<String> found = new ArrayList<String>();
        for (int i = 0; i < apps.size(); i++) {
            if (matches(apps.get(i), appUnits.get(i), req)) {
                found.add(apps.get(i));
            }
        }
        return found.toArray(new String[found.size()]);
    }

    @Implementation
    protected String[] matchContacts(String req) {
        List<String> found = new ArrayList<String>();
        for (int i = 0; i < contacts.size(); i++) {
            String[] contact = contacts.get(i);
            if (matches(contact[1], contactUnits.get(i), req) || (req.length() > 0 && contact[2].contains(req))) {
                found.add(contact[0]);
                found.add(contact[1]);
                found.add(contact[2]);
            }
        }
        return found.toArray(new String[found.size()]);
    }

    private static boolean matches(String name, String[][] units, String req) {
        if (req == null || req.length() == 0) {
            return false;
        }
        String key = req.toLowerCase(Locale.ROOT).replaceAll("\\s+", "");
        if (key.length() == 0) {
            return false;
        }
        if (name.toLowerCase(Locale.ROOT).contains(key)) {
            return true;
        }
        for (int start = 0; start < units.length; start++) {
            if (consumes(units, start, key, 0)) {
                return true;
            }
        }
        return false;
    }

    /** Whether key[pos..] is used up by starts of the spellings of units[unit], units[unit + 1] ... */
    private static boolean consumes(String[][] units, int unit, String key, int pos) {
        if (pos == key.length()) {
            return true;
        }
        if (unit == units.length) {
            return false;
        }
        for (String spelling : units[unit]) {
            int n = 0;
            while (n < spelling.length() && pos + n < key.length() && spelling.charAt(n) == key.charAt(pos + n)) {
                n++;
            }
            for (int used = n; used >= 1; used--) {
                if (consumes(units, unit + 1, key, pos + used)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The units of a name with their spellings (see the class comment); other characters split. */
    private static String[][] units(String name) {
        List<String[]> out = new ArrayList<String[]>();
        StringBuilder word = new StringBuilder();
        for (char c : name.toLowerCase(Locale.ROOT).toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination ex) {
                readings = null;
            }
            if (readings != null && readings.length > 0) {
                flush(word, out);
                Set<String> distinct = new LinkedHashSet<String>();
                for (String r : readings) {
                    distinct.add(r);
                }
                out.add(distinct.toArray(new String[distinct.size()]));
            } else if (Character.isLetterOrDigit(c)) {
                if (word.length() > 0 && Character.isDigit(c) != Character.isDigit(word.charAt(word.length() - 1))) {
                    flush(word, out);
                }
                word.append(c);
            } else {
                flush(word, out);
            }
        }
        flush(word, out);
        return out.toArray(new String[out.size()][]);
    }

    private static void flush(StringBuilder word, List<String[]> out) {
        if (word.length() > 0) {
            out.add(new String[] {word.toString()});
            word.setLength(0);
        }
    }

    private static List<String> lines(String data) {
        List<String> out = new ArrayList<String>();
        if (data != null) {
            for (String line : data.split("\n")) {
                if (line.trim().length() > 0) {
                    out.add(line);
                }
            }
        }
        return out;
    }
}
