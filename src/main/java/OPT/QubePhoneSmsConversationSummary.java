/*
 * Summarizes one SMS conversation for a listing: id, message count, latest date, a snippet, read
 * flag, a list of QubeSmsContactor entries, and the id and type of the newest message. writeTo
 * serializes these eight fields under tags 0 to 7, and readFrom reads them back under the same
 * tags, so the two methods must change together. readFrom decodes the contactor list through a
 * lazily built static template. display and equals walk the same eight fields.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class QubePhoneSmsConversationSummary extends com.qq.taf.jce.JceStruct implements Cloneable {
    public final String className() {
        return "OPT.QubePhoneSmsConversationSummary";
    }

    public final String fullClassName() {
        return "OPT.QubePhoneSmsConversationSummary";
    }

    /**
     * Field initializers have already set the defaults, so these calls only store them again:
     * numbers 0, snippet empty, bHasRead true, contactor list null.
     */
    public QubePhoneSmsConversationSummary() {
        setId(id);
        setIMessageCount(iMessageCount);
        setSLastestDate(sLastestDate);
        setSPreSnippet(sPreSnippet);
        setBHasRead(bHasRead);
        setVtSmsContactor(vtSmsContactor);
        setLNewestSmsId(lNewestSmsId);
        setINewestSmsType(iNewestSmsType);
    }

    public QubePhoneSmsConversationSummary(long id, int iMessageCount, long sLastestDate,
                                           String sPreSnippet, boolean bHasRead, ArrayList vtSmsContactor,
                                           long lNewestSmsId, int iNewestSmsType) {
        setId(id);
        setIMessageCount(iMessageCount);
        setSLastestDate(sLastestDate);
        setSPreSnippet(sPreSnippet);
        setBHasRead(bHasRead);
        setVtSmsContactor(vtSmsContactor);
        setLNewestSmsId(lNewestSmsId);
        setINewestSmsType(iNewestSmsType);
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final int getIMessageCount() {
        return this.iMessageCount;
    }

    public final void setIMessageCount(int iMessageCount) {
        this.iMessageCount = iMessageCount;
    }

    public final long getSLastestDate() {
        return this.sLastestDate;
    }

    public final void setSLastestDate(long sLastestDate) {
        this.sLastestDate = sLastestDate;
    }

    public final String getSPreSnippet() {
        return this.sPreSnippet;
    }

    public final void setSPreSnippet(String sPreSnippet) {
        this.sPreSnippet = sPreSnippet;
    }

    public final boolean getBHasRead() {
        return this.bHasRead;
    }

    public final void setBHasRead(boolean bHasRead) {
        this.bHasRead = bHasRead;
    }

    public final ArrayList getVtSmsContactor() {
        return this.vtSmsContactor;
    }

    public final void setVtSmsContactor(ArrayList vtSmsContactor) {
        this.vtSmsContactor = vtSmsContactor;
    }

    public final long getLNewestSmsId() {
        return this.lNewestSmsId;
    }

    public final void setLNewestSmsId(long lNewestSmsId) {
        this.lNewestSmsId = lNewestSmsId;
    }

    public final int getINewestSmsType() {
        return this.iNewestSmsType;
    }

    public final void setINewestSmsType(int iNewestSmsType) {
        this.iNewestSmsType = iNewestSmsType;
    }

    /**
     * All eight fields must match, and the contactor lists are compared element by element through
     * their equals.
     */
    public final boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        QubePhoneSmsConversationSummary other = (QubePhoneSmsConversationSummary) o;
        return JceUtil.equals(this.id, other.id) && JceUtil.equals(this.iMessageCount, other.iMessageCount)
                && JceUtil.equals(this.sLastestDate, other.sLastestDate) && JceUtil.equals(this.sPreSnippet, other.sPreSnippet)
                && JceUtil.equals(this.bHasRead, other.bHasRead) && JceUtil.equals(this.vtSmsContactor, other.vtSmsContactor)
                && JceUtil.equals(this.lNewestSmsId, other.lNewestSmsId) && JceUtil.equals(this.iNewestSmsType, other.iNewestSmsType);
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Numeric and boolean fields are written unconditionally. sPreSnippet and vtSmsContactor are
     * written only when non-null, so a summary built with the default constructor sends no tag 5.
     * Tags run 0 to 7 in field order and must stay aligned with readFrom.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.id, 0);
        _os.write(this.iMessageCount, 1);
        _os.write(this.sLastestDate, 2);
        if (null != this.sPreSnippet) {
            _os.write(this.sPreSnippet, 3);
        }
        _os.write(this.bHasRead, 4);
        if (null != this.vtSmsContactor) {
            _os.write(this.vtSmsContactor, 5);
        }
        _os.write(this.lNewestSmsId, 6);
        _os.write(this.iNewestSmsType, 7);
    }

    /**
     * Fields are read in tag order, each as optional, and the current numeric or boolean value is
     * passed as the fallback when a tag is missing.
     */
    public final void readFrom(JceInputStream _is) {
        this.setId(_is.read(this.id, 0, false));
        this.setIMessageCount(_is.read(this.iMessageCount, 1, false));
        this.setSLastestDate(_is.read(this.sLastestDate, 2, false));
        this.setSPreSnippet(_is.readString(3, false));
        this.setBHasRead(_is.read(this.bHasRead, 4, false));
        // The one-element template list tells the stream to decode tag 5 as a list of
        // QubeSmsContactor. Because the field is static, it is created on the first read and
        // reused by every later instance.
        if (null == cache_vtSmsContactor) {
            cache_vtSmsContactor = new ArrayList();
            QubeSmsContactor contactor = new QubeSmsContactor();
            cache_vtSmsContactor.add(contactor);
        }

        this.setVtSmsContactor((ArrayList) _is.read(cache_vtSmsContactor, 5, false));
        // Tags 6 and 7 come after the list, matching the order writeTo uses.
        this.setLNewestSmsId(_is.read(this.lNewestSmsId, 6, false));
        this.setINewestSmsType(_is.read(this.iNewestSmsType, 7, false));
    }

    /**
     * Writes the eight fields with their names into the builder at the given nesting level, in tag
     * order.
     */
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.iMessageCount, "iMessageCount");
        _ds.display(this.sLastestDate, "sLastestDate");
        _ds.display(this.sPreSnippet, "sPreSnippet");
        _ds.display(this.bHasRead, "bHasRead");
        _ds.display(this.vtSmsContactor, "vtSmsContactor");
        _ds.display(this.lNewestSmsId, "lNewestSmsId");
        _ds.display(this.iNewestSmsType, "iNewestSmsType");
    }

    public long id = 0;

    public int iMessageCount = 0;

    public long sLastestDate = 0;

    public String sPreSnippet = "";

    /**
     * Defaults to true, the same default QubePhoneSmsContent uses for its read flag.
     */
    public boolean bHasRead = true;

    public ArrayList vtSmsContactor = null;

    public long lNewestSmsId = 0;

    public int iNewestSmsType = 0;

    static ArrayList cache_vtSmsContactor;

}
