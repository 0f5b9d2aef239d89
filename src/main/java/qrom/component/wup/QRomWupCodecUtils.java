package qrom.component.wup;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES codec for the data fields that go out encrypted. The key's first 8 bytes are used; a shorter
 * key is filled up with zero bytes.
 */
public final class QRomWupCodecUtils {

    private QRomWupCodecUtils() {
    }

    /** Encrypts data with key; null when data is null or the cipher fails. */
    public static byte[] desEncode(byte[] key, byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] k = new byte[8];
            if (key != null) {
                System.arraycopy(key, 0, k, 0, Math.min(8, key.length));
            }
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] codecEncode(byte[] key, byte[] data) {
        return desEncode(key, data);
    }
}
