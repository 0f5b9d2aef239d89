/*
 * Control record of seven fields encoded as JCE tags 0 through 6 in declaration order: report
 * type, start and end positions, a list of Long ids, a long web id, and the sKeyMd5 and sData
 * strings. Primitive fields are always written, while the list and the two strings are written
 * only when non-null. readFrom reads every tag in the same order, passing the current primitive
 * values with their tags. It decodes the list through a static sample holding one Long. Numbers
 * are stored as given, and nothing checks that iStartPos is below iEndPos or that eReportType
 * falls in any set.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

public final class PhoneInfoCtrl extends JceStruct
    implements Cloneable
{

    public PhoneInfoCtrl()
    {
        eReportType = 0;
        iStartPos = 0;
        iEndPos = 0;
        vtIdList = null;
        lWebId = 0L;
        sKeyMd5 = "";
        sData = "";
        setEReportType(eReportType);
        setIStartPos(iStartPos);
        setIEndPos(iEndPos);
        setVtIdList(vtIdList);
        setLWebId(lWebId);
        setSKeyMd5(sKeyMd5);
        setSData(sData);
    }

    /**
     * Each argument replaces its default through the matching setter; for example, new
     * PhoneInfoCtrl(1, 0, 10, null, 5L, null, "x") keeps vtIdList and sKeyMd5 null.
     */
    public PhoneInfoCtrl(int reportType, int startPos, int endPos, ArrayList idList, long webId, String keyMd5, String data)
    {
        eReportType = 0;
        iStartPos = 0;
        iEndPos = 0;
        vtIdList = null;
        lWebId = 0L;
        sKeyMd5 = "";
        sData = "";
        setEReportType(reportType);
        setIStartPos(startPos);
        setIEndPos(endPos);
        setVtIdList(idList);
        setLWebId(webId);
        setSKeyMd5(keyMd5);
        setSData(data);
    }

    public final int getEReportType()
    {
        return eReportType;
    }

    /**
     * Stored as a plain int; no range is enforced here.
     */
    public final void setEReportType(int reportType)
    {
        eReportType = reportType;
    }

    public final int getIStartPos()
    {
        return iStartPos;
    }

    public final void setIStartPos(int startPos)
    {
        iStartPos = startPos;
    }

    public final int getIEndPos()
    {
        return iEndPos;
    }

    public final void setIEndPos(int endPos)
    {
        iEndPos = endPos;
    }

    public final ArrayList getVtIdList()
    {
        return vtIdList;
    }

    /**
     * Kept by reference; entries should be Long so that they match the sample list readFrom
     * decodes against.
     */
    public final void setVtIdList(ArrayList idList)
    {
        vtIdList = idList;
    }

    public final long getLWebId()
    {
        return lWebId;
    }

    public final void setLWebId(long webId)
    {
        lWebId = webId;
    }

    public final String getSKeyMd5()
    {
        return sKeyMd5;
    }

    public final void setSKeyMd5(String keyMd5)
    {
        sKeyMd5 = keyMd5;
    }

    public final String getSData()
    {
        return sData;
    }

    public final void setSData(String data)
    {
        sData = data;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            PhoneInfoCtrl ctrl = (PhoneInfoCtrl)obj;
            // All seven fields must match, and the check stops at the first difference in the
            // order listed.
            return JceUtil.equals(eReportType, ctrl.eReportType) && JceUtil.equals(iStartPos, ctrl.iStartPos) && JceUtil.equals(iEndPos, ctrl.iEndPos) && JceUtil.equals(vtIdList, ctrl.vtIdList) && JceUtil.equals(lWebId, ctrl.lWebId) && JceUtil.equals(sKeyMd5, ctrl.sKeyMd5) && JceUtil.equals(sData, ctrl.sData);
        }
    }

    // No key fields are defined, so every instance hashes to 0.
    @Override
    public final int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    @Override
    public final Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException cloneException)
        {
            assert false;
        }
        return obj;
    }

    @Override
    public final void writeTo(JceOutputStream out)
    {
        // Continuing the constructor example, this writes tags 0, 1, 2, 4 and 6 with values 1, 0,
        // 10, 5 and "x", and skips tags 3 and 5.
        out.write(eReportType, 0);
        out.write(iStartPos, 1);
        out.write(iEndPos, 2);
        if(vtIdList != null)
            out.write(vtIdList, 3);
        // lWebId is a primitive long and is always written, even when it is 0.
        out.write(lWebId, 4);
        if(sKeyMd5 != null)
            out.write(sKeyMd5, 5);
        if(sData != null)
            out.write(sData, 6);
    }

    /**
     * Static and shared by all instances; it is filled once with a single Long 0 that serves only
     * as the element type sample.
     */
    static ArrayList cache_vtIdList;

    @Override
    public final void readFrom(JceInputStream in)
    {
        // The current value goes in with each tag, and the result replaces the field through its
        // setter.
        setEReportType(in.read(eReportType, 0, false));
        setIStartPos(in.read(iStartPos, 1, false));
        setIEndPos(in.read(iEndPos, 2, false));
        // Sample list that tells the reader which element type to decode
        if(cache_vtIdList == null)
        {
            cache_vtIdList = new ArrayList();
            Long sampleId = Long.valueOf(0L);
            cache_vtIdList.add(sampleId);
        }
        setVtIdList((ArrayList) in.read(cache_vtIdList, 3, false));
        // lWebId is read as a long from tag 4, after the list at tag 3, keeping the order used by
        // writeTo.
        setLWebId(in.read(lWebId, 4, false));
        setSKeyMd5(in.readString(5, false));
        setSData(in.readString(6, false));
    }

    @Override
    public final void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(eReportType, "eReportType");
        displayer.display(iStartPos, "iStartPos");
        displayer.display(iEndPos, "iEndPos");
        displayer.display(vtIdList, "vtIdList");
        displayer.display(lWebId, "lWebId");
        displayer.display(sKeyMd5, "sKeyMd5");
        displayer.display(sData, "sData");
    }

    public final String className()
    {
        return "OPT.PhoneInfoCtrl";
    }

    public final String fullClassName()
    {
        return "OPT.PhoneInfoCtrl";
    }

    /**
     * Only the numeric fields are written unconditionally, so an encoding always carries tags 0,
     * 1, 2 and 4.
     */
    public int eReportType;
    public int iStartPos;
    public int iEndPos;
    public ArrayList vtIdList;
    public long lWebId;
    public String sKeyMd5;
    public String sData;
}
