/*
 * Carries iGMTOffset and sArgument to and from a JCE stream under tags 0 and 1. Its equals
 * compares both fields, and it offers no usable hash.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AlarmUploadTimeZoneReq extends com.qq.taf.jce.JceStruct
    implements Cloneable
{
    public int iGMTOffset = 0;

    public String sArgument = "";

    /**
     * Passes both initializers back through the setters, so sArgument starts empty rather than
     * null.
     */
    public AlarmUploadTimeZoneReq() {
        setIGMTOffset(this.iGMTOffset);
        setSArgument(this.sArgument);
    }

    public AlarmUploadTimeZoneReq(int iGMTOffset, String sArgument) {
        setIGMTOffset(iGMTOffset);
        setSArgument(sArgument);
    }

    public final int getIGMTOffset() {
        return this.iGMTOffset;
    }

    public final void setIGMTOffset(int iGMTOffset) {
        this.iGMTOffset = iGMTOffset;
    }

    public final String getSArgument() {
        return this.sArgument;
    }

    public final void setSArgument(String sArgument) {
        this.sArgument = sArgument;
    }

    public final boolean equals(Object o)
    {
        boolean result = false;
        if (o != null)
        {
            AlarmUploadTimeZoneReq other = (AlarmUploadTimeZoneReq)o;
            // Equality needs both fields to match; a null argument gives false.
            result = (com.qq.taf.jce.JceUtil.equals(this.iGMTOffset, other.iGMTOffset)) && (com.qq.taf.jce.JceUtil.equals(this.sArgument, other.sArgument));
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
            // Caught right away, so every call prints a stack trace and returns 0.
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

    public final void writeTo(JceOutputStream out) {
        out.write(this.iGMTOffset, 0);
        // The int is always written; a null sArgument leaves tag 1 out of the stream.
        if (this.sArgument != null)
            out.write(this.sArgument, 1);
    }

    public final void readFrom(JceInputStream in)
    {
        setIGMTOffset(in.read(this.iGMTOffset, 0, false));
        // readString takes only the tag and flag, unlike the int read above it, which also takes
        // the current value.
        setSArgument(in.readString(1, false));
    }

    public final void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iGMTOffset, "iGMTOffset");
        displayer.display(this.sArgument, "sArgument");
    }

    public final String className()
    {
        return "TIRI.AlarmUploadTimeZoneReq";
    }

    /**
     * Returns a different string from className, with a com.qq prefix before the package, so any
     * code that matches on names must use the form it expects.
     */
    public final String fullClassName() {
        return "com.qq.TIRI.AlarmUploadTimeZoneReq";
    }
}
