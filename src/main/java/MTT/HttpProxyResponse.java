/*
 * Holds only the content length of a proxy answer; writeTo, readFrom and display each handle that
 * single int under number 0, and writeTo still passes it when it is 0.
 */
package MTT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Head of a proxy answer.
 */
public final class HttpProxyResponse extends h {
    public int contentLength = 0;

    public final String className() {
        return "MTT.HttpProxyResponse";
    }

    public final void writeTo(g output) {
        output.a(this.contentLength, 0);
    }

    public final void readFrom(e input) {
        this.contentLength = input.a(this.contentLength, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.contentLength, "contentLength");
    }
}
