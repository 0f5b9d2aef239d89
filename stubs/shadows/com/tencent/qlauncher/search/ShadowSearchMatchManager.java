package com.tencent.qlauncher.search;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Robolectric stand-in for the native matcher libmatch.so behind SearchMatchManager (not
 * shipped). It keeps the two indexes the app hands it and matches typed text against them in
 * Java: an app title (index: one title a line) matches when it contains the text, ignoring case,
 * or when the initials of its words start with it ("gm" finds "Google Maps"); a contact (index:
 * "id|name|number" lines) matches on its name the same way or when its number contains the text.
 * The pinyin dictionaries (initPath) are not read, so Chinese titles match only by their own
 * characters. Apps are returned as titles, contacts as id, name, number triples, as the callers
 * read them.
 */
@Implements(SearchMatchManager.class)
public class ShadowSearchMatchManager {
    private final List<String> apps = new ArrayList<String>();
    private final List<String[]> contacts = new ArrayList<String[]>();

    @Implementation
    protected void initPath(String pinyin, String baijiaxing, String duoyinzi, String pinyinDic) {
    }

    @Implementation
    protected int initAppsList(String data) {
        apps.clear();
        for (String line : lines(data)) {
            apps.add(line);
        }
        return 1;
    }

    @Implementation
    protected int initContactsList(String data) {
        contacts.clear();
        for (String line : lines(data)) {
            String[] parts = line.split("\\|", -1);
            if (parts.length == 3) {
                contacts.add(parts);
            }
        }
        return 1;
    }

    @Implementation
    protected int destroyAppsList() {
        apps.clear();
        return 1;
    }

    @Implementation
    protected int destroyContactsList() {
        contacts.clear();
        return 1;
    }

    @Implementation
    protected String[] matchApps(String req) {
        List<String> found = new ArrayList<String>();
        for (String title : apps) {
            if (matches(title, req)) {
                found.add(title);
            }
        }
        return found.toArray(new String[found.size()]);
    }

    @Implementation
    protected String[] matchContacts(String req) {
        List<String> found = new ArrayList<String>();
        for (String[] contact : contacts) {
            if (matches(contact[1], req) || (req.length() > 0 && contact[2].contains(req))) {
                found.add(contact[0]);
                found.add(contact[1]);
                found.add(contact[2]);
            }
        }
        return found.toArray(new String[found.size()]);
    }

    private static boolean matches(String name, String req) {
        if (req == null || req.length() == 0) {
            return false;
        }
        String text = name.toLowerCase(Locale.ROOT);
        String key = req.toLowerCase(Locale.ROOT);
        if (text.contains(key)) {
            return true;
        }
        StringBuilder initials = new StringBuilder();
        for (String word : text.split("[\\s\\p{Punct}]+")) {
            if (word.length() > 0) {
                initials.append(word.charAt(0));
            }
        }
        return initials.toString().startsWith(key);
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
