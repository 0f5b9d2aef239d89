/*
 * Carries an update answer as one int and three strings numbered 0 to 3, which writeTo, readFrom
 * and display handle in that same order.
 */
package MTT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Update answer: its kind, and the title, message and url shown to the user.
 */
public final class UpdateRsp extends h {
    public int updateType = 0;
    public String title = "";
    public String message = "";
    public String url = "";

    public final String className() {
        return "MTT.UpdateRsp";
    }

    public final void writeTo(g output) {
        output.a(this.updateType, 0);
        // Each string is skipped when null, while updateType is always passed, so an answer with a
        // 0 type still carries field 0.
        if (this.title != null) {
            output.a(this.title, 1);
        }
        if (this.message != null) {
            output.a(this.message, 2);
        }
        if (this.url != null) {
            output.a(this.url, 3);
        }
    }

    public final void readFrom(e input) {
        this.updateType = input.a(this.updateType, 0, false);
        // Strings are read by number alone, with no current value passed, unlike updateType above.
        this.title = input.a(1, false);
        this.message = input.a(2, false);
        this.url = input.a(3, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.updateType, "updateType");
        displayer.a(this.title, "title");
        displayer.a(this.message, "message");
        displayer.a(this.url, "url");
    }
}
