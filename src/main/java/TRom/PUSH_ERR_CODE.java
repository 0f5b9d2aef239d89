/*
 * Fixed set of five push result constants, each holding a slot in a private table, an int value
 * and a name that toString returns.
 */
package TRom;

import java.io.Serializable;

public final class PUSH_ERR_CODE implements Serializable {
    // filled by the constructor, so it is initialized before the constants
    private static PUSH_ERR_CODE[] values = new PUSH_ERR_CODE[5];
    public static final PUSH_ERR_CODE NO_CONNECT = new PUSH_ERR_CODE(2, -2, "PUSH_ERR_CODE_NO_CONNECT");
    public static final PUSH_ERR_CODE NO_RSP = new PUSH_ERR_CODE(4, -4, "PUSH_ERR_CODE_NO_RSP");
    public static final PUSH_ERR_CODE REQ_FAIL = new PUSH_ERR_CODE(3, -3, "PUSH_ERR_CODE_REQ_FAIL");
    public static final PUSH_ERR_CODE SUCC = new PUSH_ERR_CODE(0, 1, "PUSH_ERR_CODE_SUCC");
    public static final PUSH_ERR_CODE UNKNOWN = new PUSH_ERR_CODE(1, -1, "PUSH_ERR_CODE_UNKNOWN");
    private String name = new String();
    private int value;

    /**
     * Index and value differ here: SUCC takes slot 0 with value 1, while the other four take slots
     * 1 to 4 with values -1 to -4, for example NO_RSP in slot 4 with -4.
     */
    private PUSH_ERR_CODE(int index, int value, String name) {
        this.name = name;
        this.value = value;
        values[index] = this;
    }

    public final String toString() {
        return this.name;
    }
}
