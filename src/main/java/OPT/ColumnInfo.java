/*
 * Holds one column record (an id, a name, a list of SmallColumn entries and an update flag) and
 * converts it to and from the JCE tagged binary format. writeTo emits the fields under tags 0 to
 * 3, and readFrom reads the same tags back. Each field must keep the same tag in both methods, or
 * data written by one side cannot be read by the other. Decoding the list depends on the static
 * cache_vtSmallCols prototype, which readFrom builds on first use and then shares with every later
 * call.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

public final class ColumnInfo extends JceStruct implements Cloneable {

    public final String className() {
        return "OPT.ColumnInfo";
    }

    public final String fullClassName() {
        return "OPT.ColumnInfo";
    }

    /**
     * Each setter is given the field's own initializer value, so a new instance holds an empty id
     * and name, a null list and a false flag.
     */
    public ColumnInfo() {
        setSColId( this.sColId );
        setSColName( this.sColName );
        setVtSmallCols( this.vtSmallCols );
        setBUpdate( this.bUpdate );
    }

    public ColumnInfo( String sColId, String sColName, ArrayList vtSmallCols, boolean bUpdate ) {
        setSColId( sColId );
        setSColName( sColName );
        setVtSmallCols( vtSmallCols );
        setBUpdate( bUpdate );
    }

    public final String getSColId() {
        return this.sColId;
    }

    public final void setSColId( String sColId ) {
        this.sColId = sColId;
    }

    public String sColId = "";

    public final String getSColName() {
        return this.sColName;
    }

    public final void setSColName( String sColName ) {
        this.sColName = sColName;
    }

    public String sColName = "";

    public final ArrayList getVtSmallCols() {
        return this.vtSmallCols;
    }

    public final void setVtSmallCols( ArrayList vtSmallCols ) {
        this.vtSmallCols = vtSmallCols;
    }

    /**
     * Null until set or read; when it is null, writeTo leaves tag 2 out of the output.
     */
    public ArrayList vtSmallCols = null;

    public final boolean getBUpdate() {
        return this.bUpdate;
    }

    public final void setBUpdate( boolean bUpdate ) {
        this.bUpdate = bUpdate;
    }

    public boolean bUpdate = false;

    @Override
    public final boolean equals( Object o ) {
        if ( o == null ) {
            return false;
        }

        ColumnInfo t = (ColumnInfo) o;
        return (
                   JceUtil.equals( this.sColId, t.sColId ) && JceUtil.equals( this.sColName, t.sColName ) && JceUtil.equals( this.vtSmallCols, t.vtSmallCols ) && JceUtil.equals( this.bUpdate, t.bUpdate )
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
        // Null strings and a null list are skipped rather than written, while bUpdate has no null
        // state and is always written under tag 3.
        if ( null != this.sColId ) {
            _os.write( this.sColId, 0 );
        }
        if ( null != this.sColName ) {
            _os.write( this.sColName, 1 );
        }
        if ( null != this.vtSmallCols ) {
            _os.write( this.vtSmallCols, 2 );
        }
        _os.write( this.bUpdate, 3 );
    }

    /**
     * Shared by all instances; it holds a single SmallColumn only to describe the element type to
     * JceInputStream.read.
     */
    static ArrayList cache_vtSmallCols;

    @Override
    public final void readFrom( JceInputStream _is ) {
        // Every tag is read as optional; for the boolean, the current value is passed in as the
        // fallback used when tag 3 is absent.
        this.setSColId( _is.readString( 0, false ) );
        this.setSColName( _is.readString( 1, false ) );
        if ( null == cache_vtSmallCols ) {
            // prototype element that tells the stream which type the list holds
            cache_vtSmallCols = new ArrayList();
            SmallColumn column = new SmallColumn();
            cache_vtSmallCols.add( column );
        }
        this.setVtSmallCols( (ArrayList) _is.read( ColumnInfo.cache_vtSmallCols, 2, false ) );
        this.setBUpdate( _is.read( this.bUpdate, 3, false ) );
    }

    @Override
    public final void display( java.lang.StringBuilder _os, int _level ) {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.display( this.sColId, "sColId" );
        _ds.display( this.sColName, "sColName" );
        _ds.display( this.vtSmallCols, "vtSmallCols" );
        _ds.display( this.bUpdate, "bUpdate" );
    }
}
