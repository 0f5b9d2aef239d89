/*
 * An int flag and a byte array under numbers 0 and 1. writeTo always hands over iZipFlag and adds
 * vData only when it is non-null. Nothing here zips, unzips or checks the flag against the data,
 * so callers must set vData and iZipFlag to agree.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Packed statistics request: a TRomStatReq, zipped when iZipFlag is 1.
 */
public final class TRomStatExReq extends h {
    public int iZipFlag = 0;
    public byte[] vData = null;
    /**
     * Static one-byte array built on the first readFrom and reused by later reads of any instance.
     */
    static byte[] cache_vData;

    public final String className() {
        return "TRom.TRomStatExReq";
    }

    public final void setIZipFlag(int iZipFlag) {
        this.iZipFlag = iZipFlag;
    }

    public final void setVData(byte[] vData) {
        this.vData = vData;
    }

    public final void writeTo(g output) {
        output.a(this.iZipFlag, 0);
        if (this.vData != null) {
            output.a(this.vData, 1);
        }
    }

    public final void readFrom(e input) {
        this.iZipFlag = input.a(this.iZipFlag, 0, false);
        if (cache_vData == null) {
            cache_vData = new byte[1];
        }
        this.vData = input.a(cache_vData, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.iZipFlag, "iZipFlag");
        displayer.a(this.vData, "vData");
    }
}
