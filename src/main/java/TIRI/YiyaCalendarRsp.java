/*
 * Lays out the same fields as YiyaAlarmRsp plus an int cycle type at index 3, which moves the
 * repeat bits to index 4. writeTo always emits the four numbers and emits the tip string at index
 * 1 only when it is non-null. readFrom reads indices 0 to 4 in order, handing each number's
 * current value to the input with its index. equals requires all five fields to match, and display
 * lists them in index order.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class YiyaCalendarRsp extends h
    implements Cloneable
{

    /**
     * Every number starts at 0 and the tip at the empty string.
     */
    public YiyaCalendarRsp()
    {
        iSubCmd = 0;
        sTips = "";
        tTime = 0;
        enmCycleType = 0;
        ucRepeateBit = 0;
        setISubCmd(iSubCmd);
        setSTips(sTips);
        setTTime(tTime);
        setEnmCycleType(enmCycleType);
        setUcRepeateBit(ucRepeateBit);
    }

    /**
     * The argument order is sub-command, tip, time, cycle type, repeat bits, matching the index
     * order of writeTo.
     */
    public YiyaCalendarRsp(int i, String s, int j, int k, short repeateBit)
    {
        iSubCmd = 0;
        sTips = "";
        tTime = 0;
        enmCycleType = 0;
        ucRepeateBit = 0;
        setISubCmd(i);
        setSTips(s);
        setTTime(j);
        setEnmCycleType(k);
        setUcRepeateBit(repeateBit);
    }

    public String className()
    {
        return "TIRI.YiyaCalendarRsp";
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
        displayer.a(enmCycleType, "enmCycleType");
        displayer.a(ucRepeateBit, "ucRepeateBit");
    }

    public boolean equals(Object obj)
    {
        boolean flag = false;
        if(obj != null)
        {
            YiyaCalendarRsp yiyacalendarrsp = (YiyaCalendarRsp)obj;
            // Five i.a checks are joined by &&, so the first differing field decides the result.
            if(i.a(iSubCmd, yiyacalendarrsp.iSubCmd) && i.a(sTips, yiyacalendarrsp.sTips) && i.a(tTime, yiyacalendarrsp.tTime) && i.a(enmCycleType, yiyacalendarrsp.enmCycleType) && i.a(ucRepeateBit, yiyacalendarrsp.ucRepeateBit))
                flag = true;
        }
        return flag;
    }

    public String fullClassName()
    {
        return "TIRI.YiyaCalendarRsp";
    }

    public int getEnmCycleType()
    {
        return enmCycleType;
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
        setISubCmd(input.a(iSubCmd, 0, false));
        setSTips(input.a(1, false));
        setTTime(input.a(tTime, 2, false));
        // The cycle type uses index 3 here and in writeTo; changing it in one method alone would
        // misplace the value.
        setEnmCycleType(input.a(enmCycleType, 3, false));
        // The repeat bits come last at index 4, one slot later than in YiyaAlarmRsp.
        setUcRepeateBit(input.a(ucRepeateBit, 4, false));
    }

    public void setEnmCycleType(int i)
    {
        enmCycleType = i;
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
        // Only sTips is null-checked; the int and short fields are always written.
        if(sTips != null)
            output.a(sTips, 1);
        output.a(tTime, 2);
        output.a(enmCycleType, 3);
        output.a(ucRepeateBit, 4);
    }

    static int cacheEnmCycleType;
    public int enmCycleType;
    public int iSubCmd;
    public String sTips;
    public int tTime;
    public short ucRepeateBit;
}
