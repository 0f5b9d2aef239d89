/*
 * Queues HTTP requests per host and feeds them to a connection pool whose worker threads pull work
 * through nextRequest. submitRequest builds a PendingRequest for the parsed URL, files it under
 * its proxy, connection or target host, and wakes the pool through its lock. nextRequest then
 * picks the highest-priority entry and removes it. Before each submission checkNetworkChange
 * compares the current network type with the last one seen; on a change it resets the pool and
 * rereads the system proxy. submitDirectRequest skips the queue and binds the handle to its own
 * connection, and preConnect opens connections ahead of use and stores them in the pool's proxy
 * connection map.
 */
package com.tencent.smtt.net.http;

import android.content.Context;
import android.net.Proxy;

import com.tencent.smtt.net.RequestUrl;
import com.tencent.smtt.util.DebugLogger;
import com.tencent.smtt.webkit.CookieSyncManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.apache.http.HttpHost;

public class RequestQueue implements RequestScheduler {
    final Context context;
    /**
     * Maps each HttpHost to a LinkedList of PendingRequest. The map keeps hosts in insertion
     * order, and nextRequest scans them in that order. A host's list is removed once it empties,
     * so the map never holds an empty list.
     */
    private final LinkedHashMap requestsByHost;
    private final ConnectionPool connectionPool;
    /**
     * Null when no proxy applies. Otherwise it is copied into every new PendingRequest, and
     * requests queued while it is set are keyed by it.
     */
    HttpHost proxyHost;
    /**
     * Network type recorded at the last check. checkNetworkChange acts only when NetworkState.type
     * differs from it.
     */
    private int networkType;
    /**
     * Handed to every PendingRequest; the shown code only ever sets it to true.
     */
    private boolean keepAlive;
    /**
     * When set, a network change also retunes the pool's maximum size and its connection timeouts.
     */
    private boolean poolDirty;
    /**
     * Static and therefore shared by every queue; preConnect asks it for the URL to connect to.
     */
    static ProxyHostResolver urlProvider;

    public RequestQueue(Context context) {
        this(context, 5, true);
    }

    private RequestQueue(Context context, int maxPoolSize, boolean enablePipelining) {
        this.proxyHost = null;
        this.networkType = -1;
        this.keepAlive = true;
        this.poolDirty = false;
        this.context = context;
        this.keepAlive = true;
        // NetworkState is refreshed before its type is read, so the first checkNetworkChange
        // compares against a current value.
        NetworkState.refresh();
        this.networkType = NetworkState.type;
        this.requestsByHost = new LinkedHashMap(32);
        this.connectionPool = new ConnectionPool(this, 5);
        // The pool must exist before updateProxyHost runs, because finding a proxy makes that
        // method call connectionPool.reset().
        this.connectionPool.start();
        CookieSyncManager.createInstance(context);
        this.updateProxyHost();
    }

    public static final ProxyHostResolver getUrlProvider() {
        return urlProvider;
    }

    public static final void setUrlProvider(ProxyHostResolver urlProvider) {
        RequestQueue.urlProvider = urlProvider;
    }

    /**
     * head true puts the request at the front of its host list, false at the back. The method
     * holds this queue's monitor while it takes the pool lock.
     */
    private synchronized void enqueue(PendingRequest request, boolean head) {
        HttpHost host;
        // Key precedence: proxyHost, then connectionHost, then targetHost. Requests bound for
        // different sites through one proxy therefore share one list.
        if (request.proxyHost != null) {
            host = request.proxyHost;
        } else if (request.connectionHost != null) {
            host = request.connectionHost;
        } else {
            host = request.targetHost;
        }

        DebugLogger.logState();
        LinkedList reqList;
        if (this.requestsByHost.containsKey(host)) {
            reqList = (LinkedList)this.requestsByHost.get(host);
        } else {
            reqList = new LinkedList();
            this.requestsByHost.put(host, reqList);
        }

        if (head) {
            reqList.addFirst(request);
        } else {
            reqList.add(request);
        }

        // Wakes one thread waiting on the pool lock, presumably so it can pull the new work
        // through nextRequest.
        synchronized (this.connectionPool.lock) {
            this.connectionPool.lock.notify();
        }
    }

    private synchronized void updateProxyHost() {
        // Network type 1 never uses a proxy.
        if (NetworkState.type == 1) {
            this.proxyHost = null;
        } else {
            String proxyAddr = Proxy.getHost(this.context);
            int proxyPort = Proxy.getPort(this.context);
            // A proxy counts only with a non-empty host and a positive port. The pool is reset
            // before the new proxy is stored, so connections opened under the old route are not
            // reused.
            if (proxyAddr != null && proxyAddr.length() > 0 && proxyPort > 0) {
                this.connectionPool.reset();
                this.proxyHost = new HttpHost(proxyAddr, proxyPort, "http");
            } else {
                this.proxyHost = null;
            }
        }

    }

    private void checkNetworkChange() {
        if (this.networkType != NetworkState.type) {
            this.connectionPool.reset();
            if (urlProvider != null) {
                if (NetworkState.type == 1) {
                    ProxyHostResolver wifiProvider = urlProvider;
                }

                ProxyHostResolver provider = urlProvider;
            }

            this.updateProxyHost();
            // Defaults are 5 connections and a 50000 ms timeout. Type 1 lowers the count to 4.
            // Types 2, 4, 6, 8 and 12 keep 5 connections but halve the timeout to 25000. For
            // example, a switch to type 4 gives setMaxSize(5) and timeout 25000.
            int maxConn = 5;
            int timeOut = 50000;
            if (this.poolDirty) {
                switch(NetworkState.type) {
                    case 1:
                        maxConn = 4;
                        break;
                    case 2:
                    case 4:
                    case 6:
                    case 8:
                    case 12:
                        timeOut = 25000;
                        break;
                    default:
                        break;
                }

                this.connectionPool.setMaxSize(maxConn);
                ConnectionPool pool = this.connectionPool;
                // Each connection map is updated only when it exists and its timeout differs.
                if (pool.directConnections != null && timeOut != pool.directConnections.timeout) {
                    pool.directConnections.setTimeout(timeOut);
                }
                if (pool.proxyConnections != null && timeOut != pool.proxyConnections.timeout) {
                    pool.proxyConnections.setTimeout(timeOut);
                }
            }

            // Recording the new type makes later calls no-ops until the type changes again.
            this.networkType = NetworkState.type;
        }

    }

    public final RequestHandle submitRequest(String method, RequestUrl url, String urlString, Map headers, RequestListener listener, InputStream bodyStream, int bodyLength) {
        // A null listener is replaced so later stages always have a listener to call.
        if (listener == null) {
            listener = new DefaultListener();
        }

        this.checkNetworkChange();
        HttpHost connHost = new HttpHost(url.host, url.port, url.scheme);
        PendingRequest pendingRequest = new PendingRequest(urlString, connHost, this.proxyHost, url.path, bodyStream, bodyLength, listener, headers, this.keepAlive);
        this.enqueue(pendingRequest, false);
        // Counted after enqueue, so the pool may already have been woken before the count rises.
        this.connectionPool.pendingCount++;
        return new RequestHandle(this, method, url, urlString, headers, bodyStream, bodyLength, pendingRequest);
    }

    public final RequestHandle submitRequest(String method, String urlString, Map headers, RequestListener listener, InputStream bodyStream, int bodyLength) {
        // Parses urlString into a RequestUrl and delegates to the overload above.
        return this.submitRequest(method, new RequestUrl(urlString), urlString, headers, listener, bodyStream, bodyLength);
    }

    // Takes the first priority-3 request; otherwise the first of priority 2, 1 or 0,
    // and failing those the last other request seen.
    @Override
    public final synchronized PendingRequest nextRequest() {
        PendingRequest next = null;
        if (!this.requestsByHost.isEmpty()) {
            LinkedHashMap listQueue = this.requestsByHost;
            HttpHost host = null;
            PendingRequest candidate = null;
            HttpHost anotherHost = null;
            PendingRequest anotherRequest = null;
            HttpHost onHost = null;
            PendingRequest onRequest = null;
            HttpHost lowHost = null;
            PendingRequest lowRequest = null;
            HttpHost nextHost = null;
            PendingRequest nextRequest = null;
            Iterator iterator = listQueue.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<HttpHost, LinkedList<PendingRequest>> entry = (Map.Entry)iterator.next();
                LinkedList<PendingRequest> list = (LinkedList)entry.getValue();

                // The break leaves this host's list at the first priority-3 request, and the check
                // below also stops the outer scan. Slots for priorities 2, 1 and 0 keep only their
                // first match. For example, a list [p0, p0] fills the priority-0 slot with the
                // first entry and host/candidate with the second, and the slot wins below.
                for(int i = 0; i < list.size(); ++i) {
                    PendingRequest urgentRequest = (PendingRequest)list.get(i);
                    if (nextRequest == null && urgentRequest.priority == 3) {
                        nextHost = (HttpHost)entry.getKey();
                        nextRequest = urgentRequest;
                        break;
                    }

                    if (lowRequest == null && urgentRequest.priority == 2) {
                        lowHost = (HttpHost)entry.getKey();
                        lowRequest = urgentRequest;
                    } else if (onRequest == null && urgentRequest.priority == 1) {
                        onHost = (HttpHost)entry.getKey();
                        onRequest = urgentRequest;
                    } else if (anotherRequest == null && urgentRequest.priority == 0) {
                        anotherHost = (HttpHost)entry.getKey();
                        anotherRequest = urgentRequest;
                    } else {
                        host = (HttpHost)entry.getKey();
                        candidate = urgentRequest;
                    }
                }

                if (nextRequest != null) {
                    break;
                }
            }

            // Without a prioritized match, host and candidate keep the last other request.
            if (nextRequest != null) {
                host = nextHost;
                candidate = nextRequest;
            } else if (lowRequest != null) {
                host = lowHost;
                candidate = lowRequest;
            } else if (onRequest != null) {
                candidate = onRequest;
                host = onHost;
            } else if (anotherRequest != null) {
                host = anotherHost;
                candidate = anotherRequest;
            }

            // The pick is removed from its host list, and an emptied list is dropped from the map.
            // This keeps the isEmpty check above meaningful. A null result means the map was
            // empty.
            if (host != null) {
                LinkedList requests = (LinkedList)listQueue.get(host);
                if (requests != null) {
                    requests.remove(candidate);
                    if (requests.isEmpty()) {
                        listQueue.remove(host);
                    }
                }
            }

            next = candidate;
        }

        return next;
    }

    public final HttpHost getProxyHost() {
        return this.proxyHost;
    }

    public final synchronized void refreshProxyHost() {
        // Both methods synchronize on this queue; Java monitors are reentrant, so the nested call
        // does not block.
        this.updateProxyHost();
    }

    @Override
    public final void enqueueFirst(PendingRequest request) {
        // Entering at the head of its host's list, the request is seen before older same-host
        // entries in nextRequest's scan.
        this.enqueue(request, true);
    }

    public final void setPoolDirty(boolean dirty) {
        this.poolDirty = true;
    }

    public final RequestHandle submitDirectRequest(String method, RequestUrl url, String urlString, Map headers, RequestListener listener, InputStream bodyStream, int bodyLength) {
        this.checkNetworkChange();
        HttpHost host = new HttpHost(url.host, url.port, url.scheme);
        PendingRequest pendingRequest = new PendingRequest(urlString, host, this.proxyHost, url.path, bodyStream, bodyLength, listener, headers, this.keepAlive);
        Connection conn;
        // With no proxy and a known connection host, the connection comes from the pool. Otherwise
        // a new Connection is created, and an HTTPS request is prepared first.
        if (pendingRequest.proxyHost == null && pendingRequest.connectionHost != null && this.connectionPool != null) {
            conn = this.connectionPool.obtainConnection(this.context, pendingRequest.connectionHost);
        } else {
            if (pendingRequest.isHttps()) {
                pendingRequest.prepare();
            }

            HttpHost want;
            if (this.proxyHost != null && !"https".equals(host.getSchemeName())) {
                want = this.proxyHost;
            } else {
                want = host;
            }

            conn = Connection.create(this.context, want, this.proxyHost, new ConnectionCallback());
        }

        return new RequestHandle(this, method, url, urlString, headers, bodyStream, bodyLength, pendingRequest, conn);
    }

    public final synchronized void pause() {
    }

    public final void notifyListeners() {
        ConnectionPool pool = this.connectionPool;
        // Tells every pool worker thread that something changed by calling notifyChange on it.
        for (int i = 0; i < pool.connectionThreads.size(); i++) {
            ((ConnectionThread) pool.connectionThreads.get(i)).notifyChange();
        }
    }

    public final void closeIdleConnections() {
        this.connectionPool.closeIdle();
    }

    public final void closeAllConnections() {
        this.connectionPool.closeAll();
    }

    public final void preConnect() {
        URL url = urlProvider.resolve(NetworkState.type);
        // URL.getPort returns -1 when the URL names no port, and that value goes into the HttpHost
        // unchanged.
        HttpHost host = new HttpHost(url.getHost(), url.getPort(), "http");
        // One connection is obtained per pool slot, as reported by connectionCount.
        int connMax = this.connectionPool.connectionCount();
        Connection[] conns = new Connection[connMax];

        int i;
        for(i = 0; i < connMax; ++i) {
            conns[i] = this.connectionPool.obtainConnection(this.context, host);
        }

        for(i = 0; i < connMax; ++i) {
            if (conns[i] != null) {
                // An already-open socket is stored as it is. Otherwise the code connects and
                // activates the connection before storing it, keyed by the connection's own host.
                if (conns[i].socket != null && conns[i].socket.isOpen()) {
                    this.connectionPool.proxyConnections.put(conns[i].getHost(), conns[i]);
                } else {
                    try {
                        conns[i].socket = conns[i].connect(null);
                        conns[i].activate();
                        this.connectionPool.proxyConnections.put(conns[i].getHost(), conns[i]);
                        if (DebugLogger.isEnabled()) {
                            DebugLogger.log("=== PreConnect proxy success.host=" + host + " APN=" + NetworkState.currentApn());
                        }
                    } catch (Exception e) {
                        // A failed connect closes any socket it left behind and does not store the
                        // connection. Close errors are dropped, so one failure does not stop the
                        // other slots.
                        if (conns[i].socket != null) {
                            try {
                                conns[i].socket.close();
                            } catch (IOException closeError) {
                                // ignored
                            }
                        }
                    }
                }
            }
        }

    }
}
