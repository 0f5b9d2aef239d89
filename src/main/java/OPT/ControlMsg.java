/*
 * Represents a control message made of an integer control type, a sequence string, an opaque byte
 * payload and a report-result flag, and encodes it in the JCE tagged format. writeTo puts the
 * fields at tags 0 through 3, and readFrom expects them at the same tags, so both sides must agree
 * on the numbering. The payload is read by passing the static one-byte cache_vbData array, which
 * only signals that tag 2 holds a byte array.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 控制命令
 */
public final class ControlMsg extends JceStruct implements Cloneable {

    static int cache_eCtrlType;

    public final String className() {
        return "OPT.ControlMsg";
    }

    public final String fullClassName() {
        return "OPT.ControlMsg";
    }

    public ControlMsg() {
        setECtrlType( this.eCtrlType );
        setSSeq( this.sSeq );
        setVbData( this.vbData );
        setBReportResult( this.bReportResult );
    }

    public ControlMsg( int eCtrlType, String sSeq, byte[] vbData, boolean bReportResult ) {
        setECtrlType( eCtrlType );
        setSSeq( sSeq );
        setVbData( vbData );
        setBReportResult( bReportResult );
    }

    public final int getECtrlType() {
        return this.eCtrlType;
    }

    public final void setECtrlType( int eCtrlType ) {
        this.eCtrlType = eCtrlType;
    }

    public int eCtrlType = 0;

    public final String getSSeq() {
        return this.sSeq;
    }

    public final void setSSeq( String sSeq ) {
        this.sSeq = sSeq;
    }

    public String sSeq = "";

    public final byte[] getVbData() {
        return this.vbData;
    }

    public final void setVbData( byte[] vbData ) {
        this.vbData = vbData;
    }

    /**
     * Null by default; a null payload is not written, so a reader sees tag 2 as absent.
     */
    public byte[] vbData = null;

    public final boolean getBReportResult() {
        return this.bReportResult;
    }

    public final void setBReportResult( boolean bReportResult ) {
        this.bReportResult = bReportResult;
    }

    /**
     * True for a new instance, which is also the value readFrom falls back to when tag 3 is
     * missing from the input.
     */
    public boolean bReportResult = true;

    @Override
    public final boolean equals( Object o ) {
        if ( o == null ) {
            return false;
        }

        ControlMsg t = (ControlMsg) o;
        return (
                   JceUtil.equals( this.eCtrlType, t.eCtrlType ) && JceUtil.equals( this.sSeq, t.sSeq ) && JceUtil.equals( this.vbData, t.vbData ) && JceUtil.equals( this.bReportResult, t.bReportResult )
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
        // The control type and the flag are written unconditionally; only the string and the
        // payload can be left out.
        _os.write( this.eCtrlType, 0 );
        if ( null != this.sSeq ) {
            _os.write( this.sSeq, 1 );
        }
        if ( null != this.vbData ) {
            _os.write( this.vbData, 2 );
        }
        _os.write( this.bReportResult, 3 );
    }

    static byte[] cache_vbData;

    @Override
    public final void readFrom( JceInputStream _is ) {
        this.setECtrlType( _is.read( this.eCtrlType, 0, false ) );
        this.setSSeq( _is.readString( 1, false ) );
        // Built once and shared by every instance; its single zero byte is only a type marker, not
        // data.
        if ( null == cache_vbData ) {
            cache_vbData = new byte[1];
            cache_vbData[0] = 0;
        }
        this.setVbData( (byte[]) _is.read( ControlMsg.cache_vbData, 2, false ) );
        // The current flag is passed in so that an absent tag leaves it unchanged.
        this.setBReportResult( _is.read( this.bReportResult, 3, false ) );
    }

    @Override
    public final void display( java.lang.StringBuilder _os, int _level ) {
        // Renders each field under its own name for logging, with the payload passed as a byte
        // array.
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.display( this.eCtrlType, "eCtrlType" );
        _ds.display( this.sSeq, "sSeq" );
        _ds.display( this.vbData, "vbData" );
        _ds.display( this.bReportResult, "bReportResult" );
    }
}
