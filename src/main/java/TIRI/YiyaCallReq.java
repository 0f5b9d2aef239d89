/*
 * Holds a hit count, a byte array named as a name list, and a call-success number. writeTo passes
 * them at indices 0 to 2, leaving the array out when it is null, and readFrom reads the same
 * indices in order. For the array, readFrom passes a static one-byte sample, built on first use
 * and shared by every instance, and casts the result back to byte[].
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class YiyaCallReq extends h
    implements Cloneable
{

    /**
     * The array starts null, so a default instance writes only the two ints.
     */
    public YiyaCallReq()
    {
        iHitNum = 0;
        vcNameList = null;
        iCallSucc = 0;
        setIHitNum(iHitNum);
        setVcNameList(vcNameList);
        setICallSucc(iCallSucc);
    }

    /**
     * The array is kept by reference, so writing into it afterwards changes this object too.
     */
    public YiyaCallReq(int i, byte nameList[], int j)
    {
        iHitNum = 0;
        vcNameList = null;
        iCallSucc = 0;
        setIHitNum(i);
        setVcNameList(nameList);
        setICallSucc(j);
    }

    public String className()
    {
        return "TIRI.YiyaCallReq";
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
        displayer.a(iHitNum, "iHitNum");
        displayer.a(vcNameList, "vcNameList");
        displayer.a(iCallSucc, "iCallSucc");
    }

    public boolean equals(Object obj)
    {
        boolean flag = false;
        if(obj != null)
        {
            YiyaCallReq yiyacallreq = (YiyaCallReq)obj;
            // i.a is called with the two arrays as the middle of the three tests.
            if(i.a(iHitNum, yiyacallreq.iHitNum) && i.a(vcNameList, yiyacallreq.vcNameList) && i.a(iCallSucc, yiyacallreq.iCallSucc))
                flag = true;
        }
        return flag;
    }

    public String fullClassName()
    {
        return "TIRI.YiyaCallReq";
    }

    public int getICallSucc()
    {
        return iCallSucc;
    }

    public int getIHitNum()
    {
        return iHitNum;
    }

    public byte[] getVcNameList()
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
        setIHitNum(input.a(iHitNum, 0, false));
        // Lazily builds a single-element array holding 0; after the first call every readFrom
        // reuses it.
        if(cacheVcNameList == null)
        {
            cacheVcNameList = (new byte[1]);
            cacheVcNameList[0] = 0;
        }
        // The sample array goes in with index 1, and the result, cast to byte[], replaces
        // vcNameList.
        setVcNameList((byte[])input.a(cacheVcNameList, 1, false));
        setICallSucc(input.a(iCallSucc, 2, false));
    }

    public void setICallSucc(int i)
    {
        iCallSucc = i;
    }

    public void setIHitNum(int i)
    {
        iHitNum = i;
    }

    public void setVcNameList(byte nameList[])
    {
        vcNameList = nameList;
    }

    public void writeTo(g output)
    {
        output.a(iHitNum, 0);
        // A null array skips index 1, so only indices 0 and 2 reach the output.
        if(vcNameList != null)
            output.a(vcNameList, 1);
        output.a(iCallSucc, 2);
    }

    /**
     * Static, so it is not displayed or compared along with the instance fields.
     */
    static byte cacheVcNameList[];
    public int iCallSucc;
    public int iHitNum;
    public byte vcNameList[];
}
