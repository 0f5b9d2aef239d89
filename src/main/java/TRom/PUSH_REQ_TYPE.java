/*
 * Two fixed connection-type constants, each with an int value and a name, stored in a two-slot
 * private table.
 */
package TRom;

import java.io.Serializable;

public final class PUSH_REQ_TYPE implements Serializable {
    // filled by the constructor, so it is initialized before the constants
    private static PUSH_REQ_TYPE[] values = new PUSH_REQ_TYPE[2];
    public static final PUSH_REQ_TYPE LONG_CONN = new PUSH_REQ_TYPE(0, 1, "PUSH_REQ_TYPE_LONG_CONN");
    public static final PUSH_REQ_TYPE SHORT_CONN = new PUSH_REQ_TYPE(1, 2, "PUSH_REQ_TYPE_SHORT_CONN");
    private String name = new String();
    private int value;

    /**
     * Each value is its index plus one: LONG_CONN sits in slot 0 with value 1 and SHORT_CONN in
     * slot 1 with value 2.
     */
    private PUSH_REQ_TYPE(int index, int value, String name) {
        this.name = name;
        this.value = value;
        values[index] = this;
    }

    public final String toString() {
        return this.name;
    }
}
