/*
 * Carries one list of integers under number 0. writeTo leaves it out when null, and readFrom
 * replaces it with input's result. It has no getters or setters, so callers use the public field.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import java.util.ArrayList;

/**
 * Theme push: ids of the new themes.
 */
public final class ThemePushNtf extends h {
    public ArrayList<Integer> vNewThemeId = null;
    /**
     * Seeded with a single 0 on the first readFrom and then shared by all instances.
     */
    static ArrayList<Integer> cache_vNewThemeId;

    public final String className() {
        return "TRom.ThemePushNtf";
    }

    public final void writeTo(g output) {
        if (this.vNewThemeId != null) {
            output.a(this.vNewThemeId, 0);
        }
    }

    public final void readFrom(e input) {
        if (cache_vNewThemeId == null) {
            cache_vNewThemeId = new ArrayList<Integer>();
            cache_vNewThemeId.add(0);
        }
        this.vNewThemeId = input.a(cache_vNewThemeId, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.vNewThemeId, "vNewThemeId");
    }
}
