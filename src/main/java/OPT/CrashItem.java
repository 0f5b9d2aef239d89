/*
 * Describes one crash record (exception type, exception detail, an occurrence count, process info,
 * a usage status code and an extra string) serialized in the JCE tagged format at tags 0 to 5.
 * writeTo and readFrom must keep each field on the same tag for encoded records to round-trip. The
 * two exception strings are the only fields readFrom marks as required; the rest fall back when
 * their tag is missing. CrashListReq decodes lists of these records.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CrashItem extends JceStruct implements Cloneable {

    static int cache_eUseStatus;

    public final String className() {
        return "OPT.CrashItem";
    }

    public final String fullClassName() {
        return "OPT.CrashItem";
    }

    /**
     * Reapplies each initializer: empty strings, a zero count and the UseType.DEFAULT code.
     */
    public CrashItem() {
        setExType( this.exType );
        setExDetail( this.exDetail );
        setITimes( this.iTimes );
        setSPidInfo( this.sPidInfo );
        setEUseStatus( this.eUseStatus );
        setSExtra( this.sExtra );
    }

    public CrashItem( String exType, String exDetail, int iTimes, String sPidInfo, int eUseStatus, String sExtra ) {
        setExType( exType );
        setExDetail( exDetail );
        setITimes( iTimes );
        setSPidInfo( sPidInfo );
        setEUseStatus( eUseStatus );
        setSExtra( sExtra );
    }

    public final String getExType() {
        return this.exType;
    }

    public final void setExType( String exType ) {
        this.exType = exType;
    }

    public String exType = "";

    public final String getExDetail() {
        return this.exDetail;
    }

    public final void setExDetail( String exDetail ) {
        this.exDetail = exDetail;
    }

    public String exDetail = "";

    public final int getITimes() {
        return this.iTimes;
    }

    public final void setITimes( int iTimes ) {
        this.iTimes = iTimes;
    }

    public int iTimes = 0;

    public final String getSPidInfo() {
        return this.sPidInfo;
    }

    public final void setSPidInfo( String sPidInfo ) {
        this.sPidInfo = sPidInfo;
    }

    public String sPidInfo = "";

    public final int getEUseStatus() {
        return this.eUseStatus;
    }

    public final void setEUseStatus( int eUseStatus ) {
        this.eUseStatus = eUseStatus;
    }

    /**
     * The default comes from the code of UseType.DEFAULT, and readFrom keeps it when tag 4 is
     * missing, because the current value is passed as the fallback.
     */
    public int eUseStatus = UseType.DEFAULT.getCode();

    public final String getSExtra() {
        return this.sExtra;
    }

    public final void setSExtra( String sExtra ) {
        this.sExtra = sExtra;
    }

    public String sExtra = "";

    @Override
    public final boolean equals( Object o ) {
        if ( o == null ) {
            return false;
        }

        CrashItem t = (CrashItem) o;
        return (
                   JceUtil.equals( this.exType, t.exType ) && JceUtil.equals( this.exDetail, t.exDetail ) && JceUtil.equals( this.iTimes, t.iTimes ) && JceUtil.equals( this.sPidInfo, t.sPidInfo ) && JceUtil.equals( this.eUseStatus, t.eUseStatus ) && JceUtil.equals( this.sExtra, t.sExtra )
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
        // Tags 0, 1, 2 and 4 are always written; sPidInfo and sExtra are skipped when null, so
        // tags 3 and 5 may be absent.
        _os.write( this.exType, 0 );
        _os.write( this.exDetail, 1 );
        _os.write( this.iTimes, 2 );
        if ( null != this.sPidInfo ) {
            _os.write( this.sPidInfo, 3 );
        }
        _os.write( this.eUseStatus, 4 );
        if ( null != this.sExtra ) {
            _os.write( this.sExtra, 5 );
        }
    }

    @Override
    public final void readFrom( JceInputStream _is ) {
        // Tags 0 and 1 are read with the required flag set, telling the stream that the exception
        // type and detail must be present.
        this.setExType( _is.readString( 0, true ) );
        this.setExDetail( _is.readString( 1, true ) );
        // For the count, the current value is the fallback, so an absent tag 2 leaves it at zero
        // on a fresh instance.
        this.setITimes( _is.read( this.iTimes, 2, false ) );
        this.setSPidInfo( _is.readString( 3, false ) );
        this.setEUseStatus( _is.read( this.eUseStatus, 4, false ) );
        this.setSExtra( _is.readString( 5, false ) );
    }

    @Override
    public final void display( java.lang.StringBuilder _os, int _level ) {
        // Appends all six fields with their names at indentation _level.
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.display( this.exType, "exType" );
        _ds.display( this.exDetail, "exDetail" );
        _ds.display( this.iTimes, "iTimes" );
        _ds.display( this.sPidInfo, "sPidInfo" );
        _ds.display( this.eUseStatus, "eUseStatus" );
        _ds.display( this.sExtra, "sExtra" );
    }
}
