/*
 * Holds one machine's storage figures and moves them to and from the JCE tagged binary format: an
 * int code eMachineStorage, total and used counts for internal and external storage, and a list of
 * QubeRootPathInfo entries. writeTo emits the fields under fixed tags 0 to 5, and readFrom reads
 * the same tags back, so the tag numbers in the two methods must stay paired. Before reading the
 * list, readFrom builds a shared static template list the first time it runs. equals compares all
 * six fields, and display prints them in tag order.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

public final class QubeMachineInfo extends JceStruct
        implements Cloneable {

    static int cache_eMachineStorage;
    /**
     * Template list shared by every instance. readFrom fills it once with one empty
     * QubeRootPathInfo and passes it to the stream for tag 5, so the stream knows which element
     * type the list holds.
     */
    static ArrayList cache_vRootPathInfo;
    public int eMachineStorage;
    /**
     * The totals and used amounts travel as longs under tags 1 to 4. Nothing in this class checks
     * that a used value stays at or below its total.
     */
    public long iInternalStorageTotal;
    public long iInternalStorageUsed;
    public long iExternalStorageTotal;
    public long iExternalStorageUsed;
    /**
     * May be null. In that case writeTo leaves tag 5 out of the output entirely.
     */
    public ArrayList vRootPathInfo;

    public final String className() {
        return "OPT.QubeMachineInfo";
    }

    public final String fullClassName() {
        return "OPT.QubeMachineInfo";
    }

    public QubeMachineInfo() {
        eMachineStorage = 0;
        iInternalStorageTotal = 0L;
        iInternalStorageUsed = 0L;
        iExternalStorageTotal = 0L;
        iExternalStorageUsed = 0L;
        vRootPathInfo = null;
    }

    /**
     * Every field is first reset to its default and then assigned from the arguments. The list is
     * stored as the same reference the caller passed, so later changes to that list show through
     * here.
     */
    public QubeMachineInfo(int machineStorage, long internalStorageTotal, long internalStorageUsed, long externalStorageTotal, long externalStorageUsed, ArrayList rootPathInfo) {
        eMachineStorage = 0;
        iInternalStorageTotal = 0L;
        iInternalStorageUsed = 0L;
        iExternalStorageTotal = 0L;
        iExternalStorageUsed = 0L;
        vRootPathInfo = null;
        eMachineStorage = machineStorage;
        iInternalStorageTotal = internalStorageTotal;
        iInternalStorageUsed = internalStorageUsed;
        iExternalStorageTotal = externalStorageTotal;
        iExternalStorageUsed = externalStorageUsed;
        vRootPathInfo = rootPathInfo;
    }

    public final int getEMachineStorage() {
        return eMachineStorage;
    }

    public final void setEMachineStorage(int eMachineStorage) {
        this.eMachineStorage = eMachineStorage;
    }

    public final long getIInternalStorageTotal() {
        return iInternalStorageTotal;
    }

    public final void setIInternalStorageTotal(long iInternalStorageTotal) {
        this.iInternalStorageTotal = iInternalStorageTotal;
    }

    public final long getIInternalStorageUsed() {
        return iInternalStorageUsed;
    }

    public final void setIInternalStorageUsed(long iInternalStorageUsed) {
        this.iInternalStorageUsed = iInternalStorageUsed;
    }

    public final long getIExternalStorageTotal() {
        return iExternalStorageTotal;
    }

    public final void setIExternalStorageTotal(long iExternalStorageTotal) {
        this.iExternalStorageTotal = iExternalStorageTotal;
    }

    public final long getIExternalStorageUsed() {
        return iExternalStorageUsed;
    }

    public final void setIExternalStorageUsed(long iExternalStorageUsed) {
        this.iExternalStorageUsed = iExternalStorageUsed;
    }

    public final ArrayList getVRootPathInfo() {
        return vRootPathInfo;
    }

    public final void setVRootPathInfo(ArrayList vRootPathInfo) {
        this.vRootPathInfo = vRootPathInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            QubeMachineInfo qubemachineinfo = (QubeMachineInfo) obj;
            // All six fields must match under JceUtil.equals. The && chain stops at the first
            // mismatch.
            return JceUtil.equals(eMachineStorage, qubemachineinfo.eMachineStorage) && JceUtil.equals(iInternalStorageTotal, qubemachineinfo.iInternalStorageTotal) && JceUtil.equals(iInternalStorageUsed, qubemachineinfo.iInternalStorageUsed) && JceUtil.equals(iExternalStorageTotal, qubemachineinfo.iExternalStorageTotal) && JceUtil.equals(iExternalStorageUsed, qubemachineinfo.iExternalStorageUsed) && JceUtil.equals(vRootPathInfo, qubemachineinfo.vRootPathInfo);
        }
    }

    // No key fields are defined, so every instance hashes to 0.
    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    @Override
    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException cloneunsupportedexception) {
            assert false;
        }
        return obj;
    }

    @Override
    public final void writeTo(JceOutputStream outputStream) {
        // Tags 0 to 4 are always written, zeros included, because primitive fields have no null
        // state. Keep this order and these tag numbers in step with readFrom.
        outputStream.write(eMachineStorage, 0);
        outputStream.write(iInternalStorageTotal, 1);
        outputStream.write(iInternalStorageUsed, 2);
        outputStream.write(iExternalStorageTotal, 3);
        outputStream.write(iExternalStorageUsed, 4);
        if (vRootPathInfo != null)
            outputStream.write(vRootPathInfo, 5);
    }

    @Override
    public final void readFrom(JceInputStream inputStream) {
        // Each read passes the field's current value as the default and marks the tag as not
        // required. A tag missing from the stream therefore leaves the field as it was (0 after
        // the no-arg constructor) instead of failing.
        eMachineStorage = inputStream.read(eMachineStorage, 0, false);
        iInternalStorageTotal = inputStream.read(iInternalStorageTotal, 1, false);
        iInternalStorageUsed = inputStream.read(iInternalStorageUsed, 2, false);
        iExternalStorageTotal = inputStream.read(iExternalStorageTotal, 3, false);
        iExternalStorageUsed = inputStream.read(iExternalStorageUsed, 4, false);
        // The template is built only on the first readFrom of any instance; every later call
        // reuses it.
        if (cache_vRootPathInfo == null) {
            cache_vRootPathInfo = new ArrayList();
            QubeRootPathInfo qubeRootPathInfo = new QubeRootPathInfo();
            cache_vRootPathInfo.add(qubeRootPathInfo);
        }
        vRootPathInfo = (ArrayList) inputStream.read(cache_vRootPathInfo, 5, false);
    }

    @Override
    public final void display(StringBuilder stringbuilder, int level) {
        // Appends each field with its name to the builder at the given indent level, in the same
        // order as the wire tags.
        JceDisplayer displayer = new JceDisplayer(stringbuilder, level);
        displayer.display(eMachineStorage, "eMachineStorage");
        displayer.display(iInternalStorageTotal, "iInternalStorageTotal");
        displayer.display(iInternalStorageUsed, "iInternalStorageUsed");
        displayer.display(iExternalStorageTotal, "iExternalStorageTotal");
        displayer.display(iExternalStorageUsed, "iExternalStorageUsed");
        displayer.display(vRootPathInfo, "vRootPathInfo");
    }
}
