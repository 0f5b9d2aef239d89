/*
 * Carries a hot word answer, numbered 0 to 4 and exposed through getters only: a result int, a
 * list of TerminalDomainHotWordData, a history type length int and two DomainSearchUriTemplate
 * records. writeTo always passes both ints and passes each object only when it is not null.
 * readFrom takes the fields back in number order, making each static cache on first use and
 * casting the two template reads back to DomainSearchUriTemplate.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import java.util.ArrayList;

/**
 * Hot word answer.
 */
public final class GetHotWordsNewRsp extends h {
    public int iResult = 0;
    public ArrayList<TerminalDomainHotWordData> vecHotWords = null;
    /**
     * Read and written as a plain int under number 2; nothing here ties it to the size of any
     * list.
     */
    public int iHistoryTypeVecLength = 0;
    public DomainSearchUriTemplate stDomainSearchUriTemplate = null;
    /**
     * Same type as stDomainSearchUriTemplate, but with its own number, 4, and its own static
     * cache.
     */
    public DomainSearchUriTemplate stKeywordSearchUriTemplate = null;
    static ArrayList<TerminalDomainHotWordData> cache_vecHotWords;
    static DomainSearchUriTemplate cache_stDomainSearchUriTemplate;
    /**
     * The three caches are built once by the first readFrom on any instance and then reused;
     * cache_vecHotWords holds one blank TerminalDomainHotWordData.
     */
    static DomainSearchUriTemplate cache_stKeywordSearchUriTemplate;

    public final String className() {
        return "TIRI.GetHotWordsNewRsp";
    }

    public final int getIResult() {
        return this.iResult;
    }

    /**
     * Getters return the stored references, so a caller that changes the list changes this answer
     * too.
     */
    public final ArrayList<TerminalDomainHotWordData> getVecHotWords() {
        return this.vecHotWords;
    }

    public final int getIHistoryTypeVecLength() {
        return this.iHistoryTypeVecLength;
    }

    public final DomainSearchUriTemplate getStDomainSearchUriTemplate() {
        return this.stDomainSearchUriTemplate;
    }

    public final DomainSearchUriTemplate getStKeywordSearchUriTemplate() {
        return this.stKeywordSearchUriTemplate;
    }

    public final void writeTo(g output) {
        output.a(this.iResult, 0);
        if (this.vecHotWords != null) {
            output.a(this.vecHotWords, 1);
        }
        output.a(this.iHistoryTypeVecLength, 2);
        if (this.stDomainSearchUriTemplate != null) {
            output.a(this.stDomainSearchUriTemplate, 3);
        }
        if (this.stKeywordSearchUriTemplate != null) {
            output.a(this.stKeywordSearchUriTemplate, 4);
        }
    }

    public final void readFrom(e input) {
        this.iResult = input.a(this.iResult, 0, false);
        if (cache_vecHotWords == null) {
            cache_vecHotWords = new ArrayList<TerminalDomainHotWordData>();
            cache_vecHotWords.add(new TerminalDomainHotWordData());
        }
        this.vecHotWords = input.a(cache_vecHotWords, 1, false);
        this.iHistoryTypeVecLength = input.a(this.iHistoryTypeVecLength, 2, false);
        if (cache_stDomainSearchUriTemplate == null) {
            cache_stDomainSearchUriTemplate = new DomainSearchUriTemplate();
        }
        this.stDomainSearchUriTemplate = (DomainSearchUriTemplate) input.a(cache_stDomainSearchUriTemplate, 3, false);
        if (cache_stKeywordSearchUriTemplate == null) {
            cache_stKeywordSearchUriTemplate = new DomainSearchUriTemplate();
        }
        this.stKeywordSearchUriTemplate = (DomainSearchUriTemplate) input.a(cache_stKeywordSearchUriTemplate, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.iResult, "iResult");
        displayer.a(this.vecHotWords, "vecHotWords");
        displayer.a(this.iHistoryTypeVecLength, "iHistoryTypeVecLength");
        displayer.a(this.stDomainSearchUriTemplate, "stDomainSearchUriTemplate");
        displayer.a(this.stKeywordSearchUriTemplate, "stKeywordSearchUriTemplate");
    }
}
