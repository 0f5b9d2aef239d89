/*
 * Carries a response's type code and an MD5 string through the JCE tagged encoding. writeTo sends
 * eType as tag 0 and sMd5 as tag 1, and readFrom reads them back in that order. equals and display
 * work over the same two fields.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QubeRspInfo extends JceStruct implements Cloneable {

    public int eType;
    public String sMd5;

    /**
     * The defaults are type 0 and an empty MD5 string rather than null, so a fresh instance writes
     * both tags.
     */
    public QubeRspInfo() {
        eType = 0;
        sMd5 = "";
        setEType(eType);
        setSMd5(sMd5);
    }

    public QubeRspInfo(int eType, String sMd5) {
        setEType(eType);
        setSMd5(sMd5);
    }

    public final String className() {
        return "OPT.QubeRspInfo";
    }

    public final String fullClassName() {
        return "OPT.QubeRspInfo";
    }

    public final int getEType() {
        return eType;
    }

    public final void setEType(int etype) {
        eType = etype;
    }

    public final String getSMd5() {
        return sMd5;
    }

    public final void setSMd5(String smd5) {
        sMd5 = smd5;
    }

    public final boolean equals(Object obj) {
        boolean flag = false;
        if (obj != null) {
            QubeRspInfo qubeRspInfo = (QubeRspInfo) obj;
            // The two instances are equal only when both the type code and the MD5 string match.
            if (JceUtil.equals(eType, qubeRspInfo.eType) && JceUtil.equals(sMd5, qubeRspInfo.sMd5)) {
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
     * eType is always written, but sMd5 only when it is non-null.
     */
    public final void writeTo(JceOutputStream out) {
        out.write(eType, 0);
        if (sMd5 != null) {
            out.write(sMd5, 1);
        }
    }

    /**
     * If tag 0 is absent, the current eType is kept as the fallback. An absent tag 1 sets sMd5 to
     * null, replacing the empty default.
     */
    public final void readFrom(JceInputStream in) {
        setEType(in.read(eType, 0, false));
        setSMd5(in.readString(1, false));
    }

    /**
     * Lists both fields by name at indent level i.
     */
    public final void display(StringBuilder stringbuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.display(eType, "eType");
        displayer.display(sMd5, "sMd5");
    }

    static int cachedEType;
}
