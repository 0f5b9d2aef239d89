// Stand-in for the maker's JCE codec library: reads the tag-type-value fields JceOutputStream writes.
// A field that is absent reads as the value passed in; an absent required field raises
// JceDecodeException. Fields of unknown tags are skipped.
package com.qq.taf.jce;

import com.qq.taf.struct.TafStruct;
import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {
    private final ByteBuffer bs;
    protected String sServerEncoding = "UTF-8";
    private int headType;
    private int headTag;

    public JceInputStream(byte[] data) {
        bs = ByteBuffer.wrap(data);
    }

    public JceInputStream(byte[] data, int pos) {
        this(data);
        bs.position(pos);
    }

    /** A second view reading from the same buffer and position as {@code shared}. */
    protected JceInputStream(JceInputStream shared) {
        bs = shared.bs;
        sServerEncoding = shared.sServerEncoding;
    }

    public int setServerEncoding(String encoding) {
        sServerEncoding = encoding;
        return 0;
    }

    /** Reads a head into headType/headTag and returns its size in bytes. */
    private int readHead() {
        int b = bs.get() & 0xFF;
        headType = b & 0x0F;
        headTag = b >> 4;
        if (headTag == 15) {
            headTag = bs.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    /** Moves to the field of this tag; false (nothing consumed) when the struct holds none. */
    public boolean skipToTag(int tag) {
        try {
            while (bs.hasRemaining()) {
                int len = readHead();
                if (headType == JceOutputStream.STRUCT_END || tag < headTag) {
                    bs.position(bs.position() - len);
                    return false;
                }
                if (tag == headTag) {
                    bs.position(bs.position() - len);
                    return true;
                }
                skipField(headType);
            }
        } catch (BufferUnderflowException e) {
            // This stub turns a buffer that ends inside a field into a JceDecodeException, while
            // the library's skipToTag catches the underflow and returns false, so there a
            // truncated field reads as absent: the default value, or a missing-required-field
            // error.
            throw new JceDecodeException("buffer underflow while looking for tag " + tag);
        }
        return false;
    }

    public void skipToStructEnd() {
        do {
            readHead();
            skipField(headType);
        } while (headType != JceOutputStream.STRUCT_END);
    }

    private void skipField(int type) {
        switch (type) {
            case JceOutputStream.BYTE: skip(1); break;
            case JceOutputStream.SHORT: skip(2); break;
            case JceOutputStream.INT: case JceOutputStream.FLOAT: skip(4); break;
            case JceOutputStream.LONG: case JceOutputStream.DOUBLE: skip(8); break;
            case JceOutputStream.STRING1: skip(bs.get() & 0xFF); break;
            case JceOutputStream.STRING4: skip(bs.getInt()); break;
            case JceOutputStream.MAP: case JceOutputStream.LIST: {
                int n = read(0, 0, true) * (type == JceOutputStream.MAP ? 2 : 1);
                for (int k = 0; k < n; k++) {
                    readHead();
                    skipField(headType);
                }
                break;
            }
            case JceOutputStream.SIMPLE_LIST:
                readHead();
                skip(read(0, 0, true));
                break;
            case JceOutputStream.STRUCT_BEGIN: skipToStructEnd(); break;
            case JceOutputStream.STRUCT_END: case JceOutputStream.ZERO_TAG: break;
            default: throw new JceDecodeException("invalid type " + type);
        }
    }

    private void skip(int n) {
        bs.position(bs.position() + n);
    }

    /** Reads the head of a present field, or returns false / throws for an absent one. */
    private boolean field(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            readHead();
            return true;
        }
        if (isRequire) {
            throw new JceDecodeException("require field not exist, tag: " + tag);
        }
        return false;
    }

    private JceDecodeException typeMismatch() {
        return new JceDecodeException("type mismatch, tag: " + headTag + ", type: " + headType);
    }

    private long number(int maxType) {
        if (headType > maxType && headType != JceOutputStream.ZERO_TAG) {
            throw typeMismatch();
        }
        switch (headType) {
            case JceOutputStream.ZERO_TAG: return 0;
            case JceOutputStream.BYTE: return bs.get();
            case JceOutputStream.SHORT: return bs.getShort();
            case JceOutputStream.INT: return bs.getInt();
            case JceOutputStream.LONG: return bs.getLong();
            default: throw typeMismatch();
        }
    }

    public boolean read(boolean defaultValue, int tag, boolean isRequire) {
        return read((byte) (defaultValue ? 1 : 0), tag, isRequire) != 0;
    }

    public byte read(byte defaultValue, int tag, boolean isRequire) {
        return field(tag, isRequire) ? (byte) number(JceOutputStream.BYTE) : defaultValue;
    }

    public short read(short defaultValue, int tag, boolean isRequire) {
        return field(tag, isRequire) ? (short) number(JceOutputStream.SHORT) : defaultValue;
    }

    public int read(int defaultValue, int tag, boolean isRequire) {
        return field(tag, isRequire) ? (int) number(JceOutputStream.INT) : defaultValue;
    }

    public long read(long defaultValue, int tag, boolean isRequire) {
        return field(tag, isRequire) ? number(JceOutputStream.LONG) : defaultValue;
    }

    public float read(float defaultValue, int tag, boolean isRequire) {
        if (!field(tag, isRequire)) {
            return defaultValue;
        }
        if (headType == JceOutputStream.ZERO_TAG) {
            return 0;
        }
        if (headType != JceOutputStream.FLOAT) {
            throw typeMismatch();
        }
        return bs.getFloat();
    }

    public double read(double defaultValue, int tag, boolean isRequire) {
        if (!field(tag, isRequire)) {
            return defaultValue;
        }
        switch (headType) {
            case JceOutputStream.ZERO_TAG: return 0;
            case JceOutputStream.FLOAT: return bs.getFloat();
            case JceOutputStream.DOUBLE: return bs.getDouble();
            default: throw typeMismatch();
        }
    }

    public String readString(int tag, boolean isRequire) {
        if (!field(tag, isRequire)) {
            return null;
        }
        int len;
        if (headType == JceOutputStream.STRING1) {
            len = bs.get() & 0xFF;
        } else if (headType == JceOutputStream.STRING4) {
            len = bs.getInt();
        } else {
            throw typeMismatch();
        }
        // No bound is checked on len here; the library rejects a negative or oversized string
        // length with JceDecodeException, while in this stub a negative length throws
        // NegativeArraySizeException.
        byte[] b = new byte[len];
        bs.get(b);
        try {
            return new String(b, sServerEncoding);
        } catch (UnsupportedEncodingException e) {
            return new String(b);
        }
    }

    public String read(String defaultValue, int tag, boolean isRequire) {
        String v = readString(tag, isRequire);
        return v == null ? defaultValue : v;
    }

    /** An absent array reads as null; {@code proto} only marks the field as bytes. */
    public byte[] read(byte[] proto, int tag, boolean isRequire) {
        if (!field(tag, isRequire)) {
            return null;
        }
        if (headType == JceOutputStream.SIMPLE_LIST) {
            readHead();
            if (headType != JceOutputStream.BYTE) {
                throw typeMismatch();
            }
            // Unlike the library, which rejects a negative size with JceDecodeException, this stub
            // does not check the size, so a negative one throws NegativeArraySizeException.
            byte[] b = new byte[read(0, 0, true)];
            bs.get(b);
            return b;
        }
        if (headType != JceOutputStream.LIST) {
            throw typeMismatch();
        }
        byte[] b = new byte[read(0, 0, true)];
        for (int k = 0; k < b.length; k++) {
            b[k] = read(b[0], 0, true);
        }
        return b;
    }

    @SuppressWarnings("unchecked")
    public <T extends TafStruct> T read(T proto, int tag, boolean isRequire) {
        if (!field(tag, isRequire)) {
            return null;
        }
        if (headType != JceOutputStream.STRUCT_BEGIN) {
            throw typeMismatch();
        }
        T ref;
        try {
            ref = (T) proto.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("cannot create " + proto.getClass().getName());
        }
        ref.readFrom(this);
        skipToStructEnd();
        return ref;
    }

    /** Reads a map or list shaped like {@code proto} (its first entry/element gives the types). */
    @SuppressWarnings("unchecked")
    public <T> T read(T proto, int tag, boolean isRequire) {
        if (proto instanceof Byte) {
            return (T) Byte.valueOf(read(((Byte) proto).byteValue(), tag, isRequire));
        } else if (proto instanceof Boolean) {
            return (T) Boolean.valueOf(read(((Boolean) proto).booleanValue(), tag, isRequire));
        } else if (proto instanceof Short) {
            return (T) Short.valueOf(read(((Short) proto).shortValue(), tag, isRequire));
        } else if (proto instanceof Integer) {
            return (T) Integer.valueOf(read(((Integer) proto).intValue(), tag, isRequire));
        } else if (proto instanceof Long) {
            return (T) Long.valueOf(read(((Long) proto).longValue(), tag, isRequire));
        } else if (proto instanceof Float) {
            return (T) Float.valueOf(read(((Float) proto).floatValue(), tag, isRequire));
        } else if (proto instanceof Double) {
            return (T) Double.valueOf(read(((Double) proto).doubleValue(), tag, isRequire));
        } else if (proto instanceof String) {
            return (T) read((String) proto, tag, isRequire);
        } else if (proto instanceof byte[]) {
            return (T) read((byte[]) proto, tag, isRequire);
        } else if (proto instanceof TafStruct) {
            return (T) read((TafStruct) proto, tag, isRequire);
        } else if (proto instanceof Map) {
            return (T) readMap((Map<Object, Object>) proto, tag, isRequire);
        } else if (proto instanceof List) {
            return (T) readList((List<Object>) proto, tag, isRequire);
        }
        // The library also reads the other primitive arrays and object arrays from a prototype of
        // that kind; this stub supports only byte arrays and throws for those.
        throw new JceDecodeException("read object error: unsupport type " + (proto == null ? "null" : proto.getClass()));
    }

    private <K, V> HashMap<K, V> readMap(Map<K, V> proto, int tag, boolean isRequire) {
        HashMap<K, V> m = new HashMap<K, V>();
        if (!field(tag, isRequire)) {
            return m;
        }
        if (headType != JceOutputStream.MAP) {
            throw typeMismatch();
        }
        int n = read(0, 0, true);
        if (n > 0 && proto.isEmpty()) {
            throw new JceDecodeException("map prototype holds no entry");
        }
        for (int k = 0; k < n; k++) {
            Map.Entry<K, V> en = proto.entrySet().iterator().next();
            m.put(read(en.getKey(), 0, true), read(en.getValue(), 1, true));
        }
        return m;
    }

    private <E> ArrayList<E> readList(List<E> proto, int tag, boolean isRequire) {
        if (!field(tag, isRequire)) {
            return null;
        }
        if (headType != JceOutputStream.LIST) {
            throw typeMismatch();
        }
        int n = read(0, 0, true);
        if (n > 0 && proto.isEmpty()) {
            throw new JceDecodeException("list prototype holds no element");
        }
        ArrayList<E> l = new ArrayList<E>(n);
        for (int k = 0; k < n; k++) {
            l.add(read(proto.get(0), 0, true));
        }
        return l;
    }
}
