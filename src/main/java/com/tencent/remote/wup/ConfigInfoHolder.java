/*
 * Keeps lists of strings keyed by an integer type in memory and, on save, writes them to the
 * config file as a tagged binary record through a DataOutputStream. setList replaces the list
 * stored for a type. save then writes a string field (tag 1, holding the empty default string)
 * followed by a map field (tag 2) whose entries each carry a list tagged 21. Any failure while
 * writing is logged and reported as a false return, and the stream is closed either way.
 */
package com.tencent.remote.wup;

import android.util.SparseArray;

import com.tencent.qube.asset.QubeFileUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public final class ConfigInfoHolder
{
    private final String tag = "ConfigInfoHolder";
    private final int stringKeyType = 1;
    private final int mapType = 2;
    private final int listValueType = 21;
    private final String defaultString = "";
    /**
     * Lists keyed by type number. SparseArray keeps its keys sorted, so save writes entries in
     * ascending key order. Entries are added only by setList and are never removed.
     */
    private SparseArray<List<String>> listsByType = new SparseArray();
    
    /**
     * Synchronized, so two saves do not interleave their writes. Returns true only when every
     * write finished without throwing.
     */
    public final synchronized boolean save()
    {
        boolean saved = true;
        QRomLog.d("ConfigInfoHolder", "qube config save start~~~~~~~~~~");
        
        File qubeFile = getConfigFile();
        DataOutputStream dos = null;
        try
        {
            if (!qubeFile.exists())
            {
                // Creates the file when it is absent. An IOException here, such as one from a
                // missing parent directory, goes to the catch below and makes save return false.
                qubeFile.createNewFile();
            }
            dos = new DataOutputStream(QubeFileUtil.openOutputStream(qubeFile));
            // Worked layout: after setList(5, ["a"]) and setList(3, null), the stream holds int 1,
            // UTF "", int 2, int 2 (entry count), int 3, int 21, int 0, int 5, int 21, int 1, UTF
            // "a".
            writeStringInfo(dos, 1, this.defaultString);
            
            writeMapInfo(dos, 2, this.listsByType, this.listValueType);
            QRomLog.d("ConfigInfoHolder", "userinfo save end~~~~~~~~~~");
        } catch (Throwable ex) {
            QRomLog.e("ConfigInfoHolder", ex);
            saved = false;
        } finally {
            // dos stays null when opening the stream failed, so only a stream that was opened gets
            // closed. A failure on close is printed but does not change the result.
            if (dos != null) {
                try {
                    dos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        return saved;
    }
    
    private static File getConfigFile()
    {
        return QubeFileUtil.getQubeConfigFile();
    }
    
    /**
     * Writes tag 21, then the item count, then each item through writeUTF. A null list is written
     * as count 0, so the tag is always followed by a count.
     */
    private static void writeListInfo(DataOutputStream dos, int listType, List<String> list)
            throws IOException
    {
        if (dos == null) {
            return;
        }
        dos.writeInt(21);
        QRomLog.i("ConfigInfoHolder", "writeListInfoOfType -- list type =  21");
        QRomLog.trace("ConfigInfoHolder", "writeListInfoOfType -- list type =  21");
        
        if (list == null)
        {
            dos.writeInt(0);
            QRomLog.trace("ConfigInfoHolder", "writeListInfoOfType -- list size = 0  ");
            return;
        }
        
        dos.writeInt(list.size());
        QRomLog.trace("ConfigInfoHolder", "writeListInfoOfType -- list size = " + list.size());
        for (String value : list)
        {
            // writeUTF throws on null, so null items are written as empty strings, while the log
            // line still prints null.
            dos.writeUTF(value == null ? "" : value);
            QRomLog.trace("ConfigInfoHolder", "writeListInfoOfType -- list item = " + value);
        }
    }
    
    /**
     * Writes the tag 1 followed by the string through writeUTF, which throws on a null string.
     */
    private static void writeStringInfo(DataOutputStream dos, int keyType, String string)
            throws IOException
    {
        if (dos == null)
        {
            QRomLog.w("ConfigInfoHolder", "writeMapStringListOfType -- dos is null ");
            return;
        }
        
        dos.writeInt(1);
        dos.writeUTF(string);
    }
    
    // Writes the map type, the entry count, then each key followed by its list.
    private static void writeMapInfo(DataOutputStream dos, int keyType, SparseArray<List<String>> map, int valueType)
            throws IOException
    {
        if (dos == null)
        {
            QRomLog.w("ConfigInfoHolder", "writeMapStringListOfType -- dos is null ");
            return;
        }
        
        dos.writeInt(2);
        QRomLog.w("ConfigInfoHolder", "writeMapStringListOfType -- maptype =  2  value Type= 21");
        
        // A null map is written as count 0, the same as an empty one, so the tag is always
        // followed by a count.
        if (map == null)
        {
            dos.writeInt(0);
            QRomLog.w("ConfigInfoHolder", "writeMapStringListOfType -- map is null  ");
            return;
        }
        
        int size = map.size();
        dos.writeInt(size);
        QRomLog.trace("ConfigInfoHolder", "writeMapStringListOfType -- map size =  " + size);
        
        for (int i = 0; i < size; i++)
        {
            // keyAt walks keys in ascending order, so the order in the file does not depend on the
            // order in which setList was called.
            int key = map.keyAt(i);
            dos.writeInt(key);
            QRomLog.trace("ConfigInfoHolder", "writeMapStringListOfType -- map key =  " + key);
            
            List<String> list = map.get(key);
            writeListInfo(dos, 21, list);
        }
    }

    /**
     * 写入一个List
     * @param type          在SparseArray类型的listsByType中定义的类型号
     * @param list          需要写入的列表
     */
    public final void setList(int type, List<String> list)
    {
        // Reuses the list already stored for this type, creating one on first use, and then
        // replaces its contents.
        List<String> array = listsByType.get(type);
        if (array == null) {
            array = new ArrayList(3);
            listsByType.put(type, array);
        }
        // The caller's elements are copied into the stored list, so later changes to the argument
        // do not reach what save writes. A null argument leaves an empty entry, which is saved as
        // tag 21 with count 0.
        array.clear();
        if (list != null) {
            array.addAll(list);
        }
    }
}
