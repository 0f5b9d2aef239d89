/*
 * Carries one statistics entry: a type code, a raw byte payload, a date value, a function code, an
 * MD5 string and two further integers. writeTo emits the seven fields as tags 0 to 6, skipping
 * vData and sMd5 when they are null, and readFrom reads them back in the same order. Numeric
 * fields use their current values as fallbacks when a tag is absent, so the constructor defaults
 * decide what a sparse stream yields. A static one-byte array serves as the template for reading
 * the payload.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QubeStatData extends JceStruct implements Cloneable {

    public int eStatType;
    public byte vData[];
    public long iDate;
    public int eFunc;
    public String sMd5;
    public int iTotalFields;
    public int iFieldByteNum;

    /**
     * iTotalFields starts at -1 and iFieldByteNum at 2 rather than 0. These are the values
     * readFrom falls back on when tags 5 and 6 are absent from a fresh instance's stream.
     */
    public QubeStatData() {
        eStatType = 0;
        vData = null;
        iDate = 0L;
        eFunc = 0;
        sMd5 = "";
        iTotalFields = -1;
        iFieldByteNum = 2;
        setEStatType(eStatType);
        setVData(vData);
        setIDate(iDate);
        setEFunc(eFunc);
        setSMd5(sMd5);
        setITotalFields(iTotalFields);
        setIFieldByteNum(iFieldByteNum);
    }

    /**
     * The arguments are not checked. vData and sMd5 may be null, and writeTo then omits them.
     */
    public QubeStatData(int eStatType, byte vData[], long iDate, int eFunc, String sMd5, int iTotalFields, int iFieldByteNum) {
        setEStatType(eStatType);
        setVData(vData);
        setIDate(iDate);
        setEFunc(eFunc);
        setSMd5(sMd5);
        setITotalFields(iTotalFields);
        setIFieldByteNum(iFieldByteNum);
    }

    public final String className() {
        return "OPT.QubeStatData";
    }

    public final String fullClassName() {
        return "OPT.QubeStatData";
    }

    public final int getEStatType() {
        return eStatType;
    }

    public final void setEStatType(int ebustype) {
        eStatType = ebustype;
    }

    public final byte[] getVData() {
        return vData;
    }

    public final void setVData(byte vdata[]) {
        vData = vdata;
    }

    public final long getIDate() {
        return iDate;
    }

    public final void setIDate(long idate) {
        iDate = idate;
    }

    public final int getEFunc() {
        return eFunc;
    }

    public final void setEFunc(int efunc) {
        eFunc = efunc;
    }

    public final String getSMd5() {
        return sMd5;
    }

    public final void setSMd5(String smd5) {
        sMd5 = smd5;
    }

    public final int getITotalFields() {
        return iTotalFields;
    }

    public final void setITotalFields(int itotalfields) {
        iTotalFields = itotalfields;
    }

    public final int getIFieldByteNum() {
        return iFieldByteNum;
    }

    public final void setIFieldByteNum(int ifieldbytenum) {
        iFieldByteNum = ifieldbytenum;
    }

    public final boolean equals(Object obj) {
        boolean flag = false;
        if (obj != null) {
            QubeStatData qubeStatData = (QubeStatData) obj;
            // All seven fields must match, checked in tag order; the first mismatch ends the
            // comparison.
            if (JceUtil.equals(eStatType, qubeStatData.eStatType) && JceUtil.equals(vData, qubeStatData.vData) && JceUtil.equals(iDate, qubeStatData.iDate) && JceUtil.equals(eFunc, qubeStatData.eFunc) && JceUtil.equals(sMd5, qubeStatData.sMd5) && JceUtil.equals(iTotalFields, qubeStatData.iTotalFields) && JceUtil.equals(iFieldByteNum, qubeStatData.iFieldByteNum)) {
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
     * Tags 0 to 6 go out in ascending order. vData (tag 1) and sMd5 (tag 4) are the only fields
     * that can be left out, when they are null.
     */
    public final void writeTo(JceOutputStream out) {
        out.write(eStatType, 0);
        if (vData != null) {
            out.write(vData, 1);
        }
        out.write(iDate, 2);
        out.write(eFunc, 3);
        if (sMd5 != null) {
            out.write(sMd5, 4);
        }
        out.write(iTotalFields, 5);
        out.write(iFieldByteNum, 6);
    }

    /**
     * For example, reading a fresh instance from a stream that holds only tag 0 gives vData null,
     * iDate 0, eFunc 0, sMd5 null, iTotalFields -1 and iFieldByteNum 2.
     */
    public final void readFrom(JceInputStream in) {
        setEStatType(in.read(eStatType, 0, false));
        // The one-byte array is the type template for tag 1 and is created once for the whole
        // class.
        if (cachedVData == null) {
            cachedVData = (new byte[1]);
            cachedVData[0] = 0;
        }
        setVData((byte[]) in.read(cachedVData, 1, false));
        setIDate(in.read(iDate, 2, false));
        setEFunc(in.read(eFunc, 3, false));
        setSMd5(in.readString(4, false));
        // These two reads fall back to the current values, which for a fresh instance are -1 and
        // 2.
        setITotalFields(in.read(iTotalFields, 5, false));
        setIFieldByteNum(in.read(iFieldByteNum, 6, false));
    }

    /**
     * Renders all seven fields with their names at indent level i, in tag order.
     */
    public final void display(StringBuilder stringbuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.display(eStatType, "eStatType");
        displayer.display(vData, "vData");
        displayer.display(iDate, "iDate");
        displayer.display(eFunc, "eFunc");
        displayer.display(sMd5, "sMd5");
        displayer.display(iTotalFields, "iTotalFields");
        displayer.display(iFieldByteNum, "iFieldByteNum");
    }

    /**
     * Filled lazily by readFrom and shared by all instances.
     */
    static byte cachedVData[];
    static int cachedEStatType;
    static int cachedEFunc;
}
