package qrom.component.push.net.cnet;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Robolectric stand-in for the push SDK's native network library (not shipped), observer side of
 * the long connection: the native handle of a LongConnObserver is its number in a table, so
 * ShadowLongConnMgr can call the observer back from its socket reader.
 */
@Implements(LongConnObserver.class)
public class ShadowLongConnObserver {
    private static final Map<Integer, LongConnObserver> OBSERVERS = new HashMap<Integer, LongConnObserver>();
    private static int nextHandle = 1;

    @RealObject
    private LongConnObserver real;

    @Implementation
    protected int nativeInit() {
        synchronized (OBSERVERS) {
            int handle = nextHandle++;
            OBSERVERS.put(handle, real);
            return handle;
        }
    }

    @Implementation
    protected void nativeDestory(int ptr) {
        synchronized (OBSERVERS) {
            OBSERVERS.remove(ptr);
        }
    }

    static LongConnObserver get(int ptr) {
        synchronized (OBSERVERS) {
            return OBSERVERS.get(ptr);
        }
    }
}
