/*
 * Describes a dock bar as a single list of QubeItemDesc entries and encodes it in the JCE tagged
 * format under tag 0. writeTo skips the list when it is null. readFrom treats tag 0 as optional
 * and decodes elements through the static cache_vQubeDeskDesc prototype, which it builds on first
 * use.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

/**
 * DockBar的描述
 */
public final class DockBarDesc extends JceStruct implements Cloneable {

    public final String className() {
        return "OPT.DockBarDesc";
    }

    public final String fullClassName() {
        return "OPT.DockBarDesc";
    }

    /**
     * Passes the null initializer back through the setter, so a new instance has no list.
     */
    public DockBarDesc() {
        setVQubeDeskDesc( this.vQubeDeskDesc );
    }

    public DockBarDesc( ArrayList vQubeDeskDesc ) {
        setVQubeDeskDesc( vQubeDeskDesc );
    }

    public final ArrayList getVQubeDeskDesc() {
        return this.vQubeDeskDesc;
    }

    public final void setVQubeDeskDesc( ArrayList vQubeDeskDesc ) {
        this.vQubeDeskDesc = vQubeDeskDesc;
    }

    /**
     * Null until set or read; a null list produces an encoding with no tag 0.
     */
    public ArrayList vQubeDeskDesc = null;

    @Override
    public final boolean equals( Object o ) {
        if ( o == null ) {
            return false;
        }

        DockBarDesc t = (DockBarDesc) o;
        return (
                   JceUtil.equals( this.vQubeDeskDesc, t.vQubeDeskDesc )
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
        if ( null != this.vQubeDeskDesc ) {
            _os.write( this.vQubeDeskDesc, 0 );
        }
    }

    static ArrayList cache_vQubeDeskDesc;

    @Override
    public final void readFrom( JceInputStream _is ) {
        // Created once and shared across instances; its single QubeItemDesc only tells the stream
        // what type each element is.
        if ( null == cache_vQubeDeskDesc ) {
            // prototype element that tells the stream which type the list holds
            cache_vQubeDeskDesc = new ArrayList();
            QubeItemDesc desc = new QubeItemDesc();
            cache_vQubeDeskDesc.add( desc );
        }
        // Read as optional, so input without tag 0 still decodes.
        this.setVQubeDeskDesc( (ArrayList) _is.read( DockBarDesc.cache_vQubeDeskDesc, 0, false ) );
    }

    @Override
    public final void display( java.lang.StringBuilder _os, int _level ) {
        // Prints the list under its field name at indentation _level.
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.display( this.vQubeDeskDesc, "vQubeDeskDesc" );
    }
}
