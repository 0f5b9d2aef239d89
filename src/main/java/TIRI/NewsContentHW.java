/*
 * Pairs a hot word with one NewsContentYIYA record and moves both through writeTo and readFrom
 * under tags 0 and 1. NewsContentRsp carries a list of these. The nested record is read with help
 * from a static NewsContentYIYA that is created once and shared by all instances.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * 热词新闻返回
 */
public final class NewsContentHW extends h
        implements Cloneable {

    public String sHotWord = "";
    public NewsContentYIYA stNewsContent = null;
    /**
     * Created on the first readFrom and then passed to in.a for tag 1 on every read; it is never
     * replaced afterwards.
     */
    static NewsContentYIYA cache_stNewsContent;

    public final String className() {
        return "TIRI.NewsContentHW";
    }

    public final String fullClassName() {
        return "TIRI.NewsContentHW";
    }

    public NewsContentHW() {
        // Starts with sHotWord empty and stNewsContent null, so a fresh object writes only tag 0.
        setSHotWord(this.sHotWord);
        setStNewsContent(this.stNewsContent);
    }

    public NewsContentHW(String sHotWord, NewsContentYIYA stNewsContent) {
        setSHotWord(sHotWord);
        setStNewsContent(stNewsContent);
    }

    public final String getSHotWord() {
        return this.sHotWord;
    }

    public final void setSHotWord(String sHotWord) {
        this.sHotWord = sHotWord;
    }

    public final NewsContentYIYA getStNewsContent() {
        return this.stNewsContent;
    }

    public final void setStNewsContent(NewsContentYIYA stNewsContent) {
        this.stNewsContent = stNewsContent;
    }

    /**
     * Returns false for null. Otherwise sHotWord is checked first, and stNewsContent is checked
     * only when that passes.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            NewsContentHW other = (NewsContentHW) obj;
            return i.a((Object) this.sHotWord, (Object) other.sHotWord) && i.a(this.stNewsContent, other.stNewsContent);
        }
    }

    /**
     * Prints a freshly thrown exception and returns 0 on every call, so every instance hashes to
     * 0.
     */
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

    /**
     * Each field is written only when non-null, so an object with both fields null writes nothing.
     */
    public final void writeTo(g out) {
        if (this.sHotWord != null) {
            out.a(this.sHotWord, 0);
        }

        if (this.stNewsContent != null) {
            out.a(this.stNewsContent, 1);
        }

    }

    public final void readFrom(e in) {
        this.setSHotWord(in.a(0, false));
        // Allocates the shared NewsContentYIYA once per class instead of on every read.
        if (cache_stNewsContent == null) {
            cache_stNewsContent = new NewsContentYIYA();
        }

        this.setStNewsContent((NewsContentYIYA) in.a(cache_stNewsContent, 1, false));
    }

    /**
     * Lists both fields by name; the nested record is handed to c as a whole.
     */
    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.sHotWord, "sHotWord");
        displayer.a(this.stNewsContent, "stNewsContent");
    }
}
