/*
 * Carries two values, an int and a short, and writes them to and reads them from a JCE stream
 * under tags 0 and 1. Unlike the keyed records it is not Comparable, and its equals compares both
 * fields.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;

public final class AlarmInfo extends com.qq.taf.jce.JceStruct
    implements Cloneable
{
    public int tTime = 0;

    public short ucRepeateBit = 0;

    /**
     * Sends both initializers back through the setters, so a new instance starts with both values
     * at 0.
     */
    public AlarmInfo() {
        setTTime(this.tTime);
        setUcRepeateBit(this.ucRepeateBit);
    }

    public AlarmInfo(int tTime, short ucRepeateBit) {
        setTTime(tTime);
        setUcRepeateBit(ucRepeateBit);
    }

    public final int getTTime() {
        return this.tTime;
    }

    public final void setTTime(int tTime) {
        this.tTime = tTime;
    }

    public final short getUcRepeateBit() {
        return this.ucRepeateBit;
    }

    public final void setUcRepeateBit(short ucRepeateBit) {
        this.ucRepeateBit = ucRepeateBit;
    }

    public final boolean equals(Object o)
    {
        boolean result = false;
        if (o != null)
        {
            AlarmInfo other = (AlarmInfo)o;
            // Both fields must match for equality; a null argument gives false.
            result = (com.qq.taf.jce.JceUtil.equals(this.tTime, other.tTime)) && (com.qq.taf.jce.JceUtil.equals(this.ucRepeateBit, other.ucRepeateBit));
        }
        return result;
    }

    // No key fields are defined, so hashing is not supported.
    public final int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            // The exception is caught at once, so every call prints a stack trace and returns 0,
            // which gives all instances one hash value.
            e.printStackTrace();
        }return 0;
    }

    public final Object clone()
    { Object result = null;
        try
        {
            result = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
        }
        return result; }

    public final void writeTo(com.qq.taf.jce.JceOutputStream out) {
        // Both primitives are always written, so unlike string fields neither tag is ever left
        // out.
        out.write(this.tTime, 0);
        out.write(this.ucRepeateBit, 1);
    }

    public final void readFrom(JceInputStream in) {
        // Each current value is passed in with its tag, and the false flag marks the tag optional.
        setTTime(in.read(this.tTime, 0, false));
        setUcRepeateBit(in.read(this.ucRepeateBit, 1, false));
    }

    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tTime, "tTime");
        displayer.display(this.ucRepeateBit, "ucRepeateBit");
    }

    public final String className()
    {
        return "TIRI.AlarmInfo";
    }

    public final String fullClassName() {
        return "TIRI.AlarmInfo";
    }
}
