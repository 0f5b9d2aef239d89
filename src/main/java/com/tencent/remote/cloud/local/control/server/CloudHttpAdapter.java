package com.tencent.remote.cloud.local.control.server;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qlauncher.httpserver.HttpAdapter;
import com.tencent.qlauncher.httpserver.HttpRequest;
import com.tencent.qlauncher.httpserver.HttpResponse;
import com.tencent.qube.utils.QubeLog;
import com.tencent.remote.cloud.CloudManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CloudHttpAdapter extends HttpAdapter {

    /**
     * Holds the IP:port returned by the base Start; null until Start has run.
     */
    private String serverAddress;
    
    public CloudHttpAdapter() {
    }

    @Override
    protected void LocalServerHeartbeat() {
    }

    @Override
    public String Start(Context context) {
        serverAddress = super.Start(context);
        QubeLog.info("CloudHttpAdapter", "IPPort：" + serverAddress);
        
        return serverAddress;
    }

    @Override
    protected void OnHttpRequest(byte[] data, String currentUrl) {
        QubeLog.info("CloudHttpAdapter", "OnHttpRequest, url  current:" + currentUrl);
        // The raw request bytes and the URL are passed on unchanged; currentUrl is the same key
        // the send methods and disconnect take to address a connection.
        CloudManager.getInstance().getRequestDispatcher().handleRequest(data, currentUrl);
    }
    
    @Override
    protected void OnClose(String currentUrl) {
        QubeLog.info("CloudHttpAdapter", "OnClose, url  current:" + currentUrl);
        CloudManager.getInstance().getRequestDispatcher().handleClose(currentUrl);
    }    
    
    @Override
    public void SendHttpResponse(byte[] data, String currentUrl) {
        HttpResponse response = new HttpResponse();
            response.SetHeader("Access-Control-Allow-Origin", "*");
            response.SetHeader("Content-Type", "application/json; charset=UTF-8");
            response.SetHeader("Connection", "close");
        
        // Null data yields a response with headers only and no body.
        if(data != null) {
            response.SetContent(data);
        }
        
        super.SendHttpResponse(response.Encode(), currentUrl);
        response.Destroy();
    }
    
    public final void disconnect(final String currentUrl) {
        closeConnect(currentUrl);
    }
    
    public final void sendImageHeaderResponse(String fileName, long size, final String currentUrl) {
        HttpResponse response = new HttpResponse();
        
        response.SetHeader("Access-Control-Allow-Origin", "*");
        response.SetHeader("Content-Type", "image/jpeg");

        // Content-Length is the full size even though no body is attached here; the body bytes are
        // sent separately, for example through sendFileResponse.
        response.SetHeader("Content-Length", Long.toString(size));
        response.SetHeader("Connection","close");
                
        QubeLog.debug("Evenn", "SendImageHeaderHttpResponse:" + currentUrl + " length=" + size);
        super.SendHttpResponse(response.Encode(), currentUrl);
        response.Destroy();
    }

    public final void sendImagePreviewHeaderResponse(String fileName, long size, final String currentUrl) {
        HttpResponse response = new HttpResponse();
            response.SetHeader("Access-Control-Allow-Origin", "*");
            response.SetHeader("Content-Type", "image/jpeg");
            
            response.SetHeader("Content-Length", Long.toString(size));
            
            // 86400 seconds is one day, so max-age is 864000 seconds (10 days); Expires uses the
            // same span in milliseconds, 86400000 * 10 = 864000000.
            response.SetHeader("Cache-Control", "max-age="+ 86400 * 10);
            response.SetHeader("Expires", formatHttpDate(86400000L * 10));
            response.SetHeader("Pragma", "public");
            response.SetHeader("Connection","close");
                
            QubeLog.debug("Evenn", "SendImagePreviewHeaderHttpResponse:" + currentUrl + " length=" + size);
            super.SendHttpResponse(response.Encode(), currentUrl);
            response.Destroy();
    }
    
    public final void sendFileHeaderResponse(String fileName, long size, final String currentUrl) {
        HttpResponse response = new HttpResponse();
            response.SetHeader("Access-Control-Allow-Origin", "*");
            response.SetHeader("Content-Type", "application/octet-stream");
            
            response.SetHeader("Content-Length", Long.toString(size));
            // fileName is placed inside the quotes exactly as given, with no escaping.
            response.SetHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\"");

            response.SetHeader("Connection","close");
                
            QubeLog.debug("Evenn", "SendFileHeaderHttpResponse:" + currentUrl + " length=" + size);
            super.SendHttpResponse(response.Encode(), currentUrl);
            response.Destroy();
    }
    
    public final void sendFileResponse(byte[] data, final String currentUrl) {
        // Null data sends nothing; otherwise the bytes go out exactly as passed, with no header
        // wrapping.
        if(data != null) {
            QubeLog.debug("Evenn", "SendFileHttpResponse:" + currentUrl);
            super.SendHttpResponse(data, currentUrl);
        }
    }
    
    public final void sendXmlResponse(byte[] data, final String currentUrl) {
        // Unlike the JSON and file responses, no Access-Control-Allow-Origin header is set.
        HttpResponse response = new HttpResponse();
        response.SetHeader("Content-Type", "text/xml");

        response.SetHeader("Connection","close");
                
        if(data != null) {
            response.SetContent(data);
        }
            
        super.SendHttpResponse(response.Encode(), currentUrl);
        response.Destroy();
    }
    
    public final String buildFullUrl(HttpRequest httpRequest) {
        if(httpRequest == null) {
            return null;
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://").append(serverAddress).append(httpRequest.GetRequestUrl());
        return urlBuilder.toString();
    }
    
    public static Map parseQueryParams(final String currentUrl) {
        Map paramMap = new HashMap();
        try {
            URL url = new URL(currentUrl);
            final String query = url.getQuery();
            if (!TextUtils.isEmpty(query)) {
                // Example: query "a=1&b&c=x=y" yields a->1 and c->x; "b" has no value and is
                // skipped, and text after a second '=' is dropped. Values are not URL-decoded, and
                // a repeated key keeps its last value.
                String[] paramsArray = query.split("&");
                String[] params = null;
                for (String item : paramsArray) {
                    params = item.split("=");
                    if (params != null && params.length > 1) {
                        paramMap.put(params[0], params[1]);
                    }
                }
            }
        } catch (MalformedURLException e) {
            // A malformed URL leaves the map empty instead of throwing.
            e.printStackTrace();
        }

        return paramMap;
    }

    public static String getUrlPath(final String currentUrl) {
        String path = null;
        try {
            URL url = new URL(currentUrl);
            path = url.getPath();
            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith("/")) {
                    path = path.substring(1);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return path;
    }

    public final String getServerAddress() {
        return serverAddress;
    }

    /**
     * Formats the time maxAge milliseconds from now as an HTTP date in GMT.
     */
    private static String formatHttpDate(long maxAge) {
        // Locale.US keeps day and month names in English; the pattern has no zone field, so " GMT"
        // is appended literally below.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        final Calendar calendar = Calendar.getInstance(Locale.US);
        // Only the instant matters here, since the formatter's GMT zone decides the printed
        // fields.
        calendar.setTimeInMillis(System.currentTimeMillis() + maxAge);
        return simpleDateFormat.format(calendar.getTime()) + " GMT";
    }
}
