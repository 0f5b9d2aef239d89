/*
 * Holds a name string, a sub-command number and a name list kept as an ArrayList. writeTo sends
 * them at indices 0 to 2, always writing the int and writing the others only when they are
 * non-null; readFrom reads them back in that order. For the list, readFrom hands the input a
 * static sample list holding one empty string, made on the first readFrom and then shared by all
 * instances, and casts the result to ArrayList.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

public final class YiyaCallRsp extends h
    implements Cloneable
{

    /**
     * sName starts empty but the list starts null, so a default instance writes indices 0 and 1
     * only.
     */
    public YiyaCallRsp()
    {
        sName = "";
        iSubCmd = 0;
        vcNameList = null;
        setSName(sName);
        setISubCmd(iSubCmd);
        setVcNameList(vcNameList);
    }

    /**
     * The list is stored without copying, so the caller and this object share it.
     */
    public YiyaCallRsp(String s, int i, ArrayList arraylist)
    {
        sName = "";
        iSubCmd = 0;
        vcNameList = null;
        setSName(s);
        setISubCmd(i);
        setVcNameList(arraylist);
    }

    public String className()
    {
        return "TIRI.YiyaCallRsp";
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false;
        }
        return obj;
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        c displayer = new c(stringbuilder, i);
        displayer.a(sName, "sName");
        displayer.a(iSubCmd, "iSubCmd");
        displayer.a(vcNameList, "vcNameList");
    }

    public boolean equals(Object obj)
    {
        boolean flag = false;
        if(obj != null)
        {
            YiyaCallRsp yiyacallrsp = (YiyaCallRsp)obj;
            // All three fields must match by i.a, with the list compared last.
            if(i.a(sName, yiyacallrsp.sName) && i.a(iSubCmd, yiyacallrsp.iSubCmd) && i.a(vcNameList, yiyacallrsp.vcNameList))
                flag = true;
        }
        return flag;
    }

    public String fullClassName()
    {
        return "TIRI.YiyaCallRsp";
    }

    public int getISubCmd()
    {
        return iSubCmd;
    }

    public String getSName()
    {
        return sName;
    }

    public ArrayList getVcNameList()
    {
        return vcNameList;
    }

    public int hashCode()
    {
        Exception exception;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception caught)
        {
            exception = caught;
        }
        exception.printStackTrace();
        return 0;
    }

    public void readFrom(e input)
    {
        setSName(input.a(0, false));
        // The current sub-command value is passed with index 1.
        setISubCmd(input.a(iSubCmd, 1, false));
        // Built once for the class; later reads reuse this one-element list.
        if(cacheVcNameList == null)
        {
            cacheVcNameList = new ArrayList();
            cacheVcNameList.add("");
        }
        setVcNameList((ArrayList)input.a_5(cacheVcNameList, 2, false));
    }

    public void setISubCmd(int i)
    {
        iSubCmd = i;
    }

    public void setSName(String s)
    {
        sName = s;
    }

    public void setVcNameList(ArrayList arraylist)
    {
        vcNameList = arraylist;
    }

    public void writeTo(g output)
    {
        if(sName != null)
            output.a(sName, 0);
        output.a(iSubCmd, 1);
        // A null list drops index 2 from the output entirely.
        if(vcNameList != null)
            output.a(vcNameList, 2);
    }

    static ArrayList cacheVcNameList;
    public int iSubCmd;
    public String sName;
    public ArrayList vcNameList;
}
