/*
 * Holds one silent request made of two byte arrays, two ints, a nested YiyaTerminalReq and three
 * strings, and moves these eight fields to and from streams. writeTo hands each field to the
 * output paired with a fixed number from 0 to 7, and readFrom reads the fields back by the same
 * numbers through the setters, so the two methods must keep their numbering in step. equals,
 * display and both constructors walk the same eight fields in the same order. The static cache
 * fields are shared by every instance and are filled lazily by the first readFrom call.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * 伊亚静默请求
 *
 */
public final class YiyaSilentReq extends h implements Cloneable
{

    public String className()
    {
        // className and fullClassName return the same package-qualified literal, so both must
        // change together if the class is renamed.
        return "TIRI.YiyaSilentReq";
    }

    public String fullClassName()
    {
        return "TIRI.YiyaSilentReq";
    }

    /**
     * Field initializers run before this body, so each setter just reassigns the default the field
     * already holds: null arrays and nested request, zero ints and empty strings.
     */
    public YiyaSilentReq()
    {
        setVcGUID(vcGUID);
        setIVersion(iVersion);
        setISessionStatus(iSessionStatus);
        setVcParam(vcParam);
        setStTermReq(stTermReq);
        setSQUA(sQUA);
        setSIMEI(sIMEI);
        setSPkgName(sPkgName);
    }

    /**
     * The arrays and the nested request are kept as the references passed in, so later changes the
     * caller makes to them show through this object.
     */
    public YiyaSilentReq(byte vcGUID[], int iVersion, int iSessionStatus, byte vcParam[], YiyaTerminalReq stTermReq, String sQUA, String sIMEI, 
            String sPkgName)
    {
        setVcGUID(vcGUID);
        setIVersion(iVersion);
        setISessionStatus(iSessionStatus);
        setVcParam(vcParam);
        setStTermReq(stTermReq);
        setSQUA(sQUA);
        setSIMEI(sIMEI);
        setSPkgName(sPkgName);
    }

    public byte[] getVcGUID()
    {
        return vcGUID;
    }

    public void setVcGUID(byte vcGUID[])
    {
        this.vcGUID = vcGUID;
    }

    public int getIVersion()
    {
        return iVersion;
    }

    public void setIVersion(int iVersion)
    {
        this.iVersion = iVersion;
    }

    public int getISessionStatus()
    {
        return iSessionStatus;
    }

    public void setISessionStatus(int iSessionStatus)
    {
        this.iSessionStatus = iSessionStatus;
    }

    public byte[] getVcParam()
    {
        return vcParam;
    }

    public void setVcParam(byte vcParam[])
    {
        this.vcParam = vcParam;
    }

    public YiyaTerminalReq getStTermReq()
    {
        return stTermReq;
    }

    public void setStTermReq(YiyaTerminalReq stTermReq)
    {
        this.stTermReq = stTermReq;
    }

    public String getSQUA()
    {
        return sQUA;
    }

    public void setSQUA(String sQUA)
    {
        this.sQUA = sQUA;
    }

    public String getSIMEI()
    {
        return sIMEI;
    }

    public void setSIMEI(String sIMEI)
    {
        this.sIMEI = sIMEI;
    }

    public String getSPkgName()
    {
        return sPkgName;
    }

    public void setSPkgName(String sPkgName)
    {
        this.sPkgName = sPkgName;
    }

    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        YiyaSilentReq t = (YiyaSilentReq)o;
        // Compares all eight fields in declaration order through i.a and stops at the first
        // mismatch; the String fields are cast to Object, which selects the Object-parameter
        // overload.
        return i.a(vcGUID, t.vcGUID) && i.a(iVersion, t.iVersion) && i.a(iSessionStatus, t.iSessionStatus) && i.a(vcParam, t.vcParam) && i.a(stTermReq, t.stTermReq) && i.a((Object)sQUA, (Object)t.sQUA) && i.a((Object)sIMEI, (Object)t.sIMEI) && i.a((Object)sPkgName, (Object)t.sPkgName);
    }

    public int hashCode()
    {
        try
        {
            // Every instance hashes to 0; the exception is thrown and caught here only so that a
            // stack trace is printed on each call.
            throw new Exception("Need define key first!");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // If the superclass refuses to clone, the assert stops execution only when assertions
            // are enabled; otherwise null is returned.
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    public void writeTo(g _os)
    {
        // Null reference fields are left out of the output, while both ints are always written;
        // the numbers 0 to 7 here must match those used in readFrom.
        if(vcGUID != null)
            _os.a(vcGUID, 0);
        _os.a(iVersion, 1);
        _os.a(iSessionStatus, 2);
        if(vcParam != null)
            _os.a(vcParam, 3);
        if(stTermReq != null)
            _os.a(stTermReq, 4);
        if(sQUA != null)
            _os.a(sQUA, 5);
        if(sIMEI != null)
            _os.a(sIMEI, 6);
        if(sPkgName != null)
            _os.a(sPkgName, 7);
    }

    public void readFrom(e _is)
    {
        // The one-element zero array is built once, on the first read by any instance, and that
        // same static array is passed on every later read.
        if(cache_vcGUID == null)
        {
            cache_vcGUID = new byte[1];
            cache_vcGUID[0] = 0;
        }
        setVcGUID((byte[])_is.a(cache_vcGUID, 0, false));
        // Each int read passes the field's current value along with its number, so on a freshly
        // constructed object that value is 0.
        setIVersion(_is.a(iVersion, 1, false));
        setISessionStatus(_is.a(iSessionStatus, 2, false));
        if(cache_vcParam == null)
        {
            cache_vcParam = new byte[1];
            cache_vcParam[0] = 0;
        }
        setVcParam((byte[])_is.a(cache_vcParam, 3, false));
        if(cache_stTermReq == null)
            cache_stTermReq = new YiyaTerminalReq();
        setStTermReq((YiyaTerminalReq)_is.a(cache_stTermReq, 4, false));
        // Strings are read by number alone, with no cached value passed in.
        setSQUA(_is.a(5, false));
        setSIMEI(_is.a(6, false));
        setSPkgName(_is.a(7, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        // Lists the fields in writeTo order, each labelled with its field name, through a c built
        // over the caller's builder and level.
        c _ds = new c(_os, _level);
        _ds.a(vcGUID, "vcGUID");
        _ds.a(iVersion, "iVersion");
        _ds.a(iSessionStatus, "iSessionStatus");
        _ds.a(vcParam, "vcParam");
        _ds.a(stTermReq, "stTermReq");
        _ds.a(sQUA, "sQUA");
        _ds.a(sIMEI, "sIMEI");
        _ds.a(sPkgName, "sPkgName");
    }

    public byte vcGUID[] = null;
    public int iVersion = 0;
    public int iSessionStatus = 0;
    public byte vcParam[] = null;
    public YiyaTerminalReq stTermReq = null;
    public String sQUA = "";
    public String sIMEI = "";
    public String sPkgName = "";
    static byte cache_vcGUID[];
    static byte cache_vcParam[];
    static YiyaTerminalReq cache_stTermReq;
}
