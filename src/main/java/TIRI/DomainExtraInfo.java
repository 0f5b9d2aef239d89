/*
 * Wraps a single DomainSearchUriTemplate under number 0. writeTo omits it when null. readFrom
 * makes one blank template the first time, keeps it in a static field shared by every instance,
 * and casts the result of the read back to DomainSearchUriTemplate.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Extra data of a dynamic search answer.
 */
public final class DomainExtraInfo extends h {
    public DomainSearchUriTemplate stDomainSearchUriTemplate = null;
    /**
     * Never written and never changed after it is first created.
     */
    static DomainSearchUriTemplate cache_stDomainSearchUriTemplate;

    public final String className() {
        return "TIRI.DomainExtraInfo";
    }

    public final void writeTo(g output) {
        if (this.stDomainSearchUriTemplate != null) {
            output.a(this.stDomainSearchUriTemplate, 0);
        }
    }

    public final void readFrom(e input) {
        if (cache_stDomainSearchUriTemplate == null) {
            cache_stDomainSearchUriTemplate = new DomainSearchUriTemplate();
        }
        this.stDomainSearchUriTemplate = (DomainSearchUriTemplate) input.a(cache_stDomainSearchUriTemplate, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.stDomainSearchUriTemplate, "stDomainSearchUriTemplate");
    }
}
