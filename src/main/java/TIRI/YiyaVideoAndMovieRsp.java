/*
 * Carries a sub-command number and two nested objects, YiyaMovieRsp and VideoRsp, through the
 * overridden h methods. writeTo sends iSubCmd as number 0 and sends each nested object as 1 or 2
 * only when it is present, and readFrom reads the same numbers back. readFrom passes static
 * objects, created on first use and shared by every instance of the class, to _is.a.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class YiyaVideoAndMovieRsp
        extends h
        implements Cloneable {

    public int iSubCmd;
    public YiyaMovieRsp stYiyaMovieRsp;
    public VideoRsp stVideoRsp;

    public final String className() {
        return "TIRI.YiyaVideoAndMovieRsp";
    }

    public final String fullClassName() {
        return "TIRI.YiyaVideoAndMovieRsp";
    }

    /**
     * Both nested objects start null, so a default instance writes only iSubCmd.
     */
    public YiyaVideoAndMovieRsp() {
        // Initialize fields:
        this.iSubCmd = 0;
        this.stYiyaMovieRsp = null;
        this.stVideoRsp = null;
        this.setISubCmd(iSubCmd);
        this.setStYiyaMovieRsp(stYiyaMovieRsp);
        this.setStVideoRsp(stVideoRsp);
    }

    public YiyaVideoAndMovieRsp(int iSubCmd, YiyaMovieRsp stYiyaMovieRsp, VideoRsp stVideoRsp) {
        this.setISubCmd(iSubCmd);
        this.setStYiyaMovieRsp(stYiyaMovieRsp);
        this.setStVideoRsp(stVideoRsp);
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final YiyaMovieRsp getStYiyaMovieRsp() {
        return this.stYiyaMovieRsp;
    }

    public final void setStYiyaMovieRsp(YiyaMovieRsp stYiyaMovieRsp) {
        this.stYiyaMovieRsp = stYiyaMovieRsp;
    }

    public final VideoRsp getStVideoRsp() {
        return this.stVideoRsp;
    }

    public final void setStVideoRsp(VideoRsp stVideoRsp) {
        this.stVideoRsp = stVideoRsp;
    }

    /**
     * Compares iSubCmd first and then both nested objects through i.a, stopping at the first
     * mismatch; a null argument gives false.
     */
    @Override
    public final boolean equals(Object other) {
        boolean ret = false;
        if (other != null) {
            YiyaVideoAndMovieRsp _yiyaVideoAndMovieRsp = (YiyaVideoAndMovieRsp) other;
            ret = i.a(iSubCmd, _yiyaVideoAndMovieRsp.iSubCmd)
                    && i.a(stYiyaMovieRsp, _yiyaVideoAndMovieRsp.stYiyaMovieRsp)
                    && i.a(stVideoRsp, _yiyaVideoAndMovieRsp.stVideoRsp);
        }
        return ret;
    }

    @Override
    public final int hashCode() {
        int ret = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * iSubCmd is always written, even when it is 0; a null nested object is left out entirely
     * rather than written empty.
     */
    @Override
    public final void writeTo(g _os) {
        _os.a(iSubCmd, 0);
        if (null != stYiyaMovieRsp) {
            _os.a(stYiyaMovieRsp, 1);
        }
        if (null != stVideoRsp) {
            _os.a(stVideoRsp, 2);
        }

    }

    /**
     * Filled on the first readFrom and then reused by all later calls on any instance.
     */
    static YiyaMovieRsp cachedYiyaMovieRsp;
    static VideoRsp cachedVideoRsp;

    @Override
    public final void readFrom(e _is) {
        // The current iSubCmd is passed in together with number 0 and false, the same pattern used
        // for both nested fields below.
        iSubCmd = _is.a(iSubCmd, 0, false);
        this.setISubCmd(iSubCmd);
        // The null check makes creation happen only once, so later reads hand _is.a the same
        // cached object.
        if (null == cachedYiyaMovieRsp) {
            cachedYiyaMovieRsp = new YiyaMovieRsp();
        }
        stYiyaMovieRsp = (YiyaMovieRsp) _is.a(cachedYiyaMovieRsp, 1, false);
        this.setStYiyaMovieRsp(stYiyaMovieRsp);
        if (null == cachedVideoRsp) {
            cachedVideoRsp = new VideoRsp();
        }
        stVideoRsp = (VideoRsp) _is.a(cachedVideoRsp, 2, false);
        this.setStVideoRsp(stVideoRsp);

    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        c _ds = new c(_os, _level);
        _ds.a(this.iSubCmd, "iSubCmd");
        _ds.a(this.stYiyaMovieRsp, "stYiyaMovieRsp");
        _ds.a(this.stVideoRsp, "stVideoRsp");
    }
}
