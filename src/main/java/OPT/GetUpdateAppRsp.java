/*
 * Holds one list field, vtUpdateApp, and moves it through the base class h's writeTo and readFrom
 * hooks under the number 0. writeTo emits the list only when it is non-null. readFrom refills it
 * through a_5, using a static list shared by every instance. display prints the field by its name.
 */
package OPT;

import java.util.ArrayList;
import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class GetUpdateAppRsp extends h implements Cloneable {

    public ArrayList vtUpdateApp = null;

    public final String className() {
        return "OPT.GetUpdateAppRsp";
    }

    public final String fullClassName() {
        return "OPT.GetUpdateAppRsp";
    }

    public GetUpdateAppRsp() {
        this.setVtUpdateApp(this.vtUpdateApp);
    }

    public GetUpdateAppRsp(final ArrayList vtUpdateApp) {
        this.setVtUpdateApp(vtUpdateApp);
    }

    public final ArrayList getVtUpdateApp() {
        return this.vtUpdateApp;
    }

    public final void setVtUpdateApp(final ArrayList vtUpdateApp) {
        this.vtUpdateApp = vtUpdateApp;
    }

    @Override
    public final boolean equals(final Object o) {
        // Returns false for null; any other argument is cast, so an object of another class throws
        // ClassCastException. Otherwise the result is whatever i.a returns for the single field
        // pair.
        return o != null && i.a(this.vtUpdateApp, ((GetUpdateAppRsp)o).vtUpdateApp);
    }

    @Override
    public final int hashCode() {
        // Every call creates, catches and prints an exception, then returns 0, so all instances
        // share the hash value 0.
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
            // The assert fires only when assertions are enabled; either way this branch returns
            // null.
            assert false;
            return null;
        }
    }

    @Override
    public final void writeTo(final g out) {
        if (this.vtUpdateApp != null) {
            out.a(this.vtUpdateApp, 0);
        }
    }

    static ArrayList cache_vtUpdateApp;

    @Override
    public final void readFrom(final e in) {
        // The list is built on the first readFrom call with one fresh AppUpdateInfo element. Every
        // later call, from any instance, passes that same static list to a_5.
        if (GetUpdateAppRsp.cache_vtUpdateApp == null) {
            (GetUpdateAppRsp.cache_vtUpdateApp = new ArrayList()).add(new AppUpdateInfo());
        }
        this.setVtUpdateApp((ArrayList)in.a_5(GetUpdateAppRsp.cache_vtUpdateApp, 0, false));
    }

    @Override
    public final void display(final StringBuilder sb, final int level) {
        new c(sb, level).a(this.vtUpdateApp, "vtUpdateApp");
    }

}
