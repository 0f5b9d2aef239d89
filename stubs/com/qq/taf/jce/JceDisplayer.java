// Stand-in for the maker's JCE codec library: writes a struct's fields as indented text.
package com.qq.taf.jce;

import com.qq.taf.struct.TafStruct;
import java.util.Collection;
import java.util.Map;

public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void name(String fieldName) {
        for (int k = 0; k < level; k++) {
            sb.append('\t');
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
    }

    public JceDisplayer display(boolean b, String fieldName) { name(fieldName); sb.append(b ? 'T' : 'F').append('\n'); return this; }
    public JceDisplayer display(byte n, String fieldName) { name(fieldName); sb.append(n).append('\n'); return this; }
    public JceDisplayer display(char n, String fieldName) { name(fieldName); sb.append(n).append('\n'); return this; }
    public JceDisplayer display(short n, String fieldName) { name(fieldName); sb.append(n).append('\n'); return this; }
    public JceDisplayer display(int n, String fieldName) { name(fieldName); sb.append(n).append('\n'); return this; }
    public JceDisplayer display(long n, String fieldName) { name(fieldName); sb.append(n).append('\n'); return this; }
    public JceDisplayer display(float n, String fieldName) { name(fieldName); sb.append(n).append('\n'); return this; }
    public JceDisplayer display(double n, String fieldName) { name(fieldName); sb.append(n).append('\n'); return this; }

    public JceDisplayer display(String s, String fieldName) {
        name(fieldName);
        sb.append(s == null ? "null" : s).append('\n');
        return this;
    }

    public JceDisplayer display(byte[] b, String fieldName) {
        name(fieldName);
        if (b == null) {
            sb.append("null\n");
            return this;
        }
        sb.append(b.length).append(", [");
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        sb.append("]\n");
        return this;
    }

    public JceDisplayer display(TafStruct o, String fieldName) {
        name(fieldName);
        if (o == null) {
            sb.append("null\n");
            return this;
        }
        sb.append("{\n");
        o.display(sb, level + 1);
        name(null);
        sb.append("}\n");
        return this;
    }

    public <T> JceDisplayer display(Collection<T> l, String fieldName) {
        name(fieldName);
        if (l == null) {
            sb.append("null\n");
            return this;
        }
        sb.append(l.size()).append(", [\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        for (T o : l) {
            inner.display(o, null);
        }
        name(null);
        sb.append("]\n");
        return this;
    }

    public <K, V> JceDisplayer display(Map<K, V> m, String fieldName) {
        name(fieldName);
        if (m == null) {
            sb.append("null\n");
            return this;
        }
        sb.append(m.size()).append(", {\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        for (Map.Entry<K, V> en : m.entrySet()) {
            inner.display(en.getKey(), "key");
            inner.display(en.getValue(), "value");
        }
        name(null);
        sb.append("}\n");
        return this;
    }

    public <T> JceDisplayer display(T o, String fieldName) {
        if (o instanceof TafStruct) {
            return display((TafStruct) o, fieldName);
        } else if (o instanceof byte[]) {
            return display((byte[]) o, fieldName);
        } else if (o instanceof Collection) {
            return display((Collection<?>) o, fieldName);
        } else if (o instanceof Map) {
            return display((Map<?, ?>) o, fieldName);
        }
        name(fieldName);
        sb.append(o).append('\n');
        return this;
    }

    /** One-line form: values separated by '|' when {@code bSep}. */
    public <T> JceDisplayer displaySimple(T o, boolean bSep) {
        if (o instanceof TafStruct) {
            sb.append('{');
            ((TafStruct) o).displaySimple(sb, level + 1);
            sb.append('}');
        } else if (o instanceof byte[]) {
            sb.append(((byte[]) o).length);
        } else {
            sb.append(o);
        }
        if (bSep) {
            sb.append('|');
        }
        return this;
    }
}
