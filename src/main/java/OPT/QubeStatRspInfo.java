/*
 * Holds a type code and an MD5 string and moves them to and from the stream objects handed to
 * writeTo and readFrom. Slot numbers 0 and 1 tie each field to the same place in both methods.
 * display and equals visit the same two fields in that order.
 */
package OPT;

public final class QubeStatRspInfo extends com.qq.taf.a.h implements Cloneable {

    public String className() {
        return "OPT.QubeStatRspInfo";
    }

    public String fullClassName() {
        return "OPT.QubeStatRspInfo";
    }

    /**
     * 类型
     */
    public int eType = 0;

    public int getEType() {
        return eType;
    }

    public void setEType(int eType) {
        this.eType = eType;
    }

    /**
     * md5
     */
    public String sMd5 = "";

    public String getSMd5() {
        return sMd5;
    }

    public void setSMd5(String sMd5) {
        this.sMd5 = sMd5;
    }

    public QubeStatRspInfo() {
        setEType(this.eType);
        setSMd5(this.sMd5);
    }

    public QubeStatRspInfo(int eType, String sMd5) {
        setEType(eType);
        setSMd5(sMd5);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        QubeStatRspInfo t = (QubeStatRspInfo) o;
        return (com.qq.taf.a.i.a(eType, t.eType))
                && (com.qq.taf.a.i.a((Object) sMd5, (Object) t.sMd5));
    }

    /**
     * Every instance returns 0, and each call prints the stack trace of the exception that is
     * built and caught right here.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(com.qq.taf.a.g _os) {
        _os.a(eType, 0);
        // A null sMd5 is left out of the output, while eType is a primitive and is passed on every
        // call.
        if (null != sMd5) {
            _os.a(sMd5, 1);
        }
    }

    static int cache_eType;

    public void readFrom(com.qq.taf.a.e _is) {
        // The current eType goes in next to slot 0 and the returned int replaces it, but the
        // string read for slot 1 takes only the slot and false.
        setEType(_is.a(eType, 0, false));

        setSMd5(_is.a(1, false));
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(eType, "eType");
        _ds.a(sMd5, "sMd5");
    }

}
