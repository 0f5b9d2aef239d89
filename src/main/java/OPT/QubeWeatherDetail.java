package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Weather details of a QubeWeather; no field is read yet.
 */
public final class QubeWeatherDetail extends h {

    public final String className() {
        return "OPT.QubeWeatherDetail";
    }

    public final void writeTo(g output) {
    }

    public final void readFrom(e input) {
    }

    public final void display(StringBuilder builder, int level) {
    }
}
