package qrom.component.wup;

import java.util.HashMap;

/**
 * Caller data carried with a WUP request and handed back untouched with its response or error.
 */
public class QRomWupReqExtraData {
    /** A caller's own string, e.g. the id its reply belongs to. */
    public String extraStr;
    private final HashMap<String, Object> extras = new HashMap<String, Object>();

    public void addWupReqExtraData(String key, Object value) {
        extras.put(key, value);
    }

    /** The value stored under key, or null. */
    public Object getWupExtraData(String key) {
        return extras.get(key);
    }
}
