/*
 * Defines four fixed category constants as a class-based int enumeration, each with a slot in a
 * private table, an int value and a name that toString returns.
 */
package TRom;

import java.io.Serializable;

public final class E_CATEGORY_TYPE implements Serializable {
    // filled by the constructor, so it is initialized before the constants
    private static E_CATEGORY_TYPE[] values = new E_CATEGORY_TYPE[4];
    public static final E_CATEGORY_TYPE NORMAL = new E_CATEGORY_TYPE(1, 1, "ECT_NORMAL");
    public static final E_CATEGORY_TYPE UNKNOWN = new E_CATEGORY_TYPE(0, 0, "ECT_UNKOWN");
    public static final E_CATEGORY_TYPE USE_HIGH_FREQ = new E_CATEGORY_TYPE(2, 2, "ECT_USE_HIGH_FREQ");
    public static final E_CATEGORY_TYPE USE_LOW_FREQ = new E_CATEGORY_TYPE(3, 3, "ECT_USE_LOW_FREQ");
    private String name = new String();
    private int value;

    /**
     * Stores each constant at its index; here index and value are always equal, so NORMAL sits in
     * slot 1 with value 1.
     */
    private E_CATEGORY_TYPE(int index, int value, String name) {
        this.name = name;
        this.value = value;
        values[index] = this;
    }

    public final String toString() {
        return this.name;
    }
}
