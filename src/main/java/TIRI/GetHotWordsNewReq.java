/*
 * Builds a hot word request from a UserCommInfo, a list of TerminalDomainHotWordInfo, a list of
 * history type ints and two SearchCtrlInfo records, numbered 0 to 4. Callers fill it through
 * setters that store the given reference. writeTo passes only the fields that are not null, so a
 * request with nothing set writes nothing. readFrom fills each field in number order, building its
 * static cache first if it is missing and casting the three struct reads back to their types.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import java.util.ArrayList;

/**
 * Hot word request.
 */
public final class GetHotWordsNewReq extends h {
    public UserCommInfo stUserCommInfo = null;
    public ArrayList<TerminalDomainHotWordInfo> vecTerminalCurrHotWordInfo = null;
    public ArrayList<Integer> vecHistoryType = null;
    public SearchCtrlInfo stSearchCtrlInfo = null;
    /**
     * Same type as stSearchCtrlInfo, but with its own number, 4, and its own static cache.
     */
    public SearchCtrlInfo stDomainSearchCtrlInfo = null;
    static UserCommInfo cache_stUserCommInfo;
    static ArrayList<TerminalDomainHotWordInfo> cache_vecTerminalCurrHotWordInfo;
    static ArrayList<Integer> cache_vecHistoryType;
    static SearchCtrlInfo cache_stSearchCtrlInfo;
    /**
     * Each of the five caches is made once on the first readFrom by any instance and kept
     * afterwards; the two list caches hold one blank element and the struct caches one blank
     * record.
     */
    static SearchCtrlInfo cache_stDomainSearchCtrlInfo;

    public final String className() {
        return "TIRI.GetHotWordsNewReq";
    }

    public final void setStUserCommInfo(UserCommInfo stUserCommInfo) {
        this.stUserCommInfo = stUserCommInfo;
    }

    public final void setVecTerminalCurrHotWordInfo(ArrayList<TerminalDomainHotWordInfo> vecTerminalCurrHotWordInfo) {
        this.vecTerminalCurrHotWordInfo = vecTerminalCurrHotWordInfo;
    }

    public final void setVecHistoryType(ArrayList<Integer> vecHistoryType) {
        this.vecHistoryType = vecHistoryType;
    }

    public final void setStSearchCtrlInfo(SearchCtrlInfo stSearchCtrlInfo) {
        this.stSearchCtrlInfo = stSearchCtrlInfo;
    }

    public final void setStDomainSearchCtrlInfo(SearchCtrlInfo stDomainSearchCtrlInfo) {
        this.stDomainSearchCtrlInfo = stDomainSearchCtrlInfo;
    }

    public final void writeTo(g output) {
        if (this.stUserCommInfo != null) {
            output.a(this.stUserCommInfo, 0);
        }
        if (this.vecTerminalCurrHotWordInfo != null) {
            output.a(this.vecTerminalCurrHotWordInfo, 1);
        }
        if (this.vecHistoryType != null) {
            output.a(this.vecHistoryType, 2);
        }
        if (this.stSearchCtrlInfo != null) {
            output.a(this.stSearchCtrlInfo, 3);
        }
        if (this.stDomainSearchCtrlInfo != null) {
            output.a(this.stDomainSearchCtrlInfo, 4);
        }
    }

    public final void readFrom(e input) {
        if (cache_stUserCommInfo == null) {
            cache_stUserCommInfo = new UserCommInfo();
        }
        // Struct reads are cast back to their field type; the list reads at numbers 1 and 2 need
        // no cast.
        this.stUserCommInfo = (UserCommInfo) input.a(cache_stUserCommInfo, 0, false);
        if (cache_vecTerminalCurrHotWordInfo == null) {
            cache_vecTerminalCurrHotWordInfo = new ArrayList<TerminalDomainHotWordInfo>();
            cache_vecTerminalCurrHotWordInfo.add(new TerminalDomainHotWordInfo());
        }
        this.vecTerminalCurrHotWordInfo = input.a(cache_vecTerminalCurrHotWordInfo, 1, false);
        if (cache_vecHistoryType == null) {
            cache_vecHistoryType = new ArrayList<Integer>();
            cache_vecHistoryType.add(0);
        }
        this.vecHistoryType = input.a(cache_vecHistoryType, 2, false);
        if (cache_stSearchCtrlInfo == null) {
            cache_stSearchCtrlInfo = new SearchCtrlInfo();
        }
        this.stSearchCtrlInfo = (SearchCtrlInfo) input.a(cache_stSearchCtrlInfo, 3, false);
        if (cache_stDomainSearchCtrlInfo == null) {
            cache_stDomainSearchCtrlInfo = new SearchCtrlInfo();
        }
        this.stDomainSearchCtrlInfo = (SearchCtrlInfo) input.a(cache_stDomainSearchCtrlInfo, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.stUserCommInfo, "stUserCommInfo");
        displayer.a(this.vecTerminalCurrHotWordInfo, "vecTerminalCurrHotWordInfo");
        displayer.a(this.vecHistoryType, "vecHistoryType");
        displayer.a(this.stSearchCtrlInfo, "stSearchCtrlInfo");
        displayer.a(this.stDomainSearchCtrlInfo, "stDomainSearchCtrlInfo");
    }
}
