/*
 * Describes a group with four leading strings, two lists and an int type code, followed by an
 * intro string, exchanged under the numbers 0 to 7. writeTo skips each string or list that is null
 * and always writes eGroupType. readFrom reads the strings through the two-argument in.a form. It
 * fills the lists through a_5, using static one-element lists of AppSimpleInfo and TopicInfo
 * created on first use. equals compares all eight fields, and display prints them in declaration
 * order.
 */
package OPT;

import java.util.ArrayList;
import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class GroupInfo extends h implements Cloneable {

    static int cache_eGroupType;

    /**
     * The five string fields start as empty strings rather than null, so writeTo emits them on a
     * default-built object; only a setter given null makes writeTo skip one.
     */
    public String sGroupId = "";
    public String sSmallColId = "";
    public String sGroupName = "";
    public String sIconUrl = "";
    /**
     * Both lists start null, so writeTo omits numbers 4 and 5 until they are set or read.
     */
    public ArrayList vtApps = null;
    public ArrayList vtTopics = null;
    public int eGroupType = 0;
    public String sGroupIntro = "";

    public final String className() {
        return "OPT.GroupInfo";
    }

    public final String fullClassName() {
        return "OPT.GroupInfo";
    }

    /**
     * Passes each field's initializer value back through its setter, so a default-built group
     * holds empty strings, null lists and type 0.
     */
    public GroupInfo() {
        this.setSGroupId(this.sGroupId);
        this.setSSmallColId(this.sSmallColId);
        this.setSGroupName(this.sGroupName);
        this.setSIconUrl(this.sIconUrl);
        this.setVtApps(this.vtApps);
        this.setVtTopics(this.vtTopics);
        this.setEGroupType(this.eGroupType);
        this.setSGroupIntro(this.sGroupIntro);
    }

    public GroupInfo(final String sGroupId, final String sSmallColId, final String sGroupName, final String sIconUrl, final ArrayList vtApps, final ArrayList vtTopics, final int eGroupType, final String sGroupIntro) {
        this.setSGroupId(sGroupId);
        this.setSSmallColId(sSmallColId);
        this.setSGroupName(sGroupName);
        this.setSIconUrl(sIconUrl);
        this.setVtApps(vtApps);
        this.setVtTopics(vtTopics);
        this.setEGroupType(eGroupType);
        this.setSGroupIntro(sGroupIntro);
    }

    public final String getSGroupId() {
        return this.sGroupId;
    }

    public final void setSGroupId(final String sGroupId) {
        this.sGroupId = sGroupId;
    }

    public final String getSSmallColId() {
        return this.sSmallColId;
    }

    public final void setSSmallColId(final String sSmallColId) {
        this.sSmallColId = sSmallColId;
    }

    public final String getSGroupName() {
        return this.sGroupName;
    }

    public final void setSGroupName(final String sGroupName) {
        this.sGroupName = sGroupName;
    }

    public final String getSIconUrl() {
        return this.sIconUrl;
    }

    public final void setSIconUrl(final String sIconUrl) {
        this.sIconUrl = sIconUrl;
    }

    public final ArrayList getVtApps() {
        return this.vtApps;
    }

    public final void setVtApps(final ArrayList vtApps) {
        this.vtApps = vtApps;
    }

    public final ArrayList getVtTopics() {
        return this.vtTopics;
    }

    public final void setVtTopics(final ArrayList vtTopics) {
        this.vtTopics = vtTopics;
    }

    public final int getEGroupType() {
        return this.eGroupType;
    }

    public final void setEGroupType(final int eGroupType) {
        this.eGroupType = eGroupType;
    }

    public final String getSGroupIntro() {
        return this.sGroupIntro;
    }

    public final void setSGroupIntro(final String sGroupIntro) {
        this.sGroupIntro = sGroupIntro;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o != null) {
            final GroupInfo groupInfo = (GroupInfo)o;
            // The explicit (Object) casts make the string comparisons use i.a(Object, Object). The
            // lists and the int are passed uncast. A non-null argument of another class throws
            // ClassCastException, and && stops at the first failing pair.
            if (i.a((Object)this.sGroupId, (Object)groupInfo.sGroupId) && i.a((Object)this.sSmallColId, (Object)groupInfo.sSmallColId) && i.a((Object)this.sGroupName, (Object)groupInfo.sGroupName) && i.a((Object)this.sIconUrl, (Object)groupInfo.sIconUrl) && i.a(this.vtApps, groupInfo.vtApps) && i.a(this.vtTopics, groupInfo.vtTopics) && i.a(this.eGroupType, groupInfo.eGroupType) && i.a((Object)this.sGroupIntro, (Object)groupInfo.sGroupIntro)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Every call prints a stack trace and returns 0, so all groups hash alike.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            // Runs only if super.clone throws; the assert applies only with assertions enabled,
            // and null is returned.
            assert false;
            return null;
        }
    }

    @Override
    public final void writeTo(final g out) {
        // Seven of the eight fields are null-checked. eGroupType, being an int, is always written
        // under 6.
        if (this.sGroupId != null) {
            out.a(this.sGroupId, 0);
        }
        if (this.sSmallColId != null) {
            out.a(this.sSmallColId, 1);
        }
        if (this.sGroupName != null) {
            out.a(this.sGroupName, 2);
        }
        if (this.sIconUrl != null) {
            out.a(this.sIconUrl, 3);
        }
        if (this.vtApps != null) {
            out.a(this.vtApps, 4);
        }
        if (this.vtTopics != null) {
            out.a(this.vtTopics, 5);
        }
        out.a(this.eGroupType, 6);
        if (this.sGroupIntro != null) {
            out.a(this.sGroupIntro, 7);
        }
    }

    static ArrayList cache_vtApps;
    static ArrayList cache_vtTopics;

    @Override
    public final void readFrom(final e in) {
        // The string fields use the in.a form that takes only a number and a flag, with no current
        // value, unlike eGroupType under 6, which passes its own value.
        this.setSGroupId(in.a(0, false));
        this.setSSmallColId(in.a(1, false));
        this.setSGroupName(in.a(2, false));
        this.setSIconUrl(in.a(3, false));
        // Both list caches are static and are built independently on first use, with one element
        // each: AppSimpleInfo for number 4 and TopicInfo for number 5.
        if (GroupInfo.cache_vtApps == null) {
            (GroupInfo.cache_vtApps = new ArrayList()).add(new AppSimpleInfo());
        }
        this.setVtApps((ArrayList)in.a_5(GroupInfo.cache_vtApps, 4, false));
        if (GroupInfo.cache_vtTopics == null) {
            (GroupInfo.cache_vtTopics = new ArrayList()).add(new TopicInfo());
        }
        this.setVtTopics((ArrayList)in.a_5(GroupInfo.cache_vtTopics, 5, false));
        this.setEGroupType(in.a(this.eGroupType, 6, false));
        this.setSGroupIntro(in.a(7, false));
    }

    @Override
    public final void display(final StringBuilder sb, final int level) {
        // Prints the eight fields in the same order as the numbers 0 to 7 used by writeTo and
        // readFrom.
        final c printer = new c(sb, level);
        printer.a(this.sGroupId, "sGroupId");
        printer.a(this.sSmallColId, "sSmallColId");
        printer.a(this.sGroupName, "sGroupName");
        printer.a(this.sIconUrl, "sIconUrl");
        printer.a(this.vtApps, "vtApps");
        printer.a(this.vtTopics, "vtTopics");
        printer.a(this.eGroupType, "eGroupType");
        printer.a(this.sGroupIntro, "sGroupIntro");
    }

}
