/*
 * Works like a small enum with three WeatherSource instances that have codes 1 to 3; each is
 * labelled for toString and stored in ALL_VALUES by its index.
 */
package TIRI;

import java.io.Serializable;

public final class WeatherSource
        implements Serializable {

    private WeatherSource(int index, int value, String name) {
        label = name;
        code = value;
        ALL_VALUES[index] = this;
    }

    public final int getCode() {
        return code;
    }

    @Override
    public final String toString() {
        return label;
    }

    /**
     * Initialized before the three constants below because their constructors store into it.
     */
    private static WeatherSource ALL_VALUES[] = new WeatherSource[3];
    public static final WeatherSource BAIDU = new WeatherSource(0, 1, "EHWT_BAIDU");
    public static final WeatherSource BAIDU_MOVIE = new WeatherSource(1, 2, "EHWT_BAIDU_MOVIE");
    public static final WeatherSource BAIDU_TVDRAMA = new WeatherSource(2, 3, "EHWT_BAIDU_TVDRAMA");
    private String label = new String();
    private int code;

}
