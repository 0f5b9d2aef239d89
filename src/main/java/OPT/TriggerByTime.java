/*
 * Pairs an ArrayList with an ExecuteInfo and exchanges them under tags 1 and 2, leaving tag 0
 * unused. readFrom fills two static caches on its first call: a one-element list of TimeSection
 * and an ExecuteInfo. These caches are shared by all instances and passed as first arguments to
 * the reads. display lists both fields by name.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class TriggerByTime extends h implements Cloneable {
    /**
     * Created once as a list holding a single new TimeSection, and passed to _is.a_5 for tag 1.
     */
    static ArrayList cache_vTimeSection;
    /**
     * Separate from the field of the same name in TriggerByTheme, because each class has its own
     * static fields.
     */
    static ExecuteInfo cache_stExecuteInfo;
    public ArrayList vTimeSection = null;
    public ExecuteInfo stExecuteInfo = null;

    public final String className() {
        return "OPT.TriggerByTime";
    }

    public final String fullClassName() {
        return "OPT.TriggerByTime";
    }

    /**
     * Both fields stay null after this constructor, so writeTo would hand nothing to _os.
     */
    public TriggerByTime() {
        this.setVTimeSection(this.vTimeSection);
        this.setStExecuteInfo(this.stExecuteInfo);
    }

    public TriggerByTime(ArrayList vTimeSection, ExecuteInfo stExecuteInfo) {
        this.setVTimeSection(vTimeSection);
        this.setStExecuteInfo(stExecuteInfo);
    }

    public final ArrayList getVTimeSection() {
        return this.vTimeSection;
    }

    public final void setVTimeSection(ArrayList vTimeSection) {
        this.vTimeSection = vTimeSection;
    }

    public final ExecuteInfo getStExecuteInfo() {
        return this.stExecuteInfo;
    }

    public final void setStExecuteInfo(ExecuteInfo stExecuteInfo) {
        this.stExecuteInfo = stExecuteInfo;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Returns false for null. Otherwise it returns false when i.a returns false for the list
        // pair or the ExecuteInfo pair.
        TriggerByTime other = (TriggerByTime) o;
        if (!i.a(this.vTimeSection, other.vTimeSection) || !i.a(this.stExecuteInfo, other.stExecuteInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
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
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(g _os) {
        if (this.vTimeSection != null) {
            _os.a(this.vTimeSection, 1);
        }
        if (this.stExecuteInfo != null) {
            _os.a(this.stExecuteInfo, 2);
        }
    }

    @Override
    public final void readFrom(e _is) {
        if (cache_vTimeSection == null) {
            cache_vTimeSection = new ArrayList();
            TimeSection var_tmp = new TimeSection();
            cache_vTimeSection.add(var_tmp);
        }
        this.setVTimeSection((ArrayList) _is.a_5(cache_vTimeSection, 1, false));
        if (cache_stExecuteInfo == null) {
            cache_stExecuteInfo = new ExecuteInfo();
        }
        this.setStExecuteInfo((ExecuteInfo) _is.a(cache_stExecuteInfo, 2, false));
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        c _ds = new c(_os, _level);
        _ds.a(this.vTimeSection, "vTimeSection");
        _ds.a(this.stExecuteInfo, "stExecuteInfo");
    }
}
