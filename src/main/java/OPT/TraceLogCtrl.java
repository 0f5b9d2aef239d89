/*
 * Holds a boolean, a long and an int, exchanged under tags 0, 1 and 2. None of these fields can be
 * null, so writeTo hands over all three unconditionally. readFrom passes each current value into
 * its read and stores the result through the setter, and display lists the fields by name.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class TraceLogCtrl extends h implements Cloneable {
    public boolean iOpen = false;
    /**
     * Starts at 3600 rather than 0, so an object from the no-argument constructor carries 3600
     * until it is set or read.
     */
    public long iOpenDuration = 3600;
    public int iModule = 0;

    public final String className() {
        return "OPT.TraceLogCtrl";
    }

    public final String fullClassName() {
        return "OPT.TraceLogCtrl";
    }

    /**
     * Only reassigns the initializers, so iOpen stays false, iOpenDuration 3600 and iModule 0.
     */
    public TraceLogCtrl() {
        this.setIOpen(this.iOpen);
        this.setIOpenDuration(this.iOpenDuration);
        this.setIModule(this.iModule);
    }

    public TraceLogCtrl(boolean iOpen, long iOpenDuration, int iModule) {
        this.setIOpen(iOpen);
        this.setIOpenDuration(iOpenDuration);
        this.setIModule(iModule);
    }

    public final boolean getIOpen() {
        return this.iOpen;
    }

    public final void setIOpen(boolean iOpen) {
        this.iOpen = iOpen;
    }

    public final long getIOpenDuration() {
        return this.iOpenDuration;
    }

    public final void setIOpenDuration(long iOpenDuration) {
        this.iOpenDuration = iOpenDuration;
    }

    public final int getIModule() {
        return this.iModule;
    }

    public final void setIModule(int iModule) {
        this.iModule = iModule;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TraceLogCtrl other = (TraceLogCtrl) o;
        // i.a is called with boolean, long and int pairs in field order, and the first pair for
        // which it returns false makes equals false.
        if (!i.a(this.iOpen, other.iOpen) || !i.a(this.iOpenDuration, other.iOpenDuration) || !i.a(this.iModule, other.iModule)) {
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
        _os.a(this.iOpen, 0);
        _os.a(this.iOpenDuration, 1);
        _os.a(this.iModule, 2);
    }

    @Override
    public final void readFrom(e _is) {
        this.setIOpen(_is.a(this.iOpen, 0, false));
        this.setIOpenDuration(_is.a(this.iOpenDuration, 1, false));
        this.setIModule(_is.a(this.iModule, 2, false));
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        c _ds = new c(_os, _level);
        _ds.a(this.iOpen, "iOpen");
        _ds.a(this.iOpenDuration, "iOpenDuration");
        _ds.a(this.iModule, "iModule");
    }
}
