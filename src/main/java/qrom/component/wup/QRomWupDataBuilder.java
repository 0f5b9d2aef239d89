package qrom.component.wup;

import android.content.Context;

import com.qq.a.a.e;
import com.qq.taf.a.h;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import qrom.component.log.QRomLog;

/**
 * Builds WUP request packets and reads response packets and JCE structs. A response packet holds
 * the result code under the empty name and the reply structs under their own names.
 */
public final class QRomWupDataBuilder {
    private static final String TAG = "QRomWupDataBuilder";
    /** File in the app's files dir holding the GUID the login returned. */
    static final String GUID_FILE = "qrom_wup_guid";

    private QRomWupDataBuilder() {
    }

    /** A GUID is valid when present and not all zeros (the default GUID is 16 zero bytes). */
    public static boolean isGuidValidate(byte[] guid) {
        if (guid == null || guid.length == 0) {
            return false;
        }
        for (byte b : guid) {
            if (b != 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isGuidValidate(String guid) {
        if (guid == null || guid.length() == 0) {
            return false;
        }
        for (int i = 0; i < guid.length(); i++) {
            if (guid.charAt(i) != '0') {
                return true;
            }
        }
        return false;
    }

    /** Lower-case hex; "" for null. */
    public static String byteToHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    public static e createReqUnipackage(String servant, String func, String name, Object data) {
        return createReqUnipackage(servant, func, name, data, null);
    }

    /** An empty encoding keeps the packet's default (UTF-8). */
    public static e createReqUnipackage(String servant, String func, String name, Object data, String encoding) {
        e packet = new e();
        if (encoding != null && encoding.length() > 0) {
            packet.a_3(encoding);
        }
        packet.b(servant);
        packet.c(func);
        packet.a(name, data);
        return packet;
    }

    private static e decodePacket(byte[] data, String encoding) {
        e packet = new e();
        if (encoding != null && encoding.length() > 0) {
            packet.a_3(encoding);
        }
        packet.a(data);
        return packet;
    }

    /**
     * The reply struct stored under name, or with an empty name the first struct in the packet;
     * flag is the packet's string encoding. Null when the data cannot be read.
     */
    public static h parseWupResponseByFlg(byte[] data, String name, String flag) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            e packet = decodePacket(data, flag);
            if (name != null && name.length() > 0) {
                Object o = packet.a(name);
                return o instanceof h ? (h) o : null;
            }
            for (String key : packet.getKeys()) {
                Object o = packet.a(key);
                if (o instanceof h) {
                    return (h) o;
                }
            }
        } catch (Exception ex) {
            QRomLog.w(TAG, "parseWupResponseByFlg -> " + ex);
        }
        return null;
    }

    /** As parseWupResponseByFlg, but only when the packet's result code is 0 or more. */
    public static h parseWupResponseWithResultMore0(byte[] data, String name) {
        Integer code = getuniPacketResultCode(data, null);
        if (code == null || code.intValue() < 0) {
            return null;
        }
        return parseWupResponseByFlg(data, name, null);
    }

    /** The result code under the empty name, or null when absent or unreadable. */
    public static Integer getuniPacketResultCode(byte[] data, String encoding) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            Object o = decodePacket(data, encoding).a("");
            return o instanceof Integer ? (Integer) o : null;
        } catch (Exception ex) {
            QRomLog.w(TAG, "getuniPacketResultCode -> " + ex);
            return null;
        }
    }

    public static byte[] parseJceStructToBytes(h struct, String encoding) {
        if (struct == null) {
            return null;
        }
        JceOutputStream os = new JceOutputStream();
        if (encoding != null && encoding.length() > 0) {
            os.setServerEncoding(encoding);
        }
        struct.writeTo(os);
        return os.toByteArray();
    }

    public static byte[] parseJceStructToBytesInUTF_8(h struct) {
        return parseJceStructToBytes(struct, "UTF-8");
    }

    /** Reads data into dst and returns it; null when data is empty or does not decode. */
    public static h parseBytesToJceStruct(byte[] data, h dst, String encoding) {
        if (data == null || data.length == 0 || dst == null) {
            return null;
        }
        try {
            JceInputStream is = new JceInputStream(data);
            if (encoding != null && encoding.length() > 0) {
                is.setServerEncoding(encoding);
            }
            dst.readFrom(is);
            return dst;
        } catch (Exception ex) {
            QRomLog.w(TAG, "parseBytesToJceStruct -> " + ex);
            return null;
        }
    }

    public static h parseBytesToJceStructInUTF_8(byte[] data, h dst) {
        return parseBytesToJceStruct(data, dst, "UTF-8");
    }

    /** mode 1 encrypts; any other mode returns data as it is. */
    public static byte[] encodeDesEncrypt(byte[] key, byte[] data, int mode) {
        return mode == 1 ? QRomWupCodecUtils.desEncode(key, data) : data;
    }

    /** The GUID saved by the last successful login, or null. */
    public static byte[] loadGuidFromFile(Context context) {
        File file = new File(context.getFilesDir(), GUID_FILE);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[(int) file.length()];
                int n = 0;
                while (n < buf.length) {
                    int r = in.read(buf, n, buf.length - n);
                    if (r < 0) {
                        break;
                    }
                    n += r;
                }
                return n == buf.length ? buf : null;
            } finally {
                in.close();
            }
        } catch (Exception ex) {
            QRomLog.w(TAG, "loadGuidFromFile -> " + ex);
            return null;
        }
    }

    static void saveGuidToFile(Context context, byte[] guid) {
        try {
            FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), GUID_FILE));
            try {
                out.write(guid);
            } finally {
                out.close();
            }
        } catch (Exception ex) {
            QRomLog.w(TAG, "saveGuidToFile -> " + ex);
        }
    }
}
