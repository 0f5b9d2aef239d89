/*
 * Two ints and a byte array under numbers 0, 1 and 2. iType and iRet are always handed to output,
 * and vParam only when it is non-null.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Result of a processed push command.
 */
public final class ProcessResult extends h {
    public int iType = 0;
    public int iRet = 0;
    public byte[] vParam = null;
    /**
     * Static; made as a one-byte array by the first readFrom and reused after that, while vParam
     * takes input's result.
     */
    static byte[] cache_vParam;

    public final String className() {
        return "TRom.ProcessResult";
    }

    public final void writeTo(g output) {
        output.a(this.iType, 0);
        output.a(this.iRet, 1);
        if (this.vParam != null) {
            output.a(this.vParam, 2);
        }
    }

    public final void readFrom(e input) {
        this.iType = input.a(this.iType, 0, false);
        this.iRet = input.a(this.iRet, 1, false);
        if (cache_vParam == null) {
            cache_vParam = new byte[1];
        }
        this.vParam = input.a(cache_vParam, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.iType, "iType");
        displayer.a(this.iRet, "iRet");
        displayer.a(this.vParam, "vParam");
    }
}
