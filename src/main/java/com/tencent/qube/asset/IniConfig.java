/*
 * Loads an INI-style stream into named sections for key lookups. parse reads lines until it meets
 * a section header and registers that section through addSection. It then hands the same
 * BufferedReader to the section's read, which consumes lines up to the next header and pushes that
 * header back so parse sees it. Section names are lowercased when case-insensitive (the default)
 * and trimmed, so "[ Main ]" and "[main]" share one section.
 */
package com.tencent.qube.asset;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class IniConfig {
    /**
     * A single shared instance, which IniSectionData adds for every blank line.
     */
    final static IniElement blankLine = new IniBlankLine();

    private static boolean defaultCaseSensitive = false;
    private boolean caseSensitive;
    private char commentChars[];
    private IniFormat keyValueFormat;
    private Map sections;
    private List sectionOrder;
    private String defaultSection;

    public IniConfig(){
        this(null, null);
    }

    /**
     * Both delegating constructors pass nulls, so sections use IniSectionData's default comment
     * markers and case sensitivity stays false.
     */
    private IniConfig(String defaultSection, char commentChars[]){
        this(null, null, defaultCaseSensitive);
    }

    private IniConfig(String defaultSection, char commentChars[], boolean caseSensitive){
        sections = new HashMap();
        sectionOrder = new LinkedList();
        this.caseSensitive = caseSensitive;
        this.commentChars = null;
        keyValueFormat = new IniFormat(IniSectionData.DEFAULT_OPTION_FORMAT);
    }

    /**
     * Returns null when the section or the key is missing; both names are normalized the same way
     * as when they were stored.
     */
    public final String getValue(String section, String key) {
        if (hasSection(section)) {
            IniSectionData layout = getSection(section);
            if (layout.hasOption(key)) {
                return layout.getValue(key);
            }
            if (defaultSection != null) {
                return getSection(defaultSection).getValue(key);
            }
        }
        return null;
    }

    private boolean hasSection(String name){
        return sections.containsKey(normalizeName(name));
    }

    /**
     * For a repeated name it returns false and keeps the existing section, so options under a
     * second "[main]" header merge into the first.
     */
    private boolean addSection(String name) {
        boolean addedSection = false;
        name = normalizeName(name);
        if(!hasSection(name))
        {
            IniSectionData iniSectionData = new IniSectionData(name,
                    commentChars,          //comment char
                    caseSensitive);        //option string case-sensitive
            iniSectionData.setFormat(keyValueFormat);
            sections.put(name, iniSectionData);
            sectionOrder.add(name);
            addedSection = true;
        }
        return addedSection;
    }

    /**
     * Closes the file stream even when parsing throws.
     */
    public final void load(File file)
        throws IOException
    {
        InputStream inStream = new FileInputStream(file);
        try{
            load(inStream);
        }finally{
            inStream.close();
        }
    }

    public final void load(InputStream inStream)
        throws IOException
    {
        parse(new InputStreamReader(inStream));
    }

    /**
     * Lines before the first header have no section and are skipped. A '[' line with no ']' leaves
     * the current section unchanged and is dropped. The loop ends when readLine returns null.
     */
    private void parse(InputStreamReader inputStreamReader)
        throws IOException
    {
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String sectionName = null;
        do {
            String rawLine = bufferedReader.readLine();
            if(rawLine != null) {
                String line = rawLine.trim();
                if(line.length() > 0 && line.charAt(0) == '[') {
                    int idx = line.indexOf(']');
                    if(idx >= 0) {
                        sectionName = line.substring(1, idx);
                        addSection(sectionName);
                    }
                }
                if(sectionName != null)
                    getSection(sectionName).read(bufferedReader);
            } else {
                break;
            }
        } while(true);
    }

    private IniSectionData getSection(String name) {
        return (IniSectionData)sections.get(normalizeName(name));
    }

    private String normalizeName(String name) {
        if(!caseSensitive)
            name = name.toLowerCase();
        return name.trim();
    }
}
