/*
 * Holds two int fields and a sequence string. writeTo passes them to the output stream as fields
 * 0, 1 and 2, and readFrom reads them back in the same order through the setters. Only the string
 * is checked for null before writing. equals compares all three fields, and hashCode returns 0 for
 * every instance.
 */
package OPT;

public final class Report extends com.qq.taf.a.h implements Cloneable
{
    /**
     * Static ints that no method in this class assigns or reads.
     */
    static int cache_eCmdType;
    static int cache_eReportResult;
    public int eCmdType = 0;
    public String sSeq = "";
    public int eReportResult = 0;

    public final String className()
    {
        return "OPT.Report";
    }

    public final String fullClassName()
    {
        return "OPT.Report";
    }

    /**
     * Each setter stores the value the field already holds: 0, an empty string and 0.
     */
    public Report()
    {
        setECmdType(eCmdType);
        setSSeq(sSeq);
        setEReportResult(eReportResult);
    }

    public Report(int eCmdType, String sSeq, int eReportResult)
    {
        setECmdType(eCmdType);
        setSSeq(sSeq);
        setEReportResult(eReportResult);
    }

    public final int getECmdType()
    {
        return eCmdType;
    }

    public final void setECmdType(int eCmdType)
    {
        this.eCmdType = eCmdType;
    }

    public final String getSSeq()
    {
        return sSeq;
    }

    public final void setSSeq(String sSeq)
    {
        this.sSeq = sSeq;
    }

    public final int getEReportResult()
    {
        return eReportResult;
    }

    public final void setEReportResult(int eReportResult)
    {
        this.eReportResult = eReportResult;
    }

    @Override
    public final boolean equals(Object obj)
    {
    	boolean result = false;
    	if (obj == null) 
    		return result;
        // Any non-null object of another type throws ClassCastException from this cast.
        Report report = (Report)obj;
        if(com.qq.taf.a.i.a(eCmdType, report.eCmdType) && com.qq.taf.a.i.a((Object) sSeq, (Object) report.sSeq) && com.qq.taf.a.i.a(eReportResult, report.eReportResult))
        {
        	result = true;
        }
        
        return result;
    }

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
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return obj;
    }

    @Override
    public final void writeTo(com.qq.taf.a.g iceoutputstream)
    {
        // With the defaults, all three fields are written, because the empty sSeq is non-null;
        // only a null sSeq drops field 1.
        iceoutputstream.a(eCmdType, 0);
        if(sSeq != null)
        {
        	iceoutputstream.a(sSeq, 1);
        }
        iceoutputstream.a(eReportResult, 2);
    }


    @Override
    public final void readFrom(com.qq.taf.a.e iceinputstream)
    {
        setECmdType(iceinputstream.a(eCmdType, 0, false));
        // The string read passes only the field number and the flag, while the int reads on either
        // side also pass the current field value.
        setSSeq(iceinputstream.a(1, false));
        setEReportResult(iceinputstream.a(eReportResult, 2, false));
    }

    @Override
    public final void display(StringBuilder stringbuilder, int i)
    {
        com.qq.taf.a.c icedisplaystream = new com.qq.taf.a.c(stringbuilder, i);
        icedisplaystream.a(eCmdType, "eCmdType");
        icedisplaystream.a(sSeq, "sSeq");
        icedisplaystream.a(eReportResult, "eReportResult");
    }
}
