/*
 * An int, a long and a byte array under numbers 0, 1 and 2, and the element type of ModuleData's
 * list. writeTo always hands over eStatFunc and iTimeStamp, skipping vData only when it is null.
 * readFrom restores the fields in the same order.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * One statistics record.
 */
public final class StatSrcData extends h {
    public int eStatFunc = 0;
    /**
     * A long, unlike the int fields, so the current value passed to input in readFrom is a long,
     * 0L for a new object.
     */
    public long iTimeStamp = 0L;
    public byte[] vData = null;
    /**
     * Created as a one-byte array by the first readFrom of any instance and passed to input from
     * then on.
     */
    static byte[] cache_vData;

    public final String className() {
        return "TRom.StatSrcData";
    }

    public final int getEStatFunc() {
        return this.eStatFunc;
    }

    public final void setEStatFunc(int eStatFunc) {
        this.eStatFunc = eStatFunc;
    }

    public final void setITimeStamp(long iTimeStamp) {
        this.iTimeStamp = iTimeStamp;
    }

    /**
     * Stores the caller's array itself; later changes to it are included by the next writeTo.
     */
    public final void setVData(byte[] vData) {
        this.vData = vData;
    }

    public final void writeTo(g output) {
        output.a(this.eStatFunc, 0);
        output.a(this.iTimeStamp, 1);
        if (this.vData != null) {
            output.a(this.vData, 2);
        }
    }

    public final void readFrom(e input) {
        this.eStatFunc = input.a(this.eStatFunc, 0, false);
        this.iTimeStamp = input.a(this.iTimeStamp, 1, false);
        if (cache_vData == null) {
            cache_vData = new byte[1];
        }
        this.vData = input.a(cache_vData, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.eStatFunc, "eStatFunc");
        displayer.a(this.iTimeStamp, "iTimeStamp");
        displayer.a(this.vData, "vData");
    }
}
