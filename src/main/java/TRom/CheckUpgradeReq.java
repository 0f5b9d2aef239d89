/*
 * Bundles a RomBaseInfo, an int type, a byte array and a command string under field numbers 0 to
 * 3, in that order in writeTo, readFrom, equals and both display methods. The fields are declared
 * in a different order, so the numbers, not the declaration order, fix the layout. readFrom lazily
 * creates a shared RomBaseInfo and a one-byte array as samples before it reads fields 0 and 2.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class CheckUpgradeReq extends h implements Cloneable {
    static int cache_iType;
    static RomBaseInfo cache_stUserInfo = null;
    /**
     * One byte holding 0, created on the first readFrom and shared by every instance as the sample
     * for field 2.
     */
    static byte[] cache_vParam = null;
    public int iType;
    public String sPushCmd;
    public RomBaseInfo stUserInfo;
    public byte[] vParam;

    public final String className() {
        return "TRom.CheckUpgradeReq";
    }

    public final String fullClassName() {
        return "TRom.CheckUpgradeReq";
    }

    /**
     * Only sPushCmd gets a non-null default, so a default instance writes fields 1 and 3 and skips
     * 0 and 2.
     */
    public CheckUpgradeReq() {
        this.stUserInfo = null;
        this.iType = 0;
        this.vParam = null;
        this.sPushCmd = "";
    }

    /**
     * Parameters follow the field-number order 0 to 3, not the declaration order.
     */
    public CheckUpgradeReq(RomBaseInfo stUserInfo, int iType, byte[] vParam, String sPushCmd) {
        this.stUserInfo = stUserInfo;
        this.iType = iType;
        this.vParam = vParam;
        this.sPushCmd = sPushCmd;
    }

    public final RomBaseInfo getStUserInfo() {
        return this.stUserInfo;
    }

    public final void setStUserInfo(RomBaseInfo stUserInfo) {
        this.stUserInfo = stUserInfo;
    }

    public final int getIType() {
        return this.iType;
    }

    public final void setIType(int iType) {
        this.iType = iType;
    }

    public final byte[] getVParam() {
        return this.vParam;
    }

    public final void setVParam(byte[] vParam) {
        this.vParam = vParam;
    }

    public final String getSPushCmd() {
        return this.sPushCmd;
    }

    public final void setSPushCmd(String sPushCmd) {
        this.sPushCmd = sPushCmd;
    }

    public final boolean equals(Object o) {
        boolean result = true;
        if (o == null) {
            return false;
        }
        CheckUpgradeReq checkUpgradeReq = (CheckUpgradeReq) o;
        // The first three fields share one condition that returns false at once; sPushCmd is
        // checked separately, last.
        if (!i.a(this.stUserInfo, checkUpgradeReq.stUserInfo) || !i.a(this.iType, checkUpgradeReq.iType) || !i.a(this.vParam, checkUpgradeReq.vParam)) {
            return false;
        }
        if (!i.a(this.sPushCmd, checkUpgradeReq.sPushCmd)) {
            result = false;
        }
        return result;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns null only when super.clone throws and assertions are off; otherwise the assert
     * raises AssertionError.
     */
    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    /**
     * iType is written on every call; each reference field is skipped when null.
     */
    public final void writeTo(g output) {
        if (this.stUserInfo != null) {
            output.a(this.stUserInfo, 0);
        }
        output.a(this.iType, 1);
        if (this.vParam != null) {
            output.a(this.vParam, 2);
        }
        if (this.sPushCmd != null) {
            output.a(this.sPushCmd, 3);
        }
    }

    public final void readFrom(e input) {
        if (cache_stUserInfo == null) {
            cache_stUserInfo = new RomBaseInfo();
        }
        this.stUserInfo = (RomBaseInfo) input.a(cache_stUserInfo, 0, false);
        // The current iType, 0 after the default constructor, is passed along with field number 1.
        this.iType = input.a(this.iType, 1, false);
        if (cache_vParam == null) {
            cache_vParam = new byte[1];
            cache_vParam[0] = (byte) 0;
        }
        // The shared one-byte array is passed as the sample for field 2, as the list fields
        // elsewhere pass a one-element list, and the result is cast back to byte[].
        this.vParam = (byte[]) input.a(cache_vParam, 2, false);
        this.sPushCmd = input.a(3, false);
    }

    public final void display(StringBuilder stringBuilder, int i) {
        c displayer = new c(stringBuilder, i);
        displayer.a(this.stUserInfo, "stUserInfo");
        displayer.a(this.iType, "iType");
        displayer.a(this.vParam, "vParam");
        displayer.a(this.sPushCmd, "sPushCmd");
    }

    /**
     * The first three fields are passed with true and sPushCmd, the last, with false.
     */
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        c displayer = new c(stringBuilder, i);
        displayer.a(this.stUserInfo, true);
        displayer.a(this.iType, true);
        displayer.a(this.vParam, true);
        displayer.a(this.sPushCmd, false);
    }
}
