/*
 * Carries a command (an integer type, a sequence string, a report-result flag and an optional
 * Cookie) and serializes it in the JCE tagged format. writeTo places the fields under tags 0 to 3,
 * and readFrom reads those same tags, so each field's tag has to stay identical in both. The
 * nested Cookie is decoded through the static cache_stCookie prototype, which is created lazily on
 * the first readFrom.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Command extends JceStruct implements Cloneable {

    static int cache_eCmdType;

    public final String className() {
        return "OPT.Command";
    }

    public final String fullClassName() {
        return "OPT.Command";
    }

    /**
     * The no-argument form reapplies the field initializers: type 0, an empty sequence, reporting
     * on and no cookie.
     */
    public Command() {
        setECmdType( this.eCmdType );
        setSSeq( this.sSeq );
        setBReportResult( this.bReportResult );
        setStCookie( this.stCookie );
    }

    public Command( int eCmdType, String sSeq, boolean bReportResult, Cookie stCookie ) {
        setECmdType( eCmdType );
        setSSeq( sSeq );
        setBReportResult( bReportResult );
        setStCookie( stCookie );
    }

    public final int getECmdType() {
        return this.eCmdType;
    }

    public final void setECmdType( int eCmdType ) {
        this.eCmdType = eCmdType;
    }

    public int eCmdType = 0;

    public final String getSSeq() {
        return this.sSeq;
    }

    public final void setSSeq( String sSeq ) {
        this.sSeq = sSeq;
    }

    public String sSeq = "";

    public final boolean getBReportResult() {
        return this.bReportResult;
    }

    public final void setBReportResult( boolean bReportResult ) {
        this.bReportResult = bReportResult;
    }

    /**
     * Defaults to true, so a freshly built command decoded from input without tag 2 keeps
     * reporting enabled, because readFrom passes this value as the fallback.
     */
    public boolean bReportResult = true;

    public final Cookie getStCookie() {
        return this.stCookie;
    }

    public final void setStCookie( Cookie stCookie ) {
        this.stCookie = stCookie;
    }

    public Cookie stCookie = null;

    @Override
    public final boolean equals( Object o ) {
        if ( o == null ) {
            return false;
        }

        Command t = (Command) o;
        return (
                   JceUtil.equals( this.eCmdType, t.eCmdType ) && JceUtil.equals( this.sSeq, t.sSeq ) && JceUtil.equals( this.bReportResult, t.bReportResult ) && JceUtil.equals( this.stCookie, t.stCookie )
               );
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception( "Need define key first!" );
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch ( CloneNotSupportedException ex ) {
            assert false;  // 不可能走到这里!
        }
        return o;
    }

    @Override
    public final void writeTo( JceOutputStream _os ) {
        // eCmdType and bReportResult are always written; sSeq and stCookie are omitted when null,
        // which leaves tags 1 and 3 absent.
        _os.write( this.eCmdType, 0 );
        if ( null != this.sSeq ) {
            _os.write( this.sSeq, 1 );
        }
        _os.write( this.bReportResult, 2 );
        if ( null != this.stCookie ) {
            _os.write( this.stCookie, 3 );
        }
    }

    @Override
    public final void readFrom( JceInputStream _is ) {
        // All four tags are optional; the primitives fall back to their current values when their
        // tag is missing.
        this.setECmdType( _is.read( this.eCmdType, 0, false ) );
        this.setSSeq( _is.readString( 1, false ) );
        this.setBReportResult( _is.read( this.bReportResult, 2, false ) );
        // The prototype Cookie only tells the stream which struct type to decode at tag 3, and it
        // is shared across instances.
        if ( null == cache_stCookie ) {
            cache_stCookie = new Cookie();
        }
        this.setStCookie( (Cookie) _is.read( cache_stCookie, 3, false ) );
    }

    @Override
    public final void display( java.lang.StringBuilder _os, int _level ) {
        // Appends each field with its name at indentation _level for debug output.
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.display( this.eCmdType, "eCmdType" );
        _ds.display( this.sSeq, "sSeq" );
        _ds.display( this.bReportResult, "bReportResult" );
        _ds.display( this.stCookie, "stCookie" );
    }

    static Cookie cache_stCookie;
}
