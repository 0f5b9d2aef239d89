/*
 * Groups four string lists for a page, numbered 0 to 3: CSS or JS urls, image and other urls, ad
 * urls and ad rules. writeTo passes each list that is not null, so a null list is left out while
 * an empty one is still passed. readFrom fills each list from its number, first making the
 * matching static list if it is missing.
 */
package MTT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import java.util.ArrayList;

/**
 * Sub-resource and ad lists of a page.
 */
public final class HttpProxyURLRsp extends h {
    public ArrayList<String> mCssOrJsUrl = null;
    public ArrayList<String> mImgOrOtherUrl = null;
    public ArrayList<String> mAdUrl = null;
    public ArrayList<String> mAdRules = null;
    /**
     * Each cache list holds one empty string, is made on the first readFrom and is then shared by
     * all instances; none of the four is ever written.
     */
    static ArrayList<String> cache_mCssOrJsUrl;
    static ArrayList<String> cache_mImgOrOtherUrl;
    static ArrayList<String> cache_mAdUrl;
    static ArrayList<String> cache_mAdRules;

    public final String className() {
        return "MTT.HttpProxyURLRsp";
    }

    public final void writeTo(g output) {
        if (this.mCssOrJsUrl != null) {
            output.a(this.mCssOrJsUrl, 0);
        }
        if (this.mImgOrOtherUrl != null) {
            output.a(this.mImgOrOtherUrl, 1);
        }
        if (this.mAdUrl != null) {
            output.a(this.mAdUrl, 2);
        }
        if (this.mAdRules != null) {
            output.a(this.mAdRules, 3);
        }
    }

    public final void readFrom(e input) {
        // The four blocks repeat one pattern, so a new list field needs its own cache, its own
        // number and a matching line in writeTo and display.
        if (cache_mCssOrJsUrl == null) {
            cache_mCssOrJsUrl = new ArrayList<String>();
            cache_mCssOrJsUrl.add("");
        }
        this.mCssOrJsUrl = input.a(cache_mCssOrJsUrl, 0, false);
        if (cache_mImgOrOtherUrl == null) {
            cache_mImgOrOtherUrl = new ArrayList<String>();
            cache_mImgOrOtherUrl.add("");
        }
        this.mImgOrOtherUrl = input.a(cache_mImgOrOtherUrl, 1, false);
        if (cache_mAdUrl == null) {
            cache_mAdUrl = new ArrayList<String>();
            cache_mAdUrl.add("");
        }
        this.mAdUrl = input.a(cache_mAdUrl, 2, false);
        if (cache_mAdRules == null) {
            cache_mAdRules = new ArrayList<String>();
            cache_mAdRules.add("");
        }
        this.mAdRules = input.a(cache_mAdRules, 3, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.mCssOrJsUrl, "mCssOrJsUrl");
        displayer.a(this.mImgOrOtherUrl, "mImgOrOtherUrl");
        displayer.a(this.mAdUrl, "mAdUrl");
        displayer.a(this.mAdRules, "mAdRules");
    }
}
