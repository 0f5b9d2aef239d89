/*
 * Holds a cookie made of an MD5 string, an integer timestamp and a data string, and converts it to
 * and from the JCE tagged format at tags 0, 1 and 2. It has no nested types, so readFrom needs no
 * prototype cache. Command carries it as its tag-3 field.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Cookie extends JceStruct implements Cloneable {

    public final String className() {
        return "OPT.Cookie";
    }

    public final String fullClassName() {
        return "OPT.Cookie";
    }

    /**
     * Copies the field initializers through the setters, giving empty strings and a zero
     * timestamp.
     */
    public Cookie() {
        setSMd5( this.sMd5 );
        setITimeStamp( this.iTimeStamp );
        setSData( this.sData );
    }

    public Cookie( String sMd5, int iTimeStamp, String sData ) {
        setSMd5( sMd5 );
        setITimeStamp( iTimeStamp );
        setSData( sData );
    }

    public final String getSMd5() {
        return this.sMd5;
    }

    public final void setSMd5( String sMd5 ) {
        this.sMd5 = sMd5;
    }

    public String sMd5 = "";

    public final int getITimeStamp() {
        return this.iTimeStamp;
    }

    public final void setITimeStamp( int iTimeStamp ) {
        this.iTimeStamp = iTimeStamp;
    }

    /**
     * Zero by default; readFrom passes this value as the fallback when tag 1 is absent.
     */
    public int iTimeStamp = 0;

    public final String getSData() {
        return this.sData;
    }

    public final void setSData( String sData ) {
        this.sData = sData;
    }

    public String sData = "";

    @Override
    public final boolean equals( Object o ) {
        if ( o == null ) {
            return false;
        }

        Cookie t = (Cookie) o;
        return (
                   JceUtil.equals( this.sMd5, t.sMd5 ) && JceUtil.equals( this.iTimeStamp, t.iTimeStamp ) && JceUtil.equals( this.sData, t.sData )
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
        // Null strings are skipped, so their tag is missing from the output, while the int
        // timestamp is always written.
        if ( null != this.sMd5 ) {
            _os.write( this.sMd5, 0 );
        }
        _os.write( this.iTimeStamp, 1 );
        if ( null != this.sData ) {
            _os.write( this.sData, 2 );
        }
    }

    @Override
    public final void readFrom( JceInputStream _is ) {
        // Tags are read in the order they are written, and all are optional, so input lacking tag
        // 1 leaves the timestamp at its current value.
        this.setSMd5( _is.readString( 0, false ) );
        this.setITimeStamp( _is.read( this.iTimeStamp, 1, false ) );
        this.setSData( _is.readString( 2, false ) );
    }

    @Override
    public final void display( java.lang.StringBuilder _os, int _level ) {
        // Emits the three fields under their names at indentation _level.
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.display( this.sMd5, "sMd5" );
        _ds.display( this.iTimeStamp, "iTimeStamp" );
        _ds.display( this.sData, "sData" );
    }
}
