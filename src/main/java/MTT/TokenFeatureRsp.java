/*
 * Answer to a push token request, holding a return code, the app id and the token under numbers 0
 * to 2. writeTo always passes the two ints and passes the token only when it is not null. readFrom
 * and display handle the same three fields in the same order.
 */
package MTT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Answer to a web app's push token request.
 */
public final class TokenFeatureRsp extends h {
    public int returnCode = 0;
    public int appId = 0;
    public String token = "";

    public final String className() {
        return "MTT.TokenFeatureRsp";
    }

    public final void writeTo(g output) {
        output.a(this.returnCode, 0);
        output.a(this.appId, 1);
        if (this.token != null) {
            output.a(this.token, 2);
        }
    }

    public final void readFrom(e input) {
        this.returnCode = input.a(this.returnCode, 0, false);
        this.appId = input.a(this.appId, 1, false);
        this.token = input.a(2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.returnCode, "returnCode");
        displayer.a(this.appId, "appId");
        displayer.a(this.token, "token");
    }
}
