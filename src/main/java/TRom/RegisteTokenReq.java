/*
 * Two strings and a byte array under numbers 0 to 2. writeTo skips each field that is null, so an
 * object with all three set to null hands nothing to output. UnregisteTokenReq uses the same three
 * fields and numbers.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Push token request of one app.
 */
public final class RegisteTokenReq extends h {
    public String sAppId = "";
    public String sQua = "";
    public byte[] vGuid = null;
    /**
     * Static one-byte array built on the first readFrom and handed to input for number 2 on every
     * read after that.
     */
    static byte[] cache_vGuid;

    public final String className() {
        return "TRom.RegisteTokenReq";
    }

    public final void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public final void setSQua(String sQua) {
        this.sQua = sQua;
    }

    public final void setVGuid(byte[] vGuid) {
        this.vGuid = vGuid;
    }

    public final void writeTo(g output) {
        if (this.sAppId != null) {
            output.a(this.sAppId, 0);
        }
        if (this.sQua != null) {
            output.a(this.sQua, 1);
        }
        if (this.vGuid != null) {
            output.a(this.vGuid, 2);
        }
    }

    /**
     * sAppId and sQua are replaced by input's results with no current value passed, unlike the
     * array, which goes in along with the cache.
     */
    public final void readFrom(e input) {
        this.sAppId = input.a(0, false);
        this.sQua = input.a(1, false);
        if (cache_vGuid == null) {
            cache_vGuid = new byte[1];
        }
        this.vGuid = input.a(cache_vGuid, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.sAppId, "sAppId");
        displayer.a(this.sQua, "sQua");
        displayer.a(this.vGuid, "vGuid");
    }
}
