/*
 * Holds one group of urls together with a cookie and a map of header names to values, numbered 0
 * to 2. writeTo skips whichever of the three is null, and readFrom fills all three from the same
 * numbers.
 */
package MTT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Resources asked for in one proxy request, with the cookie and headers to send.
 */
public final class ResourceContent extends h {
    public ArrayList<String> urls = null;
    public String cookie = "";
    public Map<String, String> headers = null;
    /**
     * Shared by every instance and never written; it holds one empty string once readFrom has run.
     */
    static ArrayList<String> cache_urls;
    static Map<String, String> cache_headers;

    public final String className() {
        return "MTT.ResourceContent";
    }

    public final void writeTo(g output) {
        if (this.urls != null) {
            output.a(this.urls, 0);
        }
        if (this.cookie != null) {
            output.a(this.cookie, 1);
        }
        if (this.headers != null) {
            output.a(this.headers, 2);
        }
    }

    public final void readFrom(e input) {
        if (cache_urls == null) {
            cache_urls = new ArrayList<String>();
            cache_urls.add("");
        }
        this.urls = input.a(cache_urls, 0, false);
        this.cookie = input.a(1, false);
        // As with cache_urls, this map, holding one blank key and value, is built on the first
        // read only and then reused by every instance.
        if (cache_headers == null) {
            cache_headers = new HashMap<String, String>();
            cache_headers.put("", "");
        }
        this.headers = input.a(cache_headers, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.urls, "urls");
        displayer.a(this.cookie, "cookie");
        displayer.a(this.headers, "headers");
    }
}
