/*
 * Runs one HTTP request through the shared request queue and turns its network callbacks into
 * messages on this Handler, so status, headers, data, end, error and cancel are processed in
 * arrival order on the handler's looper thread. Header handling settles the MIME type and encoding
 * and may open a cache entry. Response bytes collect in a locked byte builder shared by the
 * network thread and the handler, and are fed to a ProxyWupParser when the response carries a
 * numeric proxy id header. Finished, failed, cancelled and non-200 responses are all reported to
 * ProxyManager.handleFail, with timing kept in startTime and usedTime.
 */
package com.tencent.smtt.webkit;

import android.content.Context;
import android.net.ParseException;
import android.net.http.SslCertificate;
import android.os.Handler;
import android.os.Message;

import com.tencent.smtt.net.ParsedUrl;
import com.tencent.smtt.net.http.RequestHandle;
import com.tencent.smtt.net.http.RequestListener;
import com.tencent.smtt.net.http.HttpResponse;
import com.tencent.smtt.net.http.SslErrorRequest;
import com.tencent.smtt.util.DebugLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProxyListener extends Handler implements RequestListener {
    private static final int HTTP_FOUND = 302;
    private static final int HTTP_MOVED_PERMANENTLY = 301;
    private static final int HTTP_NOT_MODIFIED = 304;
    private static final int HTTP_OK = 200;
    private static final int HTTP_TEMPORARY_REDIRECT = 307;
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    /**
     * Message codes posted by the RequestListener callbacks and dispatched in handleMessage; they
     * only need to be distinct from one another.
     */
    private static final int MSG_CONTENT_CANCEL = 181;
    private static final int MSG_CONTENT_DATA = 110;
    private static final int MSG_CONTENT_ERROR = 130;
    private static final int MSG_CONTENT_FINISHED = 120;
    private static final int MSG_CONTENT_HEADERS = 100;
    private static final int MSG_STATUS = 160;
    /**
     * Accepts a bare type/subtype shape with an optional x- or X- prefix; anything with spaces or
     * parameters left over fails and falls back to guessMimeType.
     */
    private static final Pattern CONTENT_TYPE_PATTERN = Pattern.compile( "^((?:[xX]-)?[a-zA-Z\\*]+/[\\w\\+\\*-]+[\\.[\\w\\+-]+]*)$" );
    private boolean mCancelled;
    private String mEncoding;
    private HttpResponse mHeaders;
    private String mMimeType;
    protected RequestHandle mRequestHandler;
    int mRetryTimes;
    private int mStatusCode;
    private ParsedUrl mUri;
    public String mUrl;
    private ProxyWupParser proxyWupParser;
    private String referer;
    long usedTime;
    /**
     * Reset by sendRequest and by every data message, so getUsedTime measures from the latest
     * activity rather than from construction.
     */
    long startTime = System.currentTimeMillis();
    public String mMethod = METHOD_GET;
    /**
     * Makes the proxy id header check in handleData run only once per response.
     */
    private boolean isFirstData = true;
    public CacheManager.CacheResult cache = null;
    /**
     * Written by data on the network thread and drained by handleData on the handler thread; every
     * access is guarded by this builder's own monitor.
     */
    private final ByteArrayBuilder mDataBuilder = new ByteArrayBuilder();
    private Context mContext;
    private Map mRequestHeaders;
    public byte[] mPostData;

    private ProxyListener( Context context, String str, String str2, Map map, byte[] bArr ) {
        this.mContext = context;
        this.mMethod = str;
        setUrl( str2 );
        this.mRequestHeaders = map;
        this.mPostData = bArr;
    }

    private ProxyListener( String str, String str2 ) {
        this.mMethod = str;
        setUrl( str2 );
    }

    /**
     * Builds a listener carrying context, headers and body, ready for sendRequest.
     */
    public static ProxyListener getRequestListener( Context context, String str, String str2, Map map, byte[] bArr ) {
        return new ProxyListener( context, str, str2, map, bArr );
    }

    /**
     * Builds a listener with only method and URL; its context stays null, so a parser created in
     * handleData receives a null context.
     */
    public static ProxyListener getResponseListener( String str, String str2 ) {
        return new ProxyListener( str, str2 );
    }

    private void guessMimeType() {
        // A data URL with a non-empty MIME type keeps it; otherwise the type defaults to text/html
        // and is replaced by the extension lookup when the map knows the extension.
        if( !URLUtil.isDataUrl( this.mUrl ) || this.mMimeType.length() == 0 ) {
            this.mMimeType = "text/html";
            String guessMimeTypeFromExtension = guessMimeTypeFromExtension( this.mUrl );
            if( guessMimeTypeFromExtension != null ) {
                this.mMimeType = guessMimeTypeFromExtension;
            }
        }
    }

    private String guessMimeTypeFromExtension( String str ) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension( MimeTypeMap.getFileExtensionFromUrl( str ) );
    }

    private void handleData() {
        int i = 0;
        this.startTime = System.currentTimeMillis();
        // The proxy id header is read once, on the first data after headers; a non-numeric value
        // is ignored and no parser is created.
        if( this.isFirstData && this.mHeaders != null ) {
            this.isFirstData = false;
            String proxyIdHeader = this.mHeaders.getProxyIdHeader();
            if( proxyIdHeader != null && proxyIdHeader.length() > 0 ) {
                try {
                    this.proxyWupParser = new ProxyWupParser( this.mContext, Integer.parseInt( proxyIdHeader ) );
                    this.proxyWupParser.setReferer( this.referer );
                } catch( NumberFormatException e ) {
                    this.proxyWupParser = null;
                }
            }
        }
        // Each pass drains every chunk queued so far, so several queued data messages may be
        // served by one pass and later ones find an empty builder with size 0.
        if( this.proxyWupParser != null && !this.proxyWupParser.isCompleted() ) {
            int byteSize;
            ByteArrayBuilder.Chunk firstChunk;
            synchronized( this.mDataBuilder ) {
                byteSize = this.mDataBuilder.getByteSize();
                // The size is read under the same lock as the drain, so the copied chunks always
                // fit this array.
                byte[] bArr = new byte[byteSize];
                while( true ) {
                    firstChunk = this.mDataBuilder.getFirstChunk();
                    if( firstChunk == null ) {
                        break;
                    }
                    if( firstChunk.mLength != 0 ) {
                        System.arraycopy( firstChunk.mArray, 0, bArr, i, firstChunk.mLength );
                        i += firstChunk.mLength;
                    }
                    // Releasing each chunk after copying is what empties the builder for the next
                    // pass.
                    firstChunk.release();
                }
                this.proxyWupParser.parse( bArr, 0, byteSize );
                // Once the parser reports completion it is dropped whatever its type, so later
                // data messages skip parsing.
                if( this.proxyWupParser.isCompleted() ) {
                    this.proxyWupParser.getLeavingData();
                    if( this.proxyWupParser.getType() != 1 ) {
                        this.proxyWupParser = null;
                        return;
                    }
                    this.proxyWupParser = null;
                }
            }
        }
    }

    private void handleEndData() {
        // Freezes the elapsed time so getUsedTime stops growing after the response ends.
        this.usedTime = System.currentTimeMillis() - this.startTime;
        if( DebugLogger.isEnabled() && this.proxyWupParser != null ) {
            DebugLogger.log( "!===6download SubResource, sucessces size=" + this.proxyWupParser.countSucess + ", fail size=" + this.proxyWupParser.countFail + ", url=" + this.referer );
        }
        // The finished response is handed back to ProxyManager through the same handleFail entry
        // used for errors and cancels.
        ProxyManager.getInstance().handleFail( this );
    }

    private void handleHeaders( HttpResponse httpResponse ) {
        if( !this.mCancelled ) {
            this.mHeaders = httpResponse;
            String contentType = this.mHeaders.getContentType();
            // With a Content-Type the MIME type comes from the header and is then normalised;
            // without one it is guessed from the URL.
            if( contentType != null ) {
                parseContentTypeHeader( contentType );
                if( this.mMimeType.equals( "text/vnd.wap.wml" ) ) {
                    this.mMimeType = "text/vnd.wap.wml";
                } else if( this.mMimeType.equals( "text/html" ) || this.mMimeType.equals( "application/vnd.wap.xhtml+xml" ) || this.mMimeType.equals( "application/xhtml+xml" ) ) {
                    this.mMimeType = "text/html";
                } else if( this.mMimeType.equals( "text/plain" ) || this.mMimeType.equals( "application/octet-stream" ) || this.mMimeType.equals( "application/vnd.android.package-archive" ) || this.mMimeType.equals( "text/vnd.sun.j2me.app-descriptor" ) || this.mMimeType.equals( "application/java-archive" ) ) {
                    String contentDisposition = this.mHeaders.getContentDisposition();
                    // For generic or download types, an attachment filename in Content-Disposition
                    // can refine the type, e.g. a filename ending in .pdf is looked up by that
                    // extension; an unknown extension keeps the header type.
                    if( contentDisposition != null && contentDisposition.indexOf( "attachment" ) >= 0 ) {
                        String parseContentDisposition = URLUtil.parseContentDisposition( contentDisposition );
                        if( parseContentDisposition != null ) {
                            contentDisposition = guessMimeTypeFromExtension( parseContentDisposition );
                            if( contentDisposition != null ) {
                                this.mMimeType = contentDisposition;
                            }
                        }
                    }
                }
            } else {
                guessMimeType();
            }
            // mStatusCode was set by the earlier status message, which the handler processes
            // before this headers message. Successful and redirect responses get a cache file
            // unless the request was a POST, which leaves cache null.
            if( this.mStatusCode == HTTP_OK || this.mStatusCode == HTTP_FOUND || this.mStatusCode == HTTP_MOVED_PERMANENTLY || this.mStatusCode == HTTP_TEMPORARY_REDIRECT ) {
                if( !this.mMethod.equals( METHOD_POST ) ) {
                    this.cache = CacheManager.createCacheFile( this.mUrl, this.mStatusCode, this.mHeaders, this.mMimeType, false );
                }
                if( this.cache != null ) {
                    this.cache.encoding = this.mEncoding;
                }
            } else if( this.mStatusCode == HTTP_NOT_MODIFIED ) {
                WebViewWorker.CacheCreateData cacheCreateData = new WebViewWorker.CacheCreateData();
                cacheCreateData.mUrl = this.mUrl;
                cacheCreateData.mMimeType = this.mMimeType;
                cacheCreateData.mStatusCode = this.mStatusCode;
                cacheCreateData.mHeaders = this.mHeaders;
                WebViewWorker.getHandler().obtainMessage( 118, cacheCreateData ).sendToTarget();
            }
        }
    }

    private void handleStatus( int i ) {
        this.mStatusCode = i;
        if( this.mStatusCode != HTTP_OK ) {
            ProxyManager.getInstance().handleFail( this );
        }
    }

    private void populateStaticHeaders() {
        if( this.mRequestHeaders == null ) {
            // A listener built without headers gets a fresh map, so the puts below never hit null.
            this.mRequestHeaders = new HashMap();
        }
        String str = (String)this.mRequestHeaders.get( "Accept" );
        // A caller-supplied Accept header is kept; the default is only added when it is missing or
        // empty.
        if( str == null || str.length() == 0 ) {
            this.mRequestHeaders.put( "Accept", "text/xml, text/html, application/xhtml+xml, image/png, text/plain, */*;q=0.8" );
        }
        str = WebSettings.getAcceptLanguageString();
        if( str.length() > 0 ) {
            this.mRequestHeaders.put( "Accept-Language", str );
        }
        // User-Agent is always overwritten, even if the caller set one.
        this.mRequestHeaders.put( "User-Agent", WebSettings.getUserAgent() );
    }

    public void cancel() {
        // Cancelling is posted rather than done directly so it runs on the handler thread in order
        // with the other messages.
        sendMessage( obtainMessage( MSG_CONTENT_CANCEL ) );
    }

    @Override
    public void certificate( SslCertificate sslCertificate ) {
    }

    @Override
    public void data( byte[] bArr, int i ) {
        synchronized( this.mDataBuilder ) {
            this.mDataBuilder.append( bArr, 0, i );
        }
        // One message is posted per chunk; handleData tolerates finding the data already drained.
        sendMessage( obtainMessage( MSG_CONTENT_DATA ) );
    }

    @Override
    public void endData() {
        sendMessage( obtainMessage( MSG_CONTENT_FINISHED ) );
    }

    @Override
    public void error( int i, String str ) {
        sendMessage( obtainMessage( MSG_CONTENT_ERROR ) );
    }

    public long getUsedTime() {
        // usedTime is -1 while a request runs, so the live elapsed time is returned until
        // handleEndData or handleCancel records a final value.
        return this.usedTime <= 0 ? System.currentTimeMillis() - this.startTime : this.usedTime;
    }

    public void handleCancel() {
        // Without a request handle nothing is cancelled and usedTime is not set, but ProxyManager
        // is still told.
        if( this.mRequestHandler != null ) {
            this.mRequestHandler.cancel();
            this.usedTime = System.currentTimeMillis() - this.startTime;
        }
        ProxyManager.getInstance().handleFail( this );
    }

    @Override
    public void handleMessage( Message message ) {
        switch( message.what ) {
            case MSG_STATUS /*160*/:
                // Any status other than 200, redirects included, is reported as a failure straight
                // away; the later headers and data messages are still processed.
                this.mStatusCode = message.arg1;
                if( this.mStatusCode != HTTP_OK ) {
                    ProxyManager.getInstance().handleFail( this );
                    return;
                }
                return;
            case MSG_CONTENT_HEADERS /*100*/:
                handleHeaders( (HttpResponse)message.obj );
                return;
            case MSG_CONTENT_DATA /*110*/:
                handleData();
                return;
            case MSG_CONTENT_FINISHED /*120*/:
                handleEndData();
                return;
            case MSG_CONTENT_ERROR /*130*/:
                ProxyManager.getInstance().handleFail( this );
                return;
            case MSG_CONTENT_CANCEL /*181*/:
                handleCancel();
                return;
            default:
                return;
        }
    }

    @Override
    public boolean handleSslErrorRequest( SslErrorRequest sslErrorRequest ) {
        return false;
    }

    @Override
    public void headers( HttpResponse httpResponse ) {
        int i = 0;
        if( !this.mCancelled ) {
            // Cookies are stored on the network thread against the parsed URL before the headers
            // are posted, so they are in place before handleHeaders runs.
            ArrayList setCookieHeaders = httpResponse.getSetCookieHeaders();
            for( int i2 = 0; i2 < setCookieHeaders.size(); i2++ ) {
                CookieManager.getInstance().setCookie( this.mUri, (String)setCookieHeaders.get( i2 ) );
            }
            ArrayList setCookie2Headers = httpResponse.getSetCookie2Headers();
            while( i < setCookie2Headers.size() ) {
                SMTTCookieManager.getInstance().setQCookie( this.mUri, (String)setCookie2Headers.get( i ) );
                i++;
            }
            sendMessage( obtainMessage( MSG_CONTENT_HEADERS, httpResponse ) );
        }
    }

    void parseContentTypeHeader( String str ) {
        if( str != null ) {
            // For text/html; charset=UTF-8 the semicolon is at 9 and the equals sign at 18; with
            // no later semicolon the end is the string length, giving type text/html and encoding
            // utf-8.
            int indexOf = str.indexOf( ';' );
            if( indexOf >= 0 ) {
                this.mMimeType = str.substring( 0, indexOf );
                int indexOf2 = str.indexOf( '=', indexOf );
                // Without an equals sign indexOf returns -1, so everything after the semicolon is
                // taken as the encoding.
                if( indexOf2 <= 0 ) {
                    this.mEncoding = str.substring( indexOf + 1 );
                } else {
                    indexOf = str.indexOf( ';', indexOf2 );
                    // A semicolon found before the equals sign, or none (-1), means the value runs
                    // to the end of the string.
                    indexOf = indexOf < indexOf2 ? str.length() : indexOf;
                    this.mEncoding = str.substring( indexOf2 + 1, indexOf );
                }
                this.mEncoding = this.mEncoding.trim().toLowerCase();
            } else {
                this.mMimeType = str;
            }
            this.mMimeType = this.mMimeType.trim();
            try {
                Matcher matcher = CONTENT_TYPE_PATTERN.matcher( this.mMimeType );
                // A type that does not fit the pattern is discarded and guessed from the URL
                // instead.
                if( matcher.find() ) {
                    this.mMimeType = matcher.group( 1 );
                } else {
                    guessMimeType();
                }
            } catch( IllegalStateException e ) {
                guessMimeType();
            }
        }
        // Lowercasing here lets handleHeaders compare against lowercase literals with equals.
        this.mMimeType = this.mMimeType.toLowerCase();
    }

    public void saveCacheData( byte[] bArr, int i, int i2 ) {
        if( this.cache != null ) {
            // The running length counts the new bytes before writing, so the chunk that would
            // exceed CACHE_MAX_SIZE is never written and the entry is removed instead.
            this.cache.contentLength += (long)i2;
            if( this.cache.contentLength > CacheManager.CACHE_MAX_SIZE ) {
                CacheManager.cleanupCacheFile( this.cache );
                this.cache = null;
            } else {
                try {
                    this.cache.write( bArr, i, i2 );
                } catch( IOException e ) {
                    CacheManager.cleanupCacheFile( this.cache );
                    this.cache = null;
                }
            }
            // After each successful write the entry is refreshed in the memory cache and sent to
            // WebViewWorker as message 113; a dropped entry stops all later writes for this
            // response.
            if( this.cache != null ) {
                CacheManager.saveCacheToMemoryCache( this.cache.mUrl, this.cache.postIdentifier, this.cache );
                WebViewWorker.getHandler().obtainMessage( 113, this.cache ).sendToTarget();
            }
        }
    }

    public void sendRequest() {
        int i = 0;
        ByteArrayInputStream byteArrayInputStream;
        // Without post data no body stream is sent and the length stays 0.
        if( this.mPostData == null ) {
            byteArrayInputStream = null;
        } else {
            byteArrayInputStream = new ByteArrayInputStream( this.mPostData );
            i = this.mPostData.length;
        }
        populateStaticHeaders();
        // The returned handle is kept so cancel and setRetryTimes can reach the running request.
        this.mRequestHandler = Network.getInstance( ContextHolder.getInstance().getContext() ).getRequestQueue().startRequest( this.mUrl, this.mMethod, this.mRequestHeaders, this, byteArrayInputStream, i );
        this.startTime = System.currentTimeMillis();
        // -1 marks the request as running for getUsedTime.
        this.usedTime = -1;
    }

    public void setPostData( byte[] bArr ) {
        this.mPostData = bArr;
    }

    public void setReferer( String str ) {
        this.referer = str;
    }

    public void setRetryTimes( int i ) {
        // Before sendRequest there is no handle, so the value is only stored.
        if( this.mRequestHandler != null ) {
            this.mRequestHandler.setRetryCount( i );
        }
        this.mRetryTimes = i;
    }

    void setUrl( String str ) {
        this.mUrl = str;
        if( str != null ) {
            this.mUri = null;
            // Only network URLs lose their anchor and get a ParsedUrl for cookie storage; other
            // URLs keep mUri null.
            if( URLUtil.isNetworkUrl( this.mUrl ) ) {
                this.mUrl = URLUtil.stripAnchor( this.mUrl );
                try {
                    this.mUri = new ParsedUrl( this.mUrl );
                    return;
                } catch( ParseException e ) {
                    e.printStackTrace();
                    return;
                }
            }
            this.mUrl = str;
        }
    }

    @Override
    public void status( int i, int i2, int i3, String str ) {
        // A new status line starts a new response, so any bytes buffered from before are
        // discarded.
        this.mDataBuilder.clear();
        // Only the third integer, the status code, is forwarded as arg1 for handleMessage.
        sendMessage( obtainMessage( MSG_STATUS, i3, 0 ) );
    }
}
