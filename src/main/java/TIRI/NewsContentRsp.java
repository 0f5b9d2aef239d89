/*
 * Carries a sub-command and a list of NewsContentHW entries through writeTo and readFrom under
 * tags 0 and 1. display lists both fields by name. A static one-element list is built on the first
 * read and reused for tag 1 by every instance.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

/**
 * 新闻类返回协议
 */
public final class NewsContentRsp extends h
        implements Cloneable {

    public int iSubCmd = 0;
    public ArrayList vNewsContentHW = null;
    /**
     * Holds one default NewsContentHW once readFrom has run. It is passed to in.a_5 for tag 1 and
     * shared by every instance.
     */
    static ArrayList cache_vNewsContentHW;

    public final String className() {
        return "TIRI.NewsContentRsp";
    }

    public final String fullClassName() {
        return "TIRI.NewsContentRsp";
    }

    public NewsContentRsp() {
        setISubCmd(this.iSubCmd);
        setVNewsContentHW(this.vNewsContentHW);
    }

    public NewsContentRsp(int iSubCmd, ArrayList vNewsContentHW) {
        setISubCmd(iSubCmd);
        setVNewsContentHW(vNewsContentHW);
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final ArrayList getVNewsContentHW() {
        return this.vNewsContentHW;
    }

    public final void setVNewsContentHW(ArrayList vNewsContentHW) {
        this.vNewsContentHW = vNewsContentHW;
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            NewsContentRsp other = (NewsContentRsp) obj;
            return i.a(this.iSubCmd, other.iSubCmd) && i.a(this.vNewsContentHW, other.vNewsContentHW);
        }
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }

        return copy;
    }

    public final void writeTo(g out) {
        // iSubCmd is always written, while the list is written only when non-null. A default
        // object therefore writes tag 0 alone.
        out.a(this.iSubCmd, 0);
        if (this.vNewsContentHW != null) {
            out.a(this.vNewsContentHW, 1);
        }

    }

    public final void readFrom(e in) {
        this.setISubCmd(in.a(this.iSubCmd, 0, false));
        // The list and its single default NewsContentHW are built only once; later reads reuse
        // them.
        if (cache_vNewsContentHW == null) {
            cache_vNewsContentHW = new ArrayList();
            NewsContentHW item = new NewsContentHW();
            cache_vNewsContentHW.add(item);
        }

        this.setVNewsContentHW((ArrayList) in.a_5(cache_vNewsContentHW, 1, false));
    }

    /**
     * Both fields go to c under their own names at the given level.
     */
    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.iSubCmd, "iSubCmd");
        displayer.a(this.vNewsContentHW, "vNewsContentHW");
    }

}
