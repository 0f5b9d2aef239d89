/*
 * Carries one proxy request: a type byte, the referer and a list of ResourceContent groups,
 * numbered 0 to 2. writeTo passes them under those numbers and readFrom takes them back under the
 * same numbers.
 */
package MTT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import java.util.ArrayList;

/**
 * Proxy request for a page's resources.
 */
public final class HttpProxyRequest extends h {
    public byte type = (byte) 0;
    public String referer = "";
    public ArrayList<ResourceContent> resources = null;
    /**
     * Built on the first readFrom with one blank ResourceContent, then kept for every later read
     * on any instance; it is never written out.
     */
    static ArrayList<ResourceContent> cache_resources;

    public final String className() {
        return "MTT.HttpProxyRequest";
    }

    public final void writeTo(g output) {
        output.a(this.type, 0);
        if (this.referer != null) {
            output.a(this.referer, 1);
        }
        // A null resources list is left out entirely rather than sent as empty.
        if (this.resources != null) {
            output.a(this.resources, 2);
        }
    }

    public final void readFrom(e input) {
        this.type = input.a(this.type, 0, false);
        this.referer = input.a(1, false);
        if (cache_resources == null) {
            cache_resources = new ArrayList<ResourceContent>();
            cache_resources.add(new ResourceContent());
        }
        this.resources = input.a(cache_resources, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.type, "type");
        displayer.a(this.referer, "referer");
        displayer.a(this.resources, "resources");
    }
}
