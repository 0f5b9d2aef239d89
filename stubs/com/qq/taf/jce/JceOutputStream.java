// Stand-in for the maker's JCE codec library: writes tag-type-value fields.
// Head byte: tag in the high nibble, type in the low one; tags >= 15 put 0xF in the high nibble and
// the tag in a second byte. Numbers take the smallest width that holds them, zero takes no value.
package com.qq.taf.jce;

import com.qq.taf.struct.TafStruct;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    static final byte BYTE = 0, SHORT = 1, INT = 2, LONG = 3, FLOAT = 4, DOUBLE = 5, STRING1 = 6,
            STRING4 = 7, MAP = 8, LIST = 9, STRUCT_BEGIN = 10, STRUCT_END = 11, ZERO_TAG = 12,
            SIMPLE_LIST = 13;

    private final ByteArrayOutputStream buf;
    private final DataOutputStream out;
    protected String sServerEncoding = "UTF-8";

    public JceOutputStream() {
        buf = new ByteArrayOutputStream(128);
        out = new DataOutputStream(buf);
    }

    /** A second view writing into the same buffer as {@code shared}. */
    protected JceOutputStream(JceOutputStream shared) {
        buf = shared.buf;
        out = new DataOutputStream(buf);
        sServerEncoding = shared.sServerEncoding;
    }

    public int setServerEncoding(String encoding) {
        sServerEncoding = encoding;
        return 0;
    }

    public byte[] toByteArray() {
        return buf.toByteArray();
    }

    private void raw(int width, long v) {
        try {
            switch (width) {
                case 1: out.writeByte((int) v); break;
                case 2: out.writeShort((int) v); break;
                case 4: out.writeInt((int) v); break;
                default: out.writeLong(v); break;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void writeHead(byte type, int tag) {
        if (tag < 15) {
            raw(1, (tag << 4) | type);
        } else if (tag < 256) {
            raw(1, 0xF0 | type);
            raw(1, tag);
        } else {
            // The library throws its JceEncodeException for a tag over 255; this stub throws
            // IllegalArgumentException instead.
            throw new IllegalArgumentException("tag is too large: " + tag);
        }
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    public void write(byte b, int tag) {
        if (b == 0) {
            writeHead(ZERO_TAG, tag);
        } else {
            writeHead(BYTE, tag);
            raw(1, b);
        }
    }

    public void write(short n, int tag) {
        if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            write((byte) n, tag);
        } else {
            writeHead(SHORT, tag);
            raw(2, n);
        }
    }

    public void write(int n, int tag) {
        if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            write((short) n, tag);
        } else {
            writeHead(INT, tag);
            raw(4, n);
        }
    }

    public void write(long n, int tag) {
        if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            write((int) n, tag);
        } else {
            writeHead(LONG, tag);
            raw(8, n);
        }
    }

    public void write(float n, int tag) {
        writeHead(FLOAT, tag);
        raw(4, Float.floatToIntBits(n));
    }

    public void write(double n, int tag) {
        writeHead(DOUBLE, tag);
        raw(8, Double.doubleToLongBits(n));
    }

    public void write(String s, int tag) {
        byte[] b;
        try {
            b = s.getBytes(sServerEncoding);
        } catch (UnsupportedEncodingException e) {
            b = s.getBytes();
        }
        if (b.length > 255) {
            writeHead(STRING4, tag);
            raw(4, b.length);
        } else {
            writeHead(STRING1, tag);
            raw(1, b.length);
        }
        buf.write(b, 0, b.length);
    }

    public void write(byte[] b, int tag) {
        writeHead(SIMPLE_LIST, tag);
        writeHead(BYTE, 0);
        write(b.length, 0);
        buf.write(b, 0, b.length);
    }

    public void write(TafStruct o, int tag) {
        writeHead(STRUCT_BEGIN, tag);
        o.writeTo(this);
        writeHead(STRUCT_END, 0);
    }

    public void write(Collection<?> list, int tag) {
        writeHead(LIST, tag);
        write(list == null ? 0 : list.size(), 0);
        if (list != null) {
            for (Object o : list) {
                write(o, 0);
            }
        }
    }

    public <K, V> void write(Map<K, V> m, int tag) {
        writeHead(MAP, tag);
        write(m == null ? 0 : m.size(), 0);
        if (m != null) {
            for (Map.Entry<K, V> en : m.entrySet()) {
                write(en.getKey(), 0);
                write(en.getValue(), 1);
            }
        }
    }

    public void write(Object o, int tag) {
        if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof TafStruct) {
            write((TafStruct) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else {
            // The library also writes boolean, short, int, long, float, double and object arrays
            // as LIST fields and reports other unsupported types with JceEncodeException; this
            // stub supports only byte arrays and throws IllegalArgumentException.
            throw new IllegalArgumentException("write object error: unsupport type " + (o == null ? "null" : o.getClass()));
        }
    }
}
