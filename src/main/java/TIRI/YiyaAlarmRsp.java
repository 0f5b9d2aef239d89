/*
 * Holds a sub-command number, a tip string, a time value and a repeat-bit short. writeTo sends
 * them with indices 0 to 3, always writing the three numbers and writing the string only when it
 * is non-null. readFrom reads the same indices back in the same order, passing each number's
 * current value to the input along with its index. display and equals go through the fields in
 * that index order.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class YiyaAlarmRsp extends h
    implements Cloneable
{

    public YiyaAlarmRsp()
    {
        iSubCmd = 0;
        sTips = "";
        tTime = 0;
        ucRepeateBit = 0;
        setISubCmd(iSubCmd);
        setSTips(sTips);
        setTTime(tTime);
        setUcRepeateBit(ucRepeateBit);
    }

    /**
     * Stores the arguments as given; the short field only takes values from -32768 to 32767.
     */
    public YiyaAlarmRsp(int i, String s, int j, short repeateBit)
    {
        iSubCmd = 0;
        sTips = "";
        tTime = 0;
        ucRepeateBit = 0;
        setISubCmd(i);
        setSTips(s);
        setTTime(j);
        setUcRepeateBit(repeateBit);
    }

    public String className()
    {
        return "TIRI.YiyaAlarmRsp";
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
        displayer.a(iSubCmd, "iSubCmd");
        displayer.a(sTips, "sTips");
        displayer.a(tTime, "tTime");
        displayer.a(ucRepeateBit, "ucRepeateBit");
    }

    public boolean equals(Object obj)
    {
        boolean flag = false;
        if(obj != null)
        {
            YiyaAlarmRsp yiyaalarmrsp = (YiyaAlarmRsp)obj;
            // All four fields must match by i.a; the string comparison sits between the number
            // checks.
            if(i.a(iSubCmd, yiyaalarmrsp.iSubCmd) && i.a(sTips, yiyaalarmrsp.sTips) && i.a(tTime, yiyaalarmrsp.tTime) && i.a(ucRepeateBit, yiyaalarmrsp.ucRepeateBit))
                flag = true;
        }
        return flag;
    }

    public String fullClassName()
    {
        return "TIRI.YiyaAlarmRsp";
    }

    public int getISubCmd()
    {
        return iSubCmd;
    }

    public String getSTips()
    {
        return sTips;
    }

    public int getTTime()
    {
        return tTime;
    }

    public short getUcRepeateBit()
    {
        return ucRepeateBit;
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
        // Each number's existing value rides along with its index, so on a default instance that
        // value is 0 for all three numbers.
        setISubCmd(input.a(iSubCmd, 0, false));
        setSTips(input.a(1, false));
        setTTime(input.a(tTime, 2, false));
        // ucRepeateBit is passed as a short, and this call must return a short for setUcRepeateBit
        // to accept it without a cast.
        setUcRepeateBit(input.a(ucRepeateBit, 3, false));
    }

    public void setISubCmd(int i)
    {
        iSubCmd = i;
    }

    public void setSTips(String s)
    {
        sTips = s;
    }

    public void setTTime(int i)
    {
        tTime = i;
    }

    public void setUcRepeateBit(short repeateBit)
    {
        ucRepeateBit = repeateBit;
    }

    public void writeTo(g output)
    {
        output.a(iSubCmd, 0);
        // Only the tip string is guarded; a null tip leaves index 1 out while indices 0, 2 and 3
        // are still written.
        if(sTips != null)
            output.a(sTips, 1);
        output.a(tTime, 2);
        output.a(ucRepeateBit, 3);
    }

    public int iSubCmd;
    public String sTips;
    public int tTime;
    public short ucRepeateBit;
}
