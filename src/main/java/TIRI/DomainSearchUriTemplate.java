/*
 * Holds a template version, a priority list of ints and a map from an int key to a list of
 * DomainExtraUriTemplate, numbered 0 to 2 and exposed only through getters. writeTo always passes
 * the version and passes each collection only when it is not null. readFrom reads the version
 * first, then each collection after making its static cache on first use.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Search URI templates by engine, with their version and the engine priority.
 */
public final class DomainSearchUriTemplate extends h {
    public int iUriTemplateVer = 0;
    public ArrayList<Integer> vecKeyPriority = null;
    /**
     * The getters hand out these collections themselves, so changes a caller makes are seen by
     * this record.
     */
    public Map<Integer, ArrayList<DomainExtraUriTemplate>> mapExtraUriTemplate = null;
    static ArrayList<Integer> cache_vecKeyPriority;
    /**
     * Both caches are shared by all instances and never written. Once built, the list holds 0, and
     * the map holds key 0 mapped to a list with one blank DomainExtraUriTemplate.
     */
    static Map<Integer, ArrayList<DomainExtraUriTemplate>> cache_mapExtraUriTemplate;

    public final String className() {
        return "TIRI.DomainSearchUriTemplate";
    }

    public final int getIUriTemplateVer() {
        return this.iUriTemplateVer;
    }

    public final ArrayList<Integer> getVecKeyPriority() {
        return this.vecKeyPriority;
    }

    public final Map<Integer, ArrayList<DomainExtraUriTemplate>> getMapExtraUriTemplate() {
        return this.mapExtraUriTemplate;
    }

    public final void writeTo(g output) {
        output.a(this.iUriTemplateVer, 0);
        if (this.vecKeyPriority != null) {
            output.a(this.vecKeyPriority, 1);
        }
        if (this.mapExtraUriTemplate != null) {
            output.a(this.mapExtraUriTemplate, 2);
        }
    }

    public final void readFrom(e input) {
        this.iUriTemplateVer = input.a(this.iUriTemplateVer, 0, false);
        if (cache_vecKeyPriority == null) {
            cache_vecKeyPriority = new ArrayList<Integer>();
            cache_vecKeyPriority.add(0);
        }
        this.vecKeyPriority = input.a(cache_vecKeyPriority, 1, false);
        // The inner list is filled before it is put in the map, so the cached map never holds an
        // empty list.
        if (cache_mapExtraUriTemplate == null) {
            ArrayList<DomainExtraUriTemplate> value = new ArrayList<DomainExtraUriTemplate>();
            value.add(new DomainExtraUriTemplate());
            cache_mapExtraUriTemplate = new HashMap<Integer, ArrayList<DomainExtraUriTemplate>>();
            cache_mapExtraUriTemplate.put(0, value);
        }
        this.mapExtraUriTemplate = input.a(cache_mapExtraUriTemplate, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.iUriTemplateVer, "iUriTemplateVer");
        displayer.a(this.vecKeyPriority, "vecKeyPriority");
        displayer.a(this.mapExtraUriTemplate, "mapExtraUriTemplate");
    }
}
