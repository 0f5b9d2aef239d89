/*
 * Holds one root-path record (a type code, a path string and two storage counts) and converts it
 * to and from the tagged JCE binary form. writeTo emits the fields under tags 0 to 3, and readFrom
 * pulls them back in the same ascending tag order. equals and display walk the same four fields in
 * that order.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QubeRootPathInfo extends JceStruct implements Cloneable {

    public int eRootPathType;
    public String sRootPath;
    public long iStorageTotal;
    public long iStorageUsed;

    /**
     * Starts with type 0, an empty path and zero counts. The setter calls afterwards store the
     * same values again.
     */
    public QubeRootPathInfo() {
        eRootPathType = 0;
        sRootPath = "";
        iStorageTotal = 0L;
        iStorageUsed = 0L;
        setERootPathType(eRootPathType);
        setSRootPath(sRootPath);
        setIStorageTotal(iStorageTotal);
        setIStorageUsed(iStorageUsed);
    }

    /**
     * Stores the arguments as given. A null path is kept, and writeTo later leaves it out.
     */
    public QubeRootPathInfo(int eRootPathType, String sRootPath, long iStorageTotal, long iStorageUsed) {
        setERootPathType(eRootPathType);
        setSRootPath(sRootPath);
        setIStorageTotal(iStorageTotal);
        setIStorageUsed(iStorageUsed);
    }

    public final String className() {
        return "OPT.QubeRootPathInfo";
    }

    public final String fullClassName() {
        return "OPT.QubeRootPathInfo";
    }

    public final int getERootPathType() {
        return eRootPathType;
    }

    public final void setERootPathType(int rootpathtype) {
        eRootPathType = rootpathtype;
    }

    public final String getSRootPath() {
        return sRootPath;
    }

    public final void setSRootPath(String srootpath) {
        sRootPath = srootpath;
    }

    public final long getIStorageTotal() {
        return iStorageTotal;
    }

    public final void setIStorageTotal(long istoragetotal) {
        iStorageTotal = istoragetotal;
    }

    public final long getIStorageUsed() {
        return iStorageUsed;
    }

    public final void setIStorageUsed(long istorageused) {
        iStorageUsed = istorageused;
    }

    /**
     * Two records are equal when all four fields match under JceUtil.equals.
     */
    public final boolean equals(Object obj) {
        boolean flag = false;
        if (obj != null) {
            QubeRootPathInfo qubeRootPathInfo = (QubeRootPathInfo) obj;
            if (JceUtil.equals(eRootPathType, qubeRootPathInfo.eRootPathType) && JceUtil.equals(sRootPath, qubeRootPathInfo.sRootPath) && JceUtil.equals(iStorageTotal, qubeRootPathInfo.iStorageTotal) && JceUtil.equals(iStorageUsed, qubeRootPathInfo.iStorageUsed)) {
                flag = true;
            }
        }
        return flag;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        return obj;
    }

    /**
     * Tag 1 is left out entirely when sRootPath is null, so a reader sees that tag as absent
     * rather than empty.
     */
    public final void writeTo(JceOutputStream out) {
        out.write(eRootPathType, 0);
        if (sRootPath != null) {
            out.write(sRootPath, 1);
        }
        out.write(iStorageTotal, 2);
        out.write(iStorageUsed, 3);
    }

    /**
     * Each numeric read passes the field's current value as its default, so a tag missing from the
     * stream leaves that field unchanged. For example, an instance holding iStorageUsed 500 keeps
     * 500 if tag 3 is absent. The string read has no such default and gives null for an absent tag
     * 1. Tags are read in the same ascending order writeTo uses.
     */
    public final void readFrom(JceInputStream in) {
        setERootPathType(in.read(eRootPathType, 0, false));
        setSRootPath(in.readString(1, false));
        setIStorageTotal(in.read(iStorageTotal, 2, false));
        setIStorageUsed(in.read(iStorageUsed, 3, false));
    }

    /**
     * Appends each field with its name to stringbuilder at indent level i, in tag order.
     */
    public final void display(StringBuilder stringbuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.display(eRootPathType, "eRootPathType");
        displayer.display(sRootPath, "sRootPath");
        displayer.display(iStorageTotal, "iStorageTotal");
        displayer.display(iStorageUsed, "iStorageUsed");
    }

    static int cachedERootPathType;
}
