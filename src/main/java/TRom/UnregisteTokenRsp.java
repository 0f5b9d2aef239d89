/*
 * A response type on the h base with no fields: className gives its qualified name, and writeTo,
 * readFrom and display leave their arguments untouched.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Push token release answer; no field is read.
 */
public final class UnregisteTokenRsp extends h {

    public final String className() {
        return "TRom.UnregisteTokenRsp";
    }

    public final void writeTo(g output) {
    }

    public final void readFrom(e input) {
    }

    public final void display(StringBuilder builder, int level) {
    }
}
