/*
 * Carries a command string and its parameter bytes under numbers 0 and 1. writeTo skips either
 * field when it is null, and readFrom asks for them in the same order.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Command message carried in a push.
 */
public final class CmdMsg extends h {
    public String sCmd = "";
    public byte[] vCmdParam = null;
    /**
     * Shared by every instance and created as a one-byte array by the first readFrom. After that
     * it is handed to input on each read, while vCmdParam takes the value that call returns.
     */
    static byte[] cache_vCmdParam;

    public final String className() {
        return "TRom.CmdMsg";
    }

    public final String getSCmd() {
        return this.sCmd;
    }

    public final void writeTo(g output) {
        if (this.sCmd != null) {
            output.a(this.sCmd, 0);
        }
        if (this.vCmdParam != null) {
            output.a(this.vCmdParam, 1);
        }
    }

    public final void readFrom(e input) {
        this.sCmd = input.a(0, false);
        if (cache_vCmdParam == null) {
            cache_vCmdParam = new byte[1];
        }
        this.vCmdParam = input.a(cache_vCmdParam, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.sCmd, "sCmd");
        displayer.a(this.vCmdParam, "vCmdParam");
    }
}
