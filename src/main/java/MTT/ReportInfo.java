/*
 * Wraps a single ArrayList field, vAppId, that is written and read under tag 0 and printed by
 * display.
 */
package MTT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

public final class ReportInfo extends h implements Cloneable {
    /**
     * Built once on the first readFrom and then reused by every instance and every later call,
     * since it is static.
     */
    static ArrayList cache_vAppId;
    public ArrayList vAppId = null;

    public final String className() {
        return "MTT.ReportInfo";
    }

    public final String fullClassName() {
        return "MTT.ReportInfo";
    }

    /**
     * Passes the field's null default through the setter, so a new instance holds no list until
     * one is set or read.
     */
    public ReportInfo() {
        setVAppId(this.vAppId);
    }

    public ReportInfo(ArrayList vAppId) {
        setVAppId(vAppId);
    }

    public final ArrayList getVAppId() {
        return this.vAppId;
    }

    public final void setVAppId(ArrayList vAppId) {
        this.vAppId = vAppId;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        // A null argument is never equal; otherwise both vAppId references, null or not, go to i.a
        // and its answer is returned.
        return i.a((Object) this.vAppId, (Object) ((ReportInfo) other).vAppId);
    }

    @Override
    public final int hashCode() {
        // Each call prints a stack trace and returns 0, so all instances share one hash.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(g _os) {
        // A null list produces no call to _os.a.
        if (this.vAppId != null) {
            _os.a(this.vAppId, 0);
        }
    }

    @Override
    public final void readFrom(e _is) {
        // Prototype list telling the reader the element type
        if (cache_vAppId == null) {
            cache_vAppId = new ArrayList<>();
            cache_vAppId.add("");
        }
        // The result of _is.a_5 is cast back to ArrayList and stored, replacing any list the
        // instance held.
        setVAppId((ArrayList) _is.a_5(cache_vAppId, 0, false));
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        new c(_os, _level).a(this.vAppId, "vAppId");
    }
}
