package qrom.component.push.net.cnet;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Robolectric stand-in for the push SDK's native network library (not shipped), observer side of
 * one HTTP request: the native handle of a ShortConnObserver is its number in a table, so
 * ShadowShortConnMgr can answer the request's observer.
 */
@Implements(ShortConnObserver.class)
public class ShadowShortConnObserver {
    private static final Map<Integer, ShortConnObserver> OBSERVERS = new HashMap<Integer, ShortConnObserver>();
    private static int nextHandle = 1;

    @RealObject
    private ShortConnObserver real;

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

    static ShortConnObserver get(int ptr) {
        synchronized (OBSERVERS) {
            return OBSERVERS.get(ptr);
        }
    }
}
