// Stand-in for the maker's WUP packet library: a request/response packet carrying a servant and
// function name, a request id and named values. Each value is JCE-encoded with its type name so it
// can be read back without a prototype. On the wire: a 4-byte big-endian total length, then the
// packet fields (1 version, 2 packet type, 3 message type, 4 request id, 5 servant, 6 function,
// 7 value buffer, 8 timeout, 9 context, 10 status).
package com.qq.wup.packet;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.struct.TafStruct;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WupRequest {
    private static final short VERSION = 2;

    private String servantName = "";
    private String funcName = "";
    private int requestId;
    private String encodeName = "UTF-8";
    private HashMap<String, HashMap<String, byte[]>> data = new HashMap<String, HashMap<String, byte[]>>();
    private ClassLoader classLoader = WupRequest.class.getClassLoader();

    public void setServantName(String servantName) { this.servantName = servantName; }
    public String getServantName() { return servantName; }
    public void setFuncName(String funcName) { this.funcName = funcName; }
    public String getFuncName() { return funcName; }
    public void setRequestId(int requestId) { this.requestId = requestId; }
    public int getRequestId() { return requestId; }
    public void setEncodeName(String encodeName) { this.encodeName = encodeName; }
    public void setClassLoader(ClassLoader classLoader) { this.classLoader = classLoader; }

    public <T> void put(String name, T value) {
        if (name == null || value == null) {
            throw new IllegalArgumentException("put key or value can not be null");
        }
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(value, 0);
        HashMap<String, byte[]> typed = new HashMap<String, byte[]>();
        typed.put(typeName(value), os.toByteArray());
        data.put(name, typed);
    }

    /** The value stored under this name, or null when there is none. */
    public Object get(String name) {
        HashMap<String, byte[]> typed = data.get(name);
        if (typed == null || typed.isEmpty()) {
            return null;
        }
        Map.Entry<String, byte[]> en = typed.entrySet().iterator().next();
        JceInputStream is = new JceInputStream(en.getValue());
        is.setServerEncoding(encodeName);
        return is.read(prototype(en.getKey()), 0, true);
    }

    public boolean containsKey(String name) {
        return data.containsKey(name);
    }

    public java.util.Set<String> getKeys() {
        return data.keySet();
    }

    public byte[] encode() {
        JceOutputStream body = new JceOutputStream();
        body.setServerEncoding(encodeName);
        body.write(data, 0);
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(VERSION, 1);
        os.write((byte) 0, 2);
        os.write(0, 3);
        os.write(requestId, 4);
        os.write(servantName, 5);
        os.write(funcName, 6);
        os.write(body.toByteArray(), 7);
        os.write(0, 8);
        os.write(new HashMap<String, String>(), 9);
        os.write(new HashMap<String, String>(), 10);
        byte[] packet = os.toByteArray();
        return ByteBuffer.allocate(4 + packet.length).putInt(4 + packet.length).put(packet).array();
    }

    @SuppressWarnings("unchecked")
    public void decode(byte[] buffer) {
        if (buffer.length < 4 || ByteBuffer.wrap(buffer).getInt() != buffer.length) {
            throw new JceDecodeException("bad packet length");
        }
        JceInputStream is = new JceInputStream(buffer, 4);
        is.setServerEncoding(encodeName);
        is.read((short) 0, 1, true);
        requestId = is.read(0, 4, true);
        servantName = is.readString(5, true);
        funcName = is.readString(6, true);
        JceInputStream body = new JceInputStream(is.read(new byte[0], 7, true));
        body.setServerEncoding(encodeName);
        HashMap<String, byte[]> typedProto = new HashMap<String, byte[]>();
        typedProto.put("", new byte[0]);
        HashMap<String, HashMap<String, byte[]>> proto = new HashMap<String, HashMap<String, byte[]>>();
        proto.put("", typedProto);
        data = body.read(proto, 0, true);
    }

    private static String typeName(Object o) {
        if (o instanceof Boolean) return "bool";
        if (o instanceof Byte) return "char";
        if (o instanceof Short) return "short";
        if (o instanceof Integer) return "int32";
        if (o instanceof Long) return "int64";
        if (o instanceof Float) return "float";
        if (o instanceof Double) return "double";
        if (o instanceof String) return "string";
        if (o instanceof byte[]) return "list<char>";
        if (o instanceof TafStruct) return o.getClass().getName();
        if (o instanceof Collection) {
            Collection<?> l = (Collection<?>) o;
            return "list<" + (l.isEmpty() ? "?" : typeName(l.iterator().next())) + ">";
        }
        if (o instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) o;
            if (m.isEmpty()) {
                return "map<?,?>";
            }
            Map.Entry<?, ?> en = m.entrySet().iterator().next();
            return "map<" + typeName(en.getKey()) + "," + typeName(en.getValue()) + ">";
        }
        throw new IllegalArgumentException("unsupported value type " + o.getClass());
    }

    private Object prototype(String type) {
        switch (type) {
            case "bool": return Boolean.FALSE;
            case "char": return (byte) 0;
            case "short": return (short) 0;
            case "int32": return 0;
            case "int64": return 0L;
            case "float": return 0f;
            case "double": return 0d;
            case "string": return "";
            case "list<char>": return new byte[0];
            default: break;
        }
        if (type.startsWith("list<")) {
            List<Object> l = new ArrayList<Object>();
            String inner = type.substring(5, type.length() - 1);
            if (!inner.equals("?")) {
                l.add(prototype(inner));
            }
            return l;
        }
        if (type.startsWith("map<")) {
            Map<Object, Object> m = new HashMap<Object, Object>();
            String inner = type.substring(4, type.length() - 1);
            if (!inner.equals("?,?")) {
                int split = splitPoint(inner);
                m.put(prototype(inner.substring(0, split)), prototype(inner.substring(split + 1)));
            }
            return m;
        }
        try {
            return Class.forName(type, true, classLoader).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("cannot create value of type " + type);
        }
    }

    /** Index of the comma between a map's key and value type names. */
    private static int splitPoint(String kv) {
        int depth = 0;
        for (int k = 0; k < kv.length(); k++) {
            char ch = kv.charAt(k);
            if (ch == '<') depth++;
            else if (ch == '>') depth--;
            else if (ch == ',' && depth == 0) return k;
        }
        throw new JceDecodeException("bad map type " + kv);
    }
}
