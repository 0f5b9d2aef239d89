/*
 * Describes one resource in a proxy answer as five numbered fields. writeTo hands them to the
 * output in the order 0 to 4, readFrom takes them back under the same numbers, and display lists
 * them under their field names.
 */
package MTT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Head of one resource in a proxy answer; dataLength bytes of body follow it.
 */
public final class HttpProxyContentInfo extends h {
    public int type = 0;
    public String url = "";
    public int statusCode = 0;
    public String httpHeader = "";
    public int dataLength = 0;

    public final String className() {
        return "MTT.HttpProxyContentInfo";
    }

    public final void writeTo(g output) {
        output.a(this.type, 0);
        // Only the two string fields are skipped when null; the three ints are always passed, so a
        // default 0 still goes out.
        if (this.url != null) {
            output.a(this.url, 1);
        }
        output.a(this.statusCode, 2);
        if (this.httpHeader != null) {
            output.a(this.httpHeader, 3);
        }
        output.a(this.dataLength, 4);
    }

    public final void readFrom(e input) {
        // Each int is read with its current value passed along with its number, while each string
        // is read by number alone.
        this.type = input.a(this.type, 0, false);
        this.url = input.a(1, false);
        this.statusCode = input.a(this.statusCode, 2, false);
        this.httpHeader = input.a(3, false);
        this.dataLength = input.a(this.dataLength, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.type, "type");
        displayer.a(this.url, "url");
        displayer.a(this.statusCode, "statusCode");
        displayer.a(this.httpHeader, "httpHeader");
        displayer.a(this.dataLength, "dataLength");
    }
}
