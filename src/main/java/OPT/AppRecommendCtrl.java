/*
 * Holds a single int, eAppRecommendType, and passes it through three overridden methods. writeTo
 * hands it to _os with the number 0, readFrom takes its new value from _is with that same 0, and
 * display prints it under its own name.
 */
package OPT;

public final class AppRecommendCtrl extends com.qq.taf.a.h implements Cloneable {

    public int eAppRecommendType = AppRecommendAction.SHOW.getCode();

    public final String className() {
        return "OPT.AppRecommendCtrl";
    }

    public final String fullClassName() {
        return "OPT.AppRecommendCtrl";
    }

    public AppRecommendCtrl() {
        // The field initializer has already stored AppRecommendAction.SHOW.getCode(), so this call
        // writes that same value back and a default instance keeps it.
        this.setEAppRecommendType(eAppRecommendType);
    }

    public AppRecommendCtrl(int eAppRecommendType) {
        this.setEAppRecommendType(eAppRecommendType);
    }

    public final int getEAppRecommendType() {
        return eAppRecommendType;
    }

    public final void setEAppRecommendType(int eAppRecommendType) {
        this.eAppRecommendType = eAppRecommendType;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        AppRecommendCtrl t = (AppRecommendCtrl) other;
        return com.qq.taf.a.i.a(eAppRecommendType, t.eAppRecommendType);
    }

    @Override
    public final int hashCode() {
        try {
            // Every call prints the stack trace of an exception thrown and caught right here, then
            // returns 0.
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(com.qq.taf.a.g _os) {
        _os.a(eAppRecommendType, 0);
    }

    static int cache_eAppRecommendType;

    @Override
    public final void readFrom(com.qq.taf.a.e _is) {
        // The current value is passed to _is.a together with 0 and false, and whatever it returns
        // replaces the field.
        this.setEAppRecommendType(_is.a(eAppRecommendType, 0, false));
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(eAppRecommendType, "eAppRecommendType");
    }
}
